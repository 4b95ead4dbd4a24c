/*
 * Pairs a file with a selection flag that starts unchecked.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import java.io.File;

public class FileObject {
    public File file;
    public boolean isChecked = false;

    public FileObject(File f) {
        file = f;
    }
}
