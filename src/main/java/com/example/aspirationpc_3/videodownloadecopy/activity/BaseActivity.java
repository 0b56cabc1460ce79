/*
 * Base screen class that other activities extend. onCreate loads a Preferenc store and a bold
 * typeface from assets, and the rating and font helpers rely on both, so they work only after
 * onCreate has run. showRateDialog checks a stored flag and builds a custom rate dialog when the
 * flag is empty. The dialog's positive button stores "false" and opens the store listing through
 * rateApp, while its negative button stores an empty value so the prompt can show again.
 * setMyFontNormal walks a view tree and applies the bold typeface.
 */
package com.example.aspirationpc_3.videodownloadecopy.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.utils.Preferenc;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    public Preferenc preferenc;
    private Typeface typefaceBold;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenc = new Preferenc(getApplicationContext());
        // The asset name must match a font file in the assets folder, because createFromAsset
        // throws when the asset is missing.
        typefaceBold = Typeface.createFromAsset(getAssets(), "TitilliumWeb-Bold.ttf");
    }

    /**
     * this method show rate us dialog
     **/
    public void showRateDialog() {
        // The dialog appears only while the stored value is empty, so once the positive button has
        // stored "false" this check fails on every later call.
        if (preferenc.getString("pref_rate_app_dialog").equals(""))
            displayRatingDialogue();
    }

    public void setMyFontNormal(ViewGroup viewTree) {
        // Recurses depth-first into nested groups, so every TextView at any depth gets the bold
        // typeface despite the method's name; Buttons and EditTexts are included because both
        // subclass TextView.
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup) {
                setMyFontNormal((ViewGroup) child);
            } else if (child instanceof TextView)
                ((TextView) child).setTypeface(typefaceBold);
            else if (child instanceof Button)
                ((Button) child).setTypeface(typefaceBold);
            else if (child instanceof EditText)
                ((EditText) child).setTypeface(typefaceBold);
        }

    }

    /**
     * this method will show dialog for rate application
     **/
    public void displayRatingDialogue() {
        LayoutInflater li = LayoutInflater.from(this);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View promptsView = li.inflate(R.layout.rate_dialog, null);

        // The builder makes the dialog non-cancelable, so back presses and outside taps do not
        // close it and the user must pick one of the two buttons, each of which writes the flag.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set rate_dialog.xml to be the layout file of the alertdialog builder
        alertDialogBuilder.setView(promptsView);
        TextView txtTitle = (TextView) promptsView.findViewById(R.id.txtRateTitle);
        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.rta_dialog_title),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                preferenc.putString("pref_rate_app_dialog", "false");
                                dialog.dismiss();
                                rateApp();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.rta_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Resets the flag to the empty value so the next call to
                                // showRateDialog shows the prompt again.
                                preferenc.putString("pref_rate_app_dialog", "");
                                dialog.dismiss();
                            }
                        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // layout_root is looked up in the inflated view and not in the activity, because the
        // dialog layout is not part of the activity's content.
        setMyFontNormal((ViewGroup) promptsView.findViewById(R.id.layout_root));

        txtTitle.setTypeface(getBoldFont());


        // getButton returns null until the dialog has been shown, so the button fonts can only be
        // set after show().
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(getBoldFont());
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(getBoldFont());
    }

    public Typeface getBoldFont() {
        return typefaceBold;
    }


    /**
     * this method opens the store page to rate our application
     **/
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, this falls back to the store's web page so
            // that a browser can open it.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

}
