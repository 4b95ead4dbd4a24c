/*
 * An immutable holder for the nine columns of one saved-media row, each kept as a String and
 * exposed by one getter per column.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

/**
 * One UserDatabaseHelper row.
 */
public class dataModelTemp {
    /**
     * The fields follow the column order of UserDatabaseHelper.getAllData, 0 through 8, so cursor
     * columns map onto the constructor arguments in the same order.
     */
    private final String id, mediaId, postId, name, fullName, filePath, location, caption, profilePic;

    /**
     * Nothing is checked or copied, so a null column value is stored as null and returned as null.
     */
    public dataModelTemp(String id, String mediaId, String postId, String name, String fullName, String filePath, String location, String caption, String profilePic) {
        this.id = id;
        this.mediaId = mediaId;
        this.postId = postId;
        this.name = name;
        this.fullName = fullName;
        this.filePath = filePath;
        this.location = location;
        this.caption = caption;
        this.profilePic = profilePic;
    }

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPostId() {
        return postId;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLocation() {
        return location;
    }

    public String getCaption() {
        return caption;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
