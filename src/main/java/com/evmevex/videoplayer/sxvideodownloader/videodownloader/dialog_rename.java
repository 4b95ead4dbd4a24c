/*
 * Builds the dialog from the path that newInstance put in its arguments and splits the file name
 * at its last dot. On OK it builds the new File in the same parent folder. Listeners are found by
 * scanning the activity's fragment manager, so only fragments attached to that activity get the
 * reload call.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Asks for a new name for a file and renames it in place, keeping its extension; an empty name or one
 * that another file in the folder has renames nothing and says why. After a rename, the activity's
 * fragments that implement OnCompleteListener are told to reload.
 */
public class dialog_rename extends DialogFragment {

    public interface OnCompleteListener {
        void renameFromDialog();
    }

    /**
     * Keeping the path in the arguments instead of a field lets the dialog rebuild itself after
     * the fragment is recreated.
     */
    public static dialog_rename newInstance(String filePath) {
        dialog_rename dialog = new dialog_rename();
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final File file = new File(getArguments().getString("filePath"));
        final String name = file.getName();
        // For "clip.final.mp4" the field shows "clip.final" and ".mp4" is added back on OK. With
        // no dot, dot is -1, so the whole name is edited and nothing is appended. ".nomedia" gives
        // dot 0, which leaves the field empty.
        final int dot = name.lastIndexOf(".");
        final EditText editName = new EditText(getActivity());
        editName.setText(dot >= 0 ? name.substring(0, dot) : name);
        return new AlertDialog.Builder(getActivity())
                .setTitle("Rename")
                .setView(editName)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String newName = editName.getText().toString();
                        File renamed = new File(file.getParentFile(), newName + (dot >= 0 ? name.substring(dot) : ""));
                        if (newName.isEmpty() || renamed.exists()) {
                            Toast.makeText(getActivity(), newName.isEmpty() ? "Please enter a name." : "A file of that name already exists.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        file.renameTo(renamed);
                        // getFragments lists only this manager's own fragments, not the ones held
                        // in child fragment managers.
                        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof OnCompleteListener) {
                                ((OnCompleteListener) fragment).renameFromDialog();
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
