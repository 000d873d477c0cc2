package com.renribex.game.csfrxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;

import com.renribex.sdkcommunication.MvUtil;
import com.renribex.sdkcommunication.SpUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import standin.Server;
import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Played {
    /**
     * Captures the numeric mem_id. The user_token must be 36 characters of hex digits and dashes,
     * with fixed channel ids.
     */
    private static final Pattern LOGIN_CALLBACK = Pattern.compile("SDKHelper SDKCallLua \\{\"methodName\":\"LoginCallback\",\"mem_id\":\"(\\d+)\","
            + "\"user_token\":\"[-0-9a-f]{36}\",\"channel_id\":\"1\",\"subchid\":\"gk-100000_gk-100000-1\"}\n");

    /**
     * Fails with the printed text when no callback appears, and otherwise returns the mem_id.
     */
    private static String uid(String printed) {
        Matcher matcher = LOGIN_CALLBACK.matcher(printed);
        assertTrue(printed, matcher.find());
        return matcher.group(1);
    }

    @Test
    public void firstRunAsksConsentAndPermissionsThenRegisters() throws Exception {
        // The first login shows the consent dialog; tapping the agreement link prints a VIEW
        // intent.
        assertEquals("dialog (用户协议与隐私政策) (《用户协议》) (《隐私政策》) (同意) (不同意)\n", play(LOGIN));
        assertEquals("intent Intent { act=android.intent.action.VIEW dat=https://res2.sdk-portal.example/... }\n", play("tap 《用户协议》"));
        String printed = register("first");
        // After consent an explanation dialog appears, followed by storage and phone requests with
        // codes 100 and 101.
        assertTrue(printed, printed.startsWith("dialog (权限说明：存储权限用于保存账号信息，电话权限用于识别设备) (确定) (不同意)\n"
                + "permission 100 granted [android.permission.WRITE_EXTERNAL_STORAGE]\n"
                + "permission 101 granted [android.permission.READ_PHONE_STATE]\n"));
        assertTrue(printed, printed.endsWith("dialog (用户) (客服)\n"));
        assertTrue(printed.contains(LOGIN_DIALOG));
        // The stored login holds the same uid that the callback reported.
        assertTrue(MvUtil.getString(activity, "currentlogin", "").contains("\"uid\":\"" + uid(printed) + "\""));
        // The active report sends the device UUID as "sole".
        assertEquals(SpUtil.getUuid(activity), Server.received.get("active").get("sole"));
        // The attribution switches are off in the manifest.
        assertTrue(ShadowLog.getLogsForTag("sdk").stream().noneMatch(log -> log.msg.equals("initTt")));
    }

    @Test
    public void hxLoginAgainResendsTheCachedLogin() throws Exception {
        String printed = firstRun("cached");
        String callback = LOGIN_CALLBACK.matcher(printed).results().findFirst().get().group();
        // A second LOGIN prints only the same callback line again, with no dialog.
        assertEquals(callback, play(LOGIN));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheDialogOpen() throws Exception {
        play(LOGIN, "tap 同意", "tap 确定");
        // Empty fields give a toast and no request.
        assertEquals("toast 请输入账号和密码\n", play("tap 登录"));
        assertEquals("toast 账号或密码错误\n", play("type 请输入账号 nobody", "type 请输入密码 pw", "tap 登录"));
        // After the refused login the login dialog is still on screen.
        assertTrue(Start.find("账号登录", false).isShown());
    }

    @Test
    public void aStoredLoginEntersOrSwitchesAccount() throws Exception {
        String uid = uid(firstRun("stored"));
        // Relaunching keeps the stored login, so the welcome-back dialog appears instead of the
        // login dialog.
        activity = Start.launch(new Intent());
        assertEquals("dialog (欢迎回来，stored) (进入游戏) (切换账号)\n", play(LOGIN));
        assertEquals(uid, uid(play("tap 进入游戏")));
        activity = Start.launch(new Intent());
        assertEquals("dialog (欢迎回来，stored) (进入游戏) (切换账号)\n" + LOGIN_DIALOG, play(LOGIN, "tap 切换账号"));
        // Logging in again as the same account gives the same uid.
        assertEquals(uid, uid(play("type 请输入账号 stored", "type 请输入密码 pw", "tap 登录")));
    }

    @Test
    public void switchAccountLogsOutAndReopensTheLoginDialog() throws Exception {
        firstRun("switch");
        // Switching prints the logout callback and then the login dialog.
        assertEquals("SDKHelper SDKCallLua {\"methodName\":\"LogoutCallback\"}\n" + LOGIN_DIALOG, play("{\"methodName\":\"HXSwitchAccount\"}"));
        // A following LOGIN prints nothing.
        assertEquals("", play(LOGIN));
    }

    @Test
    public void refusingPrivacyEndsTheProcess() throws Exception {
        play(LOGIN);
        // Declining consent ends with exit status 0 and kills the app's own process.
        assertEquals(0, exitStatus("tap 不同意"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
