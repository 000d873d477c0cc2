/*
 * The exit dialog with GameConfig's exit texts: exit goes to the listener's onExit; cancel closes
 * it, brings back the side menu it was given and tells the listener.
 */
package gank.com.andriodgamesdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.listener.SdkExitListener;

import gank.com.andriodgamesdk.utils.DialogUtil;

public class GameExitAlert extends Dialog {
    private SdkExitListener sdkExitListener;
    private AssitantFloatAlert baseFloat;

    public GameExitAlert(Context context) {
        super(context);
        setCancelable(false);
        LinearLayout box = DialogUtil.getInstance().box(this);
        DialogUtil.text(box, GameConfig.EXIT_TITLE);
        DialogUtil.button(box, GameConfig.EXIT_OK, v -> {
            dismiss();
            sdkExitListener.onExit(context);
        });
        DialogUtil.button(box, GameConfig.EXIT_CANCEL, v -> {
            dismiss();
            if (baseFloat != null) {
                baseFloat.show();
            }
            sdkExitListener.cancelExit();
        });
    }

    public void setSdkExitListener(SdkExitListener sdkExitListener) {
        this.sdkExitListener = sdkExitListener;
    }

    public void setBaseFloat(AssitantFloatAlert baseFloat) {
        this.baseFloat = baseFloat;
    }
}
