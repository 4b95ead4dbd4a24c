package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_InstagramFragment;

/**
 * Home page of the Instagram tab: a grid on VM_InstagramFragment's mGridImagesAdapter. The adapter
 * is read each time the view is made, so a RefreshData (new adapters, pages re-attached) shows.
 */
public class ImagesFragment extends Fragment {

    public ImagesFragment() {
    }

    /**
     * The activity is the one this page is attached to, read through getActivity().
     */
    public ImagesFragment(FragmentActivity activity) {
        this();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(getActivity());
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VM_InstagramFragment) {
                grid.setAdapter(gridAdapter((VM_InstagramFragment) fragment));
            }
        }
        return grid;
    }

    protected RecyclerView.Adapter<?> gridAdapter(VM_InstagramFragment instagramFragment) {
        return instagramFragment.mGridImagesAdapter;
    }
}
