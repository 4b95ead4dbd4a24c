package com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;

/**
 * URL helpers: finding, naming and splitting web addresses and playlists.
 */
public class UrlUtils {
    private static final String UA_DESKTOP = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    private static final String UA_MOBILE = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";

    /**
     * The first http(s) address in text, or "".
     */
    public static String extractUrl(String text) {
        return Utils.firstMatch(text, "(https?://\\S+)");
    }

    /**
     * A desktop browser's user agent for "Desktop", a mobile one otherwise.
     */
    public static String userAgent(String type) {
        return "Desktop".equalsIgnoreCase(type) ? UA_DESKTOP : UA_MOBILE;
    }

    /**
     * The entries of an m3u8 playlist: its lines that are neither empty nor "#" comments/tags.
     */
    public static ArrayList<String> parseM3u8(String playlist) {
        ArrayList<String> lines = new ArrayList<>();
        if (playlist == null) {
            return lines;
        }
        for (String line : playlist.split("\\r?\\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * ".mp4" for "video/mp4"; null when the type is unknown.
     */
    public static String extensionFromMimeType(String mimeType) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return ext == null ? null : "." + ext;
    }

    /**
     * The extension of the address' last path segment, dot included (".mp4"), or "".
     */
    public static String getExtensionFromUrl(String url) {
        String name = lastSegment(url);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /**
     * The address' last path segment without its extension, or "".
     */
    public static String getFileNameFromUrl(String url) {
        String name = lastSegment(url);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(0, dot) : name;
    }

    /**
     * Row title for a found address: its file name, or the address itself when it has none.
     */
    public static String getTitle(String url) {
        String name = getFileNameFromUrl(url);
        return name.isEmpty() ? url : name;
    }

    /**
     * Row format label for a found address: its extension in capitals ("MP4"), or "".
     */
    public static String getFormat(String url) {
        return getExtensionFromUrl(url).replace(".", "").toUpperCase();
    }

    private static String lastSegment(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }
}
