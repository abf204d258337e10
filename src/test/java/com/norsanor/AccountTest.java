/*
 * Robolectric tests of the account flows: phone login with a code from the server, login through
 * the weixin view, changing the nickname from the profile screen, and the about screen. Each test
 * drives real activities by clicking views. Requests finish asynchronously, so each test waits on
 * the server's users and codes maps or on the user preferences before it asserts.
 */
package com.norsanor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.norsanor.activity.AboutActivity;
import com.norsanor.activity.LoginActivity;
import com.norsanor.activity.MainActivity;
import com.norsanor.activity.UserActivity;
import com.norsanor.utils.ChatContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    private static SharedPreferences prefs() {
        return ChatContext.getInstance().getSharedPreferences();
    }

    /**
     * Builds an 11-digit number: "139" plus the low eight decimal digits of System.nanoTime,
     * zero-padded. A nanoTime ending in 12345 gives "13900012345", so runs rarely reuse a phone.
     */
    private static String freshPhone() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /**
     * Scans the server's user records in order for the first one whose field key equals value. It
     * returns null when none match, which tests use to show that no account was created.
     */
    private Map<String, String> userWith(String key, String value) {
        for (Map<String, String> u : server.users.values()) {
            if (value.equals(u.get(key))) {
                return u;
            }
        }
        return null;
    }

    /** Types the phone, asks for a code and waits until the app holds the server's answer. */
    private LoginActivity askCode(final String phone) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.getcode).performClick();
        // Waiting for the server's code map and then settling makes sure the app has handled the
        // code response before a code is typed in.
        waitFor(() -> server.codes.containsKey(phone));
        settle();
        return login;
    }

    private static void submit(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.code)).setText(code);
        login.findViewById(R.id.submit).performClick();
    }

    @Test
    public void phoneLoginSavesTheServerUser() throws Exception {
        String phone = freshPhone();
        LoginActivity login = askCode(phone);
        submit(login, server.codes.get(phone));
        waitFor(() -> prefs().contains("USER_ID"));
        Map<String, String> u = userWith("userphone", phone);
        assertEquals(u.get("userid"), prefs().getString("USER_ID", ""));
        assertEquals(phone, prefs().getString("USER_PHONE", ""));
        // The default name is "用户" plus the last four digits of the phone, so "13900012345" gives
        // "用户2345".
        assertEquals("用户" + phone.substring(7), prefs().getString("USER_NAME", ""));
        assertEquals(u.get("picture"), prefs().getString("USER_PIC", ""));
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneLoginRejectsBadInput() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.getcode).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        submit(login, "1234");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        String shortPhone = freshPhone().substring(0, 10);
        ((EditText) login.findViewById(R.id.phone)).setText(shortPhone);
        login.findViewById(R.id.getcode).performClick();
        assertEquals("手机号码应为11位", ShadowToast.getTextOfLatestToast());
        // Settling before the check lets any request queued by the click finish, so an absent code
        // means none was sent.
        settle();
        assertFalse(server.codes.containsKey(shortPhone));

        String phone = freshPhone();
        login = askCode(phone);
        submit(login, "");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        String sent = server.codes.get(phone);
        // Picks a code that always differs from the one sent: "1001" when the server sent "1000",
        // otherwise "1000".
        submit(login, sent.equals("1000") ? "1001" : "1000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs().contains("USER_ID"));
        assertNull(userWith("userphone", phone));
        assertFalse(login.isFinishing());

        // The code sent to one phone does not log in another number typed afterwards.
        String other = freshPhone();
        ((EditText) login.findViewById(R.id.phone)).setText(other);
        // Clearing toasts makes the wait below see a fresh error toast, not the one left by the
        // earlier wrong code.
        ShadowToast.reset();
        submit(login, sent);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs().contains("USER_ID"));
        assertNull(userWith("userphone", other));
    }

    @Test
    public void weixinLoginSavesTheProfileUser() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.weixin).performClick();
        waitFor(() -> prefs().contains("USER_ID"));
        // The weixin flow yields one fixed local account, found by its unionid, with a fixed name
        // and picture.
        Map<String, String> u = userWith("unionid", "local-com.norsanor");
        assertEquals(u.get("userid"), prefs().getString("USER_ID", ""));
        assertEquals("本地用户", u.get("username"));
        assertEquals("本地用户", prefs().getString("USER_NAME", ""));
        assertEquals("http://app.verse-api.example/pic/head.png", prefs().getString("USER_PIC", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void nicknameChangeReachesServerAndHomeHeader() throws Exception {
        String id = "t1-" + System.nanoTime(), phone = freshPhone();
        // Seeds a server user under a unique id so repeated runs do not clash, then logs in as
        // that user.
        server.users.put(id, new LinkedHashMap<>(Map.of("userid", id, "username", "旧名", "picture",
                "http://app.verse-api.example/pic/head.png", "userphone", phone, "unionid", "")));
        login(id);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        final TextView header = c.get().findViewById(R.id.loginrester);
        // The home header fills in asynchronously, so the test waits for the old name before
        // opening the profile.
        waitFor(() -> header.getText().toString().equals("旧名"));
        c.get().findViewById(R.id.head_user_pic).performClick();
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(UserActivity.class, shadowOf(i).getIntentClass());

        final UserActivity profile = open(UserActivity.class, i);
        // The name and phone must appear as consecutive lines. The same screen text serves as the
        // failure message.
        assertTrue(texts(profile), texts(profile).contains("旧名\n" + phone + "\n"));
        ((EditText) profile.findViewById(R.id.nickname)).setText("新名" + id);
        profile.findViewById(R.id.submit).performClick();
        waitFor(() -> texts(profile).contains("新名" + id + "\n" + phone + "\n"));
        assertEquals("新名" + id, server.users.get(id).get("username"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the home screen is paused and resumed, its header is expected to show the name the
        // profile screen saved.
        c.pause().resume();
        waitFor(() -> header.getText().toString().equals("新名" + id));
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        AboutActivity about = open(AboutActivity.class);
        assertEquals("诗词", ((TextView) about.findViewById(R.id.app_name)).getText().toString());
        // Expects the test build's version code 1, which AboutActivity shows after the "版本 "
        // label.
        assertEquals("版本 1", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
