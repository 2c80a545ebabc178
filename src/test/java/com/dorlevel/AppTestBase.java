package com.dorlevel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.tools.ToolsNet;
import com.dorlevel.bjshebao.MainActivity;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.login.view.LoginActivity;
import com.dorlevel.server.StandInServer;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend stand-in, which starts once and goes back to
 * its seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PASSWORD = "abc123";
    protected static StandInServer server;
    private static Intent pending;

    @Before
    public void resetServer() throws IOException {
        pending = null;
        if (server == null) {
            server = new StandInServer(System.getProperty("shebao.host"));
            server.start();
        }
        server.reset();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClassName("com.dorlevel.bjshebao", type.getName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The intent of the activity started last, by any screen; taken by next(). */
    protected static Intent latest() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            pending = i;
        }
        return pending;
    }

    /** The intent of the activity started last, which no later next() starts again. */
    protected static Intent take() {
        Intent intent = latest();
        pending = null;
        return intent;
    }

    /** Starts the activity that was started last, as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = take();
        assertNotNull("no activity started from " + from.getLocalClassName(), intent);
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class (or the action) of the activity started last, without starting it. */
    protected static String nextName(Activity from) {
        Intent intent = latest();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction()
                : intent.getComponent().getClassName();
    }

    /** Runs the main thread for one frame, so views are laid out as on a phone. */
    /** Hands the result of a finished screen back to the one that started it for a result. */
    protected static void back(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Waits until every request the app sent is answered and its reply handled. */
    protected static void settle() {
        await("network", () -> running() == 0);
        idle();
        await("network", () -> running() == 0);
    }

    protected static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    private static int running() throws Exception {
        Field field = ToolsNet.class.getDeclaredField("client");
        field.setAccessible(true);
        return ((OkHttpClient) field.get(null)).getDispatcher().getRunningCallCount();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the dialog on top: MyDialog, the update dialog or the loading dialog. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        for (int id : new int[]{R.id.dialog_info, R.id.show_info, R.id.loading_tv}) {
            TextView info = dialog.findViewById(id);
            if (info != null) return info.getText().toString();
        }
        return "";
    }

    /** Presses OK (or a button by id) on the dialog on top. */
    protected static void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog.findViewById(id));
    }

    /** Logs in through the login screen; returns the screen, which has started MainActivity. */
    protected static LoginActivity login(String phone, boolean enterprise) {
        LoginActivity login = start(LoginActivity.class);
        if (enterprise) click(login, R.id.change);
        type(login, R.id.user_name, phone);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login);
        assertEquals(MainActivity.class.getName(), nextName(login));
        take();
        return login;
    }

    /** What another device or the back office sends the server. */
    protected static JSONObject post(String action, Object... keyValues) throws IOException {
        JSONObject params = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) params.put((String) keyValues[i], keyValues[i + 1]);
        String body = "a=" + action + "&params=" + URLEncoder.encode(params.toJSONString(), "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("shebao.host")
                + "/shebaoApp/a/client/service").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next());
        }
    }
}
