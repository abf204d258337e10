/*
 * Tests the reciting screens (the TT_ activities), the ci pattern screens and the audio player's
 * time label. recite adds one record map to server.recites. Tests seed records and check-ins for a
 * fresh user, then compare the figures, list rows and toasts the screens show. They also check the
 * records the app writes back into the same list. Tests that need a failing server set server.down
 * and set it back themselves.
 */
package com.norsanor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norsanor.activity.AudioDatilActivity;
import com.norsanor.activity.StudyActivity;
import com.norsanor.activity.StudyDetailsActivity;
import com.norsanor.activity.StudyTypeActivity;
import com.norsanor.activity.TT_DcardActivity;
import com.norsanor.activity.TT_homeActivity;
import com.norsanor.activity.TT_listActivity;
import com.norsanor.activity.TT_txtActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reciting (jobs 21-24), ci patterns (25) and the player's time format. */
public class ReciteTest extends AppTest {

    private void recite(String uid, String dirId, String type, String time) {
        // The dirId is split at "-", so "92-1" gives reciteType "92" and poetryId "1". A dirId
        // without "-" would throw here.
        server.recites.add(new HashMap<>(Map.of("userId", uid, "dirId", dirId, "reciteType", dirId.split("-")[0],
                "poetryId", dirId.split("-")[1], "type", type, "time", time)));
    }

    @Test
    public void homeShowsTheUsersFiguresAndOpensTheSixCategories() throws Exception {
        String u = user("t4home");
        // Two check-in days and three records are seeded before the home screen is opened, so its
        // figures come from these seeds.
        server.clocks.put(u, new LinkedHashSet<>(List.of("2026-01-02", "2026-01-03")));
        recite(u, "92-1", "1", "2026-01-03 08:00");
        recite(u, "92-19", "1", "2026-01-05 08:00");
        recite(u, "93-2", "0", "2026-01-06 08:00");
        TT_homeActivity home = open(TT_homeActivity.class);
        // The screen's labels are checked only after the score label shows its expected value.
        waitFor(() -> text(home, R.id.fen).equals("30"));
        assertEquals("2", text(home, R.id.user_perm));
        assertEquals("4", text(home, R.id.day));
        assertEquals("2", text(home, R.id.dcard_num));
        int[] buttons = {R.id.i1, R.id.i2, R.id.i3, R.id.i4, R.id.i5, R.id.i6};
        for (int i = 0; i < 6; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent it = next(home);
            assertEquals(TT_listActivity.class.getName(), it.getComponent().getClassName());
            // Button i opens category 92 + i with index 3, so i1 gives "92" and i6 gives "97".
            assertEquals(String.valueOf(92 + i), it.getStringExtra("type"));
            assertEquals(3, it.getIntExtra("index", -1));
        }
    }

