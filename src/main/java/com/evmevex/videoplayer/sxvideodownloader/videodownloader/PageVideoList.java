/*
 * Lists video files as rows with name, extension, size and a thumbnail. Tapping a row hands an
 * intent for PageVideoPlayer, carrying the path, the full FilesList and the title, to AdmobAds.
 * getItemViewType returns NATIVE_AD for every position, so every row is a Myview inflated from
 * video_folder_list_item2 and bound from the Files at the same index. The constructor copies the
 * given Files into an Object list, and binding casts each entry back to Files.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PageVideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; only NATIVE_AD is produced by getItemViewType.
     */
    private static final int RECIPE = 0;
    private static final int NATIVE_AD = 1;
    private static final int StartApp_NATIVE_AD = 2;
    Activity mContext;
    List<File> Selectedfiles = new ArrayList<>();
    /**
     * Holds its own copy of the references passed in, so later additions to the caller's list
     * don't show here.
     */
    private List<Object> DocumentList = new ArrayList<>();
    /**
     * Kept as the caller's list and sent whole to the player with each tap.
     */
    ArrayList<String> FilesList;
    String title;
    private String TAG = "msg";
    SharedPreferences sharedPreferences;
    int customViewType;

    public PageVideoList(Activity activity, List<Files> Documentlist, ArrayList<String> FilesList, String title, int customViewType) {

        this.mContext = activity;
        this.DocumentList.addAll(Documentlist);
        this.FilesList = FilesList;
        this.title = title;

        sharedPreferences = mContext.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        this.customViewType = customViewType;
    }


    @Override
    public int getItemViewType(int position) {

        // Both branches return NATIVE_AD, e.g. position 3 gives remainder 0 and position 4
        // remainder 1, yet both get the same row type.
        switch (position % 3) {
            case 0:
                return NATIVE_AD;
            default:
                return NATIVE_AD;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Types other than NATIVE_AD get no holder; getItemViewType never returns them.
        switch (viewType) {

            case NATIVE_AD: {
                vh = new Myview(inflater.inflate(R.layout.video_folder_list_item2, parent, false));
                break;
            }
            default: {
                vh = null;
                break;
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int viewType = holder.getItemViewType();

        switch (viewType) {
            case RECIPE:
                break;


            case NATIVE_AD: {

                final Myview myview = (Myview) holder;
                Files item = (Files) DocumentList.get(position);
                // Sizes use 1024-based units with strict greater-than, e.g. 1,572,864 bytes gives
                // 1.5 MB and "1.50MB", while exactly 1,048,576 gives megabyte 1.0, not above 1, so
                // "1024.00KB".
                long length = item.getFile().length();
                double kilobyte = length / (1024.0);
                double megabyte = length / (1024.0 * 1024);
                double gigabyte = length / (1024.0 * 1024 * 1024);
                double terabyte = length / (1024.0 * 1024 * 1024 * 1024);
                DecimalFormat df = new DecimalFormat("0.00");
                String sizeText;
                if (terabyte > 1) {
                    sizeText = df.format(terabyte).concat("TB");
                } else if (gigabyte > 1) {
                    sizeText = df.format(gigabyte).concat("GB");
                } else if (megabyte > 1) {
                    sizeText = df.format(megabyte).concat("MB");
                } else {
                    sizeText = df.format(kilobyte).concat("KB");
                }
                Log.e("sizeee", sizeText);
                // The displayed name is the part of the absolute path after the last "/".
                String fileName = item.getFile().getAbsolutePath().substring(item.getFile().getAbsolutePath().lastIndexOf("/") + 1);
                myview.txt_folder_name.setText(fileName);
                myview.txt_folder_name.setSelected(true);
                // The extension keeps its dot, e.g. "clip.mp4" shows ".mp4"; each name is expected
                // to contain a dot.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                myview.size.setText(sizeText);
                myview.type.setText(extension);

                // Glide decodes a preview from the local file, showing the mp4 placeholder until
                // it is ready.
                Glide.with(mContext).load("file://" + item.getFile().getAbsolutePath()).placeholder(R.drawable.ic_mp4_document).into(myview.img_folder);
                // The second name view is hidden on every row of this list.
                myview.gonemate.setVisibility(View.GONE);

                // The listener is set again on each bind and reads the Files from DocumentList at
                // the position given to that bind.
                myview.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            Intent intent = new Intent(mContext, PageVideoPlayer.class);
                            intent.putExtra("path", ((Files) DocumentList.get(position)).getFile().getAbsolutePath());
                            intent.putExtra("array", FilesList);
                            intent.putExtra("title", title);
                            // The intent is passed to AdmobAds rather than started here; every
                            // listener callback below is empty, so nothing in this adapter reacts
                            // to ad events.
                            new AdmobAds().showadmobadswithintent(mContext, intent, new AdmobAds.OnIntertistialAdsListner() {
                                @Override
                                public void onAdsLoaded() {
                                }

                                @Override
                                public void onAdsFailedToLoad(int error) {
                                }

                                @Override
                                public void onAllEmpty() {
                                }

                                @Override
                                public void onAdsDismissed() {
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onLoggingImpression() {
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                break;
            }

        }
    }

    @Override
    public int getItemCount() {
        // One row per file, because no extra ad rows are mixed into the list.
        return this.DocumentList.size();
    }


    /**
     * Holds the row views; the clickable container is found under the id rl_main_images.
     */
    class Myview extends RecyclerView.ViewHolder {
        public TextView txt_folder_name, size, type, gonemate;
        ImageView img_folder;
        LinearLayout ll_main;

        public Myview(View itemView) {
            super(itemView);
            this.ll_main = (LinearLayout) itemView.findViewById(R.id.rl_main_images);
            this.txt_folder_name = (TextView) itemView.findViewById(R.id.tv_folder);
            this.size = (TextView) itemView.findViewById(R.id.size);
            this.type = (TextView) itemView.findViewById(R.id.type);
            this.gonemate = (TextView) itemView.findViewById(R.id.tv_folder2);

            this.img_folder = (ImageView) itemView.findViewById(R.id.iv_image);

        }
    }

    /**
     * Holds the banner_250 container of a banner row.
     */
    class Native extends RecyclerView.ViewHolder {
        public AdView admob_banner250;

        RelativeLayout banner_250;

        Native(View itemView) {
            super(itemView);
            this.banner_250 = (RelativeLayout) itemView.findViewById(R.id.banner_250);

        }
    }
}
