/*
 * The user centre: account, bound phone and certification state of the stored user, and the
 * switch-account action of the game's menu listener.
 */
package gank.com.andriodgamesdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.renribex.sdkcommunication.entity.User;

import gank.com.andriodgamesdk.Delegate;
import gank.com.andriodgamesdk.GankSdk;
import gank.com.andriodgamesdk.enumcommon.StateCertification;
import gank.com.andriodgamesdk.utils.DialogUtil;

/**
 * Shows the given user and offers account switching.
 */
public class UserInfoAlert extends Dialog {

    public UserInfoAlert(Context context, User user) {
        super(context);
        LinearLayout box = DialogUtil.getInstance().box(this);
        // With a null user only the two buttons are shown.
        if (user != null) {
            DialogUtil.text(box, "账号：" + user.getAccount());
            // A null or empty phone shows the not-bound text.
            DialogUtil.text(box, "手机：" + (TextUtils.isEmpty(user.getPhone()) ? "未绑定" : user.getPhone()));
            // Any state other than UNCERT counts as certified.
            boolean certified = GankSdk.getInstance().getGameSdkCertification(context, user) != StateCertification.UNCERT;
            DialogUtil.text(box, "实名认证：" + (certified ? "已认证" : "未认证"));
        }
        DialogUtil.button(box, "切换账号", v -> {
            dismiss();
            // Hides the side display before handing over to the game.
            GankSdk.getInstance().hideSideShow();
            // Delegate.sdkMenuListener must be set before this tap, because switching is left
            // entirely to the game.
            Delegate.sdkMenuListener.switchAccount();
        });
        DialogUtil.button(box, "关闭", v -> dismiss());
    }
}
