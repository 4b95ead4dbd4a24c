/*
 * Holds one listed file: its path, the title shown on the card, and a modification time that the
 * adapter reads as either seconds or milliseconds.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

public class recylerview_map_adapter {
    private String filePath;
    private String title;

    public Long getLastModifed() {
        return lastModifed;
    }

    /**
     * Returns the path, which is stored in the field named filePath.
     */
    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    private Long lastModifed;

    /**
     * Stores the values as given, nulls included; the adapter later dereferences all three.
     */
    public recylerview_map_adapter(String filePath, String title, Long lastModifed) {
        this.filePath = filePath;
        this.title = title;
        this.lastModifed = lastModifed;
    }

    public void setLastModifed(Long lastModifed) {
        this.lastModifed = lastModifed;
    }
}
