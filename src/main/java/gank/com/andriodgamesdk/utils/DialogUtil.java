/*
 * Builds the SDK's plain views: a dialog or activity gets a vertical box, then texts, fields and
 * buttons in it. It keeps the dialogs it built so exit() can close those still showing.
 */
package gank.com.andriodgamesdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates views in code, with no layout files.
 */
public class DialogUtil {
    private static final DialogUtil INSTANCE = new DialogUtil();
    /**
     * Grows with each box(Dialog) call and is emptied only by exit(). A dialog whose box is built
     * twice appears twice in it.
     */
    private final List<Dialog> dialogs = new ArrayList<>();

    public static DialogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Static variant for any context, such as an activity. Boxes built this way are not registered
     * for exit().
     */
    public static LinearLayout box(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // The padding is in pixels, not dp.
        box.setPadding(40, 40, 40, 40);
        box.setBackgroundColor(Color.WHITE);
        return box;
    }

    /**
     * Replaces the dialog's whole content with the new box, then registers the dialog for exit().
     */
    public LinearLayout box(Dialog dialog) {
        LinearLayout box = box(dialog.getContext());
        dialog.setContentView(box);
        dialogs.add(dialog);
        return box;
    }

    public static TextView text(LinearLayout box, String text) {
        TextView view = new TextView(box.getContext());
        view.setTextColor(Color.BLACK);
        view.setText(text);
        box.addView(view);
        return view;
    }

    public static EditText field(LinearLayout box, String hint) {
        EditText view = new EditText(box.getContext());
        view.setHint(hint);
        box.addView(view);
        return view;
    }

    public static Button button(LinearLayout box, String text, View.OnClickListener listener) {
        Button view = new Button(box.getContext());
        view.setText(text);
        view.setOnClickListener(listener);
        box.addView(view);
        return view;
    }

    /**
     * Dismisses only dialogs still showing, which fires their dismiss listeners (PayAlert's
     * payDissmiss, for example). The list is then emptied, so a later exit() skips them.
     */
    public void exit() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }
}
