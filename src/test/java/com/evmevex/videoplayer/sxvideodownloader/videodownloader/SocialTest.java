/*
 * Drives the social screen end to end under Robolectric. Each test reaches VM_SocialActivity
 * through Home's creation button, finds a page fragment by class and acts on its views. It then
 * checks what the shadow DownloadManager queued, along with toasts, dialogs, database rows or
 * files in shadow external storage. Fetches finish off the test's thread, so tests wait on a
 * condition before asserting. Tests that need a fresh screen destroy the old controller first, so
 * only one live screen reacts to clipboard changes and broadcasts.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_FacebookFragment;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_InstagramFragment;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_SocialActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_WhatsappFragment;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.MainActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.databases.UserDatabaseHelper;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The social downloader screen (Whatsapp, Facebook, Instagram pages) opened from Home. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * Post link prefix; tests append a shortcode and sometimes an igshid query.
     */
    private static final String IG = "https://www.instagram.com/p/";
    /**
     * IG_MEDIA and Q bracket every expected queued media URI: prefix, shortcode, index and
     * extension, then the fixed query.
     */
    private static final String IG_MEDIA = "https://www.instagram.com/media/";
    private static final String Q = "?_nc_ht=www.instagram.com&_nc_cat=1";
    private Context app;
    private DownloadManager dm;

    @Before
    public void setUp() {
        // Robolectric builds a new application for each test, so the context and DownloadManager
        // are looked up again each time. Queued requests and storage therefore start empty.
        app = RuntimeEnvironment.getApplication();
        dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Home, then its creation button, the way a user reaches the screen. */
    private ActivityController<VM_SocialActivity> openSocial() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click must start VM_SocialActivity, which the assertion below checks before the
        // intent is reused.
        home.findViewById(R.id.creationbtn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VM_SocialActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the intent Home actually started, so any extras it carries
        // reach the activity.
        ActivityController<VM_SocialActivity> social = Robolectric.buildActivity(VM_SocialActivity.class, next).setup();
        // Runs work posted to the main looper during setup before the caller looks for pages.
        ShadowLooper.idleMainLooper();
        return social;
    }

    /**
     * Returns the first attached fragment of the given class. It throws AssertionError when the
     * pager has not added that page.
     */
    private static <T extends Fragment> T page(VM_SocialActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Listed in request order, so tests check the queueing order as well as the addresses.
     */
    private List<String> queuedUris() {
        List<String> uris = new ArrayList<>();
        for (int i = 0; i < shadowOf(dm).getRequestCount(); i++) uris.add(shadowOf(shadowOf(dm).getRequest(i)).getUri().toString());
        return uris;
    }

    /**
     * The local path the i-th queued request will write to.
     */
    private File destination(int i) {
        return new File(shadowOf(shadowOf(dm).getRequest(i)).getDestination().getPath());
    }

    /**
     * Depth-first and stops at the first exact text match. A hidden view hides its whole subtree,
     * so text on an off-screen page does not count.
     */
    private static boolean showsText(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Sets the field directly, with no key events, as if the user had finished typing.
     */
    private static void type(View page, int edit, String text) {
        ((EditText) page.findViewById(edit)).setText(text);
    }

    @Test
    public void creationButtonOpensWhatsappFacebookAndInstagramPages() {
        VM_SocialActivity social = openSocial().get();
        TabLayout tabs = social.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        // Tab titles must appear in this order, which also fixes each page's index.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("Whatsapp", "Facebook", "Instagram"), titles);
        ViewPager pager = social.findViewById(R.id.viewPager);
        List<Class<? extends Fragment>> pages = Arrays.asList(VM_WhatsappFragment.class, VM_FacebookFragment.class, VM_InstagramFragment.class);
        // Goes from the last tab to the first, so every select moves the pager away from page 0,
        // where it starts. Each step checks both the current item and the fragment in front.
        for (int i = 2; i >= 0; i--) {
            tabs.getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages.get(i).getSimpleName(), page(social, pages.get(i)).isMenuVisible()); // the pager's page in front
        }
    }

    @Test
    public void facebookLinkPastedQueuesItsOgVideoIntoTheSocialDownloadFolder() {
        View fb = page(openSocial().get(), VM_FacebookFragment.class).getView();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "https://www.facebook.com/BeautifulDestinations/videos/1001"));
        // The paste button copies the clipboard link into the field, and the download button then
        // reads it.
        fb.findViewById(R.id.tv_paste).performClick();
        fb.findViewById(R.id.login_btn1).performClick();
        // The page is fetched asynchronously; the request only appears once the og:video address
        // has been found.
        Wait.until("the og:video queued", () -> shadowOf(dm).getRequestCount() == 1);
        // Only the media file is queued, not the post link that was pasted.
        assertEquals(Arrays.asList("https://www.facebook.com/media/videos/waterfall.mp4"), queuedUris());
        File dest = destination(0);
        // Facebook videos go to a named folder inside the public Downloads directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "All Social Video Downloader"),
                dest.getParentFile());
        // The file name starts with the media file's base name and keeps ".mp4". The part in
        // between is not fixed.
        assertTrue(dest.getName(), dest.getName().startsWith("waterfall") && dest.getName().endsWith(".mp4"));
        // The input field is cleared once the video is queued.
        assertEquals("", ((EditText) fb.findViewById(R.id.et_text)).getText().toString());
    }

    @Test
    public void facebookRefusesEmptyInvalidAndOtherHostLinksAndPagesWithoutVideo() {
        View fb = page(openSocial().get(), VM_FacebookFragment.class).getView();
        // Each row pairs an input with its expected toast. The input doubles as the assertion
        // message, so an empty string is allowed there.
        String[][] cases = {{"", "Enter Url"}, {"not a link", "Enter Valid Url"}, {"https://www.youtube.com/watch?v=7", "Enter Valid Url"}};
        for (String[] c : cases) {
            type(fb, R.id.et_text, c[0]);
            fb.findViewById(R.id.login_btn1).performClick();
            // Lets the posted toast appear before it is read.
            ShadowLooper.idleMainLooper();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            // Resets the toast record so the next case sees only its own toast.
            ShadowToast.reset();
        }
        // A facebook page without og:video: fetched, the wait dialog closes, nothing is queued.
        type(fb, R.id.et_text, "https://m.facebook.com/groups/hikers/posts/3003");
        fb.findViewById(R.id.login_btn1).performClick();
        // The wait dialog is already showing right after the click, before the fetch ends.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A Facebook page with no og:video closes the dialog and queues nothing.
        Wait.until("the page fetched", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, shadowOf(dm).getRequestCount());
    }

    @Test
    public void instagramLinkTypedPastedOrCopiedQueuesEachMediaAndStoresARowEach() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Set before the screen opens, so the paste button finds it.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", IG + "CVid0002/?igshid=v2"));
        ActivityController<VM_SocialActivity> first = openSocial();
        View ig = page(first.get(), VM_InstagramFragment.class).getView();
        ig.findViewById(R.id.main_pastebutton).performClick();
        ig.findViewById(R.id.mainDownloadButton).performClick();
        Wait.until("the pasted video queued", () -> shadowOf(dm).getRequestCount() == 1);
        // No trailing slash here, unlike the pasted link; both forms must be accepted.
        type(ig, R.id.mainDownloadEdit, IG + "CImg0001?igshid=i1");
        ig.findViewById(R.id.mainDownloadButton).performClick();
        Wait.until("the typed image queued", () -> shadowOf(dm).getRequestCount() == 2);
        // Destroys the first screen, so only the screen opened next reacts to the clipboard change
        // below.
        first.pause().stop().destroy();

        // Opened again, a link copied elsewhere is taken by the screen now on top.
        openSocial();
        clipboard.setPrimaryClip(ClipData.newPlainText("link", IG + "CSide003/?igshid=s3"));
        // Five requests: one pasted video, one typed image and the sidecar post's three media.
        Wait.until("the sidecar's three media queued", () -> shadowOf(dm).getRequestCount() == 5);
        // Queue order follows the actions, and the sidecar's media keep their own order, indexed
        // from 1.
        assertEquals(Arrays.asList(IG_MEDIA + "CVid0002/1.mp4" + Q, IG_MEDIA + "CImg0001/1.jpg" + Q, IG_MEDIA + "CSide003/1.jpg" + Q,
                IG_MEDIA + "CSide003/2.jpg" + Q, IG_MEDIA + "CSide003/3.mp4" + Q), queuedUris());
        // Instagram media are saved to an app-named folder inside the public Pictures directory.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name));
        String[] types = {".mp4", ".jpg", ".jpg", ".jpg", ".mp4"};
        String[] owners = {"kitchen.kat", "sunny.trails", "city.frames", "city.frames", "city.frames"};
        String[] places = {"", "Blue Ridge", "Old Harbour", "Old Harbour", "Old Harbour"};
        // Try-with-resources closes the cursor. The rows are expected in the same order as the
        // queued requests, so row i matches destination i.
        try (Cursor rows = new UserDatabaseHelper(app).getAllData()) {
            assertEquals(5, rows.getCount());
            for (int i = 0; rows.moveToNext(); i++) {
                assertEquals(folder, destination(i).getParentFile());
                assertTrue(destination(i).getName().endsWith(types[i]));
                // Column 5 holds the saved file name, column 3 the owner and column 6 the
                // location, which is empty for the video post.
                assertEquals(destination(i).getName(), rows.getString(5));
                assertEquals(owners[i], rows.getString(3));
                assertEquals(places[i], rows.getString(6));
            }
        }
    }

    @Test
    public void instagramRefusesLinksWithoutIgshidPrivateRepliesAndPostsAlreadySaved() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VM_SocialActivity social = openSocial().get();
        View ig = page(social, VM_InstagramFragment.class).getView();
        // A link without igshid is rejected by a message shown in the view, not by a toast.
        type(ig, R.id.mainDownloadEdit, IG + "CImg0001/");
        ig.findViewById(R.id.mainDownloadButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(showsText(social.getWindow().getDecorView(), "Please enter a valid link"));

        // A reply without graphql (a private account) gives no media.
        type(ig, R.id.mainDownloadEdit, IG + "CPriv004/?igshid=p4");
        ig.findViewById(R.id.mainDownloadButton).performClick();
        // A reply with no post data shows this toast and queues nothing.
        Wait.until("the private reply handled", () -> "Private Data Can't Access!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shadowOf(dm).getRequestCount());

        // A post already saved is not queued again.
        type(ig, R.id.mainDownloadEdit, IG + "CImg0001/?igshid=i1");
        ig.findViewById(R.id.mainDownloadButton).performClick();
        Wait.until("the image queued", () -> shadowOf(dm).getRequestCount() == 1);
        ShadowToast.reset();
        // Same shortcode with a different igshid, so a repeat is detected by post, not by the full
        // link.
        type(ig, R.id.mainDownloadEdit, IG + "CImg0001/?igshid=again");
        ig.findViewById(R.id.mainDownloadButton).performClick();
        // After the reset, the wait ends on the private-data toast. By then the already-downloaded
        // toast must also have shown, and the count must still be one.
        Wait.until("the second try answered", () -> ShadowToast.showedToast("Private Data Can't Access!"));
        assertTrue(ShadowToast.showedToast("Post already downloaded"));
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void savedPostShowsInBothGridsAndALongPressSelectsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<VM_SocialActivity> first = openSocial();
        View ig = page(first.get(), VM_InstagramFragment.class).getView();
        type(ig, R.id.mainDownloadEdit, IG + "CSide003/?igshid=s3");
        ig.findViewById(R.id.mainDownloadButton).performClick();
        // The sidecar post yields three requests.
        Wait.until("the sidecar queued", () -> shadowOf(dm).getRequestCount() == 3);
        // The downloads finish (on a device the public Pictures folder is under getExternalStorageDirectory, as the grid reads).
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name));
        pictures.mkdirs();
        // Writes one-byte files under the queued names, standing in for finished downloads.
        for (int i = 0; i < 3; i++) Files.write(new File(pictures, destination(i).getName()).toPath(), new byte[]{1});
        // Destroying the screen makes the next one load its grids afresh from storage and the
        // database.
        first.pause().stop().destroy();

        VM_SocialActivity social = openSocial().get();
        VM_InstagramFragment instagram = openInstagram(social);
        // The post's three files give exactly one item in each grid.
        Wait.until("both grids filled", () -> instagram.mGridImagesAdapter.getItemCount() == 1 && instagram.mGridVideosAdapter.getItemCount() == 1);
        View root = instagram.getView();
        // These texts come from the stored post row: the owner's display name, the caption and the
        // location.
        for (String text : new String[]{"City Frames", "Three views of the old harbour", "Old Harbour"}) {
            assertTrue(text, showsText(root, text));
        }

        ((ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView downloads = (RecyclerView) page(social, VideosFragment.class).getView();
        View card = downloads.getChildAt(0).findViewById(R.id.card_item_row);
        // Simulates a long press: press down, advance the looper past the long-press timeout so
        // the pending callback fires, then lift with the same down time.
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        // The long press enters selection mode and shows a count of one.
        assertTrue(root.findViewById(R.id.selectableLayout).isShown());
        assertEquals("1 Selected", ((TextView) root.findViewById(R.id.selectText)).getText().toString());
    }

    @Test
    public void whatsappPageListsTheStatusFilesAndItsRowsMoveThem() throws Exception {
        // The status folder the WhatsApp page lists.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        File old = new File(statuses, "sunrise.jpg");
        Files.write(old.toPath(), new byte[]{1});
        // An older modification time, so this file sorts after the video.
        old.setLastModified(1_600_000_000_000L);
        Files.write(new File(statuses, "party.mp4").toPath(), new byte[]{2});
        // The text file is not listed; only the image and the video make the count of 2.
        Files.write(new File(statuses, "notes.txt").toPath(), new byte[]{3});

        VM_SocialActivity social = openSocial().get();
        RecyclerView list = page(social, VM_WhatsappFragment.class).getView().findViewById(R.id.whatsapp_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first, with the title shown without its extension.
        assertEquals("party", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("sunrise", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // Opens the row's menu, which appears as a popup whose content is a ListView of menu
        // items.
        list.getChildAt(1).findViewById(R.id.menu).performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The move entry is found by id, not by position, so reordering the menu does not
            // break this.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.menu_movefile) menu.performItemClick(null, i, i);
        }
        // Moving a file first asks for a target folder through the directory chooser, started for
        // a result.
        ShadowActivity.IntentForResult chooser = shadowOf(social).getNextStartedActivityForResult();
        assertEquals(DirectoryChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        File saved = new File(Environment.getExternalStorageDirectory(), "Saved");
        saved.mkdirs();
        // Delivers the chooser's result code and the selected path as if the user had picked the
        // folder.
        shadowOf(social).receiveResult(chooser.intent, DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED,
                new Intent().putExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR, saved.getAbsolutePath()));
        ShadowLooper.idleMainLooper();
        // The file is moved rather than copied, and its row leaves the list.
        assertTrue(new File(saved, "sunrise.jpg").exists());
        assertFalse(old.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void facebookKeepsATypedLinkWhenTheScreenResumes() {
        ActivityController<VM_SocialActivity> social = openSocial();
        View fb = page(social.get(), VM_FacebookFragment.class).getView();
        type(fb, R.id.et_text, "https://www.facebook.com/BeautifulDestinations/videos/1001");
        // Text typed into the field must survive a pause and resume.
        social.pause().resume();
        assertEquals("https://www.facebook.com/BeautifulDestinations/videos/1001", Screens.text(fb, R.id.et_text));
    }

    @Test
    public void instagramLeavesNoReceiverWhenClosedAndIgnoresACopiedImage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<VM_SocialActivity> first = openSocial();
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // While the screen is alive, a receiver for finished downloads is registered. Destroying
        // the screen must unregister it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(complete));
        first.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(complete));

        openSocial(); // its page now listens to the clipboard
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("image", Uri.parse("content://media/external/images/media/7")));
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(dm).getRequestCount());
    }

    /**
     * Selects the third tab (index 2) and idles so its page is attached before it is looked up.
     */
    private VM_InstagramFragment openInstagram(VM_SocialActivity social) {
        ((TabLayout) social.findViewById(R.id.tabLayout)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        return page(social, VM_InstagramFragment.class);
    }

    @Test
    public void instagramGridRowsShowThePostOfTheirOwnFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserDatabaseHelper db = new UserDatabaseHelper(app);
        // Two saved posts, each with its own file name. Only the image's file exists on disk.
        db.insertData("m1", "CImg0001", "sunny.trails", "Sunny Trails", "1000.jpg", "Blue Ridge", "Morning light", "");
        db.insertData("m2", "CVid0002", "kitchen.kat", "Kitchen Kat", "2000.mp4", "", "Soup", "");
        // Only the older post's file is there yet (the newer one is still downloading).
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name));
        pictures.mkdirs();
        Files.write(new File(pictures, "1000.jpg").toPath(), new byte[]{1});

        VM_SocialActivity social = openSocial().get();
        VM_InstagramFragment instagram = openInstagram(social);
        // Each grid ends up holding one item.
        Wait.until("both grids filled", () -> instagram.mGridImagesAdapter.getItemCount() == 1 && instagram.mGridVideosAdapter.getItemCount() == 1);
        List<RecyclerView> grids = new ArrayList<>();
        // Collects the views of the two grid pages in fragment-manager order.
        for (Fragment f : social.getSupportFragmentManager().getFragments()) if (f instanceof ImagesFragment) grids.add((RecyclerView) f.getView());
        Wait.until("both grids show their row", () -> grids.size() == 2 && grids.get(0).getChildCount() == 1 && grids.get(1).getChildCount() == 1);
        // The row in each grid must show the display name stored with 1000.jpg, the only file
        // present.
        for (RecyclerView grid : grids) assertEquals("Sunny Trails", Screens.text(grid.getChildAt(0), R.id.txt_filename));
    }

    @Test
    public void instagramTabOpensWithEmptyGridsWhenThePictureFolderCannotBeListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name));
        pictures.getParentFile().mkdirs();
        // A file stands where the folder should be, so listing the path yields no entries.
        Files.write(pictures.toPath(), new byte[]{1}); // a file where the folder should be
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the folder scans run in line: a crash in them reaches the test
        VM_InstagramFragment instagram = openInstagram(openSocial().get());
        // Both grids stay empty and opening the tab does not crash.
        assertEquals(0, instagram.mGridImagesAdapter.getItemCount() + instagram.mGridVideosAdapter.getItemCount());
    }
}
