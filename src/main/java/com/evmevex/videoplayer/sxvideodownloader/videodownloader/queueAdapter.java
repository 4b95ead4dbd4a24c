/*
 * Shows one progress row per DownloadManager id. Each bind queries the system download service for
 * that single id, so a row reflects the download's state only at the moment it is bound and
 * changes only when it is rebound. Titles and sizes are never cached. The ids list is kept by
 * reference, not copied, and getItemCount follows its current size.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One row per DownloadManager id: the download's title, status and progress, read when the row
 * is bound.
 */
public class queueAdapter extends RecyclerView.Adapter<queueAdapter.ViewHolder> {
    FragmentActivity activity;
    ArrayList<Long> ids;

    public queueAdapter(FragmentActivity activity, ArrayList<Long> ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.queue_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(ids.get(position)));
        // An id the download service no longer knows yields an empty cursor, and the row then
        // keeps whatever a recycled holder last showed.
        if (cursor.moveToFirst()) {
            long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            holder.title.setText(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)));
            holder.status.setText(statusText(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))));
            // The percentage is computed in long arithmetic: 5 MB done of 20 MB gives 5*100/20 =
            // 25. Until the total size is known it is not positive, so the bar shows 0 instead of
            // dividing by zero.
            holder.progress.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
        }
        // The cursor is closed on both paths, so repeated binds do not leave cursors open.
        cursor.close();
    }

    private String statusText(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "Pending";
            case DownloadManager.STATUS_RUNNING:
                return "Downloading";
            case DownloadManager.STATUS_PAUSED:
                return "Paused";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "Completed";
            // Any status not matched above, failures included, is shown as Failed.
            default:
                return "Failed";
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView status;
        ProgressBar progress;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.queue_title);
            status = view.findViewById(R.id.queue_status);
            progress = view.findViewById(R.id.queue_progress);
        }
    }
}
