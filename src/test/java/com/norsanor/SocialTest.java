/*
 * Tests for favourites, the share card that saves an image, comments and replies, all run against
 * the shared server state. comment() seeds a comment or reply straight into server.comments as
 * seed user "1". poem() opens a poem page and waits until its likes label is filled, which shows
 * the details have loaded. submit() fills and sends whatever popup opened last. stored() searches
 * the server for a saved comment. Several steps depend on row positions, which count header rows
 * before the first comment or favourite.
 */
package com.norsanor;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsanor.activity.CollectActivity;
import com.norsanor.activity.CommentActivity;
import com.norsanor.activity.CommtenDatilActivity;
import com.norsanor.activity.ContentDetilsActivity;
import com.norsanor.activity.ImageActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites, the share card, comments and replies. */
public class SocialTest extends AppTest {

    /** A comment (root "") or reply already on the server, by seed user "1". */
    private void comment(String id, String mid, String content, String root) {
        // LinkedHashMap keeps the keys in insertion order.
        Map<String, String> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("type", "poetry");
        c.put("mid", mid);
        c.put("userId", "1");
        c.put("content", content);
        // The id's last character becomes the day digit. Ids ending in 1 and 2 therefore get times
        // one day apart, and the one ending in 2 is the newer. The id must end in a digit to give
        // a well-formed time.
        c.put("create_time", "2026-01-0" + id.charAt(id.length() - 1) + " 08:00");
        c.put("root", root);
        server.comments.add(c);
    }

    private ContentDetilsActivity poem(String id) throws Exception {
        final ContentDetilsActivity poem = open(ContentDetilsActivity.class, new Intent().putExtra("id", id));
        // The likes label ends with that suffix only after the poem's data has arrived, so
        // returning earlier would let clicks land on an empty page.
        waitFor(() -> ((TextView) poem.findViewById(R.id.likes)).getText().toString().endsWith("人喜欢"));
        return poem;
    }

    /** Types into the latest popup (etdi_popu) and submits it. */
    private static PopupWindow submit(String text) {
        // The caller must already have opened the popup. Otherwise this acts on whichever popup
        // appeared last, or on none.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) p.getContentView().findViewById(R.id.ed_coment)).setText(text);
        p.getContentView().findViewById(R.id.submit).performClick();
        return p;
    }

