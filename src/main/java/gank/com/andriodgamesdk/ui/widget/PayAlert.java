/*
 * The pay dialog: the order's item and amount, pay and cancel. The order goes to the billing
 * service; its refusal reaches the listener's payError and its acceptance paySucess.
 */
package gank.com.andriodgamesdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.MvUtil;
import com.renribex.sdkcommunication.entity.PayParam;
import com.renribex.sdkcommunication.entity.User;
import com.renribex.sdkcommunication.listener.SdkPayListener;

import gank.com.andriodgamesdk.net.OkHttpManager;
import gank.com.andriodgamesdk.net.listener.DisposeDataHandle;
import gank.com.andriodgamesdk.net.listener.DisposeDataListener;
import gank.com.andriodgamesdk.net.request.CommonRequest;
import gank.com.andriodgamesdk.net.request.RequestParams;
import gank.com.andriodgamesdk.pay.NativePay;
import gank.com.andriodgamesdk.utils.DialogUtil;
import gank.com.andriodgamesdk.utils.GsonUtil;

/**
 * Holds one order and shows it for payment. The order fields are filled at construction from a
 * PayParam, or later through setNativePay, and show() reads them when it builds the view, so
 * setNativePay must run before show() for its values to appear.
 */
public class PayAlert extends Dialog {
    /**
     * Null when the dialog comes from the two-argument getInstance. It is passed unchanged to
     * paySucess, so that listener then receives null.
     */
    private final PayParam payParam;
    private final SdkPayListener sdkPayListener;
    /**
     * Form fields posted to pay/order. show() also reads them back for the item and amount lines.
     */
    private final RequestParams order = new RequestParams();

    private PayAlert(Context context, PayParam payParam, SdkPayListener sdkPayListener) {
        super(context);
        this.payParam = payParam;
        this.sdkPayListener = sdkPayListener;
        // The back key can't cancel the dialog, so payment ends through its buttons or an outside
        // dismiss.
        setCancelable(false);
        // Runs on every dismiss, including the one in DialogUtil.exit. A cancel tap therefore
        // gives payCancel then payDissmiss, and an accepted order gives paySucess then
        // payDissmiss.
        setOnDismissListener(d -> sdkPayListener.payDissmiss());
        if (payParam != null) {
            // The PayParam's amone value becomes the order's amount.
            setOrder(payParam.getCporderid(), payParam.getPname(), payParam.getAmone(), payParam.getRoleid(), payParam.getServerid());
        }
    }

    public static PayAlert getInstance(Context context, PayParam payParam, SdkPayListener sdkPayListener) {
        return new PayAlert(context, payParam, sdkPayListener);
    }

    /**
     * Leaves the order empty until setNativePay fills it.
     */
    public static PayAlert getInstance(Context context, SdkPayListener sdkPayListener) {
        return new PayAlert(context, null, sdkPayListener);
    }

    public void setNativePay(NativePay nativePay) {
        setOrder(nativePay.getOrderid(), nativePay.getPname(), nativePay.getAmount(), nativePay.getRoleid(), nativePay.getServerId());
    }

    private void setOrder(String orderid, String pname, String amount, String roleid, String serverid) {
        // The user is read from the login JSON that the login dialog stored as "currentlogin".
        // When none can be read, uid is sent empty.
        User user = GsonUtil.getInstance().parserGsonToObject(MvUtil.getString(getContext(), "currentlogin", ""), User.class);
        order.put("uid", user == null ? "" : user.getUid());
        order.put("orderid", orderid);
        order.put("pname", pname);
        order.put("amount", amount);
        order.put("roleid", roleid);
        order.put("serverid", serverid);
    }

    @Override
    public void show() {
        // Builds a fresh content view on each show, and DialogUtil registers the dialog again each
        // time.
        LinearLayout box = DialogUtil.getInstance().box(this);
        DialogUtil.text(box, "商品：" + order.urlParams.get("pname"));
        DialogUtil.text(box, "金额：" + order.urlParams.get("amount") + "元");
        DialogUtil.button(box, "立即支付", v -> pay());
        DialogUtil.button(box, "取消", v -> {
            // Reports code 0 to payCancel; the dismiss that follows also triggers payDissmiss.
            sdkPayListener.payCancel(0);
            dismiss();
        });
        super.show();
    }

    private void pay() {
        // The response body is parsed as a plain Object because only success or refusal matters
        // here.
        OkHttpManager.getInstance().post(CommonRequest.createPostRequest(GameConfig.SDK_URL + "pay/order", order), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Success reports code 0 and the PayParam the dialog was built with.
                sdkPayListener.paySucess(0, payParam);
                dismiss();
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Code 1 with the service's reason. The dialog stays open, so the user can pay
                // again or cancel.
                sdkPayListener.payError(1, reasonObj.toString());
            }
        }, Object.class));
    }
}
