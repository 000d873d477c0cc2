/*
 * The login dialog: account and password, logged in or registered against the sign-in service.
 * Success stores the user as "currentlogin" and hands it to the game's login listener; a refusal
 * shows the service's message and the dialog stays open.
 */
package gank.com.andriodgamesdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.MvUtil;
import com.renribex.sdkcommunication.ToastUtil;
import com.renribex.sdkcommunication.entity.User;
import com.renribex.sdkcommunication.listener.SdkLoginListener;

import java.util.function.Consumer;

import gank.com.andriodgamesdk.net.OkHttpManager;
import gank.com.andriodgamesdk.net.listener.DisposeDataHandle;
import gank.com.andriodgamesdk.net.listener.DisposeDataListener;
import gank.com.andriodgamesdk.net.request.CommonRequest;
import gank.com.andriodgamesdk.net.request.RequestParams;
import gank.com.andriodgamesdk.utils.DialogUtil;
import gank.com.andriodgamesdk.utils.GsonUtil;

public class LoginAlert extends Dialog {
    private final int type;
    private final EditText account;
    private final EditText password;

    public LoginAlert(Context context, int type, Activity activity, SdkLoginListener sdkLoginListener) {
        super(context);
        this.type = type;
        setCancelable(false);
        LinearLayout box = DialogUtil.getInstance().box(this);
        DialogUtil.text(box, "账号登录");
        account = DialogUtil.field(box, "请输入账号");
        password = DialogUtil.field(box, "请输入密码");
        DialogUtil.button(box, "登录", v -> submit("user/login", sdkLoginListener));
        DialogUtil.button(box, "注册", v -> submit("user/register", sdkLoginListener));
    }

    private void submit(String path, SdkLoginListener sdkLoginListener) {
        String name = account.getText().toString().trim();
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showToastLong(getContext(), "请输入账号和密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("account", name);
        params.put("password", pwd);
        userRequest(getContext(), path, params, user -> {
            dismiss();
            sdkLoginListener.onLoginSuccess(user);
        });
    }

    /**
     * Posts to the sign-in service. The user it answers with is stored as "currentlogin" and handed
     * on; a refusal or a failed call is shown as a toast.
     */
    public static void userRequest(Context context, String path, RequestParams params, Consumer<User> onUser) {
        OkHttpManager.getInstance().post(CommonRequest.createPostRequest(GameConfig.SDK_URL + path, params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MvUtil.putString(context, "currentlogin", GsonUtil.getInstance().toJson(responseObj));
                onUser.accept((User) responseObj);
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showToastLong(context, reasonObj.toString());
            }
        }, User.class));
    }
}
