/*
 * Checks the WhatsApp status screen against a status folder made on the emulated external storage:
 * which files are listed, saving one into the save folder, sharing and opening a video, and
 * opening a GIF in gifanimate. A second test removes the folder to check the empty list and the
 * toast after a storage permission denial. Rows are told apart by which icon they show, not by
 * their position.
 */
package com.example.aspirationpc_3.videodownloadecopy.activity;

import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.file;
import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.saveFolder;
import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.TestUtil;
import com.example.aspirationpc_3.videodownloadecopy.view.gifanimate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    private whatsappapi screen;

    @Before
    public void start() throws Exception {
        // Granted before building the activity, which reads the folder during setup.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file(statuses, "a.jpg", 1000);
        file(statuses, "b.mp4", 2000);
        file(statuses, ".nomedia", 3000);
        // c.gif gets real bytes from the Base64 text, since the viewer check at the end waits for
        // a GifDrawable made from this file.
        Files.write(new File(statuses, "c.gif").toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAP8AAP///yH5BAAAAAAALAAAAAABAAEAAAICRAEAOw=="));
        screen = Robolectric.buildActivity(whatsappapi.class).setup().get();
    }

    private RecyclerView list() {
        // The RecyclerView is the first child of the content view, not found by id.
        return (RecyclerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The row whose icon shows: the play icon for the video, the GIF mark for the gif, none for the image. */
    private View row(int icon) {
        // Only three rows are listed; returns null if none matches.
        for (int i = 0; i < 3; i++) {
            View row = TestUtil.row(list(), i);
            if (icon == 0 ? !row.findViewById(R.id.iconplayer).isShown() && !row.findViewById(R.id.iconplayergif).isShown()
                    : row.findViewById(icon).isShown()) return row;
        }
        return null;
    }

    @Test
    public void listsSavesSharesAndOpensTheStatuses() throws Exception {
        // Three, not four: .nomedia is left out.
        assertEquals(3, list().getAdapter().getItemCount());
        row(0).findViewById(R.id.save).performClick();
        assertEquals("Saved Successful.", ShadowToast.getTextOfLatestToast());
        // Saving copies: the file is in the save folder and still in the status folder.
        assertTrue(new File(saveFolder(), "a.jpg").exists() && new File(statuses, "a.jpg").exists());

        row(R.id.iconplayer).findViewById(R.id.view).performClick();
        // The view button starts a chooser, and the share intent sits inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        // The video is shared by content URI rather than a file path.
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        row(R.id.iconplayer).findViewById(R.id.card_view).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());

        row(R.id.iconplayergif).findViewById(R.id.card_view).performClick();
        Intent gif = shadowOf(screen).getNextStartedActivity();
        final gifanimate viewer = Robolectric.buildActivity(gifanimate.class, gif).setup().get();
        // Glide loads off the main thread, so the test polls until the ImageView holds a
        // GifDrawable.
        waitFor(() -> ((ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getDrawable() instanceof GifDrawable);
    }

    @Test
    public void noFolderShowsNothingAndADenialSaysWhy() {
        // Empties the folder first, since File.delete cannot remove a non-empty directory.
        for (File f : statuses.listFiles()) f.delete();
        statuses.delete();
        // A fresh activity reads the now missing folder.
        screen = Robolectric.buildActivity(whatsappapi.class).setup().get();
        assertEquals(0, list().getAdapter().getItemCount());
        // Request code 123 with a denied result brings up the explaining toast.
        screen.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed"));
    }
}
