/*
 * Backs a RecyclerView grid of saved media with an optional multi-select mode. The constructor
 * copies the dataModel posts. setCount then narrows a caller's FileObject list to the files those
 * posts name and stores them in allFileObj, which sets the item count. Each bind looks up the
 * row's post with postOfFile and fills text, a profile picture and a 300-pixel thumbnail through
 * Glide. Selection lives in each FileObject's isChecked flag plus the secilenSize counter. Changes
 * are reported through the IAdapterToActivity listener, which setListener must supply before any
 * selection method runs.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader.VM_Adp;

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

import androidx.annotation.Nullable;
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
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Grid adapter for saved media; its rows come from allFileObj, and each row's details come from
 * the dataModel entry whose file path is the row's file name.
 */
public class MGridImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type handled; getItemViewType gives -1 for entries that are not dataModel.
     */
    private static final int RECIPE = 0;
    private final String TAG = "msg";
    /**
     * Rows shown by the grid, each a FileObject; filled by setCount and read by position during
     * bind and clicks.
     */
    public ArrayList<Object> allFileObj = new ArrayList<>();
    public String className = "";
    public IAdapterToActivity listener;
    /**
     * Maps file name to FileObject for the rows setCount kept; a repeated name keeps the last
     * file, and the TreeMap orders keys by name.
     */
    private final TreeMap<String, FileObject> controlMap = new TreeMap<>();
    /**
     * Copy of the constructor's posts, held as Object and cast back to dataModel wherever it is
     * read.
     */
    ArrayList<Object> dataModel = new ArrayList<>();
    /**
     * Shared by all adapters so showToast can cancel the previous message.
     */
    private static Toast toast;
    public boolean isSelectable = false;
    public Activity mContext;
    /**
     * Number of rows with isChecked set; it is compared with allFileObj.size() to tell the
     * listener whether all rows are selected.
     */
    public int secilenSize = 0;

    public MGridImagesAdapter(Activity mContext, ArrayList<dataModel> dataModel) {
        this.mContext = mContext;
        // addAll copies the references, so posts added to the caller's list later are not seen
        // here.
        this.dataModel.addAll(dataModel);
    }

    /**
     * Cancels any toast still showing so repeated calls replace the message rather than queue
     * behind it.
     */
    public static void showToast(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void openInStore(Context context, String applicationPackage) {
        Intent intentStore = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + applicationPackage));
        // NO_HISTORY keeps the store page out of the history, while NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        intentStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intentStore);
        } catch (ActivityNotFoundException anfe) {
            // When no app handles the market scheme, the same package is opened as a web page
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + applicationPackage)));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Entries of the post list are all dataModel when built through the constructor, so this
        // gives RECIPE for them.
        if (dataModel.get(position) instanceof dataModel) {
            return RECIPE;
        }

        return -1;
    }

    public void setListener(IAdapterToActivity listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        if (viewType == RECIPE) {
            viewHolder = inflater.inflate(R.layout.single_row_layout, parent, false);
            return new ViewHolder(viewHolder);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == RECIPE) {

            final ViewHolder viewHolder1 = (ViewHolder) holder;

            // setCount keeps only files whose name equals some post's file path, so rows it added
            // find a post here.
            final dataModel datamodel = postOfFile(dataModel, (FileObject) allFileObj.get(position));

            if (!(className).isEmpty()) {

                viewHolder1.rowImagePlayIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.rowImagePlayIcon.setVisibility(View.GONE);
            }

            viewHolder1.img_option.setVisibility(View.GONE);
            viewHolder1.card_item_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("onclick", "imageclick");
                    // In selection mode a tap only toggles the row's isChecked flag, its overlay
                    // and the counter, then reports the new count and whether every row is
                    // selected. It returns before the normal tap code.
                    if (isSelectable) {
                        // Reads the row through viewHolder1.position, which each bind overwrites,
                        // so after recycling the tap acts on the row now shown.
                        if (!((FileObject) allFileObj.get(viewHolder1.position)).isChecked) {
                            viewHolder1.rowSelected.setVisibility(View.VISIBLE);
                            ((FileObject) allFileObj.get(viewHolder1.position)).isChecked = true;
                            MGridImagesAdapter.this.secilenSize++;
                        } else {
                            viewHolder1.rowSelected.setVisibility(View.GONE);
                            ((FileObject) allFileObj.get(viewHolder1.position)).isChecked = false;
                            MGridImagesAdapter.this.secilenSize--;
                        }
                        // With 3 of 3 rows checked the listener gets (3, true); unchecking one
                        // gives (2, false).
                        listener.selectCountText(MGridImagesAdapter.this.secilenSize, MGridImagesAdapter.this.secilenSize == MGridImagesAdapter.this.allFileObj.size());
                        return;
                    }

                    final FileObject item = (FileObject) allFileObj.get(viewHolder1.position);

                    datamodel.getPostId();
                    datamodel.getFilePath();
                }
            });

            // The multiple-media badge shows only when the post has two or more images.
            if (datamodel.getDataModelImages().size() > 1) {

                viewHolder1.img_multiple_media.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.img_multiple_media.setVisibility(View.GONE);
            }

            // Stored for the click handler, which runs later and must know which row this holder
            // now shows.
            viewHolder1.position = position;
            viewHolder1.txt_filename.setText(datamodel.getFullName());
            viewHolder1.txt_filepath.setText(datamodel.getCaption());
            viewHolder1.txt_location.setText(datamodel.getLocation());


            // Loads the poster's profile picture; both listener callbacks return false, so Glide
            // still delivers the result to the target itself.
            Glide.with(mContext)
                    .load(datamodel.getProfilePic())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(viewHolder1.img_profile_image);

            // Thumbnails are read from the external storage's Pictures, inside the folder
            // named by VM_InstagramFragment.packageName.
            String filename = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/" + VM_InstagramFragment.packageName + "/" + datamodel.getFilePath();
            // The thumbnail is decoded at about 300 by 300 pixels and then center-cropped to fill
            // rowImage.
            Glide.with(mContext)
                    .load(filename)
                    .apply(new RequestOptions().override(300, 300))
                    .centerCrop()
                    .into(viewHolder1.rowImage);

            // Restores the selection overlay from the file's flag, since a recycled holder may
            // still show a previous row's state.
            if (((FileObject) allFileObj.get(position)).isChecked) {
                viewHolder1.rowSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.rowSelected.setVisibility(View.GONE);
            }

            // The play icon is hidden when the name guesses to an image MIME type, for example
            // "a.jpg" gives "image/jpeg".
            if (isImageFile(datamodel.getFilePath())) {
                viewHolder1.rowImagePlayIcon.setVisibility(View.GONE);
            } else {
                viewHolder1.rowImagePlayIcon.setVisibility(View.VISIBLE);
            }


        }
    }

    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        // A name with no known extension gives null and counts as not an image, so its play icon
        // is shown.
        return mimeType != null && mimeType.startsWith("image");
    }



    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // Rows come from allFileObj, so the grid is empty until setCount runs.
        return allFileObj.size();
    }

    /**
     * Leaves selection mode through setSelectable, which tells the listener, then clears every
     * flag and the counter and redraws.
     */
    public void deSelectAll() {
        setSelectable(false);
        Iterator<Object> it = this.allFileObj.iterator();
        while (it.hasNext()) {
            ((FileObject) it.next()).isChecked = false;
        }
        this.secilenSize = 0;
        notifyDataSetChanged();
    }

    /**
     * Sets every row to the given state and recounts. With 5 rows, true leaves secilenSize at 5
     * and reports (5, true), false reports (0, false), and an empty list reports (0, true).
     */
    public void allChecked(boolean checked) {
        try {
            this.secilenSize = 0;

            Iterator<Object> it = this.allFileObj.iterator();
            while (it.hasNext()) {
                ((FileObject) it.next()).isChecked = checked;
                if (checked) {
                    this.secilenSize++;
                }
            }
            this.listener.selectCountText(this.secilenSize, this.secilenSize == this.allFileObj.size());
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectable(boolean selectable) {
        // The listener is told before the flag changes and is called without a null check, so
        // setListener must come first.
        this.listener.selectEnableSelectable(selectable);
        this.isSelectable = selectable;
    }

    /**
     * Unlike deSelectAll, turns off selection mode by setting isSelectable directly, so the
     * listener is not told through selectEnableSelectable.
     */
    public void resetAll() {
        try {
            this.secilenSize = 0;
            Iterator<Object> it = this.allFileObj.iterator();
            while (it.hasNext()) {
                ((FileObject) it.next()).isChecked = false;
            }
            this.isSelectable = false;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The post whose file path is the name of the row's file, or null; both grids bind a row from it.
     */
    static dataModel postOfFile(ArrayList<Object> posts, FileObject file) {
        for (Object post : posts) {
            if (file.file.getName().equals(((dataModel) post).getFilePath())) {
                return (dataModel) post;
            }
        }
        return null;
    }

    /**
     * Keeps only files whose name matches a dataModel file path, in dataModel order. A file that
     * matches two entries is added twice.
     */
    public void setCount(ArrayList<FileObject> files) {
        this.secilenSize = 0;
        // Each call replaces the previous rows and restarts the selection count at zero.
        this.allFileObj.clear();
        this.controlMap.clear();
        // With post paths [b.jpg, a.mp4] and files [a.mp4, b.jpg, c.png], allFileObj becomes
        // [b.jpg, a.mp4] and c.png is dropped.
        for (int i = 0; i < this.dataModel.size(); i++) {
            for (FileObject file : files) {
                // Takes the text after the last slash of the absolute path, so /storage/dir/a.mp4
                // gives a.mp4.
                String name = file.file.getAbsolutePath().substring(file.file.getAbsolutePath().lastIndexOf("/") + 1);
                if (name.equals(((dataModel) this.dataModel.get(i)).getFilePath())) {
                    this.allFileObj.add(file);
                    this.controlMap.put(file.file.getName(), file);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Starts cls with the given id under the MediaId extra, using FLAG_ACTIVITY_NEW_TASK.
     */
    private void IntentFb(Class<?> cls, String str) {
        Intent intent = new Intent(this.mContext, cls);
        intent.putExtra("MediaId", str);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
    }

    /**
     * Holds the views of one single_row_layout row; position stays -1 until the first bind sets
     * it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_filename, txt_filepath, txt_location;
        public CircleImage img_profile_image;
        public ImageView img_multiple_media, img_option;
        public ImageView rowImage, rowImagePlayIcon, rowSelected;
        public RelativeLayout relative;
        public int position = -1;
        CardView card_item_row;

        public ViewHolder(View view) {
            super(view);
            txt_filename = view.findViewById(R.id.txt_filename);
            txt_filepath = view.findViewById(R.id.txt_filepath);
            txt_location = view.findViewById(R.id.txt_location);
            img_profile_image = view.findViewById(R.id.img_profile_image);
            img_multiple_media = view.findViewById(R.id.img_multiple_media);
            img_option = view.findViewById(R.id.img_option);

            this.rowImage = view.findViewById(R.id.rowImage);
            this.card_item_row = view.findViewById(R.id.card_item_row);
            this.relative = view.findViewById(R.id.Relative);
            this.rowSelected = view.findViewById(R.id.rowSelected);
            this.rowImagePlayIcon = view.findViewById(R.id.rowImagePlayIcon);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
