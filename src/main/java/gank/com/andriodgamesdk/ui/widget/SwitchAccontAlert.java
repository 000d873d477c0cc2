/*
 * Shown at start when a login is stored: enter the game with the stored account, or switch to the
 * login dialog.
 */
package gank.com.andriodgamesdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.renribex.sdkcommunication.MvUtil;
import com.renribex.sdkcommunication.entity.User;
import com.renribex.sdkcommunication.listener.SdkLoginListener;

import gank.com.andriodgamesdk.GankSdk;
import gank.com.andriodgamesdk.utils.DialogUtil;
import gank.com.andriodgamesdk.utils.GsonUtil;

/**
 * Offers the stored account or a fresh login.
 */
public class SwitchAccontAlert extends Dialog {

    public SwitchAccontAlert(Context context, Activity activity, SdkLoginListener sdkLoginListener) {
        super(context);
        setCancelable(false);
        // Parsed once, at construction. A login must already be stored, because the greeting reads
        // its account.
        User user = GsonUtil.getInstance().parserGsonToObject(MvUtil.getString(context, "currentlogin", ""), User.class);
        LinearLayout box = DialogUtil.getInstance().box(this);
        DialogUtil.text(box, "欢迎回来，" + user.getAccount());
        DialogUtil.button(box, "进入游戏", v -> {
            dismiss();
            // Hands the stored User straight to the game without any call to the service.
            sdkLoginListener.onLoginSuccess(user);
        });
        DialogUtil.button(box, "切换账号", v -> {
            dismiss();
            // Passes the same listener on, so a login made in the new dialog reaches the game the
            // same way.
            new LoginAlert(context, GankSdk.LOGINTYPE_NORMAL, activity, sdkLoginListener).show();
        });
    }
}
