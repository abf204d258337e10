/*
 * Robolectric tests that follow poem search from the entry screen to the result list, and on to a
 * poem or the wallet. A hot word or a typed query reaches SearchDatailActivity as the "text"
 * extra. results() opens that screen directly and blocks until rows arrive. rows() counts only the
 * wrapped adapter, so the list's header and footer never change the numbers. The tests cover tab
 * filtering, a late reply from an earlier tab, empty-input toasts, footer paging up to the last
 * page, and buying more results, which records a spend on the shared server state.
 */
package com.norsanor;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norsanor.activity.ContentDetilsActivity;
import com.norsanor.activity.SearchActivity;
import com.norsanor.activity.SearchDatailActivity;
import com.norsanor.activity.WalletRechargeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    private static ListView list(SearchDatailActivity a) {
        return (ListView) a.findViewById(R.id.search_lists);
    }

    /** Result rows, without the list's header and footer. */
    private static int rows(SearchDatailActivity a) {
        // The cast holds only while the list carries a header or footer, because only then is its
        // adapter a HeaderViewListAdapter. Counting the wrapped adapter gives result rows alone.
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter().getCount();
    }

    /** What the list's rows show, all of them whether laid out or not. */
    private SearchDatailActivity results(String text) throws Exception {
        // Opens the screen itself, under the same "text" key that SearchActivity sets, and returns
        // it once rows exist. A query with no results would keep the wait from ever passing.
        final SearchDatailActivity a = open(SearchDatailActivity.class, new Intent().putExtra("text", text));
        waitFor(() -> rows(a) > 0);
        return a;
    }

    @Test
    public void hotWordSearchesAllFourTabs() throws Exception {
        SearchActivity s = open(SearchActivity.class);
        // The hot word's view is found by a tag equal to its own text.
        s.getWindow().getDecorView().findViewWithTag("李白").performClick();
        // getNextStartedActivity consumes the intent, so a second call would not return it again.
        Intent started = shadowOf(s).getNextStartedActivity();
        assertEquals(SearchDatailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("李白", started.getStringExtra("text"));

        final SearchDatailActivity a = results(started.getStringExtra("text"));
        assertEquals(6, rows(a));
        // Here rows() is the inherited ListView overload, which returns text rather than a count.
        // It is checked for a title followed by the author on the next line.
        String all = rows(list(a));
        assertTrue(all.contains("静夜思\n李白\n") && all.contains("独坐敬亭山"));

        a.findViewById(R.id.btn_fours).performClick();
        waitFor(() -> rows(a) == 1);
        assertTrue(rows(list(a)).contains("赠汪伦"));
        a.findViewById(R.id.btn_seconds).performClick();
        // A tab with no matches toasts and clears the list. The check that rows drop to 0 shows
        // the earlier tab's single row is not left in place.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(a));
        // A tab tapped before the previous one answered shows its own rows alone.
        a.findViewById(R.id.btn_fours).performClick();
        a.findViewById(R.id.btn_thirds).performClick();
        waitFor(() -> rows(a) == 6);
        // settle() lets any reply to the first of the two quick taps arrive. The assertion after
        // it proves that such a reply does not replace the later tab's six rows.
        settle();
        assertEquals(6, rows(a));

        ListView l = list(a);
        // Position 2 is counted in the outer adapter, header rows included. It is passed both to
        // build the view and as the clicked position.
        l.performItemClick(l.getAdapter().getView(2, null, l), 2, 0);
        Intent poem = shadowOf(a).getNextStartedActivity();
        assertEquals(ContentDetilsActivity.class.getName(), poem.getComponent().getClassName());
        assertEquals("2", poem.getStringExtra("id"));
        assertEquals("望庐山瀑布", poem.getStringExtra("potefull"));
        assertEquals("李白", poem.getStringExtra("name"));
        assertEquals("1", poem.getStringExtra("poetid"));
    }

    @Test
    public void emptyInputToastsOnBothScreens() throws Exception {
        SearchActivity s = open(SearchActivity.class);
        // With the field empty, the search button toasts and starts nothing, which assertNull
        // confirms.
        s.findViewById(R.id.search).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        ((EditText) s.findViewById(R.id.edit_search)).setText("明月");
        s.findViewById(R.id.search).performClick();
        assertEquals("明月", shadowOf(s).getNextStartedActivity().getStringExtra("text"));

        SearchDatailActivity a = results("明月");
        assertEquals(7, rows(a));
        ((EditText) a.findViewById(R.id.edit_search)).setText("");
        a.findViewById(R.id.search).performClick();
        settle();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(7, rows(a));
    }

    @Test
    public void secondPageAppendsAndLoadingStopsAtTheLast() throws Exception {
        final SearchDatailActivity a = results("山");
        ListView l = list(a);
        assertEquals(20, rows(a));
        // A full first page of 20 rows shows exactly one footer, which loads the next page.
        assertEquals(1, l.getFooterViewsCount());
        // The last outer position is the footer, so clicking its view asks for the next page.
        l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l).performClick();
        // Moves the main looper's clock two seconds ahead so that callbacks posted with a delay by
        // the footer tap can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 23 rows means 20 from the first page plus 3 from the second, which is the last. The
        // footer is therefore removed.
        waitFor(() -> rows(a) == 23);
        assertEquals(0, l.getFooterViewsCount());
        assertTrue(rows(list(a)).contains("长相思·山一程"));
    }

    @Test
    public void moreResultsAreBoughtFromTheWallet() throws Exception {
        user("t2pay", "买家");
        final SearchDatailActivity a = results("山");
        // boom_xia opens a popup, and its jixu button confirms the purchase of more results.
        a.findViewById(R.id.boom_xia).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.jixu).performClick();
        // This user has no paid order yet, so the purchase opens the recharge screen and the list
        // keeps its 20 rows.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(WalletRechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20, rows(a));

        // Adding a paid order for this user, keyed by its order id, gives the second attempt a
        // balance to spend.
        server.orders.put("t2pay-1", Map.of("order", "t2pay-1", "userId", "t2pay", "Id", "", "name", "充值", "payment", "5",
                "paymentWay", "支付宝", "payment_time", "2026-01-01 10:00:00", "paid", "1"));
        a.findViewById(R.id.boom_xia).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.jixu).performClick();
        waitFor(() -> rows(a) == 23);
        // The last entry in server.spends must name this user and the query string "山". No
        // activity is started this time.
        assertFalse(server.spends.isEmpty());
        Map<String, String> spend = server.spends.get(server.spends.size() - 1);
        assertEquals("t2pay", spend.get("userId"));
        assertEquals("山", spend.get("str"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
