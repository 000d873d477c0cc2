/*
 * The privacy dialog of the first start: the message, links to the user terms and the privacy
 * terms, and the agree / refuse buttons. It cannot be cancelled.
 */
package gank.com.andriodgamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import gank.com.andriodgamesdk.utils.DialogUtil;

/**
 * Builder like LimitsDialog: the setters chain, and create builds and shows a new Dialog. All four
 * buttons report to the one listener, which must be set before any tap.
 */
public class PrivateDialog {
    private String message;
    private String sure;
    private String cancle;
    private OnTipItemClickListener listener;

    public interface OnTipItemClickListener {
        void cancleClick();

        void sureClick();

        void userClick();

        void termsClick();
    }

    /**
     * Returns a new builder on each call.
     */
    public static PrivateDialog getInstace() {
        return new PrivateDialog();
    }

    public PrivateDialog message(String message) {
        this.message = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public PrivateDialog cancle(String cancle) {
        this.cancle = cancle;
        return this;
    }

    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public Dialog create(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // With cancelling off, the dialog leaves the screen only through the agree or refuse
        // button.
        dialog.setCancelable(false);
        LinearLayout box = DialogUtil.getInstance().box(dialog);
        DialogUtil.text(box, "用户协议与隐私政策");
        DialogUtil.text(box, message);
        // The two terms buttons do not dismiss, so the dialog stays up behind whatever userClick
        // or termsClick opens, and the user still has to agree or refuse.
        DialogUtil.button(box, "《用户协议》", v -> listener.userClick());
        DialogUtil.button(box, "《隐私政策》", v -> listener.termsClick());
        // Both closing buttons dismiss the dialog first and then call the listener.
        DialogUtil.button(box, sure, v -> {
            dialog.dismiss();
            listener.sureClick();
        });
        DialogUtil.button(box, cancle, v -> {
            dialog.dismiss();
            listener.cancleClick();
        });
        dialog.show();
        return dialog;
    }
}
