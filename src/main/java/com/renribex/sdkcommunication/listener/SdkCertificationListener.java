package com.renribex.sdkcommunication.listener;

public interface SdkCertificationListener {
    void certificationSucess(int stateCode, String stateMessage);

    void certificationFail(String stateMessage);

    /**
     * The user chose to certify later.
     */
    void certificationLate();
}
