/*
 * Runs the Downloadfragment inside MainActivity over a save folder filled in start: listing and
 * refreshing, title search, choosing a new save folder through directoryPicker, moving, renaming
 * and opening files, and the storage permission answer. Storage permission is granted before the
 * activity is built, and list() reads the fragment's RecyclerView by id. Expected orders follow
 * the number passed as file's third argument, largest first, so start's files list as new.png,
 * doc.pdf, song.mp3, old.mp4, anim.gif. Row positions used in the tests refer to that order.
 */
package com.example.aspirationpc_3.videodownloadecopy.fragment;

import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.file;
import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.row;
import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.saveFolder;
import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.titles;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.activity.MainActivity;
import com.example.aspirationpc_3.videodownloadecopy.utils.Permission;
import com.example.aspirationpc_3.videodownloadecopy.view.gifanimate;
import com.macao.directorypicker.directoryPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadfragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MainActivity main;

    @Before
    public void start() throws Exception {
        shadowOf(app).grantPermissions(storage);
        file(saveFolder(), "old.mp4", 1000000);
        file(saveFolder(), "song.mp3", 2000000);
        file(saveFolder(), "new.png", 4000000);
        file(saveFolder(), "doc.pdf", 3000000);
        // notes.txt has the largest number, yet it appears in no expected list.
        file(saveFolder(), "notes.txt", 5000000);
        file(saveFolder(), "anim.gif", 500000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so the list is filled before the tests read it.
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView list() {
        return (RecyclerView) main.findViewById(R.id.my_recycler_view);
    }

    @Test
    public void listsTheMediaNewestFirstAndRefreshes() throws Exception {
        assertEquals(Arrays.asList("new.png", "doc.pdf", "song.mp3", "old.mp4", "anim.gif"), titles(list(), R.id.title));
        // 6000000 is above every other file's number, so after refreshItems late.gif heads the
        // list.
        file(saveFolder(), "late.gif", 6000000);
        ((Downloadfragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content)).refreshItems();
        assertEquals("late.gif", titles(list(), R.id.title).get(0));
    }

    @Test
    public void searchFiltersByTitleIgnoringCase() {
        Toolbar bar = (Toolbar) main.findViewById(R.id.action_bar);
        SearchView search = (SearchView) MenuItemCompat.getActionView(bar.getMenu().findItem(R.id.action_search));
        // Upper-case "SONG" still matches song.mp3.
        search.setQuery("SONG", false);
        assertEquals(Arrays.asList("song.mp3"), titles(list(), R.id.title));
        search.setQuery("", false);
        // An empty query brings back all five items.
        assertEquals(5, list().getAdapter().getItemCount());
        rename(2, "tune.mp3"); // a reload after a search lists the folder as it is now
        assertEquals("tune.mp3", titles(list(), R.id.title).get(2));
    }

    @Test
    public void chosenFolderBecomesTheSaveFolder() throws Exception {
        File other = new File(Environment.getExternalStorageDirectory(), "Other");
        // Other holds only kept.mp3, so after the switch the list shows just that file.
        file(other, "kept.mp3", 1000);
        main.findViewById(R.id.btndir).performClick();
        // btndir opens the picker for a result; its intent is replayed into a real
        // directoryPicker.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        directoryPicker picker = Robolectric.buildActivity(directoryPicker.class, pick.intent).setup().get();
        // The picker's children are reached by index: 3 is the folder list and 1 the button that
        // returns the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView folders = (ListView) root.getChildAt(3);
        shadowOf(folders).performItemClick(0); // sorted: Other, VideoDownloader
        root.getChildAt(1).performClick();
        // Hands the picker's result intent back to MainActivity as the answer to the original
        // request.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(other.getAbsolutePath(), ((Button) main.findViewById(R.id.btndir)).getText().toString());
        assertEquals(Arrays.asList("kept.mp3"), titles(list(), R.id.title));
        // The choice is kept under pref_dir in the app's preferences, so it outlives the activity.
        assertEquals(other.getAbsolutePath(), app.getSharedPreferences(app.getString(R.string.pref_appname), 0).getString("pref_dir", ""));
    }

    @Test
    public void moveTakesTheFileToTheFolderChosen() {
        File dest = new File(Environment.getExternalStorageDirectory(), "Moved");
        // The destination must exist before the move.
        dest.mkdirs();
        // Row 0 is new.png, the first in the order.
        row(list(), 0).findViewById(R.id.move).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Downloadfragment.ACTIVITY_CODE_REQUEST_PATH, pick.requestCode);
        // The chosen folder comes back in the GET_DIRECTORY_FROM_RESULTS extra.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("GET_DIRECTORY_FROM_RESULTS", dest.getPath()));
        assertTrue(new File(dest, "new.png").exists());
        assertFalse(new File(saveFolder(), "new.png").exists());
        assertEquals("Moved Successful.", ShadowToast.getTextOfLatestToast());
        // Both the target folder and the old file path are handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(dest.getPath(),
                new File(saveFolder(), "new.png").getPath())));
        // Five items less the moved one leaves four.
        assertEquals(4, list().getAdapter().getItemCount());
        row(list(), 0).findViewById(R.id.move).performClick();
        // A cancelled pick with no data ends in the failure toast.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Sorry we can't move file. try Other file!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps rename on a row, types the new name into the alert dialog's EditText and confirms; the
     * looper runs after each step so the dialog shows and the list reloads.
     */
    private void rename(int position, String name) {
        row(list(), position).findViewById(R.id.rename).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void renameRenamesInPlaceOrSaysWhyNot() {
        // Position 2 is song.mp3; the new name keeps its place in the order.
        rename(2, "tune.mp3");
        assertTrue(new File(saveFolder(), "tune.mp3").exists());
        assertEquals(Arrays.asList("new.png", "doc.pdf", "tune.mp3", "old.mp4", "anim.gif"), titles(list(), R.id.title));
        // Position 1 is doc.pdf; old.mp4 already exists, so the rename fails and doc.pdf stays.
        rename(1, "old.mp4");
        assertEquals("Sorry we can't rename file. try Other name!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saveFolder(), "doc.pdf").exists());
    }

    @Test
    public void tapOpensTheFileAndGifsInGifanimate() {
        // Row 3 is old.mp4, opened by an ACTION_VIEW with a video type and a content URI.
        row(list(), 3).findViewById(R.id.card_view).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals("content", view.getData().getScheme());
        // Row 4 is anim.gif, which goes to gifanimate with its absolute path in the "gif" extra.
        row(list(), 4).findViewById(R.id.card_view).performClick();
        Intent gif = shadowOf(main).getNextStartedActivity();
        assertEquals(gifanimate.class.getName(), gif.getComponent().getClassName());
        assertEquals(new File(saveFolder(), "anim.gif").getAbsolutePath(), gif.getStringExtra("gif"));
    }

    @Test
    public void permissionAnswerRestartsOrExplains() {
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Both permissions are asked for in one request.
        new Permission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS}, null, 5).check(main);
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        main.findViewById(R.id.btndir).performClick();
        // A denial explains itself in a toast and the activity stays open.
        main.onRequestPermissionsResult(123, storage, denied);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to write to your storage"));
        assertFalse(main.isFinishing());
        // A grant finishes the activity and starts MainActivity again.
        main.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
