package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

/**
 * One listed file: its path, its display title and a last-modified value that may be in seconds or
 * milliseconds.
 */
public class recylerview_map_adapter {
    private String url;
    private String title;

    public Long getLastModifed() {
        return lastModifed;
    }

    /**
     * Returns the path, which is stored in the field named url.
     */
    public String getFilePath() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    private Long lastModifed;

    public recylerview_map_adapter(String url, String title, Long lastModifed) {
        this.url = url;
        this.title = title;
        this.lastModifed = lastModifed;
    }

    public void setLastModifed(Long lastModifed) {
        this.lastModifed = lastModifed;
    }
}
