/*
 * Adapter that shows one row per folder name, with the number of files in the shared Files list
 * whose parent directory has that name. Each bind scans the whole list to count matches. A tap
 * scans again and, when it finds any match, builds an intent for PagewMainVideo_List with the
 * folder name as "title" and the matching absolute paths as "array", and passes it to AdmobAds.
 * Matching uses only the parent directory's simple name, so "/a/Movies/x.mp4" and
 * "/b/Movies/y.mp4" both count toward "Movies".
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;

import java.util.ArrayList;
import java.util.List;

public class PagerVideoFolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int RECIPE = 0;
    public static String TAG = "msg";
    /**
     * Holds its own list of the folder names, so rows keep the order of folderNames; each row
     * reads its entry back as a String.
     */
    ArrayList<Object> TotalFolder = new ArrayList<>();
    Context mContext;
    /**
     * Kept by reference, so changes the caller makes to the list are seen at the next bind or
     * click.
     */
    private List<Files> DocumentList;
    SharedPreferences sharedPreferences;
int customViewType;
    public PagerVideoFolder(Context context, List<Files> files, ArrayList<String> folderNames,int customViewType) {
        this.mContext = context;
        this.DocumentList = files;
        TotalFolder.addAll(folderNames);
        sharedPreferences = mContext.getSharedPreferences("ads_data",Context.MODE_PRIVATE);
        this.customViewType=customViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Only view type 1 builds a holder; RecyclerView needs a non-null holder, so
        // getItemViewType must keep returning 1.
        switch (viewType) {
            case 1:
                return new Myview(inflater.inflate(R.layout.video_folder_list_item, viewGroup, false));
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Every position gets view type 1, the one type onCreateViewHolder handles.
        int remainder = i % 3;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 1) {
            Myview myview = (Myview) holder;
            // Row position indexes the folder names directly; DocumentList is only searched, never
            // indexed by position.
            final String folderName = (String) TotalFolder.get(position);
            myview.tv_folder.setText(folderName);
            myview.tv_folder.setSelected(true);
            ArrayList<String> filePaths = new ArrayList<>();
            // Runs for every bound row, at cost rows times files; each file must have a parent
            // directory, since getParentFile() is dereferenced directly.
            for (int i = 0; i < DocumentList.size(); i++) {
                if (TextUtils.equals(folderName, DocumentList.get(i).getFile().getParentFile().getName())) {
                    filePaths.add(DocumentList.get(i).getFile().getAbsolutePath());
                }
            }
            // For example, three matching files give the label "3 items".
            myview.tv_folder2.setText(filePaths.size() + " items");

            filePaths.clear();
            // The path list is rebuilt at click time, so the intent reflects DocumentList at the
            // moment of the tap, not at bind time.
            myview.rl_main_images.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        ArrayList<String> filePaths = new ArrayList<>();
                        for (int i = 0; i < PagerVideoFolder.this.DocumentList.size(); i++) {
                            if (TextUtils.equals(folderName, PagerVideoFolder.this.DocumentList.get(i).getFile().getParentFile().getName())) {
                                filePaths.add(PagerVideoFolder.this.DocumentList.get(i).getFile().getAbsolutePath());
                            }
                        }
                        // A folder with no matching files does not open anything.
                        if (filePaths.size() != 0) {
                            Intent intent = new Intent(mContext, PagewMainVideo_List.class);
                            intent.putExtra("title", folderName);
                            intent.putStringArrayListExtra("array", filePaths);

                            // mContext must be an Activity here; any other Context throws, and the
                            // catch below handles it.
                            new AdmobAds().showadmobadswithintent((Activity) PagerVideoFolder.this.mContext, intent, new AdmobAds.OnIntertistialAdsListner() {
                                @Override
                                public void onAdsFailedToLoad(int i) {

                                }

                                @Override
                                public void onAdsLoaded() {

                                }

                                @Override
                                public void onLoggingImpression() {

                                }

                                @Override
                                public void onAdsDismissed() {

                                }

                                @Override
                                public void onAllEmpty() {

                                }

                                @Override
                                public void onAdClicked() {

                                }
                            });
                        }
                    } catch (Exception exception) {
                        // Any exception, such as a failed cast or a file with no parent, is
                        // printed and the tap does nothing.
                        exception.printStackTrace();
                    }
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // One row per folder name, whether or not any file matches it.
        return this.TotalFolder.size();
    }

    class Myview extends RecyclerView.ViewHolder {
        LinearLayout rl_main_images;
        public TextView tv_folder,tv_folder2;

        public Myview(View view) {
            super(view);
            rl_main_images = view.findViewById(R.id.rl_main_images);
            tv_folder = view.findViewById(R.id.tv_folder);
            tv_folder2 = view.findViewById(R.id.tv_folder2);
        }
    }

    class Native extends RecyclerView.ViewHolder {
        public AdView admob_banner250;
        RelativeLayout banner_250;

        Native(View view) {
            super(view);
            banner_250 = view.findViewById(R.id.banner_250);

        }
    }

}