    private boolean stored(String uid, String content, String root) {
        for (Map<String, String> c : server.comments) {
            // Every stored comment must carry userId, content and root. The match is exact on all
            // three, so a reply and a root comment with the same text stay apart.
            if (c.get("userId").equals(uid) && c.get("content").equals(content) && c.get("root").equals(root)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void favouritesAddListAndRemove() throws Exception {
        final String uid = user("t3-fav", "收藏人");
        for (final String id : new String[] {"7", "12"}) {
            poem(id).findViewById(R.id.shoucang).performClick();
            // Waits for each favourite to reach the server before the next poem is opened, so the
            // two requests never overlap.
            waitFor(() -> server.favourites.get(uid).contains(id));
        }
        CollectActivity list = open(CollectActivity.class);
        final ListView l = list.findViewById(R.id.coll_listview);
        // A count of 3 is the header plus the two favourites.
        waitFor(() -> l.getAdapter().getCount() == 3);
        assertTrue(rows(l).contains("山居秋暝\n王维\n") && rows(l).contains("春望\n杜甫\n"));
        // The XListView's header is row 0: row 1 is the first favourite (the latest).
        click(l, 1);
        assertEquals("12", shadowOf(list).getNextStartedActivity().getStringExtra("id"));

        // Tapping the favourite button on a poem already marked removes it again.
        poem("7").findViewById(R.id.shoucang).performClick();
        waitFor(() -> !server.favourites.get(uid).contains("7"));
        // A newly opened list is used to show the removal. Its count of 2 is the header plus the
        // one remaining favourite.
        final ListView after = open(CollectActivity.class).findViewById(R.id.coll_listview);
        waitFor(() -> after.getAdapter().getCount() == 2);
        assertFalse(rows(after).contains("春望"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareBoardOpensCardThatSavesJpeg() throws Exception {
        ContentDetilsActivity poem = poem("9");
        poem.findViewById(R.id.share).performClick();
        // The board lists WEIXIN, WEIXIN_CIRCLE, MORE, then the screen's own button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Intent card = shadowOf(poem).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), card.getComponent().getClassName());

        // Opens the card screen with the exact intent the poem page sent.
        final ImageActivity image = open(ImageActivity.class, card);
        waitFor(() -> texts(image).contains("春夜喜雨"));
        assertTrue(texts(image).contains("[ 唐 ] 杜甫\n好雨知时节，当春乃发生。"));
        image.findViewById(R.id.baocun).performClick();
        // Exactly one file is expected, so the folder must hold no earlier saves when the test
        // runs.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SCY/Photo").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // The first two bytes FF D8 are the JPEG start-of-image marker, which proves real JPEG
        // data was written, not just a file named .jpg.
        byte[] head = new byte[2];
        System.arraycopy(Files.readAllBytes(saved[0].toPath()), 0, head, 0, 2);
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head);
    }

    @Test
    public void commentsListWriteAndLike() throws Exception {
        // The seed comment is added before the user is set up, so it belongs to seed user "1" and
        // not to the tester.
        comment("t3-c1", "20", "野旷天低树，写尽旷远", "");
        final String uid = user("t3-com", "评论人");
        Activity a = open(CommentActivity.class, new Intent().putExtra("poetryId", "20").putExtra("names", "宿建德江"));
        final ListView l = a.findViewById(R.id.com_list);
        // Two header rows come before the comments, so 3 means one comment and 4 means two.
        waitFor(() -> l.getAdapter().getCount() == 3);
        assertTrue(texts(a).contains("宿建德江"));

        a.findViewById(R.id.com_but).performClick();
        submit("江清月近人，读来心静");
        waitFor(() -> stored(uid, "江清月近人，读来心静", ""));
        waitFor(() -> l.getAdapter().getCount() == 4);
        String shown = rows(l);
        // The new comment shows its author before its text and sits above the seeded one, so newer
        // comments come first.
        assertTrue(shown.indexOf("评论人") < shown.indexOf("江清月近人，读来心静")
                && shown.indexOf("江清月近人，读来心静") < shown.indexOf("野旷天低树，写尽旷远"));

        // Row 3 is the older comment; its heart likes it.
        l.getAdapter().getView(3, null, l).findViewById(R.id.like).performClick();
        // Server likes are keyed as "comment:" plus the comment id, and each key holds the ids of
        // the users who liked it.
        waitFor(() -> server.praises.containsKey("comment:t3-c1") && server.praises.get("comment:t3-c1").contains(uid));
        // The view is rebuilt on every check, so the wait sees the count the adapter renders after
        // the server answers.
        waitFor(() -> ((TextView) l.getAdapter().getView(3, null, l).findViewById(R.id.enjoy)).getText().toString().equals("1"));
    }

    @Test
    public void emptyOrUnsentCommentIsToldAndRowsSkipTwoHeaders() throws Exception {
        comment("t3-e1", "13", "空山不见人", "");
        comment("t3-e2", "13", "但闻人语响", "");
        user("t3-emp", "空评人");
        Activity a = open(CommentActivity.class, new Intent().putExtra("poetryId", "13").putExtra("names", "鹿柴"));
        final ListView l = a.findViewById(R.id.com_list);
        waitFor(() -> l.getAdapter().getCount() == 4);

        // Saves the size first so the check can show that an empty submit sends nothing.
        int before = server.comments.size();
        a.findViewById(R.id.com_but).performClick();
        PopupWindow p = submit("");
        settle();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // The popup stays open after the toast, so it is dismissed by hand before the next one
        // opens.
        assertTrue(p.isShowing());
        assertEquals(before, server.comments.size());
        p.dismiss();

        // A comment that does not reach the server is not dropped silently.
        a.findViewById(R.id.com_but).performClick();
        // server.down makes requests fail until it is reset. It is set back right after, so the
        // clicks that follow reach the server.
        server.down = true;
        submit("人闲桂花落");
        waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        server.down = false;

        // The XListView's header and the screen's own header come first: row 2 is the newest comment.
        click(l, 2);
        Intent reply = shadowOf(a).getNextStartedActivity();
        assertEquals(CommtenDatilActivity.class.getName(), reply.getComponent().getClassName());
        // Row 2 is "t3-e2", whose time is one day later than "t3-e1".
        assertEquals("t3-e2", reply.getStringExtra("id"));
        assertEquals("但闻人语响", reply.getStringExtra("content"));
    }

    @Test
    public void repliesListReplyAndLike() throws Exception {
        comment("t3-r1", "16", "野火烧不尽，春风吹又生", "");
        comment("t3-r2", "16", "生生不息", "t3-r1");
        final String uid = user("t3-rep", "回复人");
        // The intent carries everything the reply screen shows for the root comment, so the header
        // needs no lookup.
        Intent in = new Intent().putExtra("id", "t3-r1").putExtra("mid", "16").putExtra("name", "诗友甲")
                .putExtra("time", "2026-01-01 08:00").putExtra("content", "野火烧不尽，春风吹又生").putExtra("full", "赋得古原草送别")
                .putExtra("is_prise", "0").putExtra("prise", "0").putExtra("pl_num", "1");
        final Activity a = open(CommtenDatilActivity.class, in);
        final ListView l = a.findViewById(R.id.com_list);
        // 3 is two headers plus the one seeded reply.
        waitFor(() -> l.getAdapter().getCount() == 3);
        assertTrue(texts(a).contains("《赋得古原草送别》的评论"));
        assertTrue(rows(l).contains("生生不息"));

        a.findViewById(R.id.com_but).performClick();
        submit("岁岁枯荣");
        // A reply made from the bottom button is stored with the root comment's id as its root.
        waitFor(() -> stored(uid, "岁岁枯荣", "t3-r1"));
        waitFor(() -> l.getAdapter().getCount() == 4 && rows(l).contains("回复人"));

        // Row 2 (after two headers) is the first reply: tapping it answers that reply's author, and the
        // answer joins the same thread.
        click(l, 2);
        // The reply prompt names the tapped reply's author, looked up from seed user "1"'s record.
        String seedName = server.users.get("1").get("username");
        assertEquals("回复@" + seedName, ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.huifu)).getText().toString());
        submit("一岁一枯荣");
        // Although a reply was tapped, the answer is stored under "t3-r1", not under the reply's
        // own id "t3-r2".
        waitFor(() -> stored(uid, "一岁一枯荣", "t3-r1"));
        waitFor(() -> l.getAdapter().getCount() == 5 && rows(l).contains("一岁一枯荣"));

        // The header's like is the comment's own, even after a reply was tapped.
        final View header = l.getAdapter().getView(1, null, l);
        header.findViewById(R.id.like).performClick();
        // The same header view is kept and checked until its likes label reads 1.
        waitFor(() -> ((TextView) header.findViewById(R.id.likes)).getText().toString().equals("1"));
        assertTrue(server.praises.get("comment:t3-r1").contains(uid));
    }
}
