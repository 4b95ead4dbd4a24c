/*
 * Callbacks through which an adapter updates its host's selection count, mode and header.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

public interface IAdapterToActivity {
    void selectCountText(int selectedItemCount, boolean select);

    void selectEnableSelectable(boolean enable);

    void resetTopLayout();
}
