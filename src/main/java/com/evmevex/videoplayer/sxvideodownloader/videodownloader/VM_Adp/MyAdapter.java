/*
 * Two-page pager adapter. It creates a fresh fragment for each page index it is asked for.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.VM_Adp;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.CompletedFragment;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.DownloadingFragment;

public class MyAdapter extends FragmentPagerAdapter {
    int totalTabs;
    Context context;

    public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    public Fragment getItem(int position) {
        // Index 0 is DownloadingFragment and index 1 is CompletedFragment; any other index returns
        // null.
        switch (position) {
            case 0:
                return new DownloadingFragment();

            case 1:
                return new CompletedFragment();

            default:
                return null;
        }
    }

    public int getCount() {
        // Returns the tab count given to the constructor, so every page has a fragment only while
        // that count is at most 2.
        return totalTabs;
    }
}
