/*
 * Tests for a user's own poems, for writing and editing with a category and a place, and for
 * contests and their entries, all on shared server lists. poem() seeds a work the app can change.
 * choose() carries a picker screen's result back to the writing screen. submit() waits for a
 * writing screen to close with its success toast. nextPage() checks that paging shows each seeded
 * work once. Positions passed to item clicks count the list's header rows, while wrapped() counts
 * only data rows.
 */
package com.norsanor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norsanor.activity.MatchActivity;
import com.norsanor.activity.MatchDatilsActivity;
import com.norsanor.activity.MatchListActivity;
import com.norsanor.activity.Matchs_ListActivity;
import com.norsanor.activity.MymatchActivity;
import com.norsanor.activity.PeomMenyActivity;
import com.norsanor.activity.PoemtypelistActiviuty;
import com.norsanor.activity.WriteListActivity;
import com.norsanor.activity.WritePoemActivity;
import com.norsanor.activity.WritePoemDatilActivity;
import com.norsanor.activity.Write_zhuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My poems (job 26), writing (27) and contests (28). */
public class WriteTest extends AppTest {

    private Map<String, String> poem(String id, String uid, String title, String content) {
        // Map.of cannot be changed, so a HashMap copy is stored. That lets the app update fields
        // such as zhu later.
        Map<String, String> p = new HashMap<>(Map.of("Id", id, "userId", uid, "poetryFull", title, "content", content, "zhu", "",
                "fenlei", "6", "columnName", "古风", "mapName", "", "publishTime", "2026-01-01 08:00", "editTime", "2026-01-01 08:00"));
        // The returned map is the one the server holds, so the tests can read the app's changes
        // from it.
        server.poetize.add(p);
        return p;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static ListAdapter wrapped(ListView xlv) {
        // Valid only for lists that have a header or footer, because only then is the adapter a
        // HeaderViewListAdapter.
        return ((HeaderViewListAdapter) xlv.getAdapter()).getWrappedAdapter();
    }

    /** Picks row i of the list that the writing screen opened, and hands the result back to it. */
    private void choose(WritePoemActivity w, int i) throws Exception {
        // The started intent is kept as the request so receiveResult can match the result to it.
        Intent request = next(w);
        PoemtypelistActiviuty pick = open(PoemtypelistActiviuty.class, request);
        ListView lv = pick.findViewById(R.id.list_detils);
        waitFor(() -> lv.getAdapter() != null && lv.getCount() > i);
        click(lv, i);
        // The picker must close after a pick. Otherwise there would be no result to return.
        assertTrue(pick.isFinishing());
        // Delivers the picker's result code and intent to the writing screen as its activity
        // result.
        shadowOf(w).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private void submit(Activity w) throws Exception {
        w.findViewById(R.id.submit).performClick();
        // Waits until the screen closes, and only then expects the success toast.
        waitFor(w::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPoemsAnnotateDeleteReadAndLike() throws Exception {
        String u = user("t4mine");
        Map<String, String> autumn = poem("4001", u, "秋夜", "月冷千山静，风清一叶秋。");
        poem("4002", u, "晨钟", "钟声出古寺，晓色入寒窗。");
        WriteListActivity list = open(WriteListActivity.class);
        ListView lv = list.findViewById(R.id.list_detils);
        ListAdapter a = wrapped(lv);
        waitFor(() -> a.getCount() == 2);
        // Both works have the same times, and the one seeded later, 4002, is listed first.
        assertTrue(texts(a.getView(0, null, lv)).startsWith("晨钟"));
        // A row's text runs title, time, then content, each on its own line.
        assertTrue(texts(a.getView(1, null, lv)).startsWith("秋夜\n2026-01-01 08:00\n月冷千山静"));

        a.getView(1, null, lv).findViewById(R.id.update).performClick();
        assertEquals("4001", next(list).getStringExtra("id"));
        a.getView(1, null, lv).findViewById(R.id.zhushi).performClick();
        Write_zhuActivity zhu = open(Write_zhuActivity.class, next(list));
        assertEquals("秋夜", text(zhu, R.id.write_name));
        zhu.findViewById(R.id.submit).performClick();
        // Submitting with the annotation empty toasts and saves nothing.
        assertEquals("注释不能为空", ShadowToast.getTextOfLatestToast());
        type(zhu, R.id.write_content, "一叶：一片落叶。");
        zhu.findViewById(R.id.submit).performClick();
        waitFor(zhu::isFinishing);
        // The annotation lands in the map seeded for 4001.
        assertEquals("一叶：一片落叶。", autumn.get("zhu"));

        a.getView(0, null, lv).findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除？", shadowOf(dialog).getMessage().toString());
        // The deletion goes ahead only after the dialog's positive button is clicked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.getCount() == 1 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.poetize.stream().noneMatch(p -> p.get("Id").equals("4002")));

        // Position 1 comes after the header, so it is the only remaining poem, 4001. A null view
        // is enough for the click.
        lv.performItemClick(null, 1, 0);
        WritePoemDatilActivity read = open(WritePoemDatilActivity.class, next(list));
        waitFor(() -> text(read, R.id.peom_txt).equals("秋夜"));
        assertEquals("诗友t4mine", text(read, R.id.peom_py));
        assertEquals("月冷千山静，风清一叶秋。", text(read, R.id.shi));
        assertEquals("一叶：一片落叶。", text(read, R.id.shi_zhushi));
        read.findViewById(R.id.dianzan).performClick();
        // Likes on a user's own work are kept under "poetize:" plus its id.
        waitFor(() -> server.praises.containsKey("poetize:4001") && server.praises.get("poetize:4001").contains(u));
    }

    /** Taps the "load more" footer below page 0 and checks that each of the 25 works 第0篇 … 第24篇 shows once. */
    private void nextPage(ListView xlv, int headers) throws Exception {
        // A first page holds 20 works.
        waitFor(() -> wrapped(xlv).getCount() == 20);
        // The footer sits right after the header rows and the 20 works. With one header, that is
        // position 21.
        xlv.getAdapter().getView(headers + 20, null, xlv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> wrapped(xlv).getCount() > 20);
        settle();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < wrapped(xlv).getCount(); i++) {
            all.append(texts(wrapped(xlv).getView(i, null, xlv)));
        }
        for (int i = 0; i < 25; i++) {
            String title = "第" + i + "篇";
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is
            // the number of matches. For example, "a第3篇b" gives 2 pieces and so 1 match. "第1篇"
            // does not match inside "第10篇".
            assertEquals(title, 1, all.toString().split(title, -1).length - 1);
        }
    }

    @Test
    public void myPoemsAndContestPoemsPageWithoutRepeats() throws Exception {
        String u = user("t4many");
        for (int i = 0; i < 25; i++) {
            // The ids run from "450" to "4524" and the titles from 第0篇 to 第24篇.
            poem("45" + i, u, "第" + i + "篇", "诗句" + i);
        }
        try {
            nextPage(open(WriteListActivity.class).findViewById(R.id.list_detils), 1);
            // The contest screen's work list has two header rows, so its footer is at position 22.
            nextPage(open(MatchActivity.class).findViewById(R.id.listview), 2);
        } finally {
            // Removes the 25 works even if an assertion fails, because the contest test sizes its
            // list from server.poetize.
            server.poetize.removeIf(p -> p.get("userId").equals(u));
        }
    }

    @Test
    public void writeWithCategoryAndPlaceThenEditIt() throws Exception {
        String u = user("t4write");
        // Grants the location permission and sets an enabled GPS provider with a known position,
        // so the place picker has a fix to use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.26);
        here.setLongitude(120.15);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "浙江省杭州市西湖区");
        address.setLocality("杭州市");
        address.setFeatureName("断桥");

        WritePoemActivity w = open(WritePoemActivity.class);
        assertEquals("创作", text(w, R.id.back_text));
        // The shadow of the activity's "geocoder" field returns the given address for any lookup.
        shadowOf(ReflectionHelpers.<Geocoder>getField(w, "geocoder")).setFromLocation(List.of(address));
        type(w, R.id.write_title, "湖上");
        w.findViewById(R.id.submit).performClick();
        // A title with no body toasts and does not submit.
        assertEquals("标题和正文不能为空", ShadowToast.getTextOfLatestToast());
        type(w, R.id.write_content, "水光浮远岫，\n柳色入轻舟。");
        w.findViewById(R.id.write_type).performClick();
        // Row 1 of the category list is recorded as fenlei "2", and row 1 of the place list as the
        // locality.
        choose(w, 1);
        assertEquals("分类：七言绝句", text(w, R.id.write_type));
        w.findViewById(R.id.write_place).performClick();
        choose(w, 1);
        assertEquals("位置：杭州市", text(w, R.id.write_place));
        submit(w);
        // findFirst is enough here because this user has exactly one work.
        Map<String, String> saved = server.poetize.stream().filter(p -> p.get("userId").equals(u)).findFirst().get();
        assertEquals("湖上", saved.get("poetryFull"));
        assertEquals("2", saved.get("fenlei"));
        assertEquals("杭州市", saved.get("mapName"));

        WriteListActivity list = open(WriteListActivity.class);
        ListView lv = list.findViewById(R.id.list_detils);
        waitFor(() -> wrapped(lv).getCount() == 1);
        lv.performItemClick(null, 1, 0);
        WritePoemDatilActivity read = open(WritePoemDatilActivity.class, next(list));
        waitFor(() -> text(read, R.id.peom_txt).equals("湖上"));
        assertEquals("七言绝句", text(read, R.id.write_type));
        assertEquals("创作于  杭州市", text(read, R.id.adress_txt));

        wrapped(lv).getView(0, null, lv).findViewById(R.id.update).performClick();
        // The update button reopens the writing screen in edit mode. The title is loaded
        // asynchronously, hence the wait.
        WritePoemActivity edit = open(WritePoemActivity.class, next(list));
        waitFor(() -> text(edit, R.id.write_title).equals("湖上"));
        assertEquals("修改作品", text(edit, R.id.back_text));
        assertEquals("位置：杭州市", text(edit, R.id.write_place));
        type(edit, R.id.write_content, "水光浮远岫，\n山色入轻舟。");
        submit(edit);
        // Reopened by id alone, so the body and category shown come from the stored work.
        WritePoemDatilActivity again = open(WritePoemDatilActivity.class, new Intent().putExtra("id", saved.get("Id")));
        waitFor(() -> text(again, R.id.shi).equals("水光浮远岫，\n山色入轻舟。"));
        assertEquals("七言绝句", text(again, R.id.write_type));
    }

    @Test
    public void contestsListDetailsEntryMyEntriesAndUnpaidFee() throws Exception {
        String u = user("t4match");
        MatchActivity home = open(MatchActivity.class);
        ListView ml = home.findViewById(R.id.listviews);
        // The server holds two contests. The first is open for entries and the second is closed.
        waitFor(() -> ml.getCount() == 2);
        assertTrue(row(ml, 0).contains("春日咏怀诗赛") && row(ml, 0).contains("征稿中") && row(ml, 0).contains("1000元"));
        assertTrue(row(ml, 1).contains("中秋明月诗赛") && row(ml, 1).contains("已截稿"));
        ListView wl = home.findViewById(R.id.listview);
        // The work list shows at most one page of 20 works.
        waitFor(() -> wrapped(wl).getCount() == Math.min(20, server.poetize.size()));
        home.findViewById(R.id.match_list).performClick();
        MatchListActivity all = open(MatchListActivity.class, next(home));
        ListView al = all.findViewById(R.id.list_detils);
        waitFor(() -> al.getCount() == 2);
        click(al, 0);

        MatchDatilsActivity match = open(MatchDatilsActivity.class, next(all));
        waitFor(() -> text(match, R.id.match_title).equals("春日咏怀诗赛"));
        assertEquals("2026-03-01 - 2030-12-31", text(match, R.id.time));
        assertEquals("1000元", text(match, R.id.match_menay));
        match.findViewById(R.id.send_poem).performClick();
        WritePoemActivity w = open(WritePoemActivity.class, next(match));
        assertEquals("春日咏怀诗赛", text(w, R.id.back_text));
        // The category picker is hidden when writing an entry for a contest.
        assertEquals(View.GONE, w.findViewById(R.id.write_type).getVisibility());
        type(w, R.id.write_title, "春江");
        type(w, R.id.write_content, "春江潮水阔，\n一棹入烟波。");
        submit(w);
        // The entry is stored in server.entries under contest 1, not in server.poetize.
        Map<String, String> entry = server.entries.stream().filter(e -> e.get("userId").equals(u)).findFirst().get();
        assertEquals("1", entry.get("matchId"));
        assertEquals("春江", entry.get("poetryFull"));

        match.findViewById(R.id.poem_list).performClick();
        Matchs_ListActivity entries = open(Matchs_ListActivity.class, next(match));
        ListView el = entries.findViewById(R.id.listview);
        waitFor(() -> el.getCount() > 0);
        assertTrue(texts(entries).contains("春日咏怀诗赛"));
        for (int i = 0; i < el.getCount(); i++) {
            // The list of entries does not show the entry just submitted.
            assertFalse(row(el, i).contains("春江"));
        }
        // The last row is the seeded work "春日登楼", and tapping it opens the reading screen.
        assertTrue(row(el, el.getCount() - 1).startsWith("春日登楼"));
        click(el, el.getCount() - 1);
        WritePoemDatilActivity read = open(WritePoemDatilActivity.class, next(entries));
        waitFor(() -> text(read, R.id.peom_txt).equals("春日登楼"));
        assertEquals("春日咏怀诗赛", text(read, R.id.match_title));
        read.findViewById(R.id.dianzan).performClick();
        // Likes on contest entries are keyed by the "Id" extra the reading screen received.
        String liked = "matchpoetry:" + read.getIntent().getStringExtra("Id");
        waitFor(() -> server.praises.containsKey(liked) && server.praises.get(liked).contains(u));

        MymatchActivity mine = open(MymatchActivity.class);
        ListView yl = mine.findViewById(R.id.list_detils);
        // My-entries list shows this user's single entry, with the contest name first.
        waitFor(() -> wrapped(yl).getCount() == 1);
        View row = wrapped(yl).getView(0, null, yl);
        assertTrue(texts(row).startsWith("春日咏怀诗赛\n春江"));
        row.findViewById(R.id.zhushi).performClick();
        Write_zhuActivity zhu = open(Write_zhuActivity.class, next(mine));
        type(zhu, R.id.write_content, "棹：船桨。");
        zhu.findViewById(R.id.submit).performClick();
        waitFor(zhu::isFinishing);
        // The annotation is written into the entry map the server holds.
        assertEquals("棹：船桨。", entry.get("zhu"));

        row.findViewById(R.id.canjia).performClick();
        PeomMenyActivity pay = open(PeomMenyActivity.class, next(mine));
        assertEquals("春日咏怀诗赛", text(pay, R.id.full));
        // The fee screen receives the entry's Id as its "Iid" extra.
        assertEquals(entry.get("Id"), pay.getIntent().getStringExtra("Iid"));
    }
}
