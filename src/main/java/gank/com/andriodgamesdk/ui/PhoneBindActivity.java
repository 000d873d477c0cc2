/*
 * Binds a phone number to the stored user through the sign-in service, which answers with the
 * updated user; it is stored and the activity closes.
 */
package gank.com.andriodgamesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renribex.sdkcommunication.MvUtil;
import com.renribex.sdkcommunication.ToastUtil;
import com.renribex.sdkcommunication.entity.User;

import gank.com.andriodgamesdk.net.request.RequestParams;
import gank.com.andriodgamesdk.ui.widget.LoginAlert;
import gank.com.andriodgamesdk.utils.DialogUtil;
import gank.com.andriodgamesdk.utils.GsonUtil;

public class PhoneBindActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation, so the uid sent later belongs to the user stored when the screen
        // opened.
        User user = GsonUtil.getInstance().parserGsonToObject(MvUtil.getString(this, "currentlogin", ""), User.class);
        // Here the box is the activity's whole content view rather than a dialog's.
        LinearLayout box = DialogUtil.box(this);
        setContentView(box);
        DialogUtil.text(box, "充值前请先绑定手机号");
        EditText phone = DialogUtil.field(box, "请输入手机号");
        DialogUtil.button(box, "绑定", v -> {
            // Only emptiness is checked; any non-empty text, digits or not, is sent exactly as
            // typed.
            if (TextUtils.isEmpty(phone.getText())) {
                ToastUtil.showToastLong(this, "请输入手机号");
                return;
            }
            RequestParams params = new RequestParams();
            params.put("uid", user.getUid());
            params.put("phone", phone.getText().toString());
            // Each tap that passes the check sends its own request. The callback leaves the answer
            // unused and only confirms the binding and closes the screen.
            LoginAlert.userRequest(this, "user/bindphone", params, bound -> {
                ToastUtil.showToastLong(this, "绑定成功");
                finish();
            });
        });
    }
}
