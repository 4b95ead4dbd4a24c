/*
 * Lists finished downloads by scanning one base folder for video, image, audio and GIF files,
 * sorting them newest first and showing them through recylerview_adapter. A search box filters
 * the list by title. The base folder comes from the pref_dir preference and is created if missing.
 * Without a saved value it falls back to a folder under external storage, which is then saved.
 * Loading goes through the storage-write permission check in one, and a directory picker with
 * request code 8729 changes the folder and reloads the list. Request code 234 moves the file named
 * by filepath.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.PermissionRequest;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

public class CompletedFragment extends Fragment implements SearchView.OnQueryTextListener, dialog_rename.OnCompleteListener {

    /**
     * Full unfiltered list. loadMedia clears and refills it, and searches filter from it without
     * changing it.
     */
    public ArrayList<recylerview_map_adapter> jData = new ArrayList<>();
    public String folderName = "";
    /**
     * Path of a file waiting to be moved, shared statically. onActivityResult moves it only when
     * it is non-empty.
     */
    public static String filepath = "";
    SharedPreferences sharedPref, sharedPreferences;
    Button dir;
    PermissionRequest mPermission;
    /**
     * Request code for the move flow. Results with this code move filepath into the chosen
     * directory.
     */
    static int ACTIVITY_CODE_REQUEST_PATH = 234;
    private RecyclerView mRecyclerView;

    public void dirPicker() {
        Intent pathPicker = new Intent(getContext(), DirectoryChooserActivity.class);

        // The picker suggests a new folder named by the foldername string, allows read-only
        // folders and lets the user edit that name.
        final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                .newDirectoryName(getResources().getString(
                        R.string.foldername))
                .allowReadOnlyDirectory(true)
                .allowNewDirectoryNameModification(true)
                .build();
        pathPicker.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, config);
        // 8729 is matched in onActivityResult to store the chosen folder.
        startActivityForResult(pathPicker, 8729);

    }

    /**
     * Fills list with matching files from mBaseFolderPath and sets a new adapter on recyclerView. If
     * listFiles returns null because the folder can't be listed, the list and view stay unchanged.
     */
    public void loadFiles(ArrayList<recylerview_map_adapter> list, RecyclerView recyclerView) {

        File fileDirectory = new File(mBaseFolderPath());

        File[] files = fileDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Videos are taken only when the entry is not a directory, but the image, audio
                // and GIF checks apply to any entry, directory or not.
                if ((!file.isDirectory() && Utils.isVideoFile(file.getAbsolutePath()))
                        || (Utils.isImageFile(file.getAbsolutePath())
                        || Utils.isAudioFile(file.getAbsolutePath())
                        || Utils.isGifFile(file.getAbsolutePath()))) {

                    recylerview_map_adapter entry = new recylerview_map_adapter(file.getAbsolutePath(), file.getName(), file.lastModified());

                    list.add(entry);
                }
            }
            // newest files first
            Collections.sort(list, new Comparator<recylerview_map_adapter>() {
                @Override
                public int compare(final recylerview_map_adapter object1, final recylerview_map_adapter object2) {
                    // Comparing object2 to object1 reverses the order, so a file modified at 2000
                    // ms sorts before one at 1000 ms.
                    return object2.getLastModifed().compareTo(object1.getLastModifed());
                }
            });

            Log.e("jcjkdsc", " " + list);
            recylerview_adapter adapter = new recylerview_adapter(getActivity(), list);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void loadMedia() {
        // Clearing first stops reloads from duplicating entries, since loadFiles only appends.
        jData.clear();
        loadFiles(jData, mRecyclerView);
    }

    public String mBaseFolderPath() {
        String path = "";

        // "DEFAULT" marks that no folder is saved; any other saved value is used as the path.
        if (!(sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT"))
                .equals("DEFAULT")) {
            path = sharedPref.getString(getResources().getString(R.string.pref_dir),
                    "DEFAULT");
            File baseFolderDir = new File(path);
            if (!baseFolderDir.exists()) {
                // mkdir creates only the last level, so a saved path whose parent is missing stays
                // absent and listFiles later returns null.
                baseFolderDir.mkdir();
            }
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator
                    + getResources().getString(R.string.foldername);
            File baseFolderDir = new File(path);
            if (!baseFolderDir.exists()) {
                baseFolderDir.mkdir();
            }
            // Saving the fallback path means later calls take the first branch with the same
            // folder.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(getResources().getString(R.string.pref_dir), path);
            editor.apply();
        }
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The move needs both a pending filepath and returned data; otherwise the user sees
        // the failure toast.
        if (requestCode == ACTIVITY_CODE_REQUEST_PATH) {
            if (!filepath.isEmpty() && (data != null)) {

                File source = new File(filepath);
                File target = new File(data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
                // After the move the list reloads, then the gallery is updated for both the old
                // and the new location.
                Utils.moveFile(source, target, true);
                loadMedia();
                Toast.makeText(getContext(), "Moved Successful.", Toast.LENGTH_SHORT).show();
                Utils.notifyFileRemoved(source, getActivity());
                Utils.notifyFileAdded(target, getActivity());
            } else {
                Toast.makeText(getContext(), "Sorry we can't move file. try Other file!", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == 8729 && data != null) {

            // Writes to the same preference file and key that sharedPref reads, so the next
            // mBaseFolderPath call returns the chosen folder.
            SharedPreferences sharedPref = getActivity().getSharedPreferences("" + getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("" + getResources().getString(R.string.pref_dir), data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
            editor.apply();
            dir.setText(data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
            loadMedia();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns on the options menu so onCreateOptionsMenu can add the search view.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_recycler, menu);
        // The search action's view gets this fragment as its listener, so typing calls
        // onQueryTextChange.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View itemView = inflater.inflate(R.layout.recyclerview, container, false);
        dir = itemView.findViewById(R.id.btndir);
        sharedPreferences = getActivity().getSharedPreferences(
                "ads_data",
                Context.MODE_PRIVATE);

        dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder button wraps dirPicker in a runnable and passes it to one with the
                // storage-write permission and request code 123.
                Runnable onPermitted = new Runnable() {
                    @Override
                    public void run() {
                        dirPicker();

                    }
                };

                // Replaces mPermission, so a later denial in onRequestPermissionsResult is
                // reported through the newest instance.
                mPermission = new PermissionRequest(new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , onPermitted
                        , 123);
                mPermission.checkAndRequestPermissions(getActivity());

            }
        });
        // Must be set before the startup runnable calls mBaseFolderPath, which reads it.
        sharedPref = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        folderName = getResources().getString(
                R.string.foldername);

        mRecyclerView = itemView.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The startup load shows the base folder on the button and fills the list. It goes through
        // the same permission check as the folder button.
        Runnable onPermitted = new Runnable() {
            @Override
            public void run() {
                dir.setText(mBaseFolderPath());
                loadMedia();

            }
        };

        mPermission = new PermissionRequest(new String[]
                {Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , onPermitted
                , 123);
        mPermission.checkAndRequestPermissions(getActivity());
        return itemView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Builds a new list of jData entries whose lower-cased title contains the lower-cased
        // query. "Clip" matches "my_clip.mp4", and an empty query keeps every entry.
        final ArrayList<recylerview_map_adapter> filteredModelList = new ArrayList<>();
        for (int i = 0; i < jData.size(); i++) {
            final String text = jData.get(i).getTitle().toLowerCase();
            if (text.contains(newText.toLowerCase())) {
                filteredModelList.add(jData.get(i));
            }
        }
        // A new adapter is set on each keystroke, so the view shows the filtered copy while jData
        // stays whole.
        recylerview_adapter adapter = new recylerview_adapter(getActivity(), filteredModelList);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Returning false leaves the search view's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 123 is handled here. A grant adds nothing more, and a denial calls
        // mPermission.onPermissionDenied after a 500 ms delay.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 500);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPermission.onPermissionDenied(getActivity());
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void renameFromDialog() {
        loadMedia();
    }
}
