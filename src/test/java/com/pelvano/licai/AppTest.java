package com.pelvano.licai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.LoginActivity;
import com.pelvano.licai.activity.MainActivity;
import com.pelvano.licai.fragment.AdsFragment;
import com.pelvano.licai.fragment.ArticleFragment;
import com.pelvano.licai.fragment.EnterpriseFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in on this machine, as a user would:
 * typing, clicking, and handing activity results back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PASS = "secret1";
    private static int users = 0;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(8370);
        BaseActivity.userId = null;
        BaseActivity.sessionId = null;
        ArticleFragment.fragment = null;
        AdsFragment.fragment = null;
        EnterpriseFragment.fragment = null;
    }

    /** Idles the main looper until the condition holds, while the network threads work. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that the app started last, checking its class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished activity's result to the activity that started it for a result. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list, or the child view with this id in it, with real touch events. */
    protected static void tapRow(RecyclerView list, int position, int childId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View target = childId == 0 ? holder.itemView : holder.itemView.findViewById(childId);
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        for (View v = target; v != list; v = (View) v.getParent()) {
            x += v.getX();
            y += v.getY();
        }
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A form request to the stand-in, as another client of the server would send it. */
    protected static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8370/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    /** Registers a new account with the stand-in and returns its phone number. */
    protected String newUser() throws Exception {
        String phone = String.format("139%08d", ++users);
        post("api/Login_registCaptcha", "userName", phone);
        post("api/Login_regist", "userName", phone, "passWord", PASS, "captcha", server.captcha(phone));
        return phone;
    }

    /** Signs in from the launcher and returns the main screen once it has loaded. */
    protected static MainActivity signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name, phone);
        type(login, R.id.login_pass, PASS);
        click(login, R.id.login);
        waitFor(login::isFinishing);
        MainActivity main = open(login, MainActivity.class);
        waitFor(() -> !text(main, R.id.msg).isEmpty());
        return main;
    }
}
