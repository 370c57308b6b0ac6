/*
 * Drives the sign-in, sign-up and password screens through AppTest's helpers, checking toasts, the
 * fields handed back to the login screen, and the ids the app keeps in BaseActivity. Checks the
 * app makes locally are asserted right after a click, while anything that needs the server waits
 * for its toast or for an activity to finish. Captchas are read from the server object, and
 * newUser creates accounts over HTTP so that only the screen under test is driven.
 */
package com.pelvano.licai;

import android.content.Intent;
import android.view.KeyEvent;

import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.LoginActivity;
import com.pelvano.licai.activity.MainActivity;
import com.pelvano.licai.activity.RegisterActivity;
import com.pelvano.licai.activity.WebActivity;
import com.pelvano.licai.views.TimeButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing up, signing in, resetting the password, a lost session, leaving.
 */
public class AccountTest extends AppTest {

    @Test
    public void signUpFillsTheSignInScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register);
        RegisterActivity register = open(login, RegisterActivity.class);
        assertEquals("注册", text(register, R.id.register));
        type(register, R.id.login_name, "13712345678");
        click(register, R.id.get_code);
        TimeButton getCode = (TimeButton) register.findViewById(R.id.get_code);
        waitForToast("短信发送成功，请注意查看信息！");
        assertFalse(getCode.isEnabled());
        // Once the SMS is sent, the code button counts down; the pattern accepts 100 to 199
        // seconds, for example 119秒后重新获取.
        assertTrue(getCode.getText().toString().matches("1\\d\\d秒后重新获取"));

        type(register, R.id.login_code, server.captcha("13712345678"));
        type(register, R.id.login_pass, "abcdef");
        click(register, R.id.register);
        waitFor(register::isFinishing);
        // Result code 1 reaches the login screen together with the typed phone and password, which
        // it copies into its own fields.
        assertEquals(1, shadowOf(register).getResultCode());
        returnResult(login, register);
        assertEquals("13712345678", text(login, R.id.login_name));
        assertEquals("abcdef", text(login, R.id.login_pass));
    }

    @Test
    public void signUpIsRefusedWithAWrongCaptchaOrBadInput() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.get_code);
        // An empty phone is refused locally, so the toast is already there right after the click,
        // with no waiting.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.login_name, "2371234567");
        click(register, R.id.get_code);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());

        type(register, R.id.login_name, "13712340000");
        click(register, R.id.get_code);
        waitForToast("短信发送成功，请注意查看信息！");
        // Picks a code that surely differs from the server's: 111111 if the server chose 000000,
        // otherwise 000000.
        type(register, R.id.login_code, "000000".equals(server.captcha("13712340000")) ? "111111" : "000000");
        // A 3-character password is refused before any request is sent, so the captcha is not
        // checked yet.
        type(register, R.id.login_pass, "abc");
        click(register, R.id.register);
        assertEquals("密码长度大于6", ShadowToast.getTextOfLatestToast());
        type(register, R.id.login_pass, "abcdef");
        click(register, R.id.register);
        // Only with a valid password does the request reach the server, which answers with the
        // wrong-code toast and leaves the screen open.
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());

        click(register, R.id.app_rule);
        WebActivity web = open(register, WebActivity.class);
        assertEquals("用户协议", text(web, R.id.title));
    }

    @Test
    public void signInOpensTheMainScreen() throws Exception {
        String phone = newUser();
        MainActivity main = signIn(phone);
        // Signing in stores both ids in static fields of BaseActivity, which AppTest clears before
        // every test.
        assertNotNull(BaseActivity.userId);
        assertNotNull(BaseActivity.sessionId);
        assertEquals("理财用户", text(main, R.id.user_name));
    }

    @Test
    public void signInChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        String phone = newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each missing or malformed field gives its own toast in turn: an empty phone, then a
        // 4-digit phone, then no password.
        click(login, R.id.login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_name, "1234");
        click(login, R.id.login);
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_name, phone);
        click(login, R.id.login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pass, "wrong-password");
        click(login, R.id.login);
        // The wrong password passes the local checks, so the refusal comes from the server.
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetPasswordThenSignInWithIt() throws Exception {
        String phone = newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.find_pass);
        // The same RegisterActivity is reused for the reset, told apart by the text of its button
        // and of its password label.
        RegisterActivity reset = open(login, RegisterActivity.class);
        assertEquals("修改密码", text(reset, R.id.register));
        assertEquals("新密码", text(reset, R.id.pass_text));
        type(reset, R.id.login_name, phone);
        click(reset, R.id.get_code);
        waitFor(() -> server.captcha(phone) != null);
        type(reset, R.id.login_code, server.captcha(phone));
        type(reset, R.id.login_pass, "newpass1");
        click(reset, R.id.register);
        waitFor(reset::isFinishing);
        // Handing back the reset result fills the login form with the new password, which then
        // signs in.
        returnResult(login, reset);
        assertEquals("newpass1", text(login, R.id.login_pass));
        click(login, R.id.login);
        waitFor(login::isFinishing);
        open(login, MainActivity.class);
    }

    @Test
    public void aLostSessionSignsInAgainAndReloadsTheMainScreen() throws Exception {
        String phone = newUser();
        signIn(phone);
        // A session id the server does not know makes the next main screen send the user to sign
        // in.
        BaseActivity.sessionId = "expired";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LoginActivity login = open(main, LoginActivity.class);
        type(login, R.id.login_name, phone);
        type(login, R.id.login_pass, PASS);
        click(login, R.id.login);
        waitFor(login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        // Signing in again returns result 1 to the waiting main screen instead of starting a new
        // one.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        returnResult(main, login);
        // buy_vip is filled in only after main reloads its data with the new session.
        waitFor(() -> !text(main, R.id.buy_vip).isEmpty());
        assertEquals("试用用户", text(main, R.id.buy_vip));
    }

    @Test
    public void secondBackPressWithinTwoSecondsFinishesEveryScreen() throws Exception {
        MainActivity main = signIn(newUser());
        main.startActivity(new Intent(main, WebActivity.class));
        WebActivity other = open(main, WebActivity.class);
        // The first back press only shows a warning; a second press within two seconds exits the
        // process.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // System.exit(0) would end the test JVM, so this SecurityManager turns it into a
        // SecurityException whose message carries the status, while checkPermission allows
        // everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            throw new AssertionError("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is put back even when the assertion fails, so later tests can
            // still exit normally.
            System.setSecurityManager(previous);
        }
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
