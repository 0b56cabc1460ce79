/*
 * Shows a newDownloadDialog with one image, one MP4 and one m3u8 link, taps the video entry, and
 * checks that DownloadManager was asked to save it into the save folder. It then fakes the
 * download's progress in Robolectric's DownloadManager shadow and checks that the queue screen
 * shows the file name, status text and percentage. MainActivity.downloadid is shared static state
 * holding the ids handed out by DownloadManager.
 */
package com.example.aspirationpc_3.videodownloadecopy.model;

import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.row;
import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.saveFolder;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.activity.MainActivity;
import com.example.aspirationpc_3.videodownloadecopy.activity.queue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Test
    public void downloadGoesToTheSaveFolderAndTheQueueShowsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        newDownloadDialog info = new newDownloadDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("imagelist", new ArrayList<>(Arrays.asList("http://h.example/a.jpg")));
        args.putStringArrayList("videolist", new ArrayList<>(Arrays.asList("http://h.example/v/b.mp4?tag=1")));
        args.putStringArrayList("m3u8list", new ArrayList<>(Arrays.asList("http://h.example/c.m3u8")));
        args.putString("desc", "Nice pin");
        info.setArguments(args);
        info.show(main.getSupportFragmentManager(), "fragment_info");
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a ScrollView around a LinearLayout: child 0 shows desc, child 2 the
        // video link and child 3 the m3u8 link.
        LinearLayout shown = (LinearLayout) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals("Nice pin", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals("http://h.example/c.m3u8", ((Button) shown.getChildAt(3)).getText().toString());
        // Cleared so index 0 is the id of this tap's download.
        MainActivity.downloadid.clear();
        shown.getChildAt(2).performClick();

        long id = MainActivity.downloadid.get(0);
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(((ShadowDownloadManager) Shadow.extract(dm)).getRequest(id));
        // The file name is the URL's last path segment without the "?tag=1" query.
        assertEquals(Uri.fromFile(new File(saveFolder(), "b.mp4")), request.getDestination());
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(200);
        request.setBytesSoFar(50);
        // The queue screen reads the faked status while it is set up.
        queue screen = Robolectric.buildActivity(queue.class).setup().get();
        View row = row((RecyclerView) screen.findViewById(R.id.my_recycler_queue), 0);
        assertEquals("b.mp4", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Running - 50 of 200 bytes", ((TextView) row.findViewById(R.id.status)).getText().toString());
        // 50 of 200 bytes is 25 percent.
        assertEquals(25, ((ProgressBar) row.findViewById(R.id.progress)).getProgress());
    }
}
