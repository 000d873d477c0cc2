/*
 * Pays the order handed over in the extra "payParam" (JSON): it shows PayAlert with the game's pay
 * listener and closes with it.
 */
package gank.com.andriodgamesdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.renribex.sdkcommunication.entity.PayParam;

import gank.com.andriodgamesdk.Delegate;
import gank.com.andriodgamesdk.ui.widget.PayAlert;
import gank.com.andriodgamesdk.utils.GsonUtil;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayParam payParam = GsonUtil.getInstance().parserGsonToObject(getIntent().getStringExtra("payParam"), PayParam.class);
        PayAlert payAlert = PayAlert.getInstance(this, payParam, Delegate.sdkPayListener);
        payAlert.show();
        payAlert.setOnDismissListener(d -> {
            Delegate.sdkPayListener.payDissmiss();
            finish();
        });
    }
}
