/*
 * Drives VM_Tabs under Robolectric as a user would: each test starts the activity with start(),
 * types into the main search bar with browse(), then calls the WebView's client callbacks or the
 * page script's "set" interface by hand. Dialog fragments that the activity shows later
 * (mp4downloader, mp4Searcher, newDownloadDialog) are looked up through the support fragment
 * manager with find() and dialog(), and their widgets are read and pressed with text(), setText()
 * and click(). Queued downloads are checked against the shadow DownloadManager, addressed by the
 * last id in VM_Tabs.downloadid, and m3u8 downloads against the file written into the folder kept
 * under pref_dir. grantStorage() runs before every test, so each test starts with both storage
 * permissions held.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_Tabs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The browser downloader VM_Tabs, its download dialogs and the m3u8 download. Robolectric's
 * WebView loads nothing: the tests read the address it was told to load and call its client callbacks and the
 * page script's "set" interface as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * HOME is the base of every address used here; PAGE, CLIP and HD are built from it, so an
     * expected address can be compared as a whole string.
     */
    static final String HOME = "https://videos.example/";
    static final String PAGE = HOME + "watch/clips.html";
    static final String CLIP = HOME + "media/clips/a.mp4";
    /**
     * HD carries a query string, so the downloader and the searcher list are seen to keep
     * everything after the "?".
     */
    static final String HD = HOME + "media/clips/b.mp4?quality=hd";
    Context app;

    /**
     * Runs before each test: keeps the application context in app and grants write and read
     * external storage on it.
     */
    @Before
    public void grantStorage() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void textBecomesSearchOrAddressAndAVideoShowsTheDownloadButton() {
        VM_Tabs tabs = start();
        WebView web = browse(tabs, "funny cats");
        // Text that is not an address is turned into a search query with spaces written as plus
        // signs: "funny cats" becomes q=funny+cats.
        assertEquals("https://www.google.com/search?q=funny+cats", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.main_screen_items).getVisibility());
        type(tabs.findViewById(R.id.myEditText), "videos.example");
        assertEquals("http://videos.example", shadowOf(web).getLastLoadedUrl());

        View fab = tabs.findViewById(R.id.downloading_fab);
        // Returning true means the WebView does not load the .mp4 link itself; the link is kept as
        // a video instead and the download button shows.
        assertTrue(client(web).shouldOverrideUrlLoading(web, request(CLIP)));
        assertEquals(View.VISIBLE, fab.getVisibility());
        client(web).onPageFinished(web, PAGE); // a page, not a video: the button goes, the page script runs
        assertEquals(View.GONE, fab.getVisibility());
        // The javascript: address is the page script that onPageFinished loads; only its scheme is
        // checked here.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        ((VM_Tabs) shadowOf(web).getJavascriptInterface("set")).onVSI(CLIP, "Clips", PAGE);
        // The button may become visible only after the call has returned, so this waits for it
        // instead of asserting at once.
        Wait.until("download button after set.onVSI", () -> fab.getVisibility() == View.VISIBLE);
    }

    @Test
    public void downloaderDialogEnqueuesIntoTheFolderOrDownloads() {
        VM_Tabs tabs = start();
        WebView web = browse(tabs, PAGE);
        // The c.mp4 link is tapped first and openDownloader then taps CLIP, so the dialog must
        // show the later link.
        client(web).shouldOverrideUrlLoading(web, request(HOME + "media/clips/c.mp4"));
        mp4downloader dialog = openDownloader(tabs);
        assertEquals(CLIP, text(dialog, R.id.editwebadress)); // the latest video, not the first
        assertEquals(".mp4", text(dialog, R.id.format));
        assertFalse(text(dialog, R.id.editsaveas).isEmpty());
        // btndir starts the folder chooser; the test answers that started intent with the
        // chooser's selected-folder result code and the folder's path.
        click(dialog, R.id.btndir); // the folder chooser answers with the picked folder
        File picked = new File(Environment.getExternalStorageDirectory(), "Movies");
        shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivity(), DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED,
                new Intent().putExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR, picked.getPath()));
        // After the result, the button text shows the chosen folder path.
        assertEquals(picked.getPath(), text(dialog, R.id.btndir));
        setText(dialog, R.id.editsaveas, "holiday clip");
        click(dialog, R.id.btndownload);
        ShadowDownloadManager.ShadowRequest request = lastRequest();
        assertEquals(CLIP, request.getUri().toString());
        // The destination joins the picked folder, the save-as name and the format: Movies +
        // "holiday clip" + ".mp4" gives Movies/holiday clip.mp4.
        assertEquals(new File(picked, "holiday clip.mp4").getPath(), request.getDestination().getPath());
        assertEquals("holiday clip.mp4", request.getTitle().toString());
        // Runs the dismissal posted by the download click before isAdded is checked.
        idleMainLooper();
        assertFalse(dialog.isAdded()); // closed after queueing

        String file = HOME + "media/clips/b.mp4";
        // A download started by the page through the WebView's download listener opens a new
        // mp4downloader for that address, with no folder picked.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "UA", "", "video/mp4", 4096);
        mp4downloader fromWeb = dialog(tabs, mp4downloader.class);
        setText(fromWeb, R.id.editsaveas, "from page");
        click(fromWeb, R.id.btndownload);
        request = lastRequest();
        assertEquals(file, request.getUri().toString());
        // With no folder picked, the request goes to the public Downloads directory.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(new File(downloads, "from page.mp4").getPath(), request.getDestination().getPath());
        assertEquals("from page.mp4", request.getTitle().toString());
    }

    @Test
    public void streamOpensThePlayerAndAnAddressWithoutUrlToasts() {
        VM_Tabs tabs = start();
        browse(tabs, PAGE);
        mp4downloader dialog = openDownloader(tabs);
        // btnstream starts videoPlayer_Act; the player is then built from that same intent to
        // check which URI its VideoView plays.
        click(dialog, R.id.btnstream);
        Intent play = shadowOf(tabs).getNextStartedActivity();
        assertEquals(videoPlayer_Act.class.getName(), play.getComponent().getClassName());
        videoPlayer_Act player = Robolectric.buildActivity(videoPlayer_Act.class, play).setup().get();
        assertEquals(CLIP, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        // The request count is taken first, so the later assertion shows that words without a URL
        // queue no request.
        int before = downloads().getRequestCount();
        setText(dialog, R.id.editwebadress, "my holiday video");
        click(dialog, R.id.btndownload);
        assertEquals("Please Add URL to Start Download!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, downloads().getRequestCount());
    }

    @Test
    public void pageUrlListsEveryQuotedMp4() {
        VM_Tabs tabs = start();
        browse(tabs, PAGE);
        report(tabs, "blob:https://videos.example/5f1c", PAGE); // a streamed video: its page is searched
        mp4Searcher searcher = dialog(tabs, mp4Searcher.class);
        // Three addresses are expected in this order: a.mp4, the hd b.mp4 with its query, then
        // c.mp4.
        assertEquals(Arrays.asList(CLIP, HD, HOME + "media/clips/c.mp4"), searcher.VIDEO);
        RecyclerView rows = searcher.getView().findViewById(R.id.my_recycler_Searcher);
        // A RecyclerView has no child rows until it is measured and laid out; a fixed 480x800 size
        // leaves room for all three.
        layout(rows);
        assertEquals(3, rows.getChildCount());
        // A row title is the file name without folder or extension: .../media/clips/a.mp4 shows as
        // "a".
        assertEquals("a", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // remove drops the row from the adapter and from searcher.VIDEO; laying out again
        // refreshes the holders, so position 0 then holds HD.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove).performClick();
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertFalse(searcher.VIDEO.contains(CLIP));
        // Tapping a card opens mp4downloader with that row's address.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        assertEquals(HD, text(dialog(tabs, mp4downloader.class), R.id.editwebadress));
    }

    @Test
    public void aPageWithoutVideosToasts() {
        VM_Tabs tabs = start();
        browse(tabs, HOME);
        // HOME holds no quoted mp4 address, so the search ends with the not-found toast and no
        // searcher dialog.
        report(tabs, "blob:https://videos.example/77aa", HOME);
        Wait.until("not found toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry to tell you that we are not able to find your Video"));
        assertNull(find(tabs, mp4Searcher.class));
    }

    @Test
    public void m3u8FromAMasterPlaylistDownloadsEverySegmentIntoOneMp4() throws Exception {
        VM_Tabs tabs = start();
        browse(tabs, HOME);
        // A master playlist is reported; the dialog lists the media playlist it names, not the
        // master itself.
        report(tabs, HOME + "hls/clip/master.m3u8", HOME);
        newDownloadDialog dialog = dialog(tabs, newDownloadDialog.class);
        assertEquals(Arrays.asList(HOME + "hls/clip/media.m3u8"), dialog.m3u8);
        File file = downloadRow1(dialog);
        // The file must be the three segments seg0.ts, seg1.ts and seg2.ts joined in order, each
        // 1024 bytes as built by segments().
        assertArrayEquals(segments("/media/hls/clip/seg", 3), Files.readAllBytes(file.toPath()));
        assertEquals(67, dialog.progressbar1.getProgress());
        assertEquals("Downloading ... 67%", dialog.txtprogress1.getText().toString());

        // The view intent carries a content: URI with the video/mp4 type, not a file: URI.
        dialog.openm3u81.performClick();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertEquals("video/mp4", open.getType());
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent; its stream is the
        // same content URI as the view intent's data.
        dialog.sharem3u81.performClick();
        Intent share = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(open.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Delete removes the file from disk and hides row 1.
        dialog.deletem3u81.performClick();
        assertFalse(file.exists());
        assertEquals(View.GONE, dialog.linearm3u81.getVisibility());
    }

    @Test
    public void aRedirectedPlaylistWithAbsoluteSegments() throws Exception {
        VM_Tabs tabs = start();
        browse(tabs, HOME + "hls/abs/");
        report(tabs, HOME + "hls/abs/media.m3u8", HOME + "hls/abs/"); // https answers 302 to http
        newDownloadDialog dialog = dialog(tabs, newDownloadDialog.class);
        assertEquals(Arrays.asList(HOME + "hls/abs/media.m3u8"), dialog.m3u8);
        File file = downloadRow1(dialog);
        // Here the playlist names its two segments by absolute address.
        assertArrayEquals(segments("/media/hls/abs/seg", 2), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void menuCopiesGoesBackForwardReloadsAndHomeReturns() {
        VM_Tabs tabs = start();
        WebView web = browse(tabs, HOME);
        // The shadow WebView starts with no history; pushing HOME then PAGE makes PAGE current, so
        // back and forward have an entry to move to.
        shadowOf(web).pushEntryToHistory(HOME);
        shadowOf(web).pushEntryToHistory(PAGE);
        Toolbar toolbar = tabs.findViewById(R.id.toolbar);
        // Runs posted main-thread work, such as the toolbar menu set-up, before menu items are
        // performed.
        idleMainLooper();
        toolbar.getMenu().performIdentifierAction(R.id.copy_url, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        toolbar.getMenu().performIdentifierAction(R.id.previous, 0);
        assertEquals(HOME, web.getUrl());
        toolbar.getMenu().performIdentifierAction(R.id.forward, 0);
        assertEquals(PAGE, web.getUrl());
        toolbar.getMenu().performIdentifierAction(R.id.reload, 0);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        for (int i = 0; i < toolbar.getChildCount(); i++) { // the home (navigation) icon
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Home brings back the start screen items and hides both the browser and the toolbar.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.main_screen_items).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.GONE, toolbar.getVisibility());
    }

    @Test
    public void textSharedIntoTheAppOpensTheBrowserOnItsUrl() {
        // The address sits among other words, so the browser has to pick it out of the shared
        // text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at this " + PAGE + " tonight");
        // resolveActivity shows that the manifest routes a text/plain ACTION_SEND to
        // sharedFile_Act.
        assertEquals(sharedFile_Act.class.getName(), app.getPackageManager().resolveActivity(send, 0).activityInfo.name);
        sharedFile_Act shared = Robolectric.buildActivity(sharedFile_Act.class, send).setup().get();
        // sharedFile_Act finishes as soon as it has started VM_Tabs.
        assertTrue(shared.isFinishing());
        Intent open = shadowOf(shared).getNextStartedActivity();
        assertEquals(VM_Tabs.class.getName(), open.getComponent().getClassName());
        VM_Tabs tabs = Robolectric.buildActivity(VM_Tabs.class, open).setup().get();
        assertEquals(PAGE, shadowOf((WebView) tabs.findViewById(R.id.webView)).getLastLoadedUrl());
        // Once VM_Tabs has loaded the shared address, sharedFile_Act.url is empty again.
        assertEquals("", sharedFile_Act.url);
    }

    @Test
    public void firstStartStoresPreferencesAndTheNotificationOpensTheBrowser() {
        start();
        // The folder is named by the foldername string under external storage; first start creates
        // it and stores its path under pref_dir.
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.foldername));
        assertEquals(folder.getPath(), dir());
        assertTrue(folder.isDirectory());
        // After the first start pref_notification is false and nothing is posted; setting it true
        // and starting again posts a notification whose content intent opens VM_Tabs.
        assertFalse(prefs().getBoolean(app.getString(R.string.pref_notification), true));
        assertTrue(prefs().getBoolean(app.getString(R.string.pref_notificationdownloader), false));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());

        prefs().edit().putBoolean(app.getString(R.string.pref_notification), true).commit();
        start();
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(VM_Tabs.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // --- helpers ---

    VM_Tabs start() {
        // setup() takes the new activity through create, start and resume.
        return Robolectric.buildActivity(VM_Tabs.class).setup().get();
    }

    /** Types into an edit text and presses its keyboard action, as the user does. */
    static void type(EditText field, String text) {
        field.setText(text);
        // IME_ACTION_GO calls the field's editor action listener, where the app reads the text;
        // idleMainLooper then runs what that posted.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        idleMainLooper();
    }

    /**
     * Returns the activity's WebView, which received the load.
     */
    static WebView browse(VM_Tabs tabs, String text) {
        type(tabs.findViewById(R.id.main_search_bar), text);
        return tabs.findViewById(R.id.webView);
    }

    static WebViewClient client(WebView web) {
        // The client is the one the activity installed, so tests call its callbacks directly in
        // place of a page load.
        return shadowOf(web).getWebViewClient();
    }

    /** The user taps a link to the video CLIP, then the download button. */
    static mp4downloader openDownloader(VM_Tabs tabs) {
        WebView web = tabs.findViewById(R.id.webView);
        client(web).shouldOverrideUrlLoading(web, request(CLIP));
        tabs.findViewById(R.id.downloading_fab).performClick();
        return dialog(tabs, mp4downloader.class);
    }

    /** The page script reports a video element to the "set" interface; the user taps the download button. */
    static void report(VM_Tabs tabs, String src, String page) {
        ((VM_Tabs) shadowOf((WebView) tabs.findViewById(R.id.webView)).getJavascriptInterface("set")).onVSI(src, "Clips", page);
        View fab = tabs.findViewById(R.id.downloading_fab);
        Wait.until("download button", () -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
    }

    /**
     * Only added fragments count, so a dialog already dismissed but still listed is skipped; the
     * first match is returned, else null.
     */
    static <T extends Fragment> T find(VM_Tabs tabs, Class<T> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    static <T extends Fragment> T dialog(VM_Tabs tabs, Class<T> type) {
        // Waits, labelled with the class's simple name, until find sees the dialog, then looks it
        // up again to return it.
        Wait.until(type.getSimpleName(), () -> find(tabs, type) != null);
        return find(tabs, type);
    }

    static String text(Fragment f, int id) {
        // getView() is null until the fragment's view exists, so this is called only on a fragment
        // returned by dialog() or already shown.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    static void setText(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    static void layout(RecyclerView rows) {
        // EXACTLY specs force a 480x800 size, so the measure does not depend on a parent layout.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
    }

    /** Row 1's Download, until its open/share/delete row shows; the file must be in the download folder. */
    File downloadRow1(newDownloadDialog dialog) {
        // Row 1 must be visible before its Download button is pressed.
        assertEquals(View.VISIBLE, dialog.linearm3u81.getVisibility());
        dialog.m3u81.performClick();
        // finalleanerm3u81 is the open/share/delete row; its showing marks the end of the
        // download.
        Wait.until("m3u8 download done", () -> dialog.finalleanerm3u81.getVisibility() == View.VISIBLE);
        assertEquals("Downloaded Successful.", ShadowToast.getTextOfLatestToast());
        File file = new File(dialog.pathm3u81);
        // The file must sit directly in the folder stored under pref_dir.
        assertEquals(dir(), file.getParent());
        return file;
    }

    /** The stand-in server's bytes for segN.ts: its path repeated over 1 KB. */
    static byte[] segments(String prefix, int count) {
        // For each s the name prefix + s + ".ts" is repeated and cut to 1024 characters, all
        // ASCII, so 1024 bytes: "/media/hls/clip/seg0.ts" is 23 characters, giving 44 full copies
        // (1012) plus its first 12, "/media/hls/c".
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int s = 0; s < count; s++) {
            out.writeBytes((prefix + s + ".ts").repeat(1024).substring(0, 1024).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    SharedPreferences prefs() {
        // The app's preferences file is named by pref_appname and opened in private mode.
        return app.getSharedPreferences(app.getString(R.string.pref_appname), Context.MODE_PRIVATE);
    }

    String dir() {
        return prefs().getString(app.getString(R.string.pref_dir), "");
    }

    ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The request of the id last added to VM_Tabs.downloadid. */
    ShadowDownloadManager.ShadowRequest lastRequest() {
        // Throws if VM_Tabs.downloadid is empty, which fails the test when no download was queued.
        return shadowOf(downloads().getRequest(VM_Tabs.downloadid.get(VM_Tabs.downloadid.size() - 1)));
    }

    static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture and no headers, as a tapped link sends.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void anAddressAmongOtherWordsDownloadsTheAddress() {
        VM_Tabs tabs = start();
        browse(tabs, PAGE);
        mp4downloader dialog = openDownloader(tabs);
        // Only the address is taken from the surrounding words.
        setText(dialog, R.id.editwebadress, "Look at " + HD + " tonight");
        click(dialog, R.id.btndownload);
        assertEquals(HD, lastRequest().getUri().toString());
    }

    @Test
    public void theSearcherRetriesEachSearchAndOutlivesItsScreen() {
        ActivityController<VM_Tabs> controller = Robolectric.buildActivity(VM_Tabs.class).setup();
        mp4Searcher searcher = new mp4Searcher(); // opened without results: its own search form
        searcher.show(controller.get().getSupportFragmentManager(), "fragment_downloader");
        idleMainLooper();
        setText(searcher, R.id.editurltagret, HOME);
        click(searcher, R.id.btnsearch);
        Wait.until("not found toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, searcher.nextTry); // the next search tries the desktop page too
        click(searcher, R.id.btnsearch);
        controller.recreate(); // the screen turns while the search loads
        // The search started before recreate still finishes and closes prgDialog on the searcher
        // instance that began it.
        Wait.until("search over", () -> !searcher.prgDialog.isShowing());
    }

    @Test
    public void relativeNamesFollowTheRedirectAndAStoppedRowLeavesTheOthers() throws Exception {
        VM_Tabs tabs = start();
        browse(tabs, HOME + "hls/rel/");
        report(tabs, HOME + "hls/rel/master.m3u8", HOME + "hls/rel/");
        newDownloadDialog dialog = dialog(tabs, newDownloadDialog.class);
        // The master names two playlists: one under hls/clip and low/media.m3u8, which is resolved
        // against hls/rel/.
        assertEquals(Arrays.asList(HOME + "hls/clip/media.m3u8", HOME + "hls/rel/low/media.m3u8"), dialog.m3u8);
        dialog.m3u81.performClick();
        // Row 1 is stopped right after it starts; row 2 must still download in full.
        dialog.m3u8stop1.performClick();
        dialog.m3u82.performClick(); // answers 302 to hls/cdn/, whose playlist names its segments from there
        Wait.until("row 2 done", () -> dialog.finalleanerm3u82.getVisibility() == View.VISIBLE);
        // Row 2's file must hold two segments whose bytes match the seg names under
        // /media/hls/rel.
        assertArrayEquals(segments("/media/hls/rel/seg", 2), Files.readAllBytes(new File(dialog.pathm3u82).toPath()));
    }
}
