/*
 * The start command's host: boots MyApplication and PlatformActivity under Robolectric as a device
 * would, with the server stand-in, and plays a script file. A JSON line goes to HandleUnityCall as
 * Unity sends it; "tap <text>" taps the view with that text in the window on top, "type <hint>
 * <text>" types into the field with that hint, "back" presses back, "launch" closes the game and
 * launches it again on the same device storage. After each step the host runs
 * what is due: it grants the permissions asked for, starts the app's own activities, and prints
 * each toast, dialog and other intent. UnityPlayer prints the messages to Unity.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renribex.game.csfrxx.PlatformActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gank.com.andriodgamesdk.net.OkHttpManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The activities started so far; the last one is on top.
     */
    public static final List<Activity> activities = new ArrayList<>();
    private static ActivityController<PlatformActivity> launched;
    private static int toasts;
    private static int dialogs;

    public static void main(String[] args) {
        System.setProperty("script", args[0]);
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        PlatformActivity activity = launch(new Intent());
        for (String line : Files.readAllLines(Path.of(System.getProperty("script")))) {
            if (line.trim().equals("launch")) {
                System.out.println("> launch");
                close();
                activity = launch(new Intent());
            } else if (!line.isBlank()) {
                step(activity, line.trim());
            }
        }
    }

    public static PlatformActivity launch(Intent intent) throws Exception {
        Server.start();
        activities.clear();
        // What showed before this launch is not printed again.
        toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        dialogs = ShadowDialog.getShownDialogs().size();
        launched = Robolectric.buildActivity(PlatformActivity.class, intent).setup();
        PlatformActivity activity = launched.get();
        activities.add(activity);
        settle();
        return activity;
    }

    /**
     * Closes the game as the player would, destroying its activity.
     */
    public static void close() {
        launched.pause().stop().destroy();
    }

    public static void step(PlatformActivity activity, String line) throws Exception {
        System.out.println("> " + line);
        String[] words = line.split(" ", 3);
        if (line.startsWith("{")) {
            activity.HandleUnityCall(line);
        } else if (words[0].equals("tap")) {
            find(line.substring(4), false).performClick();
        } else if (words[0].equals("type")) {
            ((EditText) find(words[1], true)).setText(words[2]);
        } else if (words[0].equals("back")) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    private static Activity top() {
        return activities.get(activities.size() - 1);
    }

    /**
     * The view with the text (or the field with the hint) in the dialog on top, or else in the
     * activity on top.
     */
    public static TextView find(String text, boolean hint) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            TextView found = find(root, text, hint);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalStateException("nothing shows " + text);
    }

    private static TextView find(View view, String text, boolean hint) {
        if (view instanceof TextView && text.equals(String.valueOf(hint ? ((TextView) view).getHint() : ((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main thread until it and the SDK's requests are done, doing the host's part.
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity shadow = shadowOf(top());
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
                String[] names = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadow.grantPermissions(names);
                System.out.println("permission " + started.requestCode + " granted " + Arrays.toString(names));
                int[] granted = new int[names.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted);
                shadow.internalCallDispatchActivityResult("@android:requestPermissions:", started.requestCode, Activity.RESULT_OK, answer);
            } else if (started != null) {
                System.out.println("intent " + started.intent);
                if (started.intent.getComponent() != null) {
                    activities.add(Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get());
                }
            }
            if (started != null) {
                continue;
            }
            List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            if (toasts < shownToasts.size()) {
                // Robolectric keeps the text of the latest toast only.
                toasts = shownToasts.size();
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (; dialogs < shown.size(); dialogs++) {
                System.out.println("dialog " + texts(shown.get(dialogs).getWindow().getDecorView()));
            }
            if (OkHttpManager.getInstance().getClient().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private static String texts(View view) {
        if (view instanceof EditText) {
            return "[" + ((EditText) view).getHint() + "]";
        }
        if (view instanceof TextView) {
            return ((TextView) view).length() == 0 ? "" : "(" + ((TextView) view).getText() + ")";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            sb.append(sb.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return sb.toString();
    }
}
