/*
 * Binds a list of files to cards in a RecyclerView and handles taps on those cards.
 * onBindViewHolder picks a thumbnail or icon by file type, trims the title, and formats the
 * modified time and size. Each holder listens to its own menu button and card. A tap on the card,
 * or Play in the menu, builds an intent for LocalVideoPlayerActivity_Act and hands it to AdmobAds;
 * a long press opens the same menu but with a different Play. Delete removes the file and its
 * entry from mData, which is the caller's own list, while Move stores the path in
 * CompletedFragment.filepath before starting the folder picker.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Splash_exit.AdmobAds;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.one_class.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

public class recylerview_adapter extends RecyclerView.Adapter<recylerview_adapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so a delete from either menu also shrinks the caller's list;
     * must not be null, since getItemCount reads its size.
     */
    public ArrayList<recylerview_map_adapter> mData;
    /**
     * Used as the context for Glide, drawables, intents and popups; Rename also casts it to
     * FragmentActivity, so it must be one.
     */
    public Activity activity;
    /**
     * Shared by all holders and rewritten on every bind and every delete, so it only means
     * something right after the line that sets it.
     */
    public File file;
    /**
     * Index 0 is the menu button and index 1 is the card; onClick and onLongClick compare the
     * clicked view's id against these slots.
     */
    public int[] clickableIds = {R.id.menu, R.id.card_view};
    /**
     * Maximum number of title characters shown before the title is cut.
     */
    int rmCharacter = 20;
    /**
     * Long.getLong reads a system property of that name; onBindViewHolder overwrites the value
     * with the file's length before it is ever displayed.
     */
    Long size = Long.getLong("122");

    /**
     * The returned text comes only from seconds * 1000, formatted with SimpleDateFormat in the
     * default time zone and locale; for example, 1600000000 becomes the instant 1600000000000 ms.
     */
    private String getDate(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * Stores both arguments as given; nothing is sorted or filtered here.
     */
    public recylerview_adapter(Activity activity, ArrayList<recylerview_map_adapter> mData) {
        this.mData = mData;
        this.activity = activity;
    }

    /**
     * The row count follows mData directly, so a removal must be followed by a notify call, as the
     * delete branches do.
     */
    public int getItemCount() {
        return this.mData.size();
    }

    /**
     * The player and GIF badges are hidden first, so a recycled holder shows only the badge of
     * the file it is bound to now. Directories bind nothing else.
     */
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        recylerview_map_adapter entry = this.mData.get(position);
        this.file = new File(entry.getFilePath());
        viewHolder.imagePlayer.setVisibility(View.GONE);
        viewHolder.imagePlayerGif.setVisibility(View.GONE);
        if (!this.file.isDirectory()) {
            // Checks run in order video, audio, image, document, and the first match sets the
            // thumbnail; a video file gets the play badge even before Glide finishes.
            if (Utils.isVideoFile(entry.getFilePath())) {
                viewHolder.imagePlayer.setVisibility(View.VISIBLE);
                try {
                    // The placeholder shows while Glide extracts a frame; any exception from the
                    // load call is dropped, leaving the placeholder or the previous image.
                    Glide.with(this.activity).load(this.file).placeholder(R.drawable.thunbails).into(viewHolder.imagevi);
                } catch (Exception ignored) {
                }
            } else if (Utils.isAudioFile(entry.getFilePath())) {
                viewHolder.imagevi.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.music));
            } else if (Utils.isImageFile(entry.getFilePath())) {
                // The extension is lower-cased first, so both "a.GIF" and "a.gif" get the GIF
                // badge.
                if (entry.getFilePath().toLowerCase().endsWith(".gif")) {
                    viewHolder.imagePlayerGif.setVisibility(View.VISIBLE);
                }
                Glide.with(this.activity).load(this.file).into(viewHolder.imagevi);
            } else if (Utils.isDocumentFile(entry.getFilePath())) {
                viewHolder.imagevi.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.pdf));
            }
            // Short titles are shown without their extension; names without one are shown whole
            int extensionIndex = entry.getTitle().lastIndexOf(".");
            // For example, "clip.mp4" (8 characters) shows as "clip", while a 25-character name
            // shows its first 20 characters, extension included if it falls inside them.
            viewHolder.title.setText(entry.getTitle().length() > this.rmCharacter ? entry.getTitle().substring(0, this.rmCharacter) : entry.getTitle().substring(0, extensionIndex >= 0 ? extensionIndex : entry.getTitle().length()));
            // A value longer than 10 digits is taken to be milliseconds and cut to its first 10
            // digits as seconds: 1600000000123 becomes 1600000000, which getDate multiplies back
            // by 1000.
            viewHolder.lastmodifed.setText(getDate(entry.getLastModifed().toString().length() > 10 ? Integer.parseInt(entry.getLastModifed().toString().substring(0, 10)) : entry.getLastModifed()));
            // File.length gives 0 for a file that no longer exists, so a vanished file shows a
            // zero size rather than failing.
            this.size = this.file.length();
            viewHolder.size.setText(Formatter.formatShortFileSize(this.activity, this.size));
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view to the parent itself.
     */
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_videos_view_act, viewGroup, false));
    }

    /**
     * One holder serves as click and long-click listener for both the menu button and the card. It
     * tells them apart through clickableIds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Log tag shared by every ad callback below.
         */
        String TAG = "msg";
        private final CardView cardView;
        public ImageView imagePlayer;
        public ImageView imagePlayerGif;
        public ImageView imagevi;
        private final ImageButton menu;
        public TextView size;
        public TextView title;
        public TextView lastmodifed;

        /**
         * Views are looked up once per holder; the menu button gets only a click listener, while
         * the card gets both click and long-click listeners.
         */
        ViewHolder(View view) {
            super(view);
            this.imagevi = (ImageView) view.findViewById(R.id.imageView);
            this.imagePlayer = (ImageView) view.findViewById(R.id.iconplayer);
            this.imagePlayerGif = (ImageView) view.findViewById(R.id.iconplayergif);
            this.title = (TextView) view.findViewById(R.id.title);
            this.size = (TextView) view.findViewById(R.id.size);
            this.lastmodifed = (TextView) view.findViewById(R.id.lastmodifed);
            this.menu = (ImageButton) view.findViewById(R.id.menu);
            this.cardView = (CardView) view.findViewById(R.id.card_view);
            this.menu.setOnClickListener(this);
            this.cardView.setOnClickListener(this);
            this.cardView.setOnLongClickListener(this);
        }

        public void onClick(View view) {
            // The entry is read from the holder's current adapter position, so it follows moves
            // and removals made after binding.
            final recylerview_map_adapter entry = recylerview_adapter.this.mData.get(getAdapterPosition());
            if (recylerview_adapter.this.clickableIds[0] == view.getId()) {
                // The popup is anchored to the menu button; the long-press version anchors to the
                // card instead.
                PopupMenu popupMenu = new PopupMenu(recylerview_adapter.this.activity, this.menu);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (menuItem.getItemId() == R.id.menu_play) {
                            // The player receives the file path under "path" and the title under
                            // "name".
                            Intent intent = new Intent(recylerview_adapter.this.activity, LocalVideoPlayerActivity_Act.class);
                            intent.putExtra("path", entry.getFilePath());
                            intent.putExtra("name", entry.getTitle());
                            // What happens to the intent is decided inside AdmobAds; every
                            // callback in this listener only writes a log line.
                            new AdmobAds().showadmobadswithintent(recylerview_adapter.this.activity, intent, new AdmobAds.OnIntertistialAdsListner() {
                                @Override
                                public void onAdsDismissed() {
                                    Log.w(ViewHolder.this.TAG, "Interstitial ad dismissed.");
                                }

                                @Override
                                public void onAdsLoaded() {
                                    Log.w(ViewHolder.this.TAG, "Interstitial ad displayed.");
                                }

                                @Override
                                public void onAdsFailedToLoad(int i) {
                                    Log.e(ViewHolder.this.TAG, "Interstitial ad failed to load: " + i);
                                }

                                @Override
                                public void onAllEmpty() {
                                    Log.e(ViewHolder.this.TAG, "Interstitial ad failed to load!");
                                }

                                @Override
                                public void onAdClicked() {
                                    Log.w(ViewHolder.this.TAG, "Interstitial ad clicked!");
                                }

                                @Override
                                public void onLoggingImpression() {
                                    Log.w(ViewHolder.this.TAG, "Interstitial ad impression logged!");
                                }
                            });
                        } else if (menuItem.getItemId() == R.id.menu_rename) {
                            // Throws ClassCastException if the hosting activity is not a
                            // FragmentActivity.
                            FragmentManager supportFragmentManager = ((FragmentActivity) recylerview_adapter.this.activity).getSupportFragmentManager();
                            dialog_rename renameDialog = dialog_rename.newInstance(entry.getFilePath());
                            // Not cancelable, so the dialog can only be closed through its own
                            // buttons.
                            renameDialog.setCancelable(false);
                            renameDialog.show(supportFragmentManager, "fragment_alert");
                        } else if (menuItem.getItemId() == R.id.menu_movefile) {
                            Intent pickerIntent = new Intent(recylerview_adapter.this.activity, DirectoryChooserActivity.class);
                            // The picker proposes "newfile" as a new folder name, lets the user
                            // edit it, and accepts read-only folders.
                            pickerIntent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, DirectoryChooserConfig.builder().newDirectoryName("newfile").allowReadOnlyDirectory(true).allowNewDirectoryNameModification(true).build());
                            // The source path is passed through CompletedFragment's static
                            // field; its move runs when the activity hands the result on.
                            CompletedFragment.filepath = entry.getFilePath();
                            // Started from the activity, so the chosen folder returns to the
                            // activity's onActivityResult under this request code.
                            recylerview_adapter.this.activity.startActivityForResult(pickerIntent, CompletedFragment.ACTIVITY_CODE_REQUEST_PATH);
                        } else if (menuItem.getItemId() == R.id.menu_share) {
                            Utils.shareFile(entry.getFilePath(), recylerview_adapter.this.activity);
                        } else if (menuItem.getItemId() == R.id.menu_delete) {
                            recylerview_adapter.this.file = new File(entry.getFilePath());
                            // exists() is checked first; a failed delete leaves both the file and
                            // its row in place.
                            if (recylerview_adapter.this.file.exists() && recylerview_adapter.this.file.delete()) {
                                try {
                                    // The scan broadcast names the file by its file URI on every
                                    // API level: the media scanner ignores content URIs.
                                    // Any failure here is ignored so the list is still updated.
                                    recylerview_adapter.this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(recylerview_adapter.this.file)));
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }
                                // The entry leaves the list only when the file existed and was
                                // deleted.
                                // The position is read once: after the removal notice the holder
                                // reports no position (-1).
                                int position = getAdapterPosition();
                                recylerview_adapter.this.mData.remove(position);
                                recylerview_adapter.this.notifyItemRemoved(position);
                                // Rebinds the rows from the removed position onward so their
                                // contents match their new positions.
                                recylerview_adapter.this.notifyItemRangeChanged(position, recylerview_adapter.this.mData.size());
                            }
                        }
                        // Every menu item is reported as handled, including ids that none of the
                        // branches match.
                        return true;
                    }
                });
                // Nothing happens until the user picks an item; the listener above runs on that
                // pick.
                popupMenu.show();
            } else if (recylerview_adapter.this.clickableIds[1] == view.getId()) {
                // A tap on the card plays the entry directly, with the same extras and ad handling
                // as Play in the tap menu.
                Intent intent = new Intent(recylerview_adapter.this.activity, LocalVideoPlayerActivity_Act.class);
                intent.putExtra("path", entry.getFilePath());
                intent.putExtra("name", entry.getTitle());
                new AdmobAds().showadmobadswithintent(recylerview_adapter.this.activity, intent, new AdmobAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        Log.w(ViewHolder.this.TAG, "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onAdsLoaded() {
                        Log.w(ViewHolder.this.TAG, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                        Log.e(ViewHolder.this.TAG, "Interstitial ad failed to load: " + i);
                    }

                    @Override
                    public void onAllEmpty() {
                        Log.e(ViewHolder.this.TAG, "Interstitial ad failed to load!");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.w(ViewHolder.this.TAG, "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression() {
                        Log.w(ViewHolder.this.TAG, "Interstitial ad impression logged!");
                    }
                });
            }
        }

        /**
         * Returns true once the card's menu is shown, so the release that ends the long press is
         * not taken as a tap as well.
         */
        public boolean onLongClick(View view) {
            // Reading the entry before the id check means the position must still be valid even
            // when the method goes on to return false.
            final recylerview_map_adapter entry = recylerview_adapter.this.mData.get(getAdapterPosition());
            // Only the card registers this listener, so any other view falls through and lets the
            // event go on.
            if (recylerview_adapter.this.clickableIds[1] != view.getId()) {
                return false;
            }
            PopupMenu popupMenu = new PopupMenu(recylerview_adapter.this.activity, this.cardView);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.menu_play) {
                        // On a long press, play works differently from the tap menu: paths ending
                        // in lowercase ".gif" open the GIF viewer and all others go to Utils.openFile.
                        // This check is case-sensitive, unlike the one in onBindViewHolder.
                        if (entry.getFilePath().endsWith(".gif")) {
                            // The GIF viewer receives the path under the "gif" extra.
                            Intent intent = new Intent(recylerview_adapter.this.activity, gifanimate_Act.class);
                            intent.putExtra("gif", entry.getFilePath());
                            recylerview_adapter.this.activity.startActivity(intent);
                        } else {
                            // Anything else, videos included, goes to Utils.openFile instead of
                            // the in-app player.
                            Utils.openFile(entry.getFilePath(), recylerview_adapter.this.activity);
                        }
                    } else if (menuItem.getItemId() == R.id.menu_rename) {
                        // Rename, Move, Share and Delete below behave the same as their
                        // counterparts in the tap menu.
                        FragmentManager supportFragmentManager = ((FragmentActivity) recylerview_adapter.this.activity).getSupportFragmentManager();
                        dialog_rename renameDialog = dialog_rename.newInstance(entry.getFilePath());
                        renameDialog.setCancelable(false);
                        renameDialog.show(supportFragmentManager, "fragment_alert");
                    } else if (menuItem.getItemId() == R.id.menu_movefile) {
                        Intent pickerIntent = new Intent(recylerview_adapter.this.activity, DirectoryChooserActivity.class);
                        pickerIntent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, DirectoryChooserConfig.builder().newDirectoryName("newfile").allowReadOnlyDirectory(true).allowNewDirectoryNameModification(true).build());
                        // The same static hand-off as in the tap menu; a second move started
                        // before the result returns replaces this path.
                        CompletedFragment.filepath = entry.getFilePath();
                        recylerview_adapter.this.activity.startActivityForResult(pickerIntent, CompletedFragment.ACTIVITY_CODE_REQUEST_PATH);
                    } else if (menuItem.getItemId() == R.id.menu_share) {
                        Utils.shareFile(entry.getFilePath(), recylerview_adapter.this.activity);
                    } else if (menuItem.getItemId() == R.id.menu_delete) {
                        recylerview_adapter.this.file = new File(entry.getFilePath());
                        if (recylerview_adapter.this.file.exists() && recylerview_adapter.this.file.delete()) {
                            try {
                                recylerview_adapter.this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(recylerview_adapter.this.file)));
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                            // As in the tap menu, the position is read once and then used for both
                            // the list removal and the notify calls.
                            int position = getAdapterPosition();
                            recylerview_adapter.this.mData.remove(position);
                            recylerview_adapter.this.notifyItemRemoved(position);
                            recylerview_adapter.this.notifyItemRangeChanged(position, recylerview_adapter.this.mData.size());
                        }
                    }
                    return true;
                }
            });
            // Shown right away; onLongClick returns true while the menu is open.
            popupMenu.show();
            return true;
        }
    }
}
