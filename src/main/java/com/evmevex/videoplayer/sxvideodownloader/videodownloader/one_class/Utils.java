package com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text, file and system helpers: regex matching, file kinds, opening/sharing/moving files, the
 * media store, clipboard and notifications.
 */
public class Utils {
    private static final String CHANNEL_ID = "downloader";
    private static int nameCounter = 0;

    /**
     * Group 1 of the first match of regex in text, or "".
     */
    public static String firstMatch(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Group 1 of every match of regex in text, in order.
     */
    public static ArrayList<String> allMatches(String text, String regex) {
        ArrayList<String> matches = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            matches.add(matcher.group(1));
        }
        return matches;
    }

    /**
     * Undoes the escapes pages put into addresses: "\/", "\u0026" and "&amp;".
     */
    public static String cleanHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replace("\\/", "/").replace("\\u0026", "&").replace("&amp;", "&");
    }

    /**
     * True for the address of a media file that can be downloaded as it is (an m3u8 playlist is not).
     */
    public static boolean isVideoUrl(String url) {
        return isVideoFile(UrlUtils.getExtensionFromUrl(url));
    }

    public static boolean isVideoFile(String path) {
        return hasExtension(path, "mp4", "m4v", "3gp", "webm", "mkv", "mov", "avi", "flv", "wmv", "ts");
    }

    /**
     * Pictures, gifs included.
     */
    public static boolean isImageFile(String path) {
        return hasExtension(path, "jpg", "jpeg", "png", "webp", "bmp", "gif");
    }

    public static boolean isAudioFile(String path) {
        return hasExtension(path, "mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "opus");
    }

    public static boolean isGifFile(String path) {
        return hasExtension(path, "gif");
    }

    /**
     * Documents: pdf and office/text files.
     */
    public static boolean isDocumentFile(String path) {
        return hasExtension(path, "pdf", "doc", "docx", "txt", "xls", "xlsx", "ppt", "pptx");
    }

    private static boolean hasExtension(String path, String... extensions) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the file in the app that handles its type.
     */
    public static void openFile(String path, Activity activity) {
        activity.startActivity(viewIntent(path, mimeType(path), activity));
    }

    /**
     * Plays a file or web address in another video player.
     */
    public static void openInExternalPlayer(String path, Context context) {
        context.startActivity(viewIntent(path, "video/*", context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Offers the file to other apps through the share chooser.
     */
    public static void shareFile(String path, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(mimeType(path))
                .putExtra(Intent.EXTRA_STREAM, uriFor(path, activity))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    private static Intent viewIntent(String path, String type, Context context) {
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uriFor(path, context), type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Web addresses as they are; files through the app's FileProvider.
     */
    private static Uri uriFor(String path, Context context) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return Uri.parse(path);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    private static String mimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(UrlUtils.getExtensionFromUrl(path).replace(".", "").toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }

    /**
     * Puts src into the folder dstDir under the same name: a move when deleteSource is true (a
     * rename, or a copy and delete across storage volumes), a copy otherwise.
     */
    public static void moveFile(File src, File dstDir, boolean deleteSource) {
        File dst = new File(dstDir, src.getName());
        if (deleteSource && src.renameTo(dst)) {
            return;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (deleteSource) {
            src.delete();
        }
    }

    /**
     * Has the media scanner look at the file's old path, so that it drops the entry of a file that
     * is gone (a delete in the media store throws when the entry was never there).
     */
    public static void notifyFileRemoved(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Has the media scanner add the file to the media store.
     */
    public static void notifyFileAdded(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * A new file name without extension, e.g. "VID_1700000000000_3".
     */
    public static synchronized String generateFileName() {
        return "VID_" + System.currentTimeMillis() + "_" + (++nameCounter);
    }

    /**
     * A size in bytes as "512 B", "1.5 KB", "20.3 MB"...
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", text));
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * The clipboard's first text item, or "" when there is none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * Posts a notification whose tap opens target.
     */
    public static void showNotification(String title, String text, int icon, Context context, Class<?> target) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent tap = PendingIntent.getActivity(context, 0, new Intent(context, target),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
