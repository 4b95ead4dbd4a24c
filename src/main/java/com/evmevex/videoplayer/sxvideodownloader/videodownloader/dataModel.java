package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import java.util.ArrayList;

/**
 * One post of the saved-posts grid: its first row plus the rows of its media.
 */
public class dataModel extends dataModelTemp {
    private final ArrayList<dataModelTemp> dataModelImages;

    public dataModel(String id, String mediaId, String postId, String name, String fullName, String filePath, String location, String caption, String profilePic, ArrayList<dataModelTemp> dataModelImages) {
        super(id, mediaId, postId, name, fullName, filePath, location, caption, profilePic);
        this.dataModelImages = dataModelImages;
    }

    public ArrayList<dataModelTemp> getDataModelImages() {
        return dataModelImages;
    }
}
