/*
 * Reports a payment's error, its success with the PayParam, or a cancel, and separately the pay
 * dialog's dismissal.
 */
package com.renribex.sdkcommunication.listener;

import com.renribex.sdkcommunication.entity.PayParam;

public interface SdkPayListener {
    void payError(int errCode, String msg);

    void paySucess(int errCode, PayParam payParam);

    void payCancel(int errCode);

    void payDissmiss();
}
