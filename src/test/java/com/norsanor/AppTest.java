package com.norsanor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanor.utils.ChatContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.VerseServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server replacement runs in-process, and the app reaches it over the
 * hosts setting in surefire's argLine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected VerseServer server;

    @Before
    public void startServer() {
        server = VerseServer.start();
        server.down = false;
        // The host's part: Robolectric's MediaPlayer plays any URL as one minute of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Runs the main looper until the condition holds (Volley answers on its own threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }

    /** Lets pending answers arrive when there is nothing to wait for. */
    protected void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Logs a user in as LoginActivity does: a server user, kept in the preferences. */
    protected String login(String userId) {
        Map<String, String> user = server.users.get(userId);
        ChatContext.getInstance().getSharedPreferences().edit()
                .putString("USER_ID", user.get("userid"))
                .putString("USER_PIC", user.get("picture"))
                .putString("USER_NAME", user.get("username"))
                .putString("USER_PHONE", user.get("userphone")).commit();
        return userId;
    }

    /** Makes a fresh server user, as a first login would, and logs it in. */
    protected String user(String id, String name) {
        server.users.put(id, new LinkedHashMap<>(Map.of("userid", id, "username", name,
                "picture", "http://app.verse-api.example/pic/head.png", "userphone", "", "unionid", "")));
        return login(id);
    }

    protected String user(String id) {
        return user(id, "诗友" + id);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static void click(ListView l, int pos) {
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, 0);
    }

    /** The texts of one row of a list. */
    protected static String row(ListView l, int pos) {
        return texts(l.getAdapter().getView(pos, null, l));
    }

    /** The texts of all rows of a list. */
    protected static String rows(ListView l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            sb.append(row(l, i));
        }
        return sb.toString();
    }

    /** All texts that the views under the root show, one after the other. */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    protected static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
