/*
 * Binds an array of files to recycler rows, choosing each row's thumbnail and overlay icon from
 * the media type that allinone reports for the file's path. Each row's ViewHolder sends clicks on
 * its save button, view button and card to one handler, which saves the file into the base folder,
 * shares it or opens it. The base folder comes from shared preferences, and a default path is
 * written back on first use. After a save, the hosting activity, which must be a whatsappapi,
 * reloads its media.
 */
package com.example.aspirationpc_3.videodownloadecopy.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.activity.whatsappapi;
import com.example.aspirationpc_3.videodownloadecopy.utils.allinone;
import com.example.aspirationpc_3.videodownloadecopy.view.gifanimate;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class whatsappAdapter extends RecyclerView.Adapter<whatsappAdapter.ViewHolder> {
    /**
     * Reassigned on every mBaseFolderPath call, so it only holds the preferences from the latest
     * call.
     */
    SharedPreferences sharedPref;
    private Activity activity;
    /**
     * Indexed directly by adapter position in both binding and clicks, so its length is the item
     * count and a null array would fail in getItemCount.
     */
    private File[] mData;
    /**
     * Holds whichever file was bound last; the click handler reads from mData by position instead.
     */
    private File file;
    /**
     * A new dialog is created for each save and stored here.
     */
    ProgressDialog prgDialog;
    public whatsappAdapter(Activity act,File[] jData) {
        this.mData = jData;
        activity = act;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.whatsapp_recylcer_children, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        File current = mData[position];
        file=current;
        // A recycled row may still show the play or gif icon of the file it showed before.
        holder.imagePlayer.setVisibility(View.GONE);
        holder.imagePlayerGif.setVisibility(View.GONE);
        // replace the contents of the view with that element
        if (! file.isDirectory()) {
            // The checks run in this order: video, audio, image, PDF, and the first match wins.
            // Directories, and files matching none of the four, leave the thumbnail showing
            // whatever was set before.
            if (allinone.isVideo(current.getAbsolutePath())) {
                holder.imagePlayer.setVisibility(View.VISIBLE);
                try {
                    // Glide decodes a frame from the video file and shows the placeholder drawable
                    // until that frame is ready.
                    Glide
                            .with(activity)
                            .load(file)
                            .placeholder(R.drawable.thunbails)
                            .into(holder.thumbnail);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
            else if (allinone.isAudio(current.getAbsolutePath())) {
                holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.music));
            }
            else if (allinone.isImage(current.getAbsolutePath())) {
                // The ".gif" test is case-insensitive here and in the card click test below.
                if(current.getAbsolutePath().toLowerCase().endsWith(".gif")) holder.imagePlayerGif.setVisibility(View.VISIBLE);
                // Images, including GIFs, go through Picasso, while the GIF overlay set above
                // marks them for the animated viewer on click.
                Picasso.with(activity).load(file).into(holder.thumbnail);
            }

            else if (allinone.isPDF(current.getAbsolutePath())) {
                holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pdf));
            }
        }
    }
    /**
     * Finds the folder that saves go into and creates it if needed. On a first call nothing is
     * stored, so getString returns "DEFAULT" and the else branch builds and saves the default
     * path. A second call then finds that stored path and takes the first branch.
     */
    String mBaseFolderPath() {
        sharedPref = activity.getSharedPreferences(activity.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        String mBaseFolderPath ;
        // "DEFAULT" acts as the sentinel for no stored folder. A stored value that is literally
        // "DEFAULT" also falls through to the default path.
        if (!sharedPref.getString(activity.getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            mBaseFolderPath=  sharedPref.getString(activity.getResources().getString(R.string.pref_dir), "DEFAULT");
            if (!new File(mBaseFolderPath).exists()) {
                // mkdir creates only the last path segment, so a stored path whose parent is
                // missing is not created.
                new File(mBaseFolderPath).mkdir();
            }
        } else {
            mBaseFolderPath= Environment.getExternalStorageDirectory() + File.separator + activity.getResources().getString(R.string.foldername);
            if (!new File(mBaseFolderPath).exists()) {
                new File(mBaseFolderPath).mkdir();
            }
            // Writing the default back makes later calls, here and in any other reader of
            // pref_dir, take the stored-path branch.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(activity.getResources().getString(R.string.pref_dir), mBaseFolderPath);
            editor.apply();
        }
        return mBaseFolderPath;
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mData.length;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbnail,imagePlayer,imagePlayerGif;
        private Button save;
        private ImageButton view;
        private CardView cardView;

        /**
         * All three clickable views share this holder as their listener, and onClick tells them
         * apart by view id.
         */
        ViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            imagePlayer = (ImageView) v.findViewById(R.id.iconplayer);
            imagePlayerGif = (ImageView) v.findViewById(R.id.iconplayergif);
            save=(Button) v.findViewById(R.id.save);
            view=(ImageButton) v.findViewById(R.id.view);
            cardView=(CardView)v.findViewById(R.id.card_view);
            save.setOnClickListener(this);
            view.setOnClickListener(this);
            cardView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The file is taken from mData at click time, by the holder's current adapter
            // position.
            final File clicked= mData[getAdapterPosition()];
            if (R.id.save==v.getId()) {
                File src=new File(clicked.getAbsolutePath());
                File destination=new File(mBaseFolderPath());
                // The dialog is shown and dismissed on the same thread around the synchronous
                // move, so it is dismissed whether the move succeeds or throws IOException.
                prgDialog = new ProgressDialog(activity);
                prgDialog.setCancelable(false);
                prgDialog.show();
                try {
                    // The third argument is false here, whereas the move in Downloadfragment
                    // passes true.
                    allinone.moveFile(src, destination,false);
                    Toast.makeText(activity,"Saved Successful." , Toast.LENGTH_SHORT).show();
                    // The gallery is told about the destination folder. The next step casts the
                    // activity to whatsappapi, so any other host throws ClassCastException, which
                    // the IOException catch does not handle.
                    allinone.addTogallery(destination, activity);
                    ((whatsappapi) activity).loadMedia();
                } catch (IOException e) {
                    Toast.makeText(activity, "Sorry we can't save file. try again!", Toast.LENGTH_LONG).show();
                }
                if (prgDialog != null && prgDialog.isShowing()) {prgDialog.dismiss();}
            }
            else if (R.id.view==v.getId()) {
               allinone.mediaShare(clicked.getAbsolutePath(),activity);
            }
            else if (R.id.card_view==v.getId()) {
                    // Uses the same case-insensitive ".gif" test as binding, so a row with the GIF
                    // overlay opens gifanimate with the path under the "gif" extra. Every other
                    // type goes to allinone.mPlayer.
                    if (clicked.getAbsolutePath().toLowerCase().endsWith(".gif")) {
                        Intent pre = new Intent(activity, gifanimate.class);
                        pre.putExtra("gif", clicked.getAbsolutePath());
                        activity.startActivity(pre);
                    } else allinone.mPlayer(clicked.getAbsolutePath(), activity);
            }
        }
    }
}
