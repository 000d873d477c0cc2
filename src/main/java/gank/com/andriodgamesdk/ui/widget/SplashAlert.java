/*
 * The splash shown at start; after two seconds it closes and tells the listener.
 */
package gank.com.andriodgamesdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renribex.sdkcommunication.listener.SdkSplashListener;

import gank.com.andriodgamesdk.utils.DialogUtil;

/**
 * Shows a fixed notice and closes itself on a timer.
 */
public class SplashAlert extends Dialog {
    private final SdkSplashListener sdkSplashListener;

    public SplashAlert(Context context, SdkSplashListener sdkSplashListener) {
        super(context);
        this.sdkSplashListener = sdkSplashListener;
        // Not cancelable, so the back key can't skip it; only the timer closes it.
        setCancelable(false);
        DialogUtil.text(DialogUtil.getInstance().box(this), "健康游戏忠告：抵制不良游戏，拒绝盗版游戏。");
    }

    @Override
    public void show() {
        super.show();
        // Posts to the main looper, so dismiss and the listener run on the UI thread 2000 ms after
        // show(). Each call to show() posts its own timer.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dismiss();
            // Comes after dismiss, so the game is told once the splash is already closed.
            sdkSplashListener.splashFinish();
        }, 2000);
    }
}
