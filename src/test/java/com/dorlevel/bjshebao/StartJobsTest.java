package com.dorlevel.bjshebao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.dorlevel.AppTestBase;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts: tabs, update, unread badge and forced logout. */
public class StartJobsTest extends AppTestBase {

    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void tabsSwitchByTapAndSwipe() {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.content);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_index_index)).isChecked());

        click(main, R.id.rb_index_calculate);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.rb_index_mine);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_index_index)).isChecked());

        // a swipe to the right goes back to the calculators and checks their tab
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int x = 70; x <= 250; x += 30) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 250, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_index_calculate)).isChecked());
    }

    /** The stand-in's package is a placeholder, not signed like the app, so it is not installed. */
    @Test
    public void newerVersionIsDownloadedAndCheckedBeforeInstall() throws Exception {
        onWifi();
        MainActivity main = start(MainActivity.class);
        assertEquals("发现新版本，是否更新", dialogText());

        dialogClick(R.id.left_btn);
        await("download", () -> "下载失败".equals(toast()));
        File apk = new File(Environment.getExternalStorageDirectory() + "/HaiDianSheBao/Download/apk/newApk.apk");
        assertEquals(new File("stubs/server/files/apk/shebao.apk").length(), apk.length());
        assertNull(nextName(main));
    }

    @Test
    public void updateOfferArrivingInTheBackgroundWaitsForTheScreen() {
        onWifi();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        screen.pause().stop().saveInstanceState(new Bundle());
        settle();
        screen.start().resume().visible();
        assertEquals("发现新版本，是否更新", dialogText());
    }

    @Test
    public void mineTabWorksAfterTheScreenIsRecreated() {
        login("13800000003", false);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        screen.recreate();
        settle();
        click(screen.get(), R.id.rb_index_mine);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.progress_red_point).getVisibility());
    }

    @Test
    public void ignoredVersionIsNotOfferedAgain() {
        onWifi();
        start(MainActivity.class);
        dialogClick(R.id.right_btn);
        assertEquals(2, ShareData.getShareIntData(Const.SHARE_IGNORE_VERSION));

        ShadowDialog.reset();
        start(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreadCountShowsTheMineDot() {
        login("13800000003", false);
        MainActivity main = start(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mine_point).getVisibility());

        login("13800000001", false);
        main = start(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.iv_mine_point).getVisibility());
    }

    @Test
    public void removedAccountIsLoggedOut() throws Exception {
        login("13900000002", true);
        post("deleteoauser", "socialSecurityId", "SB1001", "logname", "13900000001", "users", "13900000002");
        ShareData.setShareIntData(Const.SHARE_IGNORE_VERSION, 2);
        onWifi();
        MainActivity main = start(MainActivity.class);
        assertEquals("您的账号已被单位管理员删除，请重新登录", dialogText());

        dialogClick(R.id.dialog_ok_btn);
        assertEquals("", ShareData.getShareStringData(Const.SHARE_USER_ID));
        assertEquals(MainActivity.class.getName(), nextName(main));
    }

    @Test
    public void loginOnAnotherDeviceEndsThisSession() throws Exception {
        login("13800000003", false);
        post("updatemessage", "usertype", 2, "logname", "13800000003", "token", "android-other-device");
        start(MainActivity.class);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("您的账号已在其他设备上登录，请重新登录", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", ShareData.getShareStringData(Const.SHARE_USER_ID));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
