/*
 * Shows a list of found video address strings in a RecyclerView, with each row giving a shortened
 * title, a format and its position. The user can delete a row or open a download dialog for it.
 * Rows bind from the VIDEO list, and removals change it in place, so the caller's list changes
 * too. Tapping a card cleans the address and passes it to mDialogDownloader, which packs it into a
 * Bundle for a mp4downloader dialog fragment.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.UrlUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdapterSearcher extends RecyclerView.Adapter<AdapterSearcher.ViewHolder> {

    ArrayList<String> VIDEO = new ArrayList<>();

    /**
     * Maximum title length shown. A 25-character title from UrlUtils.getTitle shows only its characters
     * 0 to 16.
     */
    int limitCharacter = 17;

    Activity activity;
    public AdapterSearcher(Activity activity, ArrayList<String> VIDEO) {
        this.activity = activity;
        this.VIDEO = VIDEO;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_mp4searcher_adp, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String videoAddress = VIDEO.get(position);
        // Addresses taken from JSON text may keep an escaped slash, so ".mp4\/" with a literal
        // backslash is turned back into ".mp4" before the title and format are read.
        if (VIDEO.get(position).contains(".mp4\\/")) {
            videoAddress = VIDEO.get(position).replace(".mp4\\/", ".mp4");
        }
        holder.title.setText(UrlUtils.getTitle(videoAddress).length() > limitCharacter ? UrlUtils.getTitle(videoAddress).substring(0, limitCharacter) : UrlUtils.getTitle(videoAddress));
        holder.format.setText(UrlUtils.getFormat(videoAddress));
        // The number shown is the zero-based adapter position, so the first row shows 0.
        holder.number.setText(String.valueOf(position));
    }

    @Override
    public int getItemCount() {
        return VIDEO.size();
    }

    public void mDialogDownloader(String myVideo, String fromWeb, Long size, String
            extension, FragmentActivity activity) {
        // Opens the dialog only when there is an address, or when fromWeb is "addnewdownload",
        // which lets an empty address through.
        if (!myVideo.isEmpty() || fromWeb.equals("addnewdownload")) {
            FragmentManager fm = activity.getSupportFragmentManager();
            mp4downloader mp4downloaderImp = new mp4downloader();
            Bundle bundle = new Bundle();
            // Values are stored under these exact keys, including the spelling "webadress", so any
            // reader of the arguments must use the same names.
            bundle.putString("webadress", myVideo);
            bundle.putString("id", "");
            bundle.putString("fromWeb", fromWeb);
            bundle.putLong("size", size);
            bundle.putString("extension", extension);
            mp4downloaderImp.setArguments(bundle);
            mp4downloaderImp.show(fm, "fragment_downloader");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView number;
        TextView title;
        TextView format;
        LinearLayout remover;
        CardView card_view;
        int id;
        public ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            title = itemView.findViewById(R.id.title);
            format = itemView.findViewById(R.id.format);
            remover = itemView.findViewById(R.id.remove);
            card_view = itemView.findViewById(R.id.card_view);
            card_view.setOnClickListener(this);
            remover.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            id = v.getId();
            // Deletes the entry from VIDEO, which is the caller's list, then notifies the removal
            // so the rows below shift up.
            if (id == R.id.remove) {
                VIDEO.remove(getAdapterPosition());
                notifyItemRemoved(getAdapterPosition());
            } else if (id == R.id.card_view) {
                try {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // Wraps the raw address in a small JSON string and reads it back, so the
                    // parser unescapes sequences such as \/. An address containing a quote makes
                    // invalid JSON, and the swallowed exception means nothing opens.
                    JSONObject myVideo = new JSONObject("{\"video\" : \"" + VIDEO.get(getAdapterPosition()) + "\"}");
                    // After unescaping, a slash after .mp4 is dropped, so "a.mp4/" becomes
                    // "a.mp4".
                    String videoAddress = myVideo.getString("video").contains(".mp4/") ? myVideo.getString("video").replace(".mp4/", ".mp4") : myVideo.getString("video");
                    // Passes size 1 and an empty extension and fromWeb, so the dialog opens only
                    // because the address is non-empty.
                    mDialogDownloader(videoAddress, "", 1L, "", fragmentActivity);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
