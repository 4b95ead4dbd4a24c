/*
 * Robolectric tests drive the downloads screen through its two tabs: Downloading shows the
 * DownloadManager ids held in the static VM_Tabs.downloadid list, and Completed lists media files
 * from a folder under external storage. Each test writes files with chosen modification times
 * through file(), opens the screen on a tab with open(), then reads or acts on rows through
 * titles(), row(), menu(), rename() and choose(). Each of these helpers idles the main looper
 * before it reads views, so any work the app posted has run first. Static state that outlives a
 * test, the download id list and FileProvider's root cache, is cleared in setup so results never
 * depend on test order.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import static com.evmevex.videoplayer.sxvideodownloader.videodownloader.Screens.started;
import static com.evmevex.videoplayer.sxvideodownloader.videodownloader.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_DwonloadActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_Tabs;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The downloads screen's queue, its completed files and their actions (on a screen tall enough to show every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DownloadsTest {
    /**
     * Application context, used for system services and the package name the share address is
     * checked against.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new folder for each test under Robolectric, so files written by one test never appear in
     * another.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    /** The download folder the Completed tab falls back to: external storage / foldername. */
    private final File downloads = new File(storage, "Video Downloader");

    /**
     * Grants write access to external storage before every test. It also empties the static id
     * list, which would otherwise carry an earlier test's downloads into the Downloading tab.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VM_Tabs.downloadid.clear();
    }

    /**
     * FileProvider keeps the roots it resolved in a static map for the whole JVM, while Robolectric gives each test
     * a new external storage folder: forget them before and after, so no test sees another test's folder.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Reads the private static field by name. If the library ever stops declaring a field of
        // this name, getDeclaredField throws and every test fails in setup, not in its assertions.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Creates dir if needed, writes three bytes and returns the file. Tests give each file a
     * distinct time, because the Completed list orders rows by modification time.
     */
    private File file(File dir, String name, long modifiedSeconds) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // setLastModified takes milliseconds, so 2000 seconds becomes 2,000,000 ms; only the
        // relative order of these times matters to the assertions.
        file.setLastModified(modifiedSeconds * 1000);
        return file;
    }

    /** Opens the downloads screen on the tab of that title. */
    private static VM_DwonloadActivity open(String tab) {
        // setup() takes the activity through create, start and resume, so its tabs and pages exist
        // before the tab is chosen.
        VM_DwonloadActivity activity = Robolectric.buildActivity(VM_DwonloadActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the String with the tab's CharSequence text. If no tab
            // matches, nothing is clicked and the assertion below fails, naming the tab that was
            // selected.
            if (tab.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        // The page switch runs from posted work, so the looper is idled before the selected tab is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(tab, tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        return activity;
    }

    /**
     * Returns the first attached fragment of the type or throws. Both tab pages are attached once
     * the screen is set up: the empty-folder test reads the Downloading page while Completed is
     * selected.
     */
    private static <T extends Fragment> T page(VM_DwonloadActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * The Completed page's recycler view; the caller must have opened the screen so the page has a
     * view.
     */
    private static RecyclerView list(VM_DwonloadActivity activity) {
        return page(activity, CompletedFragment.class).getView().findViewById(R.id.my_recycler_view);
    }

    /** The titles the Completed tab's rows show, top to bottom. */
    private static List<String> titles(VM_DwonloadActivity activity) {
        // Adapter changes are laid out on the looper; without idling first, rows from before a
        // search, rename or delete would still be read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = list(activity);
        List<String> titles = new ArrayList<>();
        // Reads laid-out children, not adapter items, so a row counts only if it is on screen; the
        // tall h1600dp screen keeps every test's rows visible.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), R.id.title));
        return titles;
    }

    private static View row(VM_DwonloadActivity activity, String title) {
        // titles() reads children in order, so the index found there selects the same child. The
        // first match is taken, and a missing title fails with its name.
        int index = titles(activity).indexOf(title);
        assertTrue("no row " + title, index >= 0);
        return list(activity).getChildAt(index);
    }

    /** Picks the item of the file row's popup menu (opened by the menu button or a long press). */
    private static void menu(int itemId) {
        // Idles first so the popup opened by a click or long press is showing. The menu is the
        // content of the application's most recent popup window.
        ShadowLooper.idleMainLooper();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Clicks every entry whose item id matches; an id not in the menu clicks nothing, and
            // the test's later assertions fail.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) menu.performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the folder chooser the activity started for a result: enters folder, taps Choose, hands the result back. */
    private static void choose(Activity activity, File folder) {
        // Consumes the recorded request, so each call handles one chooser launch, and checks that
        // it targets the directory chooser.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DirectoryChooserActivity.class.getName(), started.intent.getComponent().getClassName());
        // The chooser is built from the screen's own intent, so it opens with whatever settings
        // the screen passed.
        DirectoryChooserActivity chooser = Robolectric.buildActivity(DirectoryChooserActivity.class, started.intent).setup().get();
        // Folders are matched by name against the chooser's first list, so folder must be a direct
        // entry in the directory the chooser shows.
        ListView folders = find(chooser.getWindow().getDecorView(), ListView.class, null);
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (folder.getName().equals(folders.getAdapter().getItem(i))) folders.performItemClick(null, i, i);
        }
        // Finds the button by its visible text "Choose"; tapping it must finish the chooser, which
        // the next line asserts.
        find(chooser.getWindow().getDecorView(), Button.class, "Choose").performClick();
        assertTrue(chooser.isFinishing());
        // Delivers the chooser's result code and intent to the screen as the reply to its request,
        // then idles so the screen's handling runs.
        shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The first view of that type (and text, when given) under root. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first search that returns the first match or null. When text is given, a view of
        // the type is cast to TextView, so only TextView types (Button, EditText) may be searched
        // by text.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The status and sizes are set on the request shadows after enqueueing. 100 of 400 bytes must
     * show as 25 percent, and a successful download as "Completed".
     */
    @Test
    public void downloadingTabListsEachQueuedDownloadWithItsTitleAndStatus() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request first = new DownloadManager.Request(Uri.parse("https://videos.example.com/a.mp4")).setTitle("Holiday clip");
        DownloadManager.Request second = new DownloadManager.Request(Uri.parse("https://videos.example.com/b.mp4")).setTitle("Concert");
        VM_Tabs.downloadid.add(manager.enqueue(first));
        VM_Tabs.downloadid.add(manager.enqueue(second));
        shadowOf(first).setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(first).setTotalSize(400);
        shadowOf(first).setBytesSoFar(100);
        shadowOf(second).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        VM_DwonloadActivity activity = open("Downloading");
        RecyclerView queue = page(activity, DownloadingFragment.class).getView().findViewById(R.id.my_recycler_queue);
        // Rows follow the order the ids were added to the list: the first enqueued request is row
        // 0.
        assertEquals(2, queue.getAdapter().getItemCount());
        assertEquals("Holiday clip", text(queue.getChildAt(0), R.id.queue_title));
        assertEquals("Downloading", text(queue.getChildAt(0), R.id.queue_status));
        assertEquals(25, ((ProgressBar) queue.getChildAt(0).findViewById(R.id.queue_progress)).getProgress());
        assertEquals("Concert", text(queue.getChildAt(1), R.id.queue_title));
        assertEquals("Completed", text(queue.getChildAt(1), R.id.queue_status));
    }

    /**
     * Files get times 1000 to 5000 s. notes.txt is the newest but is not media, and the Old
     * subfolder is not a file, so neither gets a row.
     */
    @Test
    public void completedTabListsMediaNewestFirstSearchesAndSwitchesFolder() throws Exception {
        file(downloads, "beach.mp4", 1000);
        file(downloads, "sunset.jpg", 2000);
        file(downloads, "song.mp3", 3000);
        file(downloads, "dance.gif", 4000);
        file(downloads, "notes.txt", 5000);
        new File(downloads, "Old").mkdirs();
        File trips = new File(storage, "Trips");
        file(trips, "mountain.mkv", 1000);

        VM_DwonloadActivity activity = open("Completed");
        // Newest first: dance (4000), song (3000), sunset (2000), beach (1000). Titles are shown
        // without their extensions.
        assertEquals(Arrays.asList("dance", "song", "sunset", "beach"), titles(activity));

        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class, null);
        assertTrue(search.isShown());
        // "SUN" finds "sunset", so matching ignores case; submit is false, so the filter applies
        // while typing.
        search.setQuery("SUN", false);
        assertEquals(Arrays.asList("sunset"), titles(activity));
        search.setQuery("nothing like it", false);
        // A query that matches nothing leaves the adapter with no items at all, not just no
        // visible rows.
        assertEquals(0, list(activity).getAdapter().getItemCount());

        Button folder = page(activity, CompletedFragment.class).getView().findViewById(R.id.btndir);
        // The folder button shows the absolute path of the folder being listed; opening the screen
        // with nothing chosen uses the downloads default.
        assertEquals(downloads.getAbsolutePath(), folder.getText().toString());
        folder.performClick();
        choose(activity, trips);
        // After choosing Trips, both the button text and the rows come from the new folder;
        // mountain.mkv is its only file.
        assertEquals(trips.getAbsolutePath(), folder.getText().toString());
        assertEquals(Arrays.asList("mountain"), titles(activity));
    }

    /** The rename dialog the row's Rename opened: types name and taps OK. */
    private static void rename(VM_DwonloadActivity activity, String shown, String name) {
        // The dialog is found by its fragment tag. Its field must start with shown, the name
        // without extension, before the new name is typed and OK is tapped.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        EditText edit = find(dialog.getDialog().getWindow().getDecorView(), EditText.class, null);
        assertEquals(shown, edit.getText().toString());
        edit.setText(name);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Times 1000 to 4000 s give the list song, sunset, dance, beach, newest first.
     */
    @Test
    public void fileRowsPlayRenameMoveShareAndDelete() throws Exception {
        File beach = file(downloads, "beach.mp4", 1000);
        File dance = file(downloads, "dance.gif", 2000);
        File sunset = file(downloads, "sunset.jpg", 3000);
        File song = file(downloads, "song.mp3", 4000);
        File saved = new File(storage, "Saved");
        saved.mkdirs();
        VM_DwonloadActivity activity = open("Completed");

        // Play: a tap plays the file; a gif's Play (long press menu) animates it.
        row(activity, "beach").performClick();
        // started() from Screens returns the intent sent to the player; building the player from
        // it checks that the intent carries the tapped file's path.
        LocalVideoPlayerActivity_Act player = Robolectric.buildActivity(LocalVideoPlayerActivity_Act.class,
                started(activity, LocalVideoPlayerActivity_Act.class)).setup().get();
        assertEquals(beach.getAbsolutePath(), ((PlayerView) player.findViewById(R.id.video)).getPlayer().getMediaUri().getPath());
        // A long press opens the same popup menu as the row's menu button, so menu() works for
        // both.
        row(activity, "dance").performLongClick();
        menu(R.id.menu_play);
        Intent gif = started(activity, gifanimate_Act.class);
        assertEquals(dance.getAbsolutePath(), gif.getStringExtra("gif"));
        assertTrue(Robolectric.buildActivity(gifanimate_Act.class, gif).setup().get().findViewById(R.id.gif_image).isShown());

        // Rename: the new name keeps the extension and the list shows it.
        row(activity, "beach").findViewById(R.id.menu).performClick();
        menu(R.id.menu_rename);
        // The dialog shows "beach" and the new name "seaside" is typed without an extension; the
        // .mp4 ending must be added back.
        rename(activity, "beach", "seaside");
        assertFalse(beach.exists());
        assertTrue(new File(downloads, "seaside.mp4").exists());
        // The renamed file keeps beach's place at the bottom, so renaming does not move it above
        // newer files.
        assertEquals(Arrays.asList("song", "sunset", "dance", "seaside"), titles(activity));

        // Move: into the folder chosen in the chooser; the row goes.
        row(activity, "sunset").findViewById(R.id.menu).performClick();
        menu(R.id.menu_movefile);
        // Saved is created before the screen opens, so the chooser lists it next to the download
        // folder.
        choose(activity, saved);
        assertFalse(sunset.exists());
        assertTrue(new File(saved, "sunset.jpg").exists());
        assertEquals(Arrays.asList("song", "dance", "seaside"), titles(activity));

        // Share: a chooser over a content:// address of the app's FileProvider.
        row(activity, "song").performLongClick();
        menu(R.id.menu_share);
        // The share goes out as a chooser wrapping a SEND intent, which is unwrapped to reach the
        // stream address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The authority is the package name plus ".provider". Resolving this address fills
        // FileProvider's root cache, which is why that cache is cleared around each test.
        assertEquals(context.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/song.mp3"));

        // Delete: no confirmation is asked; file and row go.
        row(activity, "song").findViewById(R.id.menu).performClick();
        // No dialog appears: choosing Delete removes the file and its row at once.
        menu(R.id.menu_delete);
        assertFalse(song.exists());
        assertEquals(Arrays.asList("dance", "seaside"), titles(activity));
    }

    @Test
    public void renameToAnEmptyOrTakenNameToastsAndLeavesBothFiles() throws Exception {
        // beach gets five bytes and party keeps three, so the lengths show afterwards that neither
        // file overwrote the other.
        File party = file(downloads, "party 2.mp4", 1000);
        File beach = file(downloads, "Beach 2024.mp4", 2000);
        Files.write(beach.toPath(), new byte[]{9, 9, 9, 9, 9});
        VM_DwonloadActivity activity = open("Completed");

        row(activity, "party 2").performLongClick();
        menu(R.id.menu_rename);
        // An empty name must toast and leave the file in place.
        rename(activity, "party 2", "");
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());

        row(activity, "party 2").performLongClick();
        menu(R.id.menu_rename);
        // A name already used by the other file, extension included, must toast instead of
        // replacing that file.
        rename(activity, "party 2", "Beach 2024");
        assertEquals("A file of that name already exists.", ShadowToast.getTextOfLatestToast());

        assertEquals(3, party.length());
        assertEquals(5, beach.length());
        // Both rows remain, newest first: Beach 2024 (2000 s) above party 2 (1000 s).
        assertEquals(Arrays.asList("Beach 2024", "party 2"), titles(activity));
    }

    @Test
    public void nothingDownloadedShowsEmptyTabsInANewDownloadFolder() {
        VM_DwonloadActivity activity = open("Completed");
        // Opening the Completed tab with no folder present must create the default download
        // folder.
        assertTrue(downloads.isDirectory());
        assertEquals(downloads.getAbsolutePath(),
                ((Button) page(activity, CompletedFragment.class).getView().findViewById(R.id.btndir)).getText().toString());
        assertEquals(0, list(activity).getAdapter().getItemCount());
        RecyclerView queue = page(activity, DownloadingFragment.class).getView().findViewById(R.id.my_recycler_queue);
        // The queue is empty because setup cleared the static id list.
        assertEquals(0, queue.getAdapter().getItemCount());
    }

    @Test
    public void longPressOpensOnlyTheMenuAndDeleteRefreshesFromTheDeletedRow() throws Exception {
        file(downloads, "beach.mp4", 1000);
        File dance = file(downloads, "dance.gif", 2000);
        file(downloads, "sunset.jpg", 3000);
        VM_DwonloadActivity activity = open("Completed");

        // A press held past the long-press time, then released: the menu opens and nothing plays.
        View card = row(activity, "dance");
        long down = SystemClock.uptimeMillis();
        // Press and release are sent as raw touch events at (10,10) with one second of looper time
        // between them. That is past the long-press time, so the release must not count as a tap.
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The menu is showing and no activity was started, so the file was not played.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Delete from the row's menu: the rows are refreshed from the deleted row's place on.
        List<Integer> changedFrom = new ArrayList<>();
        // Records the start position of every range-change notice, to see which rows the adapter
        // refreshes after the delete.
        list(activity).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changedFrom.add(start);
            }
        });
        row(activity, "dance").findViewById(R.id.menu).performClick();
        menu(R.id.menu_delete);
        assertFalse(dance.exists());
        // The order is sunset, dance, beach, so dance is position 1. Exactly one change notice,
        // starting there, is expected.
        assertEquals(Arrays.asList(1), changedFrom);
        assertEquals(Arrays.asList("sunset", "beach"), titles(activity));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowBoundAgainForAnotherFileShowsOnlyThatFilesBadge() throws Exception {
        file(downloads, "beach.mp4", 1000);
        file(downloads, "dance.gif", 2000);
        file(downloads, "sunset.jpg", 3000);
        VM_DwonloadActivity activity = open("Completed");

        // Scrolling binds one row's views to other files in turn: the video, the gif, then the image.
        RecyclerView list = list(activity);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // createViewHolder with view type 0 makes a holder outside the list's own rows. Positions
        // follow newest first: 0 sunset, 1 dance, 2 beach.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        View play = row.itemView.findViewById(R.id.iconplayer);
        View gif = row.itemView.findViewById(R.id.iconplayergif);
        adapter.bindViewHolder(row, 2);
        assertEquals("beach", text(row.itemView, R.id.title));
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(play.getVisibility(), gif.getVisibility()));
        adapter.bindViewHolder(row, 1);
        assertEquals("dance", text(row.itemView, R.id.title));
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(play.getVisibility(), gif.getVisibility()));
        adapter.bindViewHolder(row, 0);
        assertEquals("sunset", text(row.itemView, R.id.title));
        // The image shows neither badge, so each bind must reset both icons and not only turn on
        // the right one.
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(play.getVisibility(), gif.getVisibility()));
    }
}
