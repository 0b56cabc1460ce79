package com.example.aspirationpc_3.videodownloadecopy.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.aspirationpc_3.videodownloadecopy.R;

import java.util.ArrayList;

/**
 * One row per download id, with the title, status and progress that DownloadManager reports.
 */
public class queueAdapter extends RecyclerView.Adapter<queueAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<Long> mData;

    public queueAdapter(Activity act, ArrayList<Long> ids) {
        activity = act;
        mData = ids;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_children, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = dm.query(new DownloadManager.Query().setFilterById(mData.get(position)));
        if (c.moveToFirst()) {
            long done = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            holder.title.setText(c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE)));
            holder.status.setText(status(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) + " - " + done + " of " + (total < 0 ? "?" : total) + " bytes");
            holder.progress.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
        } else {
            holder.title.setText("Download " + mData.get(position));
            holder.status.setText("Removed");
        }
        c.close();
    }

    static String status(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "Pending";
            case DownloadManager.STATUS_RUNNING:
                return "Running";
            case DownloadManager.STATUS_PAUSED:
                return "Paused";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "Completed";
            default:
                return "Failed";
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, status;
        private ProgressBar progress;

        ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            status = (TextView) v.findViewById(R.id.status);
            progress = (ProgressBar) v.findViewById(R.id.progress);
        }
    }
}
