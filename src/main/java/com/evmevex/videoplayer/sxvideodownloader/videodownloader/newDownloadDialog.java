/*
 * Shows a dialog that offers the image, video and m3u8 links passed in its arguments, along with
 * an optional description the user can copy. Each link gets a row, and each row's button first
 * asks for storage permission through mPermission. Image and video rows then hand the URL to
 * downloader, which starts a download into the folder from mBaseFolderPath and counts down item
 * until it can close the dialog. An m3u8 row instead starts an async task that fetches the
 * playlist and appends every segment to one .mp4 file, reporting progress back to that row. That
 * row's stop, open, share and delete buttons then act on the path stored for it.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_Tabs;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.DownloadHelper;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.PermissionRequest;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.UrlUtils;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

public class newDownloadDialog extends DialogFragment {
    public EditText editimage1;
    public EditText editimage2;
    public EditText editimage3;
    public EditText editimage4;
    public EditText editvideo1;
    public EditText editvideo2;
    public EditText editvideo3;

    ImageButton image1; ImageButton image2; ImageButton image3; ImageButton image4;
    Button view1; Button view2; Button view3; Button view4;
    public LinearLayout linearimage1;
    public LinearLayout linearimage2;
    public LinearLayout linearimage3;
    public LinearLayout linearimage4;

    ImageButton video1; ImageButton video2; ImageButton video3;
    Button watch1; Button watch2; Button watch3;
    public LinearLayout linearvideo1;
    public LinearLayout linearvideo2;
    public LinearLayout linearvideo3;

    Button m3u81; Button m3u82; Button m3u83;
    LinearLayout linearm3u81; LinearLayout linearm3u82; LinearLayout linearm3u83;

    LinearLayout btnleanerm3u81; LinearLayout btnleanerm3u82; LinearLayout btnleanerm3u83;
    LinearLayout progressleanerm3u81; LinearLayout progressleanerm3u82; LinearLayout progressleanerm3u83;
    LinearLayout finalleanerm3u81; LinearLayout finalleanerm3u82; LinearLayout finalleanerm3u83;
    Button openm3u81; Button openm3u82; Button openm3u83;
    Button sharem3u81; Button sharem3u82; Button sharem3u83;
    Button deletem3u81; Button deletem3u82; Button deletem3u83;
    ProgressBar progressbar1; ProgressBar progressbar2; ProgressBar progressbar3;
    TextView txtprogress1; TextView txtprogress2; TextView txtprogress3;
    Button m3u8stop1; Button m3u8stop2; Button m3u8stop3;

    public TextView textview;
    String texttocopy;
    Button copytext;
    Button cancel;
    PermissionRequest mPermission;
    /**
     * Request code passed to every mPermission; onRequestPermissionsResult only handles results
     * that carry this code.
     */
    final int REQUEST_WRITE_STORAGE = 123;
    /**
     * Output file of each m3u8 row, set when that row's download starts and read later by its
     * stop, open, share and delete buttons.
     */
    String pathm3u81;
    String pathm3u82;
    String pathm3u83;
    /**
     * Running task for each m3u8 row, kept so the stop and cancel buttons can cancel it; a stop
     * button sets its field back to null.
     */
    AsyncTask<String, String, String> asyncm3u81 = null;
    AsyncTask<String, String, String> asyncm3u82 = null;
    AsyncTask<String, String, String> asyncm3u83 = null;
    /**
     * One buffer field used by whichever async task is reading a segment; each segment replaces it
     * with a new stream.
     */
    ByteArrayOutputStream byteArrayOutputStream;

    public ArrayList<String> images=new ArrayList<>();

    /**
     * True when the arguments held at least one m3u8 link; downloader then never dismisses the
     * dialog, because m3u8 rows need it to stay open.
     */
    boolean isM3u8There=false;
    public ArrayList<String> m3u8=new ArrayList<>();
    public ArrayList<String> videos=new ArrayList<>();
    SharedPreferences mysharedpref;
    /**
     * Number of image and video links still waiting, counted after duplicates are removed; for 2
     * images and 1 video it starts at 3, and the third finished call to downloader closes the
     * dialog.
     */
    int item;
    /**
     * Starts one file download for pathtodown and removes its row so it cannot be started twice.
     * Only the success callbacks of the image and video buttons call it, after mPermission has
     * been asked for storage access. It reads mysharedpref, so it must not run before onCreateView
     * has assigned that field.
     */
    public void downloader(String pathtodown, EditText editText, LinearLayout linearLayout) {
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // use the typed name if there is one, else a generated one
        VM_Tabs.downloadid.add(DownloadHelper.enqueueDownload(getActivity(), pathtodown,
                !editText.getText().toString().isEmpty()
                        ? mBaseFolderPath() + File.separator + editText.getText().toString() + UrlUtils.getExtensionFromUrl(pathtodown)
                        : mBaseFolderPath() + File.separator + Utils.generateFileName() + UrlUtils.getExtensionFromUrl(pathtodown),
                mysharedpref.getBoolean(getResources().getString(R.string.pref_notificationdownloader), true)));

        // The toast is shown only while the fragment is visible, because a callback may arrive
        // after the dialog has gone.
        if(isVisible()){ Toast.makeText(getActivity(), "Download started ...",Toast.LENGTH_LONG).show(); }
        linearLayout.setVisibility(View.GONE);

        // Only without m3u8 links does the countdown close the dialog; when item reaches 0 every
        // offered image and video has been started.
        if(isM3u8There==false) {
            item--;
            if (item == 0) { getDialog().dismiss(); }
        }
    }
    /**
     * Returns the download folder and creates it if it is missing. When the preference still holds
     * its fallback "DEFAULT", the folder under external storage is used, and its path is saved so
     * later calls take the first branch. mkdir creates only the last directory of the path, so a
     * stored path whose parent is missing is returned without being created.
     */
    public String mBaseFolderPath() {
        String dev;
        if(!mysharedpref.getString(getResources().getString(R.string.pref_dir),"DEFAULT").equals("DEFAULT"))
        {
            dev = mysharedpref.getString(getResources().getString(R.string.pref_dir),"DEFAULT");
            if (!new File(dev).exists()) {
                new File(dev).mkdir();
            }
        }
        else
        { dev = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.foldername);
            if (!new File(dev).exists()) {
                new File(dev).mkdir();
            }
            // Saving the folder means the next call finds a real path instead of "DEFAULT", so the
            // default folder is worked out only once.
            SharedPreferences.Editor editor = mysharedpref.edit();
            editor.putString(getResources().getString(R.string.pref_dir),dev);
            editor.apply();
        }
        return dev;
    }
    /**
     * The title bar is removed before the dialog is shown, because requestFeature is only allowed
     * before content is added to the window. Any failure there is swallowed, so the dialog still
     * opens.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        try {
            d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }catch (Exception ex){
            ex.getMessage();
        }
        // Taps outside the dialog do not close it; the cancel button is the way out, and it also
        // cancels running m3u8 tasks.
        d.setCanceledOnTouchOutside(false);
        return d;
    }

    /**
     * Finds every row widget, reads the link lists from the arguments, removes duplicates and
     * shows one row per link. It then wires each button and loads the preferences that downloader
     * and mBaseFolderPath read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newdownloaddialog_act, container, false);

        editimage1=(EditText) view.findViewById(R.id.editimage1);
        editimage2=(EditText) view.findViewById(R.id.editimage2);
        editimage3=(EditText) view.findViewById(R.id.editimage3);
        editimage4=(EditText) view.findViewById(R.id.editimage4);
                image1=(ImageButton) view.findViewById(R.id.image1);
                image2=(ImageButton) view.findViewById(R.id.image2);
                image3=(ImageButton) view.findViewById(R.id.image3);
                image4=(ImageButton) view.findViewById(R.id.image4);
                view1=(Button) view.findViewById(R.id.view1);
                view2=(Button) view.findViewById(R.id.view2);
                view3=(Button) view.findViewById(R.id.view3);
                view4=(Button) view.findViewById(R.id.view4);
        linearimage1=(LinearLayout) view.findViewById(R.id.linearimage1);
        linearimage2=(LinearLayout) view.findViewById(R.id.linearimage2);
        linearimage3=(LinearLayout) view.findViewById(R.id.linearimage3);
        linearimage4=(LinearLayout) view.findViewById(R.id.linearimage4);

        editvideo1=(EditText) view.findViewById(R.id.editvideo1);
        editvideo2=(EditText) view.findViewById(R.id.editvideo2);
        editvideo3=(EditText) view.findViewById(R.id.editvideo3);
                video1=(ImageButton) view.findViewById(R.id.video1);
                video2=(ImageButton) view.findViewById(R.id.video2);
                video3=(ImageButton) view.findViewById(R.id.video3);
                watch1=(Button) view.findViewById(R.id.watch1);
                watch2=(Button) view.findViewById(R.id.watch2);
                watch3=(Button) view.findViewById(R.id.watch3);
        linearvideo1=(LinearLayout) view.findViewById(R.id.linearvideo1);
        linearvideo2=(LinearLayout) view.findViewById(R.id.linearvideo2);
        linearvideo3=(LinearLayout) view.findViewById(R.id.linearvideo3);

        m3u81=(Button)view.findViewById(R.id.m3u81);
        m3u82=(Button)view.findViewById(R.id.m3u82);
        m3u83=(Button)view.findViewById(R.id.m3u83);
        linearm3u81=(LinearLayout)view.findViewById(R.id.linearm3u81);
        linearm3u82=(LinearLayout)view.findViewById(R.id.linearm3u82);
        linearm3u83=(LinearLayout)view.findViewById(R.id.linearm3u83);

        btnleanerm3u81=(LinearLayout)view.findViewById(R.id.btnleanerm3u81);
        btnleanerm3u82=(LinearLayout)view.findViewById(R.id.btnleanerm3u82);
        btnleanerm3u83=(LinearLayout)view.findViewById(R.id.btnleanerm3u83);

        progressleanerm3u81=(LinearLayout)view.findViewById(R.id.progressleanerm3u81);
        progressleanerm3u82=(LinearLayout)view.findViewById(R.id.progressleanerm3u82);
        progressleanerm3u83=(LinearLayout)view.findViewById(R.id.progressleanerm3u83);
        finalleanerm3u81=(LinearLayout)view.findViewById(R.id.finalleanerm3u81);
        finalleanerm3u82=(LinearLayout)view.findViewById(R.id.finalleanerm3u82);
        finalleanerm3u83=(LinearLayout)view.findViewById(R.id.finalleanerm3u83);
        openm3u81=(Button)view.findViewById(R.id.openm3u81);
        openm3u82=(Button)view.findViewById(R.id.openm3u82);
        openm3u83=(Button)view.findViewById(R.id.openm3u83);
        sharem3u81=(Button)view.findViewById(R.id.sharem3u81);
        sharem3u82=(Button)view.findViewById(R.id.sharem3u82);
        sharem3u83=(Button)view.findViewById(R.id.sharem3u83);
        deletem3u81=(Button)view.findViewById(R.id.deletem3u81);
        deletem3u82=(Button)view.findViewById(R.id.deletem3u82);
        deletem3u83=(Button)view.findViewById(R.id.deletem3u83);
        progressbar1=(ProgressBar)view.findViewById(R.id.progressbar1);
        progressbar2=(ProgressBar)view.findViewById(R.id.progressbar2);
        progressbar3=(ProgressBar)view.findViewById(R.id.progressbar3);
        txtprogress1=(TextView)view.findViewById(R.id.txtprogress1);
        txtprogress2=(TextView)view.findViewById(R.id.txtprogress2);
        txtprogress3=(TextView)view.findViewById(R.id.txtprogress3);
        m3u8stop1=(Button)view.findViewById(R.id.m3u8stop1);
        m3u8stop2=(Button)view.findViewById(R.id.m3u8stop2);
        m3u8stop3=(Button)view.findViewById(R.id.m3u8stop3);

        textview=(TextView)view.findViewById(R.id.copytext);      copytext=(Button)view.findViewById(R.id.btncopytext);
        cancel=(Button)view.findViewById(R.id.cancel);

        // The caller must supply all four keys: a missing list or description leaves a null that
        // the lines below dereference.
        images=getArguments().getStringArrayList("imagelist");
        videos=getArguments().getStringArrayList("videolist");
        m3u8=getArguments().getStringArrayList("m3u8list");
        texttocopy=getArguments().getString("desc");

        // This is checked before duplicates are removed, which does not matter here, since
        // removing duplicates never empties a non-empty list.
        if(m3u8.size()>0){ isM3u8There=true; }

        // drop duplicate links
        HashSet<String> uniqueImages = new HashSet<String>();
        // Passing through a HashSet keeps one copy of each link but gives no fixed order.
        // ["a","a","b"] becomes two entries, and row 1 may show either "b" or "a".
        uniqueImages.addAll(images);
        images.clear();
        images.addAll(uniqueImages);

        HashSet<String> uniqueVideos = new HashSet<String>();
        uniqueVideos.addAll(videos);
        videos.clear();
        videos.addAll(uniqueVideos);

        HashSet<String> uniqueM3u8 = new HashSet<String>();
        uniqueM3u8.addAll(m3u8);
        m3u8.clear();
        m3u8.addAll(uniqueM3u8);

        // Only image and video downloads are counted; m3u8 rows are tracked by isM3u8There
        // instead.
        item = images.size()+videos.size();

        // The layout has four image rows, three video rows and three m3u8 rows; any link past
        // those counts gets no row. Each name field is filled with Utils.generateFileName() followed
        // by the index, so the first two images end in 0 and 1.
        for(int i=0;i<images.size();i++){
            if(i==0){linearimage1.setVisibility(View.VISIBLE); editimage1.setText(Utils.generateFileName()+i);}
            else if(i==1){linearimage2.setVisibility(View.VISIBLE); editimage2.setText(Utils.generateFileName()+i);}
            else if(i==2){linearimage3.setVisibility(View.VISIBLE); editimage3.setText(Utils.generateFileName()+i);}
            else if(i==3){linearimage4.setVisibility(View.VISIBLE); editimage4.setText(Utils.generateFileName()+i);}
        }
        for(int i=0;i<videos.size();i++){
            if(i==0){linearvideo1.setVisibility(View.VISIBLE); editvideo1.setText(Utils.generateFileName()+i);}
            else if(i==1){linearvideo2.setVisibility(View.VISIBLE); editvideo2.setText(Utils.generateFileName()+i);}
            else if(i==2){linearvideo3.setVisibility(View.VISIBLE); editvideo3.setText(Utils.generateFileName()+i);}
        }
        for(int i=0;i<m3u8.size();i++){
            if(i==0){linearm3u81.setVisibility(View.VISIBLE);}
            else if(i==1){linearm3u82.setVisibility(View.VISIBLE);}
            else if(i==2){linearm3u83.setVisibility(View.VISIBLE);}
        }

        // The description text and its copy button stay hidden unless a non-empty "desc" was
        // passed.
        if(!texttocopy.isEmpty()){
            textview.setVisibility(View.VISIBLE);
            copytext.setVisibility(View.VISIBLE);
            textview.setText(texttocopy);
        }

        // Each download, watch and m3u8 button builds a success callback and hands it to a new
        // mPermission together with the storage permission. Because mPermission is replaced on
        // every tap, onRequestPermissionsResult reports to the most recently tapped button. Each
        // callback reads a fixed list index, matching the row made visible for that index.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(images.get(0),editimage1,linearimage1);
                    }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                // The result of this request comes back to onRequestPermissionsResult below, which
                // forwards it to this mPermission.
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(images.get(1),editimage2,linearimage2);
                    }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(images.get(2),editimage3,linearimage3);
                    }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(images.get(3),editimage4,linearimage4);
                    }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Video rows work like image rows, but they pass the videos list and their own name fields
        // to downloader.
        video1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(videos.get(0),editvideo1,linearvideo1);
                    }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });
        video2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(videos.get(1),editvideo2,linearvideo2);
                    }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });
        video3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        downloader(videos.get(2),editvideo3,linearvideo3);
                    }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });

        // Each watch button opens videoPlayer_Act with the remote video URL in the "vid" extra,
        // after the same storage permission request. It does not download the file or change item.
        watch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(getActivity(), videoPlayer_Act.class);
                        intent.putExtra("vid",videos.get(0));
                        getActivity().startActivity(intent);
                    }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });
        watch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(getActivity(), videoPlayer_Act.class);
                        intent.putExtra("vid",videos.get(1));
                        getActivity().startActivity(intent);
                    }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });
        watch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(getActivity(), videoPlayer_Act.class);
                        intent.putExtra("vid",videos.get(2));
                        getActivity().startActivity(intent);
                    }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });

        // The m3u8 buttons run their work in the success callback: they swap the row's buttons for
        // its progress bar, choose a new .mp4 path and start an async task for that playlist URL.
        m3u81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        // Hiding the button row keeps the same playlist from being started a
                        // second time while this task runs.
                        btnleanerm3u81.setVisibility(View.GONE);
                        progressleanerm3u81.setVisibility(View.VISIBLE);
                        // The file name always comes from Utils.generateFileName(); m3u8 rows have no
                        // editable name field.
                        pathm3u81=mBaseFolderPath()+File.separator+Utils.generateFileName()+".mp4";
                        progressbar1.setMax(100); progressbar1.setProgress(0);
                        // The arguments are URL, HTTP method and an empty third string. The task
                        // is stored in asyncm3u81 so that stop and cancel can reach it.
                        asyncm3u81 = new async(progressleanerm3u81,finalleanerm3u81,pathm3u81,progressbar1,txtprogress1).execute(new String[]{m3u8.get(0),"get",""}); }
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });

        m3u82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        btnleanerm3u82.setVisibility(View.GONE);
                        progressleanerm3u82.setVisibility(View.VISIBLE);
                        pathm3u82=mBaseFolderPath()+File.separator+Utils.generateFileName()+".mp4";
                        progressbar2.setMax(100); progressbar2.setProgress(0);
                        asyncm3u82 = new async(progressleanerm3u82,finalleanerm3u82,pathm3u82,progressbar2,txtprogress2).execute(new String[]{m3u8.get(1),"get",""});}
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });

        m3u83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable successCallback = new Runnable() {
                    @Override
                    public void run() {
                        btnleanerm3u83.setVisibility(View.GONE);
                        progressleanerm3u83.setVisibility(View.VISIBLE);
                        pathm3u83=mBaseFolderPath()+File.separator+Utils.generateFileName()+".mp4";
                        progressbar3.setMax(100); progressbar3.setProgress(0);
                        asyncm3u83 = new async(progressleanerm3u83,finalleanerm3u83,pathm3u83,progressbar3,txtprogress3).execute(new String[]{m3u8.get(2),"get",""});}
                };
                mPermission = new PermissionRequest(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        successCallback, REQUEST_WRITE_STORAGE);
                mPermission.checkAndRequestPermissions(getActivity());
            }
        });

        // Stop cancels the row's task, so it appends no further segment, and hides the whole row,
        // then deletes the partial file. It does nothing once the task field is null, so a second
        // tap has no effect.
        m3u8stop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if(asyncm3u81!=null){ asyncm3u81.cancel(true); asyncm3u81=null;
                linearm3u81.setVisibility(View.GONE);
                File file=new File(pathm3u81); if(file.exists()) file.delete();}}
        });
        m3u8stop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  if(asyncm3u82!=null){ asyncm3u82.cancel(true); asyncm3u82=null;
                linearm3u82.setVisibility(View.GONE);
                File file=new File(pathm3u82); if(file.exists()) file.delete();}}
        });
        m3u8stop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if(asyncm3u83!=null){ asyncm3u83.cancel(true); asyncm3u83=null;
                linearm3u83.setVisibility(View.GONE);
                File file=new File(pathm3u83); if(file.exists()) file.delete();}}
        });

        // Open and share are reachable only from the final row, which onPostExecute shows after a
        // finished download, so the stored path is set by then.
        openm3u81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  Utils.openFile(pathm3u81,getActivity()); }
        });
        openm3u82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  Utils.openFile(pathm3u82,getActivity()); }
        });
        openm3u83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  Utils.openFile(pathm3u83,getActivity()); }
        });

        sharem3u81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { Utils.shareFile(pathm3u81,getActivity()); }
        });
        sharem3u82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { Utils.shareFile(pathm3u82,getActivity()); }
        });
        sharem3u83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { Utils.shareFile(pathm3u83,getActivity()); }
        });

        // Delete acts only when the file exists. The row is hidden whether or not the delete
        // succeeded, but the toast appears only on success and only while the dialog is visible.
        deletem3u81.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               File file=new File(pathm3u81);
               if(file.exists()){
                   boolean delete = file.delete();
                   linearm3u81.setVisibility(View.GONE);
                   if(isVisible()){ if(delete){ Toast.makeText(getContext(), "File has been deleted!", Toast.LENGTH_SHORT).show(); }}
               }
            }
        });
        deletem3u82.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file=new File(pathm3u82);
                if(file.exists()){
                    boolean delete = file.delete();
                    linearm3u82.setVisibility(View.GONE);
                    if(isVisible()){ if(delete){ Toast.makeText(getContext(), "File has been deleted!", Toast.LENGTH_SHORT).show(); }}
                }
            }
        });
        deletem3u83.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file=new File(pathm3u83);
                if(file.exists()){
                    boolean delete = file.delete();
                    linearm3u83.setVisibility(View.GONE);
                    if(isVisible()){ if(delete){ Toast.makeText(getContext(), "File has been deleted!", Toast.LENGTH_SHORT).show(); }}
                }
            }
        });

        // This is assigned at the end of onCreateView, before any click can reach downloader or
        // mBaseFolderPath, both of which read it.
        mysharedpref = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Activity.MODE_PRIVATE);

        // Copies the text currently shown in textview, which is the "desc" argument, to the
        // clipboard as plain text labelled "text".
        copytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", textview.getText());
                cmb.setPrimaryClip(clip);
                if(isVisible()){ Toast.makeText(getActivity(), "Text Copied!", Toast.LENGTH_LONG).show(); }
            }
        });

        // Cancel asks every started m3u8 task to stop and then closes the dialog. Partial files
        // are left on disk, and downloads already handed to downloader are not touched.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each task field is tested for null because a row's field is only set once its
                // download starts, and stop sets it back to null.
                if(asyncm3u81!=null){ asyncm3u81.cancel(true); }
                if(asyncm3u82!=null){ asyncm3u82.cancel(true); }
                if(asyncm3u83!=null){ asyncm3u83.cancel(true); }

                getDialog().dismiss();
            }
        });
        return view;
    }

    /**
     * Downloads one m3u8 stream for a single row. progressLayout is that row's progress layout and finalLayout its
     * final layout with the open, share and delete buttons. pathtosave is the .mp4 file that
     * segments are appended to, and progressBar and textView show the percentage.
     */
    private class async extends AsyncTask<String,String,String> {
        LinearLayout progressLayout;
        LinearLayout finalLayout;
        String pathtosave;
        ProgressBar progressBar;
        TextView textView;
        async(LinearLayout progressLayout,LinearLayout finalLayout,String pathtosave,ProgressBar progressBar,TextView textView){
            this.progressLayout =progressLayout;
            this.finalLayout =finalLayout;
            this.pathtosave =pathtosave;
            this.progressBar=progressBar;
            this.textView=textView;
        }
        /**
         * Requests objects[0] with the method in objects[1], upper-cased. A 200 answer is read as
         * the playlist; a 302, 301 or 303 answer is followed once and its target read. The method
         * returns "done" after the segment loop, "" for an empty playlist or an IOException,
         * and null for any other response code.
         */
        @Override
        protected String doInBackground(String[] objects) {
            // Relaxes StrictMode for the worker thread this task runs on, so its network and disk
            // calls are not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StringBuilder sb = new StringBuilder();
            try {
                URL url = new URL(objects[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15 seconds (1000 * 15 ms), and the connection sends a fixed
                // User-Agent header and bypasses caches.
                con.setRequestMethod(objects[1].toUpperCase());
                con.setReadTimeout(1000 * 15);
                con.setConnectTimeout(1000 * 15);
                con.setRequestProperty("User-Agent","Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
                con.setUseCaches(false);
                // getResponseCode is what actually opens the connection, so connect and read
                // timeouts surface here as IOExceptions caught at the end.
                int responseCode = con.getResponseCode();
                // the playlist is read from a 200 answer, or after following a single redirect
                if (responseCode == HttpURLConnection.HTTP_OK
                        || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                        || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        // The Location header of the first response becomes the new URL, and the
                        // request is rebuilt with the same timeouts, header and cache setting but
                        // always as GET.
                        con = (HttpURLConnection) new URL(con.getHeaderField("Location")).openConnection();
                        con.setRequestMethod("get".toUpperCase());
                        con.setReadTimeout(1000 * 15);
                        con.setConnectTimeout(1000 * 15);
                        con.setRequestProperty("User-Agent","Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
                        con.setUseCaches(false);
                    }
                        String line;
                        // The whole playlist body is read line by line and rejoined with "\n", so
                        // UrlUtils.parseM3u8 gets the text with its line breaks kept.
                        BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        while ((line = rd.readLine()) != null) {
                            sb.append(line);
                            sb.append("\n");
                        }
                        rd.close();
                        con.disconnect();
                        ArrayList<String> arrayList=UrlUtils.parseM3u8(sb.toString());
                        // An empty segment list ends the task with "", which onPostExecute reports
                        // as a failed download.
                        if(arrayList.size()==0){
                            return "";
                        }
                        // download each segment and append it to the output file
                        for(int ii=0; ii<arrayList.size();ii++){
                            // Cancellation is checked before each segment and again after each
                            // 1024-byte read, so stop or cancel takes effect within one buffer.
                            if(isCancelled()){ break; }
                            try {
                                // Progress is reported before each segment is fetched, using
                                // integer division. With 3 segments it shows 1, 34, 67; with 150
                                // segments it climbs by 2 every 3 segments.
                                publishProgress(String.valueOf(1+(100*ii/arrayList.size())));
                                // A segment that does not start with "http" is treated as
                                // relative and resolved against the address the playlist was
                                // read from, the redirect target when there was one.
                                if(!arrayList.get(ii).startsWith("http")){
                                    try {
                                        arrayList.set(ii,new URL(con.getURL(),arrayList.get(ii)).toString());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                }
                                URL segmentUrl = new URL(arrayList.get(ii));

                                // Each segment is read into memory in 1024-byte chunks before
                                // anything is written, so a segment that fails halfway adds
                                // nothing to the file.
                                BufferedInputStream bufferedInputStream = new BufferedInputStream(segmentUrl.openStream());
                                byteArrayOutputStream = new ByteArrayOutputStream();
                                byte[] buffer=new byte[1024];
                                while (true) {
                                    int count = 0;
                                    count = bufferedInputStream.read(buffer);
                                    if (-1 == count) {
                                        break;
                                    }
                                    if(isCancelled()){ break; }
                                    byteArrayOutputStream.write(buffer,0,count);
                                }
                                byteArrayOutputStream.close();
                                bufferedInputStream.close();
                                byteArrayOutputStream.toByteArray();

                                byteArrayOutputStream.close();
                                bufferedInputStream.close();
                                // These are the bytes of the whole segment just read, taken from
                                // the shared byteArrayOutputStream field.
                                byte[] bytes=byteArrayOutputStream.toByteArray();
                                // Unless this task was cancelled, the segment is appended, because
                                // the FileOutputStream is opened with append set to true. The file
                                // therefore grows segment by segment in playlist order.
                                if(!isCancelled()) {
                                    FileOutputStream fileOutputStream = new FileOutputStream(new File(Uri.parse(pathtosave).getPath()),true);
                                    fileOutputStream.write(bytes);
                                    fileOutputStream.close();
                                }
                            }catch (IOException ex) {
                                // An IOException on one segment is logged and ends the task with
                                // "", which onPostExecute shows as a failed download.
                                try { ex.printStackTrace(); } catch (Exception ee) { ee.getStackTrace(); } return ""; }
                        }
                        return "done";
                }
                return null;
            } catch (IOException e) {
                // Connection or playlist-read failures land here and return "", which
                // onPostExecute shows as a failed download.
                return "";
            }
        }

        /**
         * Runs on the main thread. Any result other than "done" shows the failure toast, whether
         * it is "" or the null from any other response code. A task cancelled through cancel(true)
         * does not reach this method, since AsyncTask calls onCancelled instead.
         */
        @Override
        protected void onPostExecute(String s) { super.onPostExecute(s);
            // On success the progress layout gives way to the final layout, and
            // Utils.notifyFileAdded is called with the finished file.
            if("done".equals(s)){progressLayout.setVisibility(View.GONE); finalLayout.setVisibility(View.VISIBLE);
                Utils.notifyFileAdded(new File(pathtosave),getActivity());
                if(isVisible()){ Toast.makeText(getActivity(), "Downloaded Successful.", Toast.LENGTH_LONG).show(); }
            }
            else { if(isVisible()){ Toast.makeText(getActivity(), "failed download.", Toast.LENGTH_LONG).show(); }
            }
        }
        /**
         * Receives the strings from publishProgress on the main thread and parses them back to int
         * for the bar. The label repeats the same number as a percentage.
         */
        @Override
        protected void onProgressUpdate(String... values) { super.onProgressUpdate(values);
            progressBar.setProgress(Integer.valueOf(values[0]));
            textView.setText("Downloading ... " + values[0] + "%");
        }
    }
    /**
     * Handles only the storage request code and forwards the outcome to the last mPermission
     * created, whose success callback belongs to the most recently tapped button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_WRITE_STORAGE) {
            // An empty grantResults array takes the denied branch, just like an explicit refusal.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermission.onPermissionGranted(getActivity());
            } else {
                mPermission.onPermissionDenied(getActivity());
            }
        }
    }

    /**
     * The window size is set in onStart, after super.onStart, because the dialog window exists by
     * then. The dialog spans the full width and wraps its content in height, and any failure is
     * swallowed.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            try { dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); } catch (Exception ex){ ex.getMessage(); }
        }
    }
}
