/*
 * Shows the download queue as a vertical list. onCreateView inflates the layout, gives the
 * RecyclerView a linear layout manager and binds a queueAdapter built from the host activity and
 * the static VM_Tabs.downloadid. A new adapter is made each time the view is created, so it reads
 * whatever value downloadid holds at that moment.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_Tabs;

public class DownloadingFragment extends Fragment {

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.recycler_queue, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_queue);
        // Item changes never resize the RecyclerView itself, so it can skip re-measuring its own
        // bounds.
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new queueAdapter(getActivity(), VM_Tabs.downloadid);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        return rootView;
    }

}