    @Test
    public void listsShowCategoryAndRecordsAndHangUpMovesARowToHungUp() throws Exception {
        String u = user("t4list");
        recite(u, "92-19", "1", "2026-01-05 08:00");
        recite(u, "92-21", "1", "2026-01-05 09:00");
        TT_listActivity cat = open(TT_listActivity.class,
                new Intent().putExtra("index", 3).putExtra("type", "92").putExtra("full", "幼儿诗词"));
        ListView lv = cat.findViewById(R.id.listview);
        // The category list is only checked once it holds its 7 rows.
        waitFor(() -> lv.getCount() == 7);
        assertTrue(texts(cat).contains("幼儿诗词"));
        assertTrue(row(lv, 0).contains("静夜思\n李白\n床前明月光"));
        click(lv, 1);
        Intent it = next(cat);
        assertEquals(TT_txtActivity.class.getName(), it.getComponent().getClassName());
        // Row 1 opens the text screen with poetryId "19", which matches the dirId "92-19" and
        // reciteType "92" passed alongside it.
        assertEquals("19", it.getStringExtra("poetryId"));
        assertEquals("92-19", it.getStringExtra("dirid"));
        assertEquals("92", it.getStringExtra("reciteType"));

        // Index 1 is the "完成背诵" list. Both seeded records have type "1" and show here, with 登鹳雀楼
        // above 春晓.
        TT_listActivity done = open(TT_listActivity.class, new Intent().putExtra("index", 1));
        ListView dl = done.findViewById(R.id.listview);
        waitFor(() -> dl.getCount() == 2);
        assertTrue(texts(done).contains("完成背诵"));
        assertTrue(row(dl, 0).startsWith("登鹳雀楼") && row(dl, 1).startsWith("春晓"));
        // The row's view comes fresh from getView. Clicking its del button hangs the poem up,
        // which removes the row and turns the record's type to "0".
        dl.getAdapter().getView(0, null, dl).findViewById(R.id.del).performClick();
        waitFor(() -> dl.getCount() == 1);
        assertTrue(row(dl, 0).startsWith("春晓"));
        assertEquals("0", server.recites.stream().filter(r -> r.get("userId").equals(u) && r.get("dirId").equals("92-21"))
                .findFirst().get().get("type"));

        TT_listActivity hung = open(TT_listActivity.class, new Intent().putExtra("index", 0));
        ListView hl = hung.findViewById(R.id.listview);
        // Index 0 is the "挂起诗词" list, which now holds the poem just moved there.
        waitFor(() -> hl.getCount() == 1);
        assertTrue(texts(hung).contains("挂起诗词"));
        assertTrue(row(hl, 0).startsWith("登鹳雀楼"));
        // In this list, del does not remove the row; it starts TT_txtActivity for that poem, which
        // is opened from the queued Intent.
        hl.getAdapter().getView(0, null, hl).findViewById(R.id.del).performClick();
        TT_txtActivity again = open(TT_txtActivity.class, next(hung));
        waitFor(() -> text(again, R.id.peom_txt).equals("登鹳雀楼"));
        assertTrue(text(again, R.id.shi).startsWith("白日依山尽"));
    }

    @Test
    public void doneAndHangUpRecordThePoemAndShowTheNextOne() throws Exception {
        String u = user("t4txt");
        TT_txtActivity txt = open(TT_txtActivity.class,
                new Intent().putExtra("poetryId", "19").putExtra("dirid", "92-19").putExtra("reciteType", "92"));
        waitFor(() -> text(txt, R.id.peom_txt).equals("春晓"));
        assertEquals("[唐] 孟浩然", text(txt, R.id.peom_py));
        assertTrue(text(txt, R.id.shi).startsWith("春眠不觉晓"));
        // i3 records the shown poem 92-19 with type "1" and moves on to the next poem.
        txt.findViewById(R.id.i3).performClick();
        waitFor(() -> text(txt, R.id.peom_txt).equals("登鹳雀楼"));
        // i4 records the poem now shown, 92-21, with type "0" and moves on again. That gives the
        // two records counted below.
        txt.findViewById(R.id.i4).performClick();
        waitFor(() -> text(txt, R.id.peom_txt).equals("咏柳"));
        assertEquals(2, server.recites.stream().filter(r -> r.get("userId").equals(u)).count());
        assertTrue(server.recites.stream().anyMatch(r -> r.get("userId").equals(u)
                && r.get("dirId").equals("92-19") && r.get("type").equals("1")));
        assertTrue(server.recites.stream().anyMatch(r -> r.get("userId").equals(u)
                && r.get("dirId").equals("92-21") && r.get("type").equals("0")));

        View shi = txt.findViewById(R.id.shi);
        txt.findViewById(R.id.beisong).performClick();
        // Each beisong tap switches the body between GONE and VISIBLE.
        assertEquals(View.GONE, shi.getVisibility());
        txt.findViewById(R.id.beisong).performClick();
        assertEquals(View.VISIBLE, shi.getVisibility());

        // Details, tapped when the poem could not be loaded, open nothing.
        server.down = true;
        TT_txtActivity none = open(TT_txtActivity.class, new Intent().putExtra("poetryId", "19").putExtra("reciteType", "92"));
        settle();
        none.findViewById(R.id.i2).performClick();
        assertNull(next(none));
        // down is set back so later steps and tests can reach the server.
        server.down = false;
    }

