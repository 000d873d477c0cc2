/*
 * Real-name certification: name and ID number go to the sign-in service, which answers with the
 * certified user; that user is stored and the listener told. When islate, the user may also put
 * it off.
 */
package gank.com.andriodgamesdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renribex.sdkcommunication.ToastUtil;
import com.renribex.sdkcommunication.entity.User;
import com.renribex.sdkcommunication.listener.SdkCertificationListener;

import gank.com.andriodgamesdk.net.request.RequestParams;
import gank.com.andriodgamesdk.utils.DialogUtil;

/**
 * Builds all of its views in the constructor. The listener passed there is the only one it calls,
 * so it must not be null by the time a button is tapped.
 */
public class CertificationAlert extends Dialog {

    public CertificationAlert(Context context, User user, boolean islate, SdkCertificationListener sdkCertificationListener) {
        super(context);
        // Not cancellable: back and outside taps do nothing, so it closes only after a successful
        // submit or, when islate, through the later button.
        setCancelable(false);
        LinearLayout box = DialogUtil.getInstance().box(this);
        DialogUtil.text(box, "实名认证");
        EditText name = DialogUtil.field(box, "请输入真实姓名");
        EditText idcard = DialogUtil.field(box, "请输入身份证号");
        DialogUtil.button(box, "提交认证", v -> {
            // Both fields must be non-empty; nothing checks the ID number's length or format
            // before it is sent.
            if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(idcard.getText())) {
                ToastUtil.showToastLong(context, "请输入姓名和身份证号");
                return;
            }
            RequestParams params = new RequestParams();
            // The uid comes from the User passed in, not from the store, so the caller decides
            // whose account is certified.
            params.put("uid", user.getUid());
            params.put("name", name.getText().toString());
            params.put("idcard", idcard.getText().toString());
            // The dialog stays open until the success callback runs, and certificationSucess then
            // always gets code 1 and the fixed success text.
            LoginAlert.userRequest(context, "user/certification", params, certified -> {
                dismiss();
                sdkCertificationListener.certificationSucess(1, "认证成功");
            });
        });
        if (islate) {
            DialogUtil.button(box, "稍后认证", v -> {
                dismiss();
                sdkCertificationListener.certificationLate();
            });
        }
    }
}
