/*
 * Drives the pinterest screen under Robolectric against a local HTTP server, checking how a link
 * that is typed, pasted or shared in is fetched and turned into a "fragment_info" dialog whose
 * arguments hold the image list, video list and description. Each test starts with a fresh server,
 * a fresh activity and a zeroed request counter, so counts of fetches belong to that test alone.
 * The helpers field and result read the link box and collect the dialog's arguments. The button
 * tests advance the main looper clock to step across the screen's two-second tap guard.
 */
package com.example.aspirationpc_3.videodownloadecopy.activity;

import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.TestUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PinterestTest {
    /**
     * Page holding an escaped meta image URL, an img tag and a JSON "image" value, in the order
     * the image list expects them, plus a description longer than the 200 characters the dialog
     * keeps.
     */
    private static final String PAGE = "<meta name=\"twitter:image:src\" content=\"https://i.example/img.jpg?a=1&amp;b=2\">\n"
            + "<img src=\"https://i.example/anim.gif\">\n{\"image\":\"https://i.example/data.gif\"}\n"
            + "<meta name=\"og:description\" content=\"" + new String(new char[250]).replace('\0', 'd') + "\">\n";
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;
    private pinterest screen;

    @Before
    public void start() throws Exception {
        // /relative holds only a relative image path, which the lookup must not count as media.
        server = TestUtil.server("/pin", PAGE, "/relative", "<meta name=\"twitter:image:src\" content=\"/relative.jpg\">");
        // The port comes from the bound server, so base differs per run and every link in the
        // tests is built from it.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        screen = Robolectric.buildActivity(pinterest.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the 2-second guard from the clock's start
        // Zeroed after setup so each assertion on requests counts only the fetches made by the
        // test body.
        TestUtil.requests = 0;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private EditText field() {
        return (EditText) screen.findViewById(R.id.webobo);
    }

    /**
     * Waits for the dialog fragment, then removes it with commitNow so a second call waits for a
     * new dialog instead of finding this one at once.
     */
    private Bundle result() throws Exception {
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_info") != null);
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("fragment_info");
        screen.getSupportFragmentManager().beginTransaction().remove(dialog).commitNow();
        return dialog.getArguments();
    }

    @Test
    public void typedLinkOpensTheDialogWithTheImagesAndDescriptionFound() throws Exception {
        // The link sits inside other words, so the lookup must pick the URL out of the text.
        field().setText("see " + base + "/pin");
        field().onEditorAction(EditorInfo.IME_ACTION_GO);
        Bundle found = result();
        // The &amp; in the meta tag must come back decoded as &.
        assertEquals(Arrays.asList("https://i.example/img.jpg?a=1&b=2", "https://i.example/anim.gif", "https://i.example/data.gif"),
                found.getStringArrayList("imagelist"));
        assertEquals(200, found.getString("desc").length());
        assertTrue(found.getStringArrayList("videolist").isEmpty());
    }

    @Test
    public void noLinkOrNoMediaSaysSo() throws Exception {
        field().setText("hello");
        // "hello" has no link, so the toast shows and no request reaches the server.
        screen.findViewById(R.id.btnshow).performClick();
        assertEquals("Please Check Url. if correct!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestUtil.requests);
        // Moves the clock past the two-second guard so the next tap is not ignored.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        field().setText(base + "/relative");
        screen.findViewById(R.id.btnshow).performClick();
        // The fetch runs off the main thread, so the toast is polled for rather than read once.
        waitFor(() -> "There is No result to show. please try Other Link!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bothButtonsIgnoreTapsWithinTwoSecondsOfTheLast() throws Exception {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "Pin: " + base + "/pin"));
        // The clip holds "Pin: " plus the link; btndl pastes only the link and starts a lookup,
        // and this marks the time of that accepted tap.
        long pasted = SystemClock.elapsedRealtime();
        screen.findViewById(R.id.btndl).performClick();
        assertEquals(base + "/pin", field().getText().toString());
        result();
        // Both taps land well within two seconds of the paste and are ignored.
        screen.findViewById(R.id.btnshow).performClick();
        screen.findViewById(R.id.btndl).performClick();
        // Advances to 1900 ms after the paste, still under 2000, so the next tap is ignored too.
        ShadowLooper.idleMainLooper(pasted + 1900 - SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
        screen.findViewById(R.id.btnshow).performClick();
        // Real time lets any wrongly started fetch reach the server before the count is checked.
        Thread.sleep(200);
        assertEquals(1, TestUtil.requests);
        // Now 2100 ms after the paste, so the tap is accepted; this also shows that the ignored
        // taps at about 0 and 1900 ms did not restart the window.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        screen.findViewById(R.id.btnshow).performClick();
        result();
        assertEquals(2, TestUtil.requests);
    }

    /**
     * Scans every dialog shown so far and returns the last one holding the rate title view, or
     * null if none has.
     */
    private AlertDialog rateDialog() {
        AlertDialog rate = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.txtRateTitle) != null) rate = (AlertDialog) d;
        return rate;
    }

    @Test
    public void rateDialogShowsUntilRateIsChosen() {
        // The negative button first, then the positive one: the dialog must come back after the
        // first and stop after the second.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            AlertDialog before = rateDialog();
            screen.findViewById(R.id.btndl).performClick();
            AlertDialog rate = rateDialog();
            // before is null on the first pass; a different dialog object each time proves a fresh
            // show.
            assertNotSame(before, rate);
            assertTrue(rate.isShowing());
            rate.getButton(button).performClick();
            // Passes the tap guard before the next btndl tap.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        // Choosing rate opens the store page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        AlertDialog last = rateDialog();
        screen.findViewById(R.id.btndl).performClick();
        // Once rate has been chosen, btndl shows no new rate dialog.
        assertSame(last, rateDialog());
    }

    @Test
    public void goOpensThePinterestAppAndHomeOrBackCloses() {
        shadowOf(screen).clickMenuItem(R.id.go);
        // The store intent is read from the application's queue, not the activity's.
        Intent go = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.pinterest", go.getDataString());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        // The first activity is already finishing, so the back button is tested on a new one.
        screen = Robolectric.buildActivity(pinterest.class).setup().get();
        screen.findViewById(R.id.backpressbtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkSharedIntoTheAppIsLookedUpOnPinterest() throws Exception {
        // Granted before MainActivity is built, so the shared-link path runs with storage
        // permission in place.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look " + base + "/pin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // MainActivity hands the shared text on by starting the pinterest screen.
        assertEquals(pinterest.class.getName(), opened.getComponent().getClassName());
        screen = Robolectric.buildActivity(pinterest.class, opened).setup().get();
        // The words around the link are dropped before the field is filled, and the lookup starts
        // without any tap.
        assertEquals(base + "/pin", field().getText().toString());
        assertEquals(3, result().getStringArrayList("imagelist").size());
    }
}
