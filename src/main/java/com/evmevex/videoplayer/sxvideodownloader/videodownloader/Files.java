package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import java.io.File;

/**
 * A FileObject built with its selection flag already set.
 */
public class Files extends FileObject {

    public Files(File f, boolean checked) {
        super(f);
        isChecked = checked;
    }

    public File getFile() {
        return file;
    }
}
