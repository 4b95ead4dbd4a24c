/*
 * Turns a list of posts and a list of saved files into a selectable grid. The constructor copies
 * the posts, and setCount later picks the files to show, in post order. Each bind looks up the
 * post for its file, fills the texts, loads the profile and thumbnail images with Glide, and sets
 * the check mark from the file's isChecked flag. A long press turns on selection mode. After that,
 * clicks toggle isChecked and keep secilenSize in step, and each change is reported through
 * IAdapterToActivity. resetAll and allChecked change every row at once.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.VM_Adp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.Activity.VM_InstagramFragment;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.CircleImage;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.FileObject;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.IAdapterToActivity;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.R;
import com.evmevex.videoplayer.sxvideodownloader.videodownloader.dataModel;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Grid of saved posts. Rows come from allFileObj, filled by setCount, while captions and images
 * come from the dataModel entry whose file path is the row's file name.
 */
public class MGridVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Gets selection-mode changes and selected counts; it must be set through setListener before
     * any long press or click, since setSelectable and the click handler call it without a check.
     */
    public IAdapterToActivity listener;

    private static final int RECIPE = 0;
    private static final int NATIVE_AD = 1;
    private static final int StartApp_NATIVE_AD = 2;
    /**
     * Every post handed to the constructor, copied in the same order; setCount matches files
     * against it and getItemViewType indexes it by row position.
     */
    ArrayList<Object> dataModel = new ArrayList<>();
    /**
     * Static, so one toast is shared by all instances and showToast can cancel whichever one was
     * shown last.
     */
    private static Toast toast = null;
    boolean isFailed=false;
    public Activity mContext;

    /**
     * The unfiltered list last passed to setCount.
     */
    public ArrayList<FileObject> arrayListtemp = new ArrayList<>();

    /**
     * The rows actually shown; every element is cast to FileObject when bound or counted.
     */
    public ArrayList<Object> allFileObj = new ArrayList<>();
    private final String TAG = "msg";

    public boolean isSelectable = false;
    /**
     * Number of rows whose isChecked is true; click toggles, allChecked, resetAll and setCount all
     * update it.
     */
    public int secilenSize = 0;
    public String className = "";

    public MGridVideosAdapter(Activity mContext, ArrayList<dataModel> dataModel1) {
        this.mContext = mContext;
        dataModel.addAll(dataModel1);
    }

    private final TreeMap<String, FileObject> controlMap = new TreeMap<>();

    @Override
    public int getItemViewType(int position) {
        // The type is read from the post list at the row's position, not from allFileObj; because
        // the constructor only adds dataModel objects, every index inside that list gives RECIPE.
        Object object = dataModel.get(position);
        if (object instanceof dataModel) {
            return RECIPE;
        } else {
            return -1;
        }
    }

    public void setListener(IAdapterToActivity listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder = null;
        // Only RECIPE rows get an inflated holder.
        if (viewType == RECIPE) {
            viewHolder = new ViewHolder(inflater.inflate(R.layout.single_row_layout, parent, false));
        }
        return viewHolder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int listPosition) {

        if (getItemViewType(listPosition) == RECIPE) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // Post data for this row is found by MGridImagesAdapter.postOfFile from the row's
            // file.
            dataModel item = MGridImagesAdapter.postOfFile(dataModel, (FileObject) allFileObj.get(listPosition));
            // This visibility is set again by the file-type check at the end of the bind.
            if (!className.isEmpty()) {
                holder.rowImagePlayIcon.setVisibility(View.VISIBLE);
            } else {
                holder.rowImagePlayIcon.setVisibility(View.GONE);
            }

            holder.card_item_row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed, so Android also delivers
                    // the click on release; with selection now on, that click checks the pressed
                    // row.
                    setSelectable(true);
                    return false;
                }
            });
            holder.img_option.setVisibility(View.VISIBLE);
            holder.card_item_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("onclick", "imageclick");
                    if (isSelectable) {
                        // holder.position is the position this holder was last bound to.
                        if (!((FileObject) allFileObj.get(holder.position)).isChecked) {
                            holder.rowSelected.setVisibility(View.VISIBLE);
                            ((FileObject) allFileObj.get(holder.position)).isChecked = true;
                            secilenSize++;

                        } else {
                            holder.rowSelected.setVisibility(View.GONE);
                            ((FileObject) allFileObj.get(holder.position)).isChecked = false;
                            secilenSize--;

                        }
                        // The second argument says whether every row is checked; with 3 rows and 2
                        // checked this sends (2, false), and checking the third sends (3, true).
                        listener.selectCountText(secilenSize, (secilenSize == allFileObj.size()));
                    } else {

                        FileObject fileObject = (FileObject) allFileObj.get(holder.position);
                        String fileid = item.getPostId();
                        String filePath = item.getFilePath();

                    }
                }
            });

         // Any failure reading the media list is swallowed, and the row keeps the multi-media
         // icon's last visibility.
         try {
             if (item.getDataModelImages().size() > 1) {
                 holder.img_multiple_media.setVisibility(View.VISIBLE);
             } else {
                 holder.img_multiple_media.setVisibility(View.GONE);
             }
         }catch (Exception e){
         }
            // Stored so the click handler above can find this row's FileObject.
            holder.position = listPosition;
            holder.txt_filename.setText(item.getFullName());
            holder.txt_filepath.setText(item.getCaption());
            holder.txt_location.setText(item.getLocation());

            // Both callbacks return false, so Glide still puts the image or its failure state into
            // the view as usual.
            Glide.with(mContext)
                    .load(item.getProfilePic())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.img_profile_image);

            // Thumbnail of the saved media file in the public pictures folder
            Glide.with(mContext)
                    .load(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_PICTURES+"/"+ VM_InstagramFragment.packageName+"/"+ item.getFilePath())
                    .apply(new RequestOptions().override(300, 300)).centerCrop()
                    .into(holder.rowImage);

            // Holders are recycled, so the check mark must be reset from isChecked on every bind;
            // otherwise a reused view could show another row's mark.
            if (((FileObject) allFileObj.get(listPosition)).isChecked) {
                holder.rowSelected.setVisibility(View.VISIBLE);
            } else {
                holder.rowSelected.setVisibility(View.GONE);
            }

            // Images hide the play icon; any name whose type is not image, including an unknown
            // extension, shows it.
            if (isImageFile(item.getFilePath())){
                holder.rowImagePlayIcon.setVisibility(View.GONE);
            }else {
                holder.rowImagePlayIcon.setVisibility(View.VISIBLE);
            }


        }


    }

    public static boolean isImageFile(String path) {
        // The guess comes only from the name's extension: "a.jpg" gives "image/jpeg" and so true,
        // while an extension with no known type gives null and so false.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    @Override
    public int getItemCount() {

        // Counts the filtered files, not the posts.
        return allFileObj.size();
    }

    public void setSelectable(boolean selectable) {
        // The listener hears the new mode before the flag changes.
        listener.selectEnableSelectable(selectable);
        isSelectable = selectable;
    }

    public static void showToast(Context act, String msg) {

        // Cancelling the previous toast makes a new message replace it at once instead of waiting
        // in the queue.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(act, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void openInStore(Context c, String link) {
        // Opens the store app through the market scheme; link is appended as the package id.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link));
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            c.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // Used when no app handles the market scheme; the same id is opened as a web page.
            c.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
        }
    }

    /**
     * Looks up its child views once in the constructor so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
        TextView txt_filename, txt_filepath;
        TextView txt_location;
        public ImageView rowImagePlayIcon;
        public ImageView img_option;
        public ImageView img_multiple_media;
        public ImageView rowImage;
        /**
         * Stays -1 until the first bind.
         */
        public int position = -1;
        public CircleImage img_profile_image;
        public ImageView rowSelected;
        public RelativeLayout relative;

        public CardView card_item_row;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_filename = itemView.findViewById(R.id.txt_filename);
            txt_filepath = itemView.findViewById(R.id.txt_filepath);
            txt_location = itemView.findViewById(R.id.txt_location);
            img_profile_image = itemView.findViewById(R.id.img_profile_image);
            img_multiple_media = itemView.findViewById(R.id.img_multiple_media);
            img_option = itemView.findViewById(R.id.img_option);
            rowImage = itemView.findViewById(R.id.rowImage);
            card_item_row = itemView.findViewById(R.id.card_item_row);
            relative = itemView.findViewById(R.id.Relative);
            rowSelected = itemView.findViewById(R.id.rowSelected);
            rowImagePlayIcon = itemView.findViewById(R.id.rowImagePlayIcon);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public void resetAll() {
        try {
            // Clears every check, the count and selection mode, then redraws all rows; the
            // listener is not told.
            secilenSize = 0;
            for (Object o : allFileObj) {
                FileObject fo = (FileObject) o;
                fo.isChecked = false;
            }
            isSelectable = false;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void allChecked(boolean ischeck) {
        try {
            // The count is rebuilt from zero: with 5 rows, true gives 5 and false gives 0.
            secilenSize = 0;
            for (Object o : allFileObj) {
                FileObject fo = (FileObject) o;
                fo.isChecked = ischeck;
                if (ischeck)
                    secilenSize++;
            }

            // With no rows the count 0 equals the size 0, so the all-selected flag is sent as
            // true.
            listener.selectCountText(secilenSize, (secilenSize == allFileObj.size()));
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps only files whose name equals some dataModel file path, in dataModel order.
     */
    public void setCount(ArrayList<FileObject> list) {
        // The count resets, but the isChecked flags on the incoming objects stay as they were.
        arrayListtemp = list;
        secilenSize = 0;
        allFileObj.clear();
        controlMap.clear();
        // Posts form the outer loop, so the rows follow post order: with post paths [b.mp4, a.jpg]
        // and files [/x/a.jpg, /x/b.mp4, /x/c.png], the rows become b.mp4 then a.jpg, and c.png is
        // dropped.
        for (int i = 0; i < dataModel.size(); i++) {

            for (FileObject object : list) {
                String objectPath = object.file.getAbsolutePath();
                // Keeps the text after the last "/", so "/x/a.jpg" gives "a.jpg".
                String objectFile = objectPath.substring(object.file.getAbsolutePath().lastIndexOf("/") + 1);
                if (objectFile.equals(((dataModel)dataModel.get(i)).getFilePath())){
                    allFileObj.add(object);
                    // A file that matches two posts is added twice to the rows; the map, keyed by
                    // name, keeps only one entry.
                    controlMap.put(object.file.getName(), object);
                }
            }

        }
        // Redraws every row, since the whole row list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows a position and not a file.
        return position;
    }



}
