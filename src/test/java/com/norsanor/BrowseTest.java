/*
 * Tests the browsing screens against the in-process server by opening a screen, waiting for its
 * list to fill, clicking a row and checking the extras of the Intent that click starts. That
 * Intent is then used to open the next screen, so each test walks one path from a home tab down to
 * a poem, line or track. The helpers chain together: page opens ContentActivity at a tab and
 * returns that fragment's list, opened clicks a row and takes the started Intent, and list waits
 * until an adapter reaches an exact row count. Those expected counts and texts tie each test to
 * the server's data.
 */
package com.norsanor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanor.activity.AudioDatilActivity;
import com.norsanor.activity.AudioListActivity;
import com.norsanor.activity.ContentActivity;
import com.norsanor.activity.ContentDetilsActivity;
import com.norsanor.activity.ListDatilsActivity;
import com.norsanor.activity.MingDitilActivity;
import com.norsanor.activity.NotesListActivity;
import com.norsanor.fragment.AuthorFragment;
import com.norsanor.fragment.DynastyFragment;
import com.norsanor.fragment.MaterialFragment;
import com.norsanor.fragment.PoetryFragment;
import com.norsanor.fragment.TypeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing by dynasty, collection and category, famous lines, and audio albums. */
public class BrowseTest extends AppTest {

