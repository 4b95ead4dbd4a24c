/*
 * Lists the image and video files found in the status folder under external storage, newest first.
 * onCreateView sets up the list and calls loadStatuses, which rebuilds the whole list from disk
 * and sets a fresh adapter each time. A rename reported through renameFromDialog, or a finished
 * move, reloads the list the same way. Move results reach this page through the hosting activity
 * with code 234 and take their source from CompletedFragment's static filepath.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.CompletedFragment;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.dialog_rename;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.Utils;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.recylerview_adapter;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.recylerview_map_adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

/**
 * Whatsapp page: the images and videos in WhatsApp's status folder, newest first, in the file rows
 * of recylerview_adapter (play, rename, move, share, delete).
 */
public class VM_WhatsappFragment extends Fragment implements dialog_rename.OnCompleteListener {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.whatsapp_fragment, container, false);
        recyclerView = view.findViewById(R.id.whatsapp_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This must come after the layout manager is set, because loadStatuses sets its adapter on
        // recyclerView.
        loadStatuses();
        return view;
    }

    public void loadStatuses() {
        ArrayList<recylerview_map_adapter> list = new ArrayList<>();
        // listFiles returns null when the folder is missing or can't be read, so the list stays
        // empty and an empty adapter is set.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                if (Utils.isImageFile(file.getAbsolutePath()) || Utils.isVideoFile(file.getAbsolutePath())) {
                    list.add(new recylerview_map_adapter(file.getAbsolutePath(), file.getName(), file.lastModified()));
                }
            }
        }
        // Comparing b to a gives descending order, so a file modified at 2000 ms comes before one
        // at 1000 ms.
        Collections.sort(list, (a, b) -> b.getLastModifed().compareTo(a.getLastModifed()));
        recyclerView.setAdapter(new recylerview_adapter(getActivity(), list));
    }

    /**
     * The row's Move starts the folder chooser with CompletedFragment's code 234 on the
     * activity, which hands the result on here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The move needs both returned data and a pending filepath. Otherwise nothing happens and
        // no message is shown.
        if (requestCode == 234 && data != null && !CompletedFragment.filepath.isEmpty()) {
            Utils.moveFile(new File(CompletedFragment.filepath), new File(data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR)), true);
            // Reloading drops the moved file from the list, since it is no longer in the status
            // folder.
            loadStatuses();
        }
    }

    @Override
    public void renameFromDialog() {
        // After a rename, reading from disk again shows the file's new name.
        loadStatuses();
    }
}
