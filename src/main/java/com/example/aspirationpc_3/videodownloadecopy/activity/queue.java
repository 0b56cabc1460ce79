/*
 * Screen that lists queued downloads in a RecyclerView. queueAdapter is built over the
 * MainActivity.downloadid list, and the screen also has the optional native ad area used by the
 * pinterest screen.
 */
package com.example.aspirationpc_3.videodownloadecopy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.adapter.queueAdapter;
import com.example.aspirationpc_3.videodownloadecopy.network.AdsClass;
import com.example.aspirationpc_3.videodownloadecopy.network.ConnectivityReceiver;
import com.example.aspirationpc_3.videodownloadecopy.utils.ConstantFlag;

public class queue extends BaseActivity {
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from setting the fullscreen flag is swallowed so the screen still
            // opens; getStackTrace only reads the trace and prints nothing.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.getStackTrace();
        }
        setContentView(R.layout.recycler_queue);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_queue));
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setMyFontNormal((ViewGroup)   findViewById(R.id.layout_root));
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_queue);
        // Declares that the RecyclerView's own size does not depend on its items, so item changes
        // do not re-measure the view itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the shared MainActivity.downloadid object directly, so it lists
        // whatever that object holds.
        mAdapter = new queueAdapter(this, MainActivity.downloadid);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        back = (ImageView) findViewById(R.id.backpressbtn);
        // The toolbar back image goes through onBackPressed, the same path as the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        // The ad area follows the same rules as the pinterest screen: shown only when
        // NativePriority is 1 and the device is online, reusing or creating MainActivity.adsClass,
        // but passing 150 instead of 350.
        if (preferenc.getInt(ConstantFlag.NativePriority, 0) == 1) {
            if (ConnectivityReceiver.isConnected()) {
                if (MainActivity.adsClass != null) {
                    adsLayout.setVisibility(View.VISIBLE);
                    MainActivity.adsClass.loadPrioRityBaseAds();
                    MainActivity.adsClass.loadFacebookNativeAds(adsLayout, this, 150, true);
                } else {
                    adsLayout.setVisibility(View.GONE);
                    MainActivity.adsClass = new AdsClass(this);
                    MainActivity.adsClass.loadPrioRityBaseAds();
                    MainActivity.adsClass.loadFacebookNativeAds(adsLayout, this, 150, true);
                }
            } else
                adsLayout.setVisibility(View.GONE);
        } else
            adsLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The home arrow finishes the screen directly; any other item goes to the base
                // class.
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
