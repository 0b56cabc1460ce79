package com.example.aspirationpc_3.videodownloadecopy.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.adapter.whatsappAdapter;
import com.example.aspirationpc_3.videodownloadecopy.utils.Permission;
import com.example.aspirationpc_3.videodownloadecopy.utils.allinone;

import java.io.File;
import java.io.FileFilter;

/**
 * Lists the media of WhatsApp's status folder through whatsappAdapter.
 */
public class whatsappapi extends BaseActivity {
    RecyclerView mRecyclerView;
    Permission mPermission;
    final int CODE_REQUEST_PERMISSION_STORAGE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(mRecyclerView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_whatsapp));
        }
        loadMedia();
    }

    public void loadMedia() {
        Runnable func = new Runnable() {
            @Override
            public void run() {
                File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        String path = file.getAbsolutePath();
                        return file.isFile() && (allinone.isVideo(path) || allinone.isAudio(path) || allinone.isImage(path) || allinone.isPDF(path));
                    }
                });
                mRecyclerView.setAdapter(new whatsappAdapter(whatsappapi.this, files == null ? new File[0] : files));
            }
        };
        mPermission = new Permission(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, func, CODE_REQUEST_PERMISSION_STORAGE);
        mPermission.check(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CODE_REQUEST_PERMISSION_STORAGE) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mPermission.grantedPermission(this);
        } else {
            mPermission.notgrantedPermission(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
