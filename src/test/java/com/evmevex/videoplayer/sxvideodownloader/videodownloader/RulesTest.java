/*
 * The Enclosed runner runs each static nested class as its own test class, so one file can mix
 * runners. Text needs no Android classes and runs on plain JUnit. Addresses goes through
 * android.net.Uri, which only works under Robolectric.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.UrlUtils;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.Utils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the browser downloader rests on: text matching, URLs, playlists, names. */
@RunWith(Enclosed.class)
public class RulesTest {

    /** Pure text rules: plain JUnit. */
    public static class Text {
        @Test
        public void firstAndAllMatchesGiveGroupOneOrNothing() {
            // firstMatch returns capture group one of the first match, so the quotes around
            // "a.mp4" are dropped. With no match it returns an empty string, not null.
            assertEquals("a.mp4", Utils.firstMatch("x \"a.mp4\" \"b.mp4\"", "\"([^\"]+\\.mp4)\""));
            assertEquals("", Utils.firstMatch("no video here", "\"([^\"]+\\.mp4)\""));
            // allMatches returns group one of every match, in the order they occur in the text.
            assertEquals(Arrays.asList("a.mp4", "b.mp4"), Utils.allMatches("x \"a.mp4\" \"b.mp4\"", "\"([^\"]+\\.mp4)\""));
            List<String> none = Utils.allMatches("no video here", "\"([^\"]+\\.mp4)\"");
            assertTrue(none.isEmpty());
            // Even the no-match result must be a mutable list. An immutable empty list would throw
            // UnsupportedOperationException here.
            none.add("added"); // callers add to and clear the list they get
        }

        @Test
        public void cleanHtmlUndoesAddressEscapes() {
            assertEquals("https://v.example/a.mp4?x=1&y=2&z=3",
                    Utils.cleanHtml("https:\\/\\/v.example\\/a.mp4?x=1\\u0026y=2&amp;z=3"));
            assertEquals("", Utils.cleanHtml(null));
        }

        @Test
        public void extractUrlFindsTheFirstWebAddress() {
            // Only the first address is taken, and it ends at the whitespace after it. The second
            // link in the sentence is ignored.
            assertEquals("https://videos.example/watch/clips.html",
                    UrlUtils.extractUrl("Look: https://videos.example/watch/clips.html and http://other.example/"));
            assertEquals("http://videos.example/a.mp4", UrlUtils.extractUrl("http://videos.example/a.mp4"));
            // A host without an http or https scheme does not count as an address and gives an
            // empty string.
            assertEquals("", UrlUtils.extractUrl("videos.example without a scheme"));
        }

        @Test
        public void parseM3u8KeepsEntriesInOrderOfMasterAndMediaPlaylists() {
            // A master playlist gives its variant path and a media playlist gives its segments.
            // Lines starting with "#" and blank lines are dropped, CRLF endings are handled, and
            // relative entries are kept exactly as written. Null input gives an empty list.
            String master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\n/hls/clip/media.m3u8\n";
            String media = "#EXTM3U\r\n#EXTINF:4.0,\r\n/seg0.ts\r\n\r\n#EXTINF:4.0,\r\nhttps://v.example/seg1.ts\r\n#EXT-X-ENDLIST\r\n";
            assertEquals(Arrays.asList("/hls/clip/media.m3u8"), UrlUtils.parseM3u8(master));
            assertEquals(Arrays.asList("/seg0.ts", "https://v.example/seg1.ts"), UrlUtils.parseM3u8(media));
            assertTrue(UrlUtils.parseM3u8(null).isEmpty());
        }

        @Test
        public void generatedFileNamesAreNewAndWithoutExtension() {
            // Two calls in a row must differ. The result has no dot, so callers append the
            // extension themselves.
            String first = Utils.generateFileName();
            String second = Utils.generateFileName();
            assertNotEquals(first, second);
            assertFalse(first.contains("."));
            assertFalse(first.isEmpty());
        }
    }

    /** Rules that read addresses through android.net.Uri: Robolectric. */
    @RunWith(RobolectricTestRunner.class)
    public static class Addresses {
        @Test
        public void isVideoUrlIsForDirectMediaFilesOnly() {
            // A query string after the file name does not stop a direct .mp4 from counting as
            // video. HLS playlists and HTML pages do not count.
            assertTrue(Utils.isVideoUrl("https://videos.example/media/clips/a.mp4"));
            assertTrue(Utils.isVideoUrl("https://videos.example/media/clips/b.mp4?quality=hd"));
            assertFalse(Utils.isVideoUrl("https://videos.example/hls/clip/media.m3u8"));
            assertFalse(Utils.isVideoUrl("https://videos.example/watch/clips.html"));
        }

        @Test
        public void extensionComesFromTheLastPathSegment() {
            // Only the last path segment is read. Dots in the host ("v1.example") or in an earlier
            // segment ("v.2") are ignored, as is the query. A path ending in "/" gives an empty
            // string.
            assertEquals(".mp4", UrlUtils.getExtensionFromUrl("https://videos.example/media/clips/b.mp4?quality=hd"));
            assertEquals(".webm", UrlUtils.getExtensionFromUrl("https://v1.example/v.2/clip.webm"));
            assertEquals("", UrlUtils.getExtensionFromUrl("https://videos.example/watch/"));
        }
    }
}
