/*
 * Callbacks that deliver decoded links and ask the host to open its dialog.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import java.util.ArrayList;

public interface IReturnAsync {
    void getLink(ArrayList<LinkBilgisi> links);

    void getDialog();
}
