/*
 * Explains the storage and phone permissions before they are asked for; sure goes on, cancle
 * only closes it.
 */
package gank.com.andriodgamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import gank.com.andriodgamesdk.utils.DialogUtil;

/**
 * Builder: each setter returns this so calls can chain, and create builds and shows a fresh Dialog
 * from whatever was set. Texts left unset reach DialogUtil as null.
 */
public class LimitsDialog {
    private String message;
    private String sure;
    private String cancle;
    private OnTipItemClickListener listener;

    public interface OnTipItemClickListener {
        void sureClick();
    }

    /**
     * Despite the name, each call returns a new builder, so no state is shared between calls.
     */
    public static LimitsDialog getInstace() {
        return new LimitsDialog();
    }

    public LimitsDialog message(String message) {
        this.message = message;
        return this;
    }

    public LimitsDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public LimitsDialog cancle(String cancle) {
        this.cancle = cancle;
        return this;
    }

    public LimitsDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With cancelling off, neither back nor a tap outside closes the dialog; only its two buttons
     * do.
     */
    public Dialog create(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LinearLayout box = DialogUtil.getInstance().box(dialog);
        DialogUtil.text(box, "权限说明：存储权限用于保存账号信息，电话权限用于识别设备");
        DialogUtil.text(box, message);
        // The dialog is dismissed before sureClick runs, so the listener can open the next screen;
        // setOnTipItemClickListener must have been called by then.
        DialogUtil.button(box, sure, v -> {
            dialog.dismiss();
            listener.sureClick();
        });
        DialogUtil.button(box, cancle, v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }
}
