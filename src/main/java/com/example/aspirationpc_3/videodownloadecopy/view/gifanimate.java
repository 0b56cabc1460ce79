package com.example.aspirationpc_3.videodownloadecopy.view;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.aspirationpc_3.videodownloadecopy.activity.BaseActivity;

import java.io.File;

/**
 * Shows the GIF file named by the "gif" extra, animated.
 */
public class gifanimate extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView gif = new ImageView(this);
        setContentView(gif);
        Glide.with(this).load(new File(getIntent().getStringExtra("gif"))).asGif().into(gif);
    }
}
