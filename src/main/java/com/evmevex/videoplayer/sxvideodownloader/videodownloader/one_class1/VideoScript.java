package com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class1;

/**
 * Script the browser runs on each loaded page to report its videos to the "set" interface.
 */
public class VideoScript {

    /**
     * For each video element: set.onVSI(src, title, page) for its own src and set.onVSSI(src,
     * title, page) for each of its source elements' src.
     */
    public static String javascriptUrl() {
        return "javascript:(function(){"
                + "var v=document.getElementsByTagName('video');"
                + "for(var i=0;i<v.length;i++){"
                + "if(v[i].src){set.onVSI(v[i].src,document.title,location.href);}"
                + "var s=v[i].getElementsByTagName('source');"
                + "for(var j=0;j<s.length;j++){if(s[j].src){set.onVSSI(s[j].src,document.title,location.href);}}"
                + "}})()";
    }
}
