/*
 * Tests the main screen: loaded waits until the recommended list has rows and the date is shown,
 * then settles so later answers such as the picture and the version check can arrive. The tests
 * check the date and lunar labels, the Intents of recommended rows, the update popup (driven by
 * server.versionCode), and drawer rows whose targets depend on whether a user is stored in the
 * preferences. started takes the next started Intent off the shadow's queue and returns its target
 * class, or null if nothing started.
 */
package com.norsanor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsanor.activity.AboutActivity;
import com.norsanor.activity.CollectActivity;
import com.norsanor.activity.ContentDetilsActivity;
import com.norsanor.activity.LoginActivity;
import com.norsanor.activity.MainActivity;
import com.norsanor.activity.WalletActivity;
import com.norsanor.activity.WriteListActivity;
import com.norsanor.utils.ChatContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    private MainActivity loaded(final MainActivity home) throws Exception {
        // Both conditions are needed because the list and the date label fill independently.
        waitFor(() -> ((ListView) home.findViewById(R.id.home_list)).getCount() > 0
                && ((TextView) home.findViewById(R.id.n_date)).length() > 0);
        settle();
        return home;
    }

    private static Class<?> started(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : shadowOf(i).getIntentClass();
    }

    @Test
    public void homeShowsDayPictureAndRecommendedPoems() throws Exception {
        final MainActivity home = loaded(open(MainActivity.class));
        LocalDate d = LocalDate.now();
        // The date has no zero padding, so month 3 must show as "3月", not "03月".
        assertEquals(d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日",
                ((TextView) home.findViewById(R.id.n_date)).getText().toString());
        // The regex requires "农历", an optional "闰", exactly one month character, and a day
        // starting with one of 初, 十, 廿 or 三.
        assertTrue(((TextView) home.findViewById(R.id.y_date)).getText().toString().matches("农历闰?.月[初十廿三].+"));
        final ImageView pic = home.findViewById(R.id.image_s);
        waitFor(() -> pic.getDrawable() instanceof BitmapDrawable);
        // The drawable must have become a BitmapDrawable, meaning the picture was loaded, and its
        // width is checked as 64 pixels.
        assertEquals(64, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());

        ListView list = home.findViewById(R.id.home_list);
        assertEquals(10, list.getCount());
        for (int pos : new int[] {0, 3}) {
            String shown = texts(list.getAdapter().getView(pos, null, list));
            click(list, pos);
            Intent i = shadowOf(home).getNextStartedActivity();
            assertEquals(ContentDetilsActivity.class, shadowOf(i).getIntentClass());
            // Rows join their TextViews with newlines, so the row's text must start with the
            // Intent's title and then its name. This ties what is shown to what is passed on.
            assertTrue(shown, shown.startsWith(i.getStringExtra("potefull") + "\n" + i.getStringExtra("name") + "\n"));
            assertFalse(i.getStringExtra("id").isEmpty());
            assertFalse(i.getStringExtra("poetid").isEmpty());
        }
    }

    @Test
    public void updateNoticeShowsNewVersionAndOpensDownloadPage() throws Exception {
        // "12" differs from "1", which makes the popup appear. The finally block puts "1" back
        // even if an assertion fails.
        server.versionCode = "12";
        try {
            MainActivity home = loaded(open(MainActivity.class));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The popup's private mAnchor weak reference is read by reflection to check that the
            // popup was anchored to a view still attached to a window.
            assertTrue(ReflectionHelpers.<WeakReference<View>>getField(popup, "mAnchor").get().isAttachedToWindow());
            String shown = texts(popup.getContentView());
            assertTrue(shown, shown.contains("最新版本：1.1") && shown.contains("更新说明：新增诗词背诵"));
            popup.getContentView().findViewById(R.id.push).performClick();
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The update button starts an ACTION_VIEW whose data contains the package name.
            assertTrue(view.getDataString().contains("com.norsanor"));
            popup.getContentView().findViewById(R.id.dimss).performClick();
            assertFalse(popup.isShowing());
        } finally {
            server.versionCode = "1";
        }
    }

    @Test
    public void noUpdateNoticeForTheSameVersion() throws Exception {
        server.versionCode = "1";
        loaded(open(MainActivity.class));
        // A null latest popup means no PopupWindow was created at all during this test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void drawerRowsFollowLoginAndQuitLogsOut() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity home = loaded(c.get());
        // Clicking user_photo opens the drawer whose rows are clicked below.
        home.findViewById(R.id.user_photo).performClick();
        ListView drawer = home.findViewById(R.id.left_drawer);
        // As a guest, the first three rows all lead to LoginActivity, and only row 3 opens
        // AboutActivity.
        for (int i = 0; i < 3; i++) {
            click(drawer, i);
            assertEquals(LoginActivity.class, started(home));
        }
        click(drawer, 3);
        assertEquals(AboutActivity.class, started(home));

        login("1");
        // login only writes preferences, so pause and resume are run again before waiting for the
        // stored name to appear.
        c.pause().resume();
        final TextView name = home.findViewById(R.id.loginrester);
        waitFor(() -> name.getText().toString().equals(server.users.get("1").get("username")));
        Class<?>[] screens = {WriteListActivity.class, WalletActivity.class, CollectActivity.class, AboutActivity.class};
        for (int i = 0; i < 4; i++) {
            click(drawer, i);
            assertEquals(screens[i], started(home));
        }

        home.findViewById(R.id.quit).performClick();
        assertEquals(LoginActivity.class, started(home));
        // Quitting must empty the preferences completely, not just remove the user id.
        assertTrue(ChatContext.getInstance().getSharedPreferences().getAll().isEmpty());
        // After another resume, the label goes back to "登录" and row 0 once more leads to login.
        c.pause().resume();
        assertEquals("登录", name.getText().toString());
        click(drawer, 0);
        assertEquals(LoginActivity.class, started(home));
    }
}
