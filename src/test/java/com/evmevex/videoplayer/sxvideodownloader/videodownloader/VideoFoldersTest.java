/*
 * Drives the folder list, a folder's file list and the player through Robolectric. Videos are made
 * as real files of a chosen length on external storage and registered in FakeMediaStore, which
 * @Before installs under the media authority so the app's MediaStore queries read its rows. Each
 * test calls video for the files it needs, builds VideoFolderActivity and clicks a row found by
 * its tv_folder text. The intent that click started is fed into the next activity, so each screen
 * gets the extras the previous one sent. The provider's row list is the shared state; the third
 * test changes it between pause and resume.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import static com.evmevex.videoplayer.sxvideodownloader.videodownloader.Screens.started;
import static com.evmevex.videoplayer.sxvideodownloader.videodownloader.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VideoFolderActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** MediaStore videos by folder, a folder's files, and the player with its volume and brightness bars. */
@RunWith(RobolectricTestRunner.class)
public class VideoFoldersTest {
    /**
     * 1024 * 1024 = 1048576 fits in an int; 3 * MB is 3145728 bytes, and 3 * 512 * MB turns long
     * at the last factor, giving 1610612736 bytes.
     */
    private static final long MB = 1024 * 1024;

    /** The host's MediaStore ("media" authority): the rows a media scan registered, answered for the columns asked. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Rows are kept in insertion order; query, insert and delete all work on this one list
         * whatever URI they are given.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * Selection, arguments and sort order are ignored, so every stored row comes back in
         * insertion order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                // A column the row never got reads as null from ContentValues.get, so the cursor
                // answers exactly the projected columns and nothing more.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The new id is the list size: the first insert gets id 1 and the second id 2; after a
            // delete the next insert gets 1 again.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public int delete(Uri uri, String sel, String[] args) {
            // The selection is ignored and every row is removed; the count returned is how many
            // there were.
            int n = rows.size();
            rows.clear();
            return n;
        }

        /**
         * Nothing is changed and zero rows are reported.
         */
        @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }

        @Override public String getType(Uri uri) { return null; }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mediaStore() {
        // Each test gets a newly built provider, so the row list starts empty and no video from an
        // earlier test leaks in.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A video file of that size on external storage, registered with MediaStore the way a media scan does. */
    private File video(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates the missing folders, such as Movies/Holiday, so the file can be opened.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly size bytes without writing them, so a 1.5 GB entry
            // costs no real data.
            out.setLength(size);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Video.Media.SIZE, size);
        // Every row says video/mp4, even for .3gp and .mkv names, so the ".mkv" asserted later can
        // come only from the file name, not from this column.
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    private static int rowCount(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // An activity that never set an adapter counts as zero rows, the same as an empty one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The shown row whose tv_folder reads name. */
    private static View row(Activity activity, String name) {
        // Runs pending main-thread work so the adapter's rows are laid out before the children are
        // read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only laid-out child views are searched, not adapter positions, so a row outside the
        // list's bounds is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.tv_folder))) return row;
        }
        fail("no row " + name);
        // Not reached, since fail throws; the compiler still needs a return.
        return null;
    }

    @Test
    public void folderListOpensFolderFilesAndPlaysOneWithVolumeAndBrightness() throws Exception {
        File beach = video("Movies/Holiday/beach.mp4", 3 * MB);
        // Two different parent folders, Holiday and Camera, so two rows are expected.
        video("DCIM/Camera/clip.3gp", 2048);

        VideoFolderActivity folders = Robolectric.buildActivity(VideoFolderActivity.class).setup().get();
        assertEquals(2, rowCount(folders));
        assertEquals("1 items", text(row(folders, "Camera"), R.id.tv_folder2));
        View holiday = row(folders, "Holiday");
        assertEquals("1 items", text(holiday, R.id.tv_folder2));
        // The progress bar must be hidden once the folders are shown.
        assertFalse(folders.findViewById(R.id.progressBar).isShown());

        holiday.performClick();
        // The intent the click started builds the file list, so that screen sees exactly the
        // extras the folder row put in it.
        PagewMainVideo_List files = Robolectric.buildActivity(PagewMainVideo_List.class,
                started(folders, PagewMainVideo_List.class)).setup().get();
        // The header shows the folder's name, read anywhere in the window.
        assertEquals("Holiday", text(files.getWindow().getDecorView(), R.id.headerset));
        assertEquals(1, rowCount(files));
        assertFalse(files.findViewById(R.id.progressBar).isShown());
        View file = row(files, "beach.mp4");
        // 3145728 / 1048576 = 3 is shown with two decimals and the unit glued on.
        assertEquals("3.00MB", text(file, R.id.size));
        assertEquals(".mp4", text(file, R.id.type));

        file.performClick();
        ActivityController<PageVideoPlayer> controller = Robolectric.buildActivity(PageVideoPlayer.class,
                started(files, PageVideoPlayer.class)).setup();
        PageVideoPlayer player = controller.get();
        SimpleExoPlayer exo = ((PlayerView) player.findViewById(R.id.video)).getPlayer();
        assertEquals(beach.getAbsolutePath(), exo.getMediaUri().getPath());
        // Playback must start at once, not wait for a tap.
        assertTrue(exo.getPlayWhenReady());

        // The bars: with the write-settings grant (the host allows it) no settings screen opens.
        player.findViewById(R.id.btn_valume).performClick();
        SeekBar volume = player.findViewById(R.id.valumeseek);
        assertTrue(volume.isShown());
        // Progress 4 must become STREAM_MUSIC volume 4, so the bar's progress maps one to one onto
        // the volume index.
        volume.setProgress(4);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.findViewById(R.id.btn_brightness).performClick();
        SeekBar brightness = player.findViewById(R.id.brightnesseek);
        assertTrue(brightness.isShown());
        // Progress 200 must be written to system SCREEN_BRIGHTNESS unchanged as 200.
        brightness.setProgress(200);
        assertEquals(200, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertNull(shadowOf(player).getNextStartedActivity());

        // Back: the player stops and closes onto the file list, whose back returns to the folders.
        player.onBackPressed();
        assertTrue(exo.isReleased());
        assertTrue(player.isFinishing());
        files.onBackPressed();
        started(files, VideoFolderActivity.class);
        assertTrue(files.isFinishing());
    }

    @Test
    public void sizesInKbMbGbAndSameNamedFoldersShareOneRow() throws Exception {
        File small = video("Movies/Clips/small.mp4", 2048);
        File mid = video("Movies/Clips/mid.mkv", 3 * MB);
        // Two folders named Clips under different parents: 2048 bytes, 3 MB and 1610612736 bytes,
        // one file per size unit.
        File big = video("Download/Clips/big.mp4", 3 * 512 * MB);

        VideoFolderActivity folders = Robolectric.buildActivity(VideoFolderActivity.class).setup().get();
        // Grouping goes by the folder's name, not its full path, so Movies/Clips and
        // Download/Clips make one row of 3 items.
        assertEquals(1, rowCount(folders));
        View clips = row(folders, "Clips");
        assertEquals("3 items", text(clips, R.id.tv_folder2));
        clips.performClick();
        Intent toFiles = started(folders, PagewMainVideo_List.class);
        // The click passes every file path of the group in the "array" string list extra; only
        // membership is checked, not order.
        List<String> paths = toFiles.getStringArrayListExtra("array");
        assertEquals(3, paths.size());
        assertTrue(paths.contains(small.getAbsolutePath()) && paths.contains(mid.getAbsolutePath())
                && paths.contains(big.getAbsolutePath()));

        PagewMainVideo_List files = Robolectric.buildActivity(PagewMainVideo_List.class, toFiles).setup().get();
        // 2048 / 1024 = 2 gives "2.00KB".
        assertEquals("2.00KB", text(row(files, "small.mp4"), R.id.size));
        View mkv = row(files, "mid.mkv");
        assertEquals("3.00MB", text(mkv, R.id.size));
        assertEquals(".mkv", text(mkv, R.id.type));
        // 1610612736 / 1073741824 = 1.5 gives "1.50GB".
        assertEquals("1.50GB", text(row(files, "big.mp4"), R.id.size));
    }

    @Test
    public void noVideosListsNoFolderAndTheListFollowsMediaStoreOnReturn() throws Exception {
        ActivityController<VideoFolderActivity> controller = Robolectric.buildActivity(VideoFolderActivity.class).setup();
        VideoFolderActivity folders = controller.get();
        // An empty store must give an empty list, not an error.
        assertEquals(0, rowCount(folders));

        video("Movies/Holiday/beach.mp4", 2048);
        // The folder list is built again on resume, so the video added after start appears.
        controller.pause().resume();
        assertEquals("1 items", text(row(folders, "Holiday"), R.id.tv_folder2));

        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
        // After every row is removed, a resume must drop the old folder, not keep or append to it.
        controller.pause().resume();
        assertEquals(0, rowCount(folders));
    }
}
