/*
 * Shows a dialog for one video address that can enqueue a DownloadManager download, stream the
 * video, copy or paste the address and pick a save folder. The arguments decide the layout:
 * fromWeb "webview" hides the folder and stream buttons and saves into the public Downloads
 * folder, "addnewdownload" offers paste, and any other value offers copy and stream. The initial
 * check and the dir, stream and download buttons each wrap their work in a PermissionRequest for
 * WRITE_EXTERNAL_STORAGE under request code 6282, and onRequestPermissionsResult then grants or
 * denies the latest one. The save folder is kept in shared preferences under pref_dir, where
 * "DEFAULT" means unset; it is filled in and stored on first use.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_Tabs;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.PermissionRequest;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.UrlUtils;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.Utils;

import java.io.File;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

public class mp4downloader extends DialogFragment {
    Button copy, past, dir, cancel, stream,download;
    TextView format, btndirdownload, header;
    EditText editwebadress, editsaveas;
    SharedPreferences sharedPref;
    String fromWeb, extension,
            webadress = "", number,title, folderName;
    String filename;
    /**
     * Read with getLong, which yields 0 when the argument is absent.
     */
    Long size;
    boolean watch = false;
    String pathToSave;
    String mBaseFolderPath;
    /**
     * Replaced by every button press, so the permission callback always acts on the most recent
     * request.
     */
    PermissionRequest mPermission;

    /**
     * Opens the folder chooser under request code 8729, whose result onActivityResult stores as
     * the save folder.
     */
    public void dirPicker() {
        Intent chooserIntent = new Intent(getActivity(), DirectoryChooserActivity.class);


        final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                .newDirectoryName(getResources().getString(R.string.foldername))
                .allowReadOnlyDirectory(true)
                .allowNewDirectoryNameModification(true)

                .build();

        chooserIntent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, config);

        startActivityForResult(chooserIntent, 8729);
    }



    /**
     * Builds the file name and destination, then enqueues the download and records its id in
     * VM_Tabs.downloadid. An empty save-as field uses the name from the URL, or a generated one if
     * that is empty too. A typed name has every dot replaced, so "clip.v2" becomes "clip_v2" and
     * the extension added later is the only suffix.
     */
    public void downloader() {


        if (editsaveas.getText().toString().isEmpty()) {
            filename = UrlUtils.getFileNameFromUrl(webadress);
            if (filename.isEmpty()) {
                filename = Utils.generateFileName();
            }
        } else {
            filename = editsaveas.getText().toString().replace(".", "_");

        }


        sharedPref = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // "DEFAULT" is the fallback for a missing preference; in that case the folder under
        // external storage is chosen and written back so later calls reuse it.
        if (!sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            mBaseFolderPath = sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
        } else {
            mBaseFolderPath = Environment.getExternalStorageDirectory()
                    + File.separator + getResources().getString(R.string.foldername);

              SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(getResources().getString(R.string.pref_dir), mBaseFolderPath);
            editor.apply();


        }
        if(!new File(mBaseFolderPath).exists()){
            // mkdir creates only the last path element, so this relies on the parent already
            // existing.
            new File(mBaseFolderPath).mkdir();
        }
        pathToSave = mBaseFolderPath
                + File.separator + filename + UrlUtils.getExtensionFromUrl(webadress) ;

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(webadress));
        // fromWeb must be non-null here, as it is read straight from the arguments.
        if(fromWeb.equals("webview")) {
            // Webview downloads go to the public Downloads folder; the extension argument wins
            // when non-empty, otherwise the one derived from the URL is used.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename + (extension.isEmpty()? UrlUtils.getExtensionFromUrl(webadress):extension) );
        }else{
            request.setDestinationUri(Uri.fromFile(new File(pathToSave)));
        }
        request.allowScanningByMediaScanner();

        // The notification preference defaults to true, so downloads stay visible unless the user
        // turned this off.
        if (sharedPref.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true)) {

            request.setVisibleInDownloadsUi(true);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        } else {
            request.setVisibleInDownloadsUi(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        }
        request.setTitle(filename + UrlUtils.getExtensionFromUrl(webadress));
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        VM_Tabs.downloadid.add(id);
         Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();

    }


    /**
     * Same folder rule as downloader but using folderName, and it creates the folder only on the
     * default branch; sharedPref and folderName must be set first, which onCreateView does before
     * the permission check that calls this.
     */
    public String getDirectory() {
        if (!sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            mBaseFolderPath = sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
        } else {
            mBaseFolderPath = Environment.getExternalStorageDirectory()
                    + File.separator + folderName;
            if(!new File(mBaseFolderPath).exists()){
                new File(mBaseFolderPath).mkdir();
            }

            try {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getResources().getString(R.string.pref_dir), mBaseFolderPath);
                editor.apply();
            } catch (Exception e) {
            }

        }

        return mBaseFolderPath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The result lands in pref_dir, so later calls to downloader and getDirectory use the
        // chosen folder.
        if (requestCode == 8729) {
            // result code the directory chooser returns when a folder was picked
            if (resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE).edit();
                editor.putString(getResources().getString(R.string.pref_dir), data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
                editor.apply();
                dir.setText(data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));

            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.mp4video_info_dialog_act, container,
                        false);
        try {
            // Keeps the soft keyboard hidden when the dialog opens; a failure is only logged.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } catch (Exception e) {
            Log.i("keyboards", e.getMessage());
        }
        copy = (Button) view.findViewById(R.id.btncopy);
        past = (Button) view.findViewById(R.id.btnpast);
        dir = (Button) view.findViewById(R.id.btndir);
        cancel = (Button) view.findViewById(R.id.btncancel);
        stream = (Button) view.findViewById(R.id.btnstream);
        download = (Button) view.findViewById(R.id.btndownload);
        editwebadress = (EditText) view.findViewById(R.id.editwebadress);
        editsaveas = (EditText) view.findViewById(R.id.editsaveas);
        format = (TextView) view.findViewById(R.id.format);
        btndirdownload = (TextView) view.findViewById(R.id.btndirdownload);
        header = (TextView) view.findViewById(R.id.header);

        Bundle bundle = new Bundle();
        // getArguments must be non-null and must carry "webadress" and "fromWeb", since both are
        // dereferenced below.
        bundle = getArguments();


        webadress = bundle.getString("webadress");
        fromWeb = bundle.getString("fromWeb");
        number = bundle.getString("id");
        size = bundle.getLong("size");
        extension = bundle.getString("extension");
        title = bundle.getString("title");
        title="";


        editwebadress.setText(webadress);
        // A generated name is the default, so downloader only derives a name from the URL when the
        // user clears this field.
        editsaveas.setText(Utils.generateFileName());

        if (editwebadress.getText() != null && webadress.isEmpty() && !editwebadress.getText().toString().isEmpty()) {
            webadress = editwebadress.getText().toString();
        }

        // Shows the extension by default; webview downloads replace it with the size below.
        format.setText(UrlUtils.getExtensionFromUrl(webadress));

        if (fromWeb.equals("webview")) {
            header.setText(getResources().getString(R.string.dialog_title));
            dir.setVisibility(View.GONE);
            stream.setVisibility(View.GONE);

            try {
                btndirdownload.setText(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString());
            } catch (Exception e) {
            }
            btndirdownload.setVisibility(View.VISIBLE);

            // Only sizes above 10 bytes are shown, so an absent size (0) keeps the extension text.
            if (size > 10L) {
                format.setText(Utils.formatFileSize(size));
            }


        }else{
            if (fromWeb.equals("addnewdownload")) {
                header.setText(getResources().getString(R.string.dialog_title3));
                copy.setVisibility(View.GONE);
                past.setVisibility(View.VISIBLE);
                stream.setVisibility(View.GONE);


            } else {
                header.setText(getResources().getString(R.string.dialog_title));
                copy.setVisibility(View.VISIBLE);
                past.setVisibility(View.GONE);

                stream.setVisibility(View.VISIBLE);
            }
            dir.setVisibility(View.VISIBLE);
            header.setText(header.getText().toString() + number);

        }


        folderName = getResources().getString(R.string.foldername);
        sharedPref = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // A placeholder until the permission callback below replaces it with the real folder path.
        dir.setText(getResources().getString(R.string.dialog_subtitle2));
        mPermission = new PermissionRequest(
                 new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new Runnable() {
                    @Override
                    public void run() {

                        dir.setText(getDirectory());


                    }
                }, 6282);
        // Runs at once when the permission is already granted, otherwise after
        // onRequestPermissionsResult.
        mPermission.checkAndRequestPermissions(getActivity());
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.copyToClipboard(getActivity(), editwebadress.getText().toString());
            }
        });
        past.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                editwebadress.setText(Utils.getClipboardText(getActivity()));
            }
        });
        dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The chooser opens only once storage permission is held.
                Runnable action = new Runnable() {
                    @Override
                    public void run() {

                        dirPicker();


                    }
                };


                mPermission = new PermissionRequest(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        action, 6282);
                mPermission.checkAndRequestPermissions(getActivity());


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mp4downloader.this.getDialog().dismiss();
            }
        });

        stream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With watch false the address is played in videoPlayer_Act under the save-as
                // name, and the external player is the fallback if starting that activity throws.
                Runnable action = new Runnable() {
                    @Override
                    public void run() {





                            if(watch){
                                Utils.openInExternalPlayer(pathToSave,getActivity());
                            }else {

                                try {
                                    Intent screenintent = new Intent(getActivity(), videoPlayer_Act.class);
                                    screenintent.putExtra("vid", webadress);

                                    screenintent.putExtra("name", editsaveas.getText().toString());
                                    getActivity().startActivity(screenintent);
                                } catch (Exception e) {

                                    Utils.openInExternalPlayer(webadress,getActivity());
                                }
                            }
                    }
                };

                mPermission = new PermissionRequest(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        action, 6282);
                mPermission.checkAndRequestPermissions(getActivity());


            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The URL pulled out of the text in the address field overrides the address from
                // the arguments, and the download goes ahead only when there is one.
                if (editwebadress.getText() != null && !editwebadress.getText().toString().isEmpty()) {
                    webadress = UrlUtils.extractUrl(editwebadress.getText().toString());
                }
                // Checking extractUrl again rejects an address field whose text holds no URL.
                if (!webadress.isEmpty() && !UrlUtils.extractUrl(webadress).isEmpty()) {

                    Runnable action = new Runnable() {
                        @Override
                        public void run() {



                            downloader();

                            // The dialog closes only after enqueue returns, so downloader can
                            // still use getActivity.
                            mp4downloader.this.getDialog().dismiss();



                        }
                    };


                    mPermission = new PermissionRequest(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            action, 6282);
                    mPermission.checkAndRequestPermissions(getActivity());

                } else {
                    Toast.makeText(getActivity(), "Please Add URL to Start Download!", Toast.LENGTH_SHORT).show();
                }




            }
        });
        return view;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 6282) {
            // Only one permission is requested, so grantResults[0] decides; an empty array, as
            // happens when the request is interrupted, counts as denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermission.onPermissionGranted(getActivity());
            } else {
                mPermission.onPermissionDenied(getActivity());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {
                // Widens the dialog to full screen width, while its height follows the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
            }
        }

    }


}
