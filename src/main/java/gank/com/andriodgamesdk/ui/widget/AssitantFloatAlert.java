/*
 * The side menu shown after login: the user centre and the customer service.
 */
package gank.com.andriodgamesdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;

import gank.com.andriodgamesdk.callback.OnSideMenuClickLister;
import gank.com.andriodgamesdk.utils.DialogUtil;

/**
 * Menu taps go to the lister set through setOnSideMenuClickLister, which must be called before the
 * dialog is shown. The dialog keeps Dialog's default of being cancellable.
 */
public class AssitantFloatAlert extends Dialog {
    private OnSideMenuClickLister lister;

    public AssitantFloatAlert(Activity activity) {
        super(activity);
        // Gravity.START places the window at the left in left-to-right layouts and at the right in
        // right-to-left ones.
        getWindow().setGravity(Gravity.START);
        LinearLayout box = DialogUtil.getInstance().box(this);
        DialogUtil.button(box, "用户", v -> lister.clickUser());
        DialogUtil.button(box, "客服", v -> lister.clickContact());
    }

    public void setOnSideMenuClickLister(OnSideMenuClickLister lister) {
        this.lister = lister;
    }
}
