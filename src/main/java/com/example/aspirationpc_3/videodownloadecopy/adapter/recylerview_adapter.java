package com.example.aspirationpc_3.videodownloadecopy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.fragment.Downloadfragment;
import com.example.aspirationpc_3.videodownloadecopy.utils.allinone;
import com.example.aspirationpc_3.videodownloadecopy.view.dialog_rename;
import com.example.aspirationpc_3.videodownloadecopy.view.gifanimate;
import com.macao.directorypicker.directoryPicker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * One card per file of the downloads list: its title and its thumbnail or icon, chosen as
 * whatsappAdapter chooses them; move and rename actions, and a tap that opens the file.
 */
public class recylerview_adapter extends RecyclerView.Adapter<recylerview_adapter.ViewHolder> {
    private Activity activity;
    private ArrayList<recylerview_map_adapter> mData;

    public recylerview_adapter(Activity act, ArrayList<recylerview_map_adapter> jData) {
        activity = act;
        mData = jData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_children, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = mData.get(position).getPath();
        File file = new File(path);
        holder.title.setText(mData.get(position).getTitle());
        holder.imagePlayer.setVisibility(View.GONE);
        holder.imagePlayerGif.setVisibility(View.GONE);
        if (allinone.isVideo(path)) {
            holder.imagePlayer.setVisibility(View.VISIBLE);
            Glide.with(activity).load(file).placeholder(R.drawable.thunbails).into(holder.thumbnail);
        } else if (allinone.isAudio(path)) {
            holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.music));
        } else if (allinone.isImage(path)) {
            if (path.toLowerCase().endsWith(".gif")) holder.imagePlayerGif.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(file).into(holder.thumbnail);
        } else if (allinone.isPDF(path)) {
            holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pdf));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbnail, imagePlayer, imagePlayerGif;
        private TextView title;

        ViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            imagePlayer = (ImageView) v.findViewById(R.id.iconplayer);
            imagePlayerGif = (ImageView) v.findViewById(R.id.iconplayergif);
            title = (TextView) v.findViewById(R.id.title);
            ((Button) v.findViewById(R.id.move)).setOnClickListener(this);
            ((Button) v.findViewById(R.id.rename)).setOnClickListener(this);
            ((CardView) v.findViewById(R.id.card_view)).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String path = mData.get(getAdapterPosition()).getPath();
            if (R.id.move == v.getId()) {
                // The picker's result reaches MainActivity, which hands it to Downloadfragment.
                Downloadfragment.filepath = path;
                activity.startActivityForResult(new Intent(activity, directoryPicker.class), Downloadfragment.ACTIVITY_CODE_REQUEST_PATH);
            } else if (R.id.rename == v.getId()) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                dialog_rename rename = new dialog_rename();
                Bundle args = new Bundle();
                args.putString("path", path);
                rename.setArguments(args);
                // The list's fragment is told when the rename is done.
                rename.setTargetFragment(fm.findFragmentById(android.R.id.content), 0);
                rename.show(fm, "dialog_rename");
            } else if (path.toLowerCase().endsWith(".gif")) {
                Intent pre = new Intent(activity, gifanimate.class);
                pre.putExtra("gif", path);
                activity.startActivity(pre);
            } else allinone.mPlayer(path, activity);
        }
    }
}
