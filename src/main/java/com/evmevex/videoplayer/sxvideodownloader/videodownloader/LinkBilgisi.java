package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

/**
 * One media address found in a post (type GraphImage or GraphVideo) with the post and owner
 * details to store beside it.
 */
public class LinkBilgisi {
    private final String link, type, mediaId, postId, name, fullName, profilePic, location, caption, imageUrl;

    public LinkBilgisi(String link, String type, String mediaId, String postId, String name, String fullName, String profilePic, String location, String caption, String imageUrl) {
        this.link = link;
        this.type = type;
        this.mediaId = mediaId;
        this.postId = postId;
        this.name = name;
        this.fullName = fullName;
        this.profilePic = profilePic;
        this.location = location;
        this.caption = caption;
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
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

    /**
     * DecodeLink passes "" as profilePic and the owner's picture as imageUrl, so an empty
     * profilePic gives imageUrl.
     */
    public String getProfilePic() {
        return profilePic.isEmpty() ? imageUrl : profilePic;
    }

    public String getLocation() {
        return location;
    }

    public String getCaption() {
        return caption;
    }
}