    @Test
    public void checkInCountsOnceADay() throws Exception {
        String u = user("t4clock");
        TT_DcardActivity card = open(TT_DcardActivity.class);
        waitFor(() -> text(card, R.id.num).equals("你已打卡0次了，加油"));
        // LocalDate.toString gives the ISO form year-month-day, zero padded.
        assertEquals(LocalDate.now().toString(), text(card, R.id.time));
        card.findViewById(R.id.dcard).performClick();
        waitFor(() -> text(card, R.id.num).equals("你已打卡1次了，加油"));
        assertEquals("打卡成功", toast());
        card.findViewById(R.id.dcard).performClick();
        // The second tap answers with a toast only. settle then lets any further answer arrive
        // before checking that the count is still 1.
        waitFor(() -> "已完成打卡".equals(toast()));
        settle();
        assertEquals("你已打卡1次了，加油", text(card, R.id.num));
        // The server holds one check-in for the user, matching the label.
        assertEquals(1, server.clocks.get(u).size());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ciPatternsListByTypeSearchAndOpenTheirPage() throws Exception {
        StudyActivity study = open(StudyActivity.class);
        ListView first = study.findViewById(R.id.listView);
        assertTrue(row(first, 0).contains("词谱"));
        click(first, 0);
        StudyTypeActivity types = open(StudyTypeActivity.class, next(study));
        types.findViewById(R.id.search).performClick();
        // An empty search box gives the toast without starting any screen.
        assertEquals("搜索不能为空", toast());
        ListView tl = types.findViewById(R.id.listview);
        // The type list is checked without waiting, so its 4 rows are present right after setup.
        assertEquals(4, tl.getCount());
        click(tl, 0);
        StudyActivity flat = open(StudyActivity.class, next(types));
        ListView fl = flat.findViewById(R.id.listView);
        waitFor(() -> fl.getCount() == 4);
        assertTrue(row(fl, 0).startsWith("忆江南\n单调二十七字"));
        // The same type list opens another StudyActivity from row 1, and its second row is 卜算子.
        click(tl, 1);
        StudyActivity oblique = open(StudyActivity.class, next(types));
        ListView ol = oblique.findViewById(R.id.listView);
        waitFor(() -> ol.getCount() == 2);
        assertTrue(row(ol, 1).startsWith("卜算子"));

        ((EditText) types.findViewById(R.id.edit_search)).setText("江");
        types.findViewById(R.id.search).performClick();
        // A search in the type screen opens StudyActivity, whose own search box filters in place.
        StudyActivity found = open(StudyActivity.class, next(types));
        ListView sl = found.findViewById(R.id.listView);
        waitFor(() -> sl.getCount() == 3);
        assertTrue(row(sl, 1).startsWith("临江仙") && row(sl, 2).startsWith("西江月"));
        ((EditText) found.findViewById(R.id.edit_search)).setText("没有");
        found.findViewById(R.id.search).performClick();
        // A search with no matches empties the list and shows "暂无结果".
        waitFor(() -> sl.getCount() == 0);
        assertEquals("暂无结果", toast());
        ((EditText) found.findViewById(R.id.edit_search)).setText("");
        found.findViewById(R.id.search).performClick();
        assertEquals("搜索不能为空", toast());

        click(ol, 1);
        StudyDetailsActivity page = open(StudyDetailsActivity.class, next(oblique));
        assertTrue(texts(page).contains("卜算子"));
        // The detail page loads its WebView; the shadow's last loaded URL is compared as a whole.
        assertEquals("http://app.classics.example/rhyme_index/6",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void playerShowsTrackLengthsAsMinutesAndSeconds() throws Exception {
        // Only the first track's URL lasts 605000 ms; every other source lasts 59999 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource("http://picture.classics.example/audio/1.mp3")) ? 605000 : 59999, 0));
        ActivityController<AudioDatilActivity> c = Robolectric.buildActivity(AudioDatilActivity.class,
                new Intent().putExtra("name", "妈妈讲古诗").putExtra("position", 0)).setup();
        AudioDatilActivity audio = c.get();
        // 605000 ms is 605 s, shown as "10:05".
        waitFor(() -> text(audio, R.id.end).equals("10:05"));
        audio.findViewById(R.id.ixia).performClick();
        // 59999 ms is 59.999 s, shown as "00:59", so leftover milliseconds are dropped rather than
        // rounded.
        waitFor(() -> text(audio, R.id.end).equals("00:59"));
        // The screen is destroyed at the end of the test.
        c.destroy();
    }
}
