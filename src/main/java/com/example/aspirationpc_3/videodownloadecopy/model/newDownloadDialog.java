package com.example.aspirationpc_3.videodownloadecopy.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.activity.MainActivity;

import java.io.File;

/**
 * Shows the description and one button per image, video and m3u8 address found; a button hands its
 * address to DownloadManager, into the save folder, and keeps the id in MainActivity.downloadid.
 */
public class newDownloadDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        TextView desc = new TextView(getActivity());
        desc.setText(getArguments().getString("desc"));
        list.addView(desc);
        for (String key : new String[]{"imagelist", "videolist", "m3u8list"}) {
            for (final String url : getArguments().getStringArrayList(key)) {
                Button download = new Button(getActivity());
                download.setText(url);
                download.setAllCaps(false);
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download(url);
                    }
                });
                list.addView(download);
            }
        }
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(list);
        return new AlertDialog.Builder(getActivity()).setTitle("Download").setView(scroll)
                .setNegativeButton("Close", null).create();
    }

    void download(String url) {
        // The save folder of the downloads list: pref_dir, else external storage + foldername.
        File folder = new File(getActivity().getSharedPreferences(getString(R.string.pref_appname), Context.MODE_PRIVATE)
                .getString(getString(R.string.pref_dir), Environment.getExternalStorageDirectory() + File.separator + getString(R.string.foldername)));
        folder.mkdirs();
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(uri.getLastPathSegment());
        request.setDestinationUri(Uri.fromFile(new File(folder, uri.getLastPathSegment())));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        MainActivity.downloadid.add(dm.enqueue(request));
        Toast.makeText(getActivity(), "Download started.", Toast.LENGTH_SHORT).show();
    }
}