    /** The list of one page of ContentActivity opened at that page. */
    private ListView page(int index, Class<? extends Fragment> kind, int listId) throws Exception {
        // The "index" extra picks the starting tab. There is no single condition that marks the
        // tab as loaded, so settle just lets the fragments' requests answer for a fixed time.
        ContentActivity c = open(ContentActivity.class, new Intent().putExtra("index", index));
        settle();
        // Only the first fragment of the requested class counts. If none is present, the
        // AssertionError names the missing class, which makes a wrong index easy to spot.
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                // This needs the fragment to have created its view already; setup() in open has
                // driven the activity through resume by this point.
                return f.getView().findViewById(listId);
            }
        }
        throw new AssertionError(kind.getSimpleName() + " not shown");
    }

    /** Clicks a row and returns the screen it starts. */
    private static Intent opened(ListView l, int pos) {
        click(l, pos);
        // getNextStartedActivity removes the Intent from the shadow's queue, so each call returns
        // what this click started, or null if the click started nothing.
        return shadowOf((Activity) l.getContext()).getNextStartedActivity();
    }

    private ListView list(final Activity a, int listId, final int count) throws Exception {
        final ListView l = a.findViewById(listId);
        // The count must match exactly, so a list that loads too many rows fails as well. waitFor
        // gives up after 200 rounds of idling the looper and sleeping 25 ms.
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == count);
        return l;
    }

    private static void assertOpens(Class<?> screen, Intent i) {
        // This compares class names from the Intent's component, so it expects an explicit Intent;
        // one without a component would throw here.
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    @Test
    public void dynastiesCollectionsAndCategoriesListPoems() throws Exception {
        Intent tang = opened(page(0, DynastyFragment.class, R.id.dynast_listview), 2);
        assertEquals("dynasty", tang.getStringExtra("type"));
        assertEquals("唐", tang.getStringExtra("chaodai"));
        // The Intent the row click produced is reused to open the next screen, so its extras are
        // exactly what the app passed.
        ListDatilsActivity byDynasty = open(ListDatilsActivity.class, tang);
        // Header, 20 poems of page 0 and the "load more" footer.
        ListView l = list(byDynasty, R.id.list_detils, 22);
        assertTrue(texts(byDynasty).contains("唐代"));
        // Row 21 is the footer, after the header at 0 and the poems at 1–20. Clicking it asks for
        // the next page.
        l.getAdapter().getView(21, null, l).performClick();
        // idleFor moves the main looper's clock forward two seconds, so any work posted with a
        // delay on the footer click runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The count grows from 22 to 32, so the second page adds ten poems between the first
        // twenty and the footer.
        l = list(byDynasty, R.id.list_detils, 32);
        assertTrue(rows(l).contains("静夜思") && rows(l).contains("登鹳雀楼"));
        // Position 1 is the first poem after the header, and it carries id "1". Position 21 is now
        // the first poem of the second page, with id "21".
        assertEquals("1", opened(l, 1).getStringExtra("id"));
        Intent poem = opened(l, 21);
        assertOpens(ContentDetilsActivity.class, poem);
        assertEquals("21", poem.getStringExtra("id"));
        assertEquals("登鹳雀楼", poem.getStringExtra("potefull"));

        ListView collections = page(2, MaterialFragment.class, R.id.material_list);
        Intent book = opened(collections, 1);
        assertEquals("poems", book.getStringExtra("type"));
        assertTrue(rows(list(open(ListDatilsActivity.class, book), R.id.list_detils, 22)).contains("静夜思"));
        assertEquals("宋诗七绝", opened(collections, 15).getStringExtra("chaodai"));
        // Collection row 0 leads to NotesListActivity with id "poet" instead of a poem list,
        // adding a level of poet names in between.
        Intent poets = opened(collections, 0);
        assertEquals("poet", poets.getStringExtra("id"));
        ListView names = list(open(NotesListActivity.class, poets), R.id.list_detils, 30);
        Intent poet = opened(names, 2);
        assertEquals("author", poet.getStringExtra("type"));
        assertEquals("杜甫", poet.getStringExtra("chaodai"));
        // texts ends each visible TextView with a newline, so the expected string is one row's
        // title, author and first line in that order.
        assertTrue(rows(list(open(ListDatilsActivity.class, poet), R.id.list_detils, 6)).contains("春望\n杜甫\n国破山河在"));

        ListView categories = page(3, TypeFragment.class, R.id.type_list);
        // page only settles and does not wait, so this waits explicitly until the categories list
        // holds its 7 rows.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 7);
        Intent scenery = opened(categories, 1);
        assertEquals("column", scenery.getStringExtra("type"));
        assertEquals("21", scenery.getStringExtra("chaodai"));
        assertEquals("写景", scenery.getStringExtra("name"));
        assertTrue(rows(list(open(ListDatilsActivity.class, scenery), R.id.list_detils, 9)).contains("望庐山瀑布"));
        // Category row 0 leads to another NotesListActivity level (id "4") listing school grades,
        // and each grade then opens a poem list.
        Intent books = opened(categories, 0);
        assertOpens(NotesListActivity.class, books);
        assertEquals("4", books.getStringExtra("id"));
        ListView grades = list(open(NotesListActivity.class, books), R.id.list_detils, 4);
        assertTrue(rows(grades).contains("小学古诗\n初中古诗\n高中诗词"));
        Intent middle = opened(grades, 2);
        assertEquals("42", middle.getStringExtra("chaodai"));
        assertTrue(rows(list(open(ListDatilsActivity.class, middle), R.id.list_detils, 12)).contains("春望"));
    }

    @Test
    public void tabsFollowSwipesAndTapsAndALeftScreenTakesNoAnswer() throws Exception {
        // The controller is kept, and setCurrentItem followed by settle leaves the pager on tab 3.
        // That shows btn_first is what brings it back to 0.
        ActivityController<ContentActivity> home = Robolectric.buildActivity(ContentActivity.class, new Intent()).setup();
        ViewPager pager = home.get().findViewById(R.id.myviewpager);
        pager.setCurrentItem(3);
        settle();
        home.get().findViewById(R.id.btn_first).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Left before the categories answer arrives: the server waits while the test holds it.
        synchronized (server) {
            // The whole lifecycle, up to destroy, runs inside the lock. The categories answer can
            // therefore only come after the screen is gone.
            Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("index", 3)).setup().pause().stop().destroy();
        }
        // Settling lets that late answer reach the main looper. The test passes as long as
        // handling it on the destroyed screen throws nothing.
        settle();
    }

    @Test
    public void famousLinesLeadToTheirPoem() throws Exception {
        // Tab 1's row 0 opens NotesListActivity with id "99", which lists themes of famous lines.
        Intent feelings = opened(page(1, AuthorFragment.class, R.id.author_listview), 0);
        assertEquals("99", feelings.getStringExtra("id"));
        ListView themes = list(open(NotesListActivity.class, feelings), R.id.list_detils, 4);
        assertTrue(rows(themes).contains("思乡\n离别\n相思"));
        Intent parting = opened(themes, 2);
        assertEquals("mingju", parting.getStringExtra("type"));
        assertEquals("离别", parting.getStringExtra("name"));
        ListView lines = list(open(ListDatilsActivity.class, parting), R.id.list_detils, 4);
        assertTrue(rows(lines).contains("桃花潭水深千尺，不及汪伦送我情。\n李白《赠汪伦》"));
        // A line row opens MingDitilActivity, not the poem page, and that screen's ming_txt is
        // what leads on to the poem.
        Intent line = opened(lines, 1);
        assertOpens(MingDitilActivity.class, line);

        final MingDitilActivity m = open(MingDitilActivity.class, line);
        // ming_shang is the last text the test checks, so waiting for it to be non-empty means the
        // answer has been shown.
        waitFor(() -> ((TextView) m.findViewById(R.id.ming_shang)).length() > 0);
        for (String shown : new String[] {"桃花潭水深千尺，不及汪伦送我情。", "李白《赠汪伦》", "李白乘舟将欲行", "以潭水之深比友情之深，自然真挚。"}) {
            // Each expected text is passed as the assertion message, so a failure names the
            // missing text.
            assertTrue(shown, texts(m).contains(shown));
        }
        m.findViewById(R.id.ming_txt).performClick();
        Intent poem = shadowOf(m).getNextStartedActivity();
        assertOpens(ContentDetilsActivity.class, poem);
        assertEquals("4", poem.getStringExtra("id"));
        assertEquals("赠汪伦", poem.getStringExtra("potefull"));
    }

    @Test
    public void audioAlbumPlaysAndSteps() throws Exception {
        // The third album is shown as "最美宋词" but asked for as "宋词精选".
        Intent album = opened(page(4, PoetryFragment.class, R.id.type_list), 2);
        assertEquals("宋词精选", album.getStringExtra("name"));
        ListView tracks = list(open(AudioListActivity.class, album), R.id.audio_lists, 8);
        assertTrue(rows(tracks).contains("宋词精选 | ") && rows(tracks).contains("如梦令·常记溪亭日暮"));
        Intent track = opened(tracks, 2);
        // Row 2 carries position 1, so track positions sit one below their list rows.
        assertEquals(1, track.getIntExtra("position", -1));

        for (int id = 21; id <= 27; id++) {
            // The lengths of tracks 21–27 are cleared so each wait below is met only after the
            // player reports a length again. That length is the 60000 ms the AppTest media
            // provider gives every source.
            server.audioTimes.remove(String.valueOf(id));
        }
        ActivityController<AudioDatilActivity> c = Robolectric.buildActivity(AudioDatilActivity.class, track).setup();
        final AudioDatilActivity a = c.get();
        final TextView title = a.findViewById(R.id.audio_name);
        // Position 1 reports its length under id 22. Stepping back reports under 21, and stepping
        // forward twice from there reports under 23.
        waitFor(() -> "60000".equals(server.audioTimes.get("22")));
        assertEquals("宋词精选 | 如梦令·常记溪亭日暮", title.getText().toString());
        assertTrue(texts(a).contains("[宋]  李清照"));

        a.findViewById(R.id.ishang).performClick();
        waitFor(() -> "60000".equals(server.audioTimes.get("21")));
        assertEquals("宋词精选 | 水调歌头·明月几时有", title.getText().toString());
        a.findViewById(R.id.ishang).performClick();
        // At the first track, another back step does not move; it only shows this toast.
        assertEquals("已经是第一首了", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ixia).performClick();
        // Two forward steps from position 0 land on position 2, the third track.
        a.findViewById(R.id.ixia).performClick();
        waitFor(() -> "60000".equals(server.audioTimes.get("23")));
        assertEquals("宋词精选 | 如梦令·昨夜雨疏风骤", title.getText().toString());
        // Destroying the controller ends this screen before the next one is built with another
        // album.
        c.destroy();

        // Steps tapped before a list has loaded do nothing.
        c = Robolectric.buildActivity(AudioDatilActivity.class, new Intent().putExtra("name", "无此专辑")).setup();
        // The album "无此专辑" yields no list, so these clicks land before any track is known. The
        // test only requires that they throw nothing.
        c.get().findViewById(R.id.ixia).performClick();
        c.get().findViewById(R.id.ishang).performClick();
        c.destroy();
    }
}
