/*
 * Tests for recharge orders and contest-fee payments, checked through the orders the shared server
 * records. orders() picks one user's orders out of server.orders, and pick() taps an amount in the
 * recharge grid. Payment is never completed by the app. One test marks an order paid by editing
 * the server's map directly, then resumes the wallet so that it reloads its balance. The other
 * checks that every order the app creates stays unpaid and that the balance stays at 0.
 */
package com.norsanor;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.norsanor.activity.CheckActivity;
import com.norsanor.activity.PeomMenyActivity;
import com.norsanor.activity.WalletActivity;
import com.norsanor.activity.WalletRechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet (job 29) and the billing stand-ins, which never pay. */
public class WalletTest extends AppTest {

    private List<Map<String, String>> orders(String uid) {
        // Every order must carry userId, and the list holds the server's own maps, so changes made
        // through it reach the server.
        return server.orders.values().stream().filter(o -> o.get("userId").equals(uid)).collect(Collectors.toList());
    }

    private static void pick(WalletRechargeActivity r, int amount) {
        GridView g = r.findViewById(R.id.gridview);
        // The index is both the position of the view and the clicked position. Picking 3 gives an
        // order of 10, as the first test shows.
        g.performItemClick(g.getAdapter().getView(amount, null, g), amount, 0);
    }

    @Test
    public void rechargeMakesAnOrderAndAPaidOneShowsInWalletAndHistory() throws Exception {
        String u = user("t4wallet");
        // The controller is kept so that the wallet can later be paused and resumed.
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity w = wallet.get();
        waitFor(() -> text(w, R.id.price_yue).equals("0"));
        w.findViewById(R.id.send_menay).performClick();
        WalletRechargeActivity r = open(WalletRechargeActivity.class, shadowOf(w).getNextStartedActivity());
        pick(r, 3);
        r.findViewById(R.id.send_price).performClick();
        // With no payment box ticked, the order records the WeChat way and starts unpaid.
        waitFor(() -> orders(u).size() == 1);
        Map<String, String> order = orders(u).get(0);
        assertEquals("10", order.get("payment"));
        assertEquals("微信支付", order.get("paymentWay"));
        assertEquals("0", order.get("paid"));

        // Changes the map the server holds, so the next balance query counts this order.
        order.put("paid", "1");
        // Pausing and resuming the wallet makes it load its balance again, which now includes the
        // paid order.
        wallet.pause().resume();
        waitFor(() -> text(w, R.id.price_yue).equals("10"));
        w.findViewById(R.id.tab_share).performClick();
        CheckActivity check = open(CheckActivity.class, shadowOf(w).getNextStartedActivity());
        // The history screen formats the balance with two spaces and a yen sign.
        assertEquals("剩余  ￥ 10", text(check, R.id.price_yue));
        ListView lv = check.findViewById(R.id.check_list);
        // The adapter stays null until the history has loaded.
        waitFor(() -> lv.getAdapter() != null && lv.getCount() == 1);
        String row = texts(lv.getAdapter().getView(0, null, lv));
        assertTrue(row.contains("充值") && row.contains("微信支付") && row.contains("￥10"));
    }

    @Test
    public void billingStandInsLeaveOrdersUnpaid() throws Exception {
        String u = user("t4unpaid");
        WalletRechargeActivity r = open(WalletRechargeActivity.class);
        ((CheckBox) r.findViewById(R.id.ali_checkBox)).setChecked(true);
        pick(r, 1);
        r.findViewById(R.id.send_price).performClick();
        waitFor(() -> orders(u).size() == 1);
        assertEquals("支付宝", orders(u).get(0).get("paymentWay"));

        // A mutable copy of an unpaid contest entry. Its Id is the value the fee screen's "Iid"
        // extra points to.
        server.entries.add(new HashMap<>(Map.of("Id", "4101", "matchId", "1", "userId", u, "poetryFull", "春望", "content", "春风一夜到山城。",
                "zhu", "", "Prize", "", "Review", "", "CreateTime", "2026-03-06 10:00", "Payed", "0")));
        Intent fee = new Intent().putExtra("Iid", "4101").putExtra("full", "春日咏怀诗赛").putExtra("MatchId", "1");
        ActivityController<PeomMenyActivity> pay = Robolectric.buildActivity(PeomMenyActivity.class, fee).setup();
        pay.get().findViewById(R.id.submit).performClick();
        // The first submit on the fee screen creates a second order.
        waitFor(() -> orders(u).size() == 2);
        settle();
        // The screen is resumed before the payment way is changed and the fee is submitted again.
        pay.pause().resume();
        settle();
        ((CheckBox) pay.get().findViewById(R.id.ali_checkBox)).setChecked(true);
        pay.get().findViewById(R.id.submit).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The retry adds a third order, shows a failure toast and opens nothing.
        assertEquals(3, orders(u).size());
        assertNull(shadowOf(pay.get()).getNextStartedActivity());
        assertTrue(orders(u).stream().allMatch(o -> o.get("paid").equals("0")));

        WalletActivity w = open(WalletActivity.class);
        waitFor(() -> text(w, R.id.price_yue).equals("0"));
    }
}
