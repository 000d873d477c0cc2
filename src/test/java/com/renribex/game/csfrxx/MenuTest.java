/*
 * Exercises the in-game menu, the SDK's exit prompt, the user centre and the customer-service page
 * by driving a launched app through the helpers it inherits: `play` feeds steps and `call` runs an
 * SDK call as the game would, and both return only what the app printed. In the printed form, each
 * dialog lists its texts in parentheses, and those are the names the "tap" steps use. Each test
 * starts from a fresh launch, and most first sign in a new account through `firstRun`.
 */
package com.renribex.game.csfrxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.listener.SdkExitListener;

import java.util.ArrayList;
import java.util.List;

import gank.com.andriodgamesdk.GankSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends Played {
    /**
     * The printed exit prompt with its two buttons, 退出 (exit) and 取消 (cancel), which three tests
     * expect word for word.
     */
    private static final String EXIT_DIALOG = "dialog (确定要退出游戏吗？) (退出) (取消)\n";

    @Test
    public void backKeyAsksAndExitEndsTheProcess() throws Exception {
        firstRun("leaver");
        assertEquals(EXIT_DIALOG, play("back"));
        // `exitStatus` turns the app's `System.exit` into an exception that carries the status, so
        // a status of 0 shows that the exit button ends the JVM cleanly instead of the test
        // running on.
        assertEquals(0, exitStatus("tap 退出"));
        // Robolectric records a kill of the app's own process, so this checks that the process is
        // killed as well as exited.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void cancelledBackPressClosesTheDialogAndShowsTheMenuAgain() throws Exception {
        firstRun("stayer");
        // Calling `onBackPressed` directly must print the same prompt as the "back" step.
        assertEquals(EXIT_DIALOG, call(activity::onBackPressed));
        // After a cancel, the menu dialog, with 用户 (user) and 客服 (customer service), is printed
        // again.
        assertEquals("dialog (用户) (客服)\n", play("tap 取消"));
        // The exit prompt's button can no longer be found once the prompt is closed, and
        // `Start.find` reports that by throwing.
        assertThrows(IllegalStateException.class, () -> Start.find("退出", false));
    }

    @Test
    public void sdkGameExitAsksInItsOwnActivity() throws Exception {
        // Records the listener's callbacks in the order they arrive, so the final check covers
        // both which callbacks came and their order.
        List<String> heard = new ArrayList<>();
        SdkExitListener listener = new SdkExitListener() {
            @Override
            public void onExit(Context context) {
                heard.add("exit");
            }

            @Override
            public void cancelExit() {
                heard.add("cancel");
            }
        };
        // The SDK's exit call starts its own `SdkExitActivity`, which is printed as an intent, and
        // that activity then shows the same prompt.
        assertEquals("intent Intent { cmp=com.renribex.game.csfrxx/gank.com.andriodgamesdk.ui.SdkExitActivity }\n" + EXIT_DIALOG,
                call(() -> GankSdk.getInstance().sdkGameExit(activity, listener)));
        play("tap 取消");
        // Index 0 is the launched activity, so index 1 is the exit activity, and cancelling must
        // finish it.
        assertTrue(Start.activities.get(1).isFinishing());
        call(() -> GankSdk.getInstance().sdkGameExit(activity, listener));
        play("tap 退出");
        assertEquals(List.of("cancel", "exit"), heard);
    }

    @Test
    public void userCentreShowsTheAccountAndSwitchesIt() throws Exception {
        firstRun("centre");
        String info = "dialog (账号：centre) (手机：未绑定) (实名认证：未认证) (切换账号) (关闭)\n";
        assertEquals(info, play("tap 用户"));
        // The SDK's user-info call must open the same dialog as the menu's 用户 button.
        assertEquals(info, call(() -> GankSdk.getInstance().sdkUserInfoDialog(activity)));
        // Switching accounts first tells the game through `LogoutCallback` and then shows the
        // login dialog again.
        assertEquals("SDKHelper SDKCallLua {\"methodName\":\"LogoutCallback\"}\n" + LOGIN_DIALOG, play("tap 切换账号"));
    }

    @Test
    public void customerServiceLoadsTheContactPageAndHandsItTheChosenFile() throws Exception {
        firstRun("asker");
        // Only the close button is printed, because the web view that holds the contact page has
        // no text.
        assertEquals("dialog (关闭)\n", play("tap 客服"));
        // The dialog's own layout is the first child of its content view, and the web view is that
        // layout's last child.
        ViewGroup box = (ViewGroup) ((ViewGroup) GankSdk.getInstance().getPostAlert().findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) box.getChildAt(box.getChildCount() - 1);
        assertEquals(GameConfig.CONTACT_URL, shadowOf(web).getLastLoadedUrl());
        List<Uri[]> chosen = new ArrayList<>();
        // `chosen::add` serves as the web page's file callback, so each chooser call adds one
        // entry: the picked URIs, or null.
        String chooser = call(() -> shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, null));
        assertEquals("intent Intent { act=android.intent.action.GET_CONTENT cat=[android.intent.category.OPENABLE] typ=*/* }\n", chooser);
        // This must equal the intent the chooser started, because Robolectric matches a delivered
        // result to the pending request through its intent.
        Intent picking = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        shadowOf(activity).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        // The second chooser is cancelled, and it must hand the page null rather than leave its
        // callback unanswered.
        call(() -> shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, null));
        shadowOf(activity).receiveResult(picking, Activity.RESULT_CANCELED, null);
        assertEquals(Uri.parse("content://files/1"), chosen.get(0)[0]);
        assertNull(chosen.get(1));
    }
}
