/*
 * Base class of the UI tests: each test gets a fresh StubServer on port 8370 and cleared static
 * session and fragment state, then drives real activities under Robolectric. No new activity
 * starts by itself; a test uses open to take the intent an activity recorded, builds the new
 * activity, and hands results back with returnResult. Network work runs on real threads, so
 * waitFor alternates between running the main looper and sleeping until a condition on the screens
 * holds. post and newUser talk to the same server over HTTP, for setup and checks that need no
 * screen.
 */
package com.pelvano.licai;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvano.licai.activity.AlbumActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
    /**
     * The password of every account newUser creates, and the one signIn types.
     */
    protected static final String PASS = "secret1";
    /**
     * Counts the accounts newUser makes, so each one gets a new phone number.
     */
    private static int users = 0;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(8370);
        // These statics would otherwise carry one test's session and fragments into the next.
        BaseActivity.userId = null;
        BaseActivity.sessionId = null;
        ArticleFragment.fragment = null;
        AdsFragment.fragment = null;
        EnterpriseFragment.fragment = null;
        // Granted up front, so the app's permission checks for the camera and storage succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Lets the main looper run what is due, frames included, as time passes. */
    protected static void idle() {
        // Advances the paused looper's clock by 20 ms, running the posted tasks and frame
        // callbacks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper until the condition holds, while the network threads work. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, not looper time, because the work being waited for runs
        // on other threads.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // fail throws, so a timeout ends the loop here; the message includes the latest toast.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                // A real sleep lets the network threads move on and post their results before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so an identical toast shown earlier satisfies this at
        // once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text with no focus or key events and without idling.
     */
    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One idle lets the click's direct effects and its posted UI work show; replies from the
        // server need waitFor.
        idle();
    }

    /** The next activity the app started, taken off both of Robolectric's lists so that they stay in step. */
    protected static ShadowActivity.IntentForResult nextStarted(Activity from) {
        // Robolectric records a plain startActivity in the for-result list with a negative request
        // code, which is how open tells the two kinds apart.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Builds the activity that the app started last, checking its class, with its caller when started for a result. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = nextStarted(from);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent);
        // Only a child started for a result gets a calling activity, so that child sees from
        // through getCallingActivity.
        if (started.requestCode >= 0) {
            shadowOf(controller.get()).setCallingActivity(from.getComponentName());
        }
        return controller.setup().get();
    }

    /** Hands a finished activity's result to the activity that started it for a result. */
    protected static void returnResult(Activity parent, Activity child) {
        // The child's own starting intent is passed, so Robolectric can match the result to the
        // request code the child was started with.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idle();
    }

    /** Taps a row of a list, or the child view with this id in it, with real touch events. */
    protected static void tapRow(RecyclerView list, int position, int childId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A childId of 0 taps the whole row.
        View target = childId == 0 ? holder.itemView : holder.itemView.findViewById(childId);
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        // Adds each view's offset up to the list to turn the target's centre into list
        // coordinates; for example, a 40 by 20 child at x 10 in a row at y 100 gives (30, 110).
        for (View v = target; v != list; v = (View) v.getParent()) {
            x += v.getX();
            y += v.getY();
        }
        long now = SystemClock.uptimeMillis();
        // Dispatching to the list lets its own touch handling see the tap, which performClick on
        // the view would bypass; the up event comes 50 ms after the down.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The device's pictures, as MediaStore lists them to the album. */
    public static class DeviceImages extends ContentProvider {
        /**
         * The static list that query reads and putDeviceImages refills.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /** MediaStore's scan of a file the camera is to write: the file itself. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The method name is ignored, and arg is taken as a file path.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts pictures of these sizes on the device and returns their paths. */
    protected static List<String> putDeviceImages(int... widths) throws IOException {
        // Because the list is cleared first, the returned list, which is this static list itself,
        // changes on the next call.
        DeviceImages.paths.clear();
        for (int width : widths) {
            // Every picture is 100 px high, so its width-to-height ratio is width/100; for
            // example, 300 gives 3.
            Bitmap bitmap = Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888);
            // The red channel follows the width, so pictures whose widths differ modulo 256 also
            // differ in colour.
            bitmap.eraseColor(Color.rgb(width % 256, 120, 200));
            File file = File.createTempFile("picture", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            DeviceImages.paths.add(file.getPath());
        }
        // Registering under MediaStore.AUTHORITY makes this provider answer the album's MediaStore
        // queries.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        return DeviceImages.paths;
    }

    /** Picks these rows in the album that the parent opened, confirms, and returns to the parent. */
    protected static void pickFromAlbum(Activity parent, int... rows) {
        AlbumActivity album = open(parent, AlbumActivity.class);
        RecyclerView list = (RecyclerView) album.findViewById(R.id.album_list);
        for (int row : rows) {
            // Rows are adapter positions, and each one waits until that row is bound.
            waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.site_image).performClick();
            idle();
        }
        click(album, R.id.header_right);
        // no idling: the picked images are still being compressed when this returns
        shadowOf(parent).receiveResult(album.getIntent(), shadowOf(album).getResultCode(),
                shadowOf(album).getResultIntent());
    }

    /** Presses save until the screen no longer refuses it for an image still being compressed. */
    protected static void saveOnceCompressed(Activity activity, String refusal) {
        waitFor(() -> {
            ShadowToast.reset();
            activity.findViewById(R.id.header_right).performClick();
            // Toasts are reset before each press, so a refusal left over from an earlier press
            // cannot count; the loop stops at the first press that is not refused, so the save
            // goes through once.
            return !refusal.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** The popup window shown last, as TextPW, SharePW and AskPW show themselves. */
    protected static View latestPopup() {
        // Read from the application shadow, so a popup shown by any activity is found.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the main screen again for the signed-in user, as after a restart of the app. */
    protected static MainActivity reopenMain() {
        // Cleared so the new MainActivity builds its fragments again; userId and sessionId are
        // kept, so the user stays signed in.
        ArticleFragment.fragment = null;
        AdsFragment.fragment = null;
        EnterpriseFragment.fragment = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty msg text is taken as the sign that the main screen has loaded its data.
        waitFor(() -> !text(main, R.id.msg).isEmpty());
        return main;
    }

    /** The signed-in user's first page of posts, as the stand-in has them (JSON). */
    protected static String myPosts() throws Exception {
        return post("api/Post_getMyPostList", "userId", String.valueOf(BaseActivity.userId),
                "sessionId", BaseActivity.sessionId, "pageNumber", "1", "pageSize", "10");
    }

    /** Publishes a post for the signed-in user straight to the stand-in. */
    protected static void publish(String subject, String content) throws Exception {
        // The summary is derived from the subject; for example, subject A gives A的摘要.
        post("api/Post_pubPost", "userId", String.valueOf(BaseActivity.userId), "sessionId", BaseActivity.sessionId,
                "subject", subject, "summary", subject + "的摘要", "content", content);
    }

    /** A form request to the stand-in, as another client of the server would send it. */
    protected static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // fields alternate name and value, and only the values are URL-encoded; for example, ("a",
        // "x y", "b", "1") gives a=x+y&b=1. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8370/" + path).openConnection();
        // Writing a body makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // An error status makes getInputStream throw an IOException, so a refused request fails
        // the test.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // The body is decoded as UTF-8, whatever the response headers say.
        return body.toString("UTF-8");
    }

    /** Registers a new account with the stand-in and returns its phone number. */
    protected String newUser() throws Exception {
        // The 8-digit counter after 139 gives 11-digit numbers; for example, the first call makes
        // 13900000001.
        String phone = String.format("139%08d", ++users);
        post("api/Login_registCaptcha", "userName", phone);
        // The captcha is read from the server object instead of from an SMS.
        post("api/Login_regist", "userName", phone, "passWord", PASS, "captcha", server.captcha(phone));
        return phone;
    }

    /** Signs in from the launcher and returns the main screen once it has loaded. */
    protected static MainActivity signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name, phone);
        type(login, R.id.login_pass, PASS);
        click(login, R.id.login);
        // The login screen finishes after starting main, and open checks that main was the
        // activity it started.
        waitFor(login::isFinishing);
        MainActivity main = open(login, MainActivity.class);
        waitFor(() -> !text(main, R.id.msg).isEmpty());
        return main;
    }
}
