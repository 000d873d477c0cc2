package com.renribex.game.csfrxx;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;

import standin.Start;

/**
 * Launches the app as the start command does and plays steps, returning what the app printed.
 */
public abstract class Played {
    static final String LOGIN = "{\"methodName\":\"HXLogin\"}";
    static final String LOGIN_DIALOG = "dialog (账号登录) [请输入账号] [请输入密码] (登录) (注册)\n";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    PlatformActivity activity;

    @Before
    public void launch() throws Exception {
        activity = Start.launch(new Intent());
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void close() {
        Start.close();
    }

    /**
     * Plays the lines and returns what the app printed, without the echoed lines.
     */
    String play(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            Start.step(activity, line);
        }
        return out.toString().replaceAll("(?m)^> .*\n", "");
    }

    /**
     * Makes a call as the game would, then returns what the app printed.
     */
    String call(Runnable call) throws Exception {
        out.reset();
        call.run();
        Start.settle();
        return out.toString();
    }

    /**
     * Plays the lines, which must end the process, and returns the exit status.
     */
    int exitStatus(String... lines) throws Exception {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException(String.valueOf(status));
            }
        });
        try {
            play(lines);
            throw new AssertionError("the process goes on");
        } catch (SecurityException e) {
            return Integer.parseInt(e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    String register(String account) throws Exception {
        return play("tap 同意", "tap 确定", "type 请输入账号 " + account, "type 请输入密码 pw", "tap 注册");
    }

    String firstRun(String account) throws Exception {
        play(LOGIN);
        return register(account);
    }
}
