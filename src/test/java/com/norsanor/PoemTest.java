/*
 * Tests the poem page ContentDetilsActivity by opening it with the four extras the lists pass.
 * poem waits until both the likes label and the poem body are filled. The tests seed the server's
 * likes and favourites maps directly, tap the like, favourite, tab, dictionary and listen
 * controls, and compare labels, server state and the resource ids of icons. Those ids come from
 * the shadow of each ImageView's drawable, so an icon only counts if it was loaded from a
 * resource.
 */
package com.norsanor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsanor.activity.ContentDetilsActivity;
import com.norsanor.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PoemTest extends AppTest {

    private ContentDetilsActivity poem(String id, String full, String poetId, String name) throws Exception {
        final ContentDetilsActivity a = open(ContentDetilsActivity.class, new Intent().putExtra("id", id)
                .putExtra("potefull", full).putExtra("poetid", poetId).putExtra("name", name));
        // The "人喜欢" suffix appears only once the count has been written, so this also waits for
        // the likes answer.
        waitFor(() -> likes(a).endsWith("人喜欢") && text(a, R.id.shi).length() > 0);
        return a;
    }

    private static String likes(ContentDetilsActivity a) {
        return text(a, R.id.likes);
    }

    private static int icon(ContentDetilsActivity a, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons can be
        // compared as R.mipmap ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Set<String> set(Map<String, Set<String>> m, String k) {
        // getOrDefault returns a new empty set without storing it, so a user or poem with no entry
        // reads as "not contained" and the map is left unchanged.
        return m.getOrDefault(k, new HashSet<String>());
    }

    @Test
    public void textPageShowsPoemCountAndFlags() throws Exception {
        String u = user("t2read");
        // Another user's like is seeded first so the count is at least 1. n is read after seeding,
        // so it matches what the page should show.
        server.likes.computeIfAbsent("7", k -> new HashSet<>()).add("t2other");
        // With the poem already a favourite of this user, the page must show the filled favourite
        // icon zw_scc.
        server.favourites.computeIfAbsent(u, k -> new HashSet<>()).add("7");
        int n = server.likes.get("7").size();
        ContentDetilsActivity a = poem("7", "春望", "2", "杜甫");
        assertEquals("春望", text(a, R.id.peom_txt));
        assertEquals("[ 唐 ] 杜甫", text(a, R.id.peom_py));
        assertTrue(text(a, R.id.shi).startsWith("国破山河在，城春草木深。\n感时花溅泪"));
        assertTrue(text(a, R.id.shi).endsWith("白头搔更短，浑欲不胜簪。"));
        assertEquals(n + "人喜欢", likes(a));
        assertEquals(R.mipmap.zw_e, icon(a, R.id.i5));
        assertEquals(R.mipmap.zw_scc, icon(a, R.id.shoucang));
    }

    @Test
    public void tappedCharactersShowTheDictionary() throws Exception {
        ContentDetilsActivity a = poem("1", "静夜思", "1", "李白");
        TextView shi = (TextView) a.findViewById(R.id.shi);
        Spannable s = (Spannable) shi.getText();
        for (String ch : new String[] {"霜", "乡"}) {
            // Only the first occurrence of each character is used, and its ClickableSpan is the
            // one covering exactly that character.
            int i = s.toString().indexOf(ch);
            ClickableSpan[] spans = s.getSpans(i, i + 1, ClickableSpan.class);
            // Without a real touch, the selection is set to the single character and the span's
            // onClick is called directly.
            Selection.setSelection(s, i, i + 1);
            spans[0].onClick(shi);
            // The dictionary popup is the latest PopupWindow. Its zhengw field fills when the
            // answer arrives, so that is what the test waits for.
            final View v = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
            waitFor(() -> ((TextView) v.findViewById(R.id.zhengw)).length() > 0);
            assertEquals(ch, ((TextView) v.findViewById(R.id.txt)).getText().toString());
            assertEquals(ch.equals("霜") ? "接近地面的水汽遇冷凝结成的白色冰晶。" : "家乡，故乡。",
                    ((TextView) v.findViewById(R.id.zhengw)).getText().toString());
        }
    }

    @Test
    public void appreciationAndAuthorPages() throws Exception {
        final ContentDetilsActivity a = poem("12", "山居秋暝", "3", "王维");
        // btn_third switches to the page that shows both the author text and the appreciation.
        a.findViewById(R.id.btn_third).performClick();
        waitFor(() -> texts(a).contains("王维，字摩诘") && texts(a).contains("诗中有画"));
    }

    @Test
    public void likeAddsToTheCount() throws Exception {
        String u = user("t2like");
        // The seeded like from another user makes n at least 1 before this user's like is added.
        server.likes.computeIfAbsent("13", k -> new HashSet<>()).add("t2other");
        final int n = server.likes.get("13").size();
        final ContentDetilsActivity a = poem("13", "鹿柴", "3", "王维");
        assertEquals(n + "人喜欢", likes(a));
        a.findViewById(R.id.btn_fifth).performClick();
        // The expression is evaluated left to right, so with n = 1 it reads "2人喜欢".
        waitFor(() -> likes(a).equals(n + 1 + "人喜欢"));
        assertEquals(R.mipmap.zw_ee, icon(a, R.id.i5));
        assertEquals("喜欢成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.likes.get("13").contains(u));
    }

    @Test
    public void likedAndFavouriteFlagsSwitchBack() throws Exception {
        ContentDetilsActivity guest = poem("14", "相思", "3", "王维");
        guest.findViewById(R.id.btn_fifth).performClick();
        // As a guest, liking starts LoginActivity instead of changing anything.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String u = user("t2flags");
        // The page is reopened after user() stores the login, so it reads the logged-in state.
        final ContentDetilsActivity a = poem("14", "相思", "3", "王维");
        String before = likes(a);
        a.findViewById(R.id.btn_fifth).performClick();
        a.findViewById(R.id.shoucang).performClick();
        // Both taps happen before the wait, so the two requests may answer in either order.
        waitFor(() -> icon(a, R.id.i5) == R.mipmap.zw_ee && icon(a, R.id.shoucang) == R.mipmap.zw_scc);
        assertTrue(set(server.likes, "14").contains(u) && set(server.favourites, u).contains("14"));
        assertFalse(before.equals(likes(a)));

        a.findViewById(R.id.btn_fifth).performClick();
        a.findViewById(R.id.shoucang).performClick();
        waitFor(() -> icon(a, R.id.i5) == R.mipmap.zw_e && icon(a, R.id.shoucang) == R.mipmap.zw_sc);
        // A second tap on each control reverses it on the server, and the count returns to the
        // text it had on opening.
        assertFalse(set(server.likes, "14").contains(u) || set(server.favourites, u).contains("14"));
        assertEquals(before, likes(a));
    }

    @Test
    public void listenPlaysPausesAndStoresTheLength() throws Exception {
        // Audio length "26" is cleared so the wait below sees it only after playback reports 60000
        // ms.
        server.audioTimes.remove("26");
        final ContentDetilsActivity a = poem("39", "雨霖铃", "19", "柳永");
        // The voice control becomes visible only after the poem's data arrives.
        waitFor(() -> a.findViewById(R.id.voice).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.voice).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_li).getVisibility());
        final View play = a.findViewById(R.id.voice_play);
        play.performClick();
        waitFor(() -> "暂停".equals(play.getTag()) && "60000".equals(server.audioTimes.get("26")));
        // The 60000 ms duration set in AppTest shows as "01:00".
        assertEquals("01:00", text(a, R.id.endTimes));
        assertEquals(R.mipmap.voice_pause, icon(a, R.id.voice_play));
        play.performClick();
        assertEquals("播放", play.getTag());
        assertEquals(R.mipmap.voice_play, icon(a, R.id.voice_play));

        // Paused, the bar is dragged to 0:30: play goes on from there, and at the end the button
        // offers to play again from the start.
        SeekBar bar = a.findViewById(R.id.playSeekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // The start and stop tracking calls wrap setProgress, so the app sees a user drag to 30000
        // ms and not a programmatic change.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(30000);
        drag.onStopTrackingTouch(bar);
        play.performClick();
        // The player is read by reflection from the private field mediaPlayer so its position can
        // be checked.
        MediaPlayer player = ReflectionHelpers.getField(a, "mediaPlayer");
        waitFor(() -> "暂停".equals(play.getTag()));
        // A margin up to 31000 ms allows for the looper time that passed between seeking and
        // checking.
        assertTrue(player.getCurrentPosition() >= 30000 && player.getCurrentPosition() < 31000);
        // Thirty-one more seconds from about 30 s passes the 60 s end, so the completion callback
        // runs and the button switches back to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("播放", play.getTag());
        assertEquals(R.mipmap.voice_play, icon(a, R.id.voice_play));
        play.performClick();
        waitFor(() -> "暂停".equals(play.getTag()));
        // After completion, the next play starts near 0 instead of at the old position.
        assertTrue(player.getCurrentPosition() < 1000);
    }
}
