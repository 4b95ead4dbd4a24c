/*
 * Drives VM_DMActivity under Robolectric: the screen loads "shortfilms" on start, and each
 * category tile tap shows a Please Wait dialog, replaces the RecyclerView's adapter with the
 * reply's titles and highlights that tile alone. loaded() waits for a new adapter and a closed
 * dialog, titles() reads every row through the screen's own adapter, and titlesOf() reads the
 * expected titles from stubs/data/dailymotion.txt. assertHighlighted() checks the background of
 * every tile, so exactly one tile may carry btn_bg1.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_DMActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** VM_DMActivity lists the Dailymotion titles (stand-in API) of "shortfilms" and of each tapped tile. */
@RunWith(RobolectricTestRunner.class)
public class CategoryVideosTest {
    /**
     * Index i here matches index i of the channels array in the tile test.
     */
    private static final int[] TILES = {R.id.shortfilm, R.id.lifestyle, R.id.music, R.id.videogames, R.id.sports,
            R.id.news, R.id.tv, R.id.fun, R.id.auto, R.id.animal, R.id.creation, R.id.school, R.id.technology,
            R.id.travel, R.id.kids};

    @Test
    public void opensOnShortfilmsBehindPleaseWait() throws Exception {
        // setup() alone starts the first request, for shortfilms.
        VM_DMActivity activity = Robolectric.buildActivity(VM_DMActivity.class).setup().get();
        RecyclerView list = loaded(activity, null);
        // The latest dialog is the Please Wait shown for that first request.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue("Please Wait was shown for the first request", hasText(hud.getWindow().getDecorView(), "Please Wait"));
        assertFalse("the reply closed it", hud.isShowing());
        assertEquals(titlesOf("shortfilms"), titles(list));
        assertHighlighted(activity, R.id.shortfilm);
    }

    @Test
    public void eachTileListsItsOwnChannelAndHighlightsOnlyItself() throws Exception {
        VM_DMActivity activity = Robolectric.buildActivity(VM_DMActivity.class).setup().get();
        RecyclerView list = loaded(activity, null);
        // the channel each tile sends (sports sends "sport", animal sends "animals"); music also sends its search
        String[] channels = {"shortfilms", "lifestyle", "music", "videogames", "sport", "news", "tv", "fun", "auto",
                "animals", "creation", "school", "tech", "travel", "kids"};
        // Going from the last tile down, each tap differs from the tile shown before it, including
        // the final shortfilm tap after lifestyle.
        for (int i = TILES.length - 1; i >= 0; i--) {
            // The current adapter is kept so loaded() waits for a replacement instead of passing
            // at once.
            RecyclerView.Adapter<?> before = list.getAdapter();
            activity.findViewById(TILES[i]).performClick();
            // Checked straight after the click, before the reply is handled.
            assertTrue("Please Wait shows for " + channels[i], hudShowing());
            loaded(activity, before);
            List<String> expected = channels[i].equals("music")
                    // RequestParams sends the search "Indian Hot video" once encoded: titles with all three words
                    ? Arrays.asList("Indian Hot Summer Dance Video", "Hot Indian Fusion Video Mix")
                    : titlesOf(channels[i]);
            assertEquals(channels[i], expected, titles(list));
            assertHighlighted(activity, TILES[i]);
        }
    }

    @Test
    public void failedRequestLeavesTheListAsItWas() throws Exception {
        VM_DMActivity activity = Robolectric.buildActivity(VM_DMActivity.class).setup().get();
        RecyclerView list = loaded(activity, null);
        activity.findViewById(R.id.sports).performClick();
        loaded(activity, list.getAdapter());
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // the stand-in, like the API, answers a channel it does not know with a 400 error
        activity.callDailymotion("nochannel");
        assertTrue(hudShowing());
        Wait.until("the failed reply closes Please Wait", () -> !hudShowing());
        // assertSame shows that the failure did not install another adapter.
        assertSame(shown, list.getAdapter());
        assertEquals(titlesOf("sport"), titles(list));
        assertHighlighted(activity, R.id.sports);
    }

    /** Waits for a new adapter (another than before) and the closed progress dialog. */
    private static RecyclerView loaded(VM_DMActivity activity, RecyclerView.Adapter<?> before) {
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // On the first load before is null, so any adapter counts.
        Wait.until("the reply lists its titles", () -> list.getAdapter() != null && list.getAdapter() != before
                && !hudShowing());
        return list;
    }

    private static boolean hudShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, and only one whose views contain "Please Wait"
        // counts.
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), "Please Wait");
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text in a TextView
        // also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        // Searches child views depth first and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void assertHighlighted(VM_DMActivity activity, int tile) {
        for (int id : TILES) {
            // getCreatedFromResId gives the drawable resource the background was loaded from.
            int background = shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
            // The assertion message is the tile's resource entry name, so a failure names the
            // wrong tile.
            assertEquals(activity.getResources().getResourceEntryName(id),
                    id == tile ? R.drawable.btn_bg1 : R.drawable.bg_btn1, background);
        }
    }

    /** Each row's title, bound by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        // Rows are created and bound one by one without a layout, so every item counts, not only
        // those that would fit on screen.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.video_title)).getText().toString());
        }
        return titles;
    }

    /** The stand-in's titles of a channel (stubs/data/dailymotion.txt: channel|id|title|owner). */
    private static List<String> titlesOf(String channel) throws Exception {
        List<String> titles = new ArrayList<>();
        // The path is relative to the directory the tests run in.
        for (String line : Files.readAllLines(Path.of("stubs/data/dailymotion.txt"))) {
            // split takes a regex, so the pipe is escaped: "sport|id|Title|owner" gives row[2] =
            // "Title".
            String[] row = line.split("\\|");
            if (row[0].equals(channel)) titles.add(row[2]);
        }
        // Fails straight away if the channel has fewer than two titles in the file.
        assertTrue(channel, titles.size() > 1);
        return titles;
    }

    @Test
    public void aTileTappedWhileAnotherIsLoadingShowsOnlyItsOwnList() throws Exception {
        VM_DMActivity activity = Robolectric.buildActivity(VM_DMActivity.class).setup().get();
        RecyclerView list = loaded(activity, null);
        RecyclerView.Adapter<?> seen = list.getAdapter();
        // holding the main queue keeps the sports request at its start (still in flight) until kids is tapped
        synchronized (Looper.getMainLooper().getQueue()) {
            activity.findViewById(R.id.sports).performClick();
            activity.findViewById(R.id.kids).performClick();
            Thread.sleep(500);
        }
        // one main-thread task at a time, every list the screen shows, until a second after the kids list
        List<List<String>> shown = new ArrayList<>();
        // The loop is capped at 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // runOneTask runs a single queued task so each adapter change is seen separately; when
            // the queue is idle the thread sleeps 20 ms so replies can arrive.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            if (list.getAdapter() != seen) {
                seen = list.getAdapter();
                shown.add(titles(list));
                // Once the kids list appears, the loop runs at most one more second to catch a
                // later list.
                if (shown.contains(titlesOf("kids"))) end = Math.min(end, System.currentTimeMillis() + 1000);
            }
        }
        // The kids list must be the only list ever shown, so no sports list appeared before or
        // after it.
        assertEquals(Arrays.asList(titlesOf("kids")), shown);
        assertFalse(hudShowing());
        assertHighlighted(activity, R.id.kids);
    }
}
