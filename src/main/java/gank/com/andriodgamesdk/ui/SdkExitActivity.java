/*
 * The exit choice as an activity: the exit dialog with the game's exit listener; it closes with
 * the dialog.
 */
package gank.com.andriodgamesdk.ui;

import android.app.Activity;
import android.os.Bundle;

import gank.com.andriodgamesdk.Delegate;
import gank.com.andriodgamesdk.ui.widget.GameExitAlert;

public class SdkExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameExitAlert exitAlert = new GameExitAlert(this);
        exitAlert.setSdkExitListener(Delegate.sdkExitListener);
        exitAlert.setOnDismissListener(d -> finish());
        exitAlert.show();
    }
}
