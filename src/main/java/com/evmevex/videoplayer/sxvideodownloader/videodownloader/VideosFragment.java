/*
 * Keeps all of ImagesFragment's behaviour and swaps only the adapter it hands to the grid.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_InstagramFragment;

/**
 * Download page of the Instagram tab: the same grid on mGridVideosAdapter.
 */
public class VideosFragment extends ImagesFragment {

    public VideosFragment() {
    }

    /**
     * The activity argument is ignored; this delegates to the no-argument constructor, which
     * Android needs to recreate a fragment.
     */
    public VideosFragment(FragmentActivity activity) {
        this();
    }

    @Override
    protected RecyclerView.Adapter<?> gridAdapter(VM_InstagramFragment instagramFragment) {
        return instagramFragment.mGridVideosAdapter;
    }
}
