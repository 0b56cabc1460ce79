/*
 * Exercises TwitterAPI against a TwitterServer that serves tweet JSON files from a temporary
 * folder: picking a tweet id out of a link, turning one stored tweet into images, MP4 videos and
 * text, and a shared tweet link reaching the download dialog. start writes tweet 20 and sets each
 * system property pair the server reports before any test runs. stop clears the same properties
 * again so they do not leak into other test classes.
 */
package com.example.aspirationpc_3.videodownloadecopy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.example.aspirationpc_3.videodownloadecopy.model.MediaObjects;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class TweetTest {
    /**
     * Shared start of a media entry, left open inside media_url_https so each use appends its own
     * file name and type.
     */
    private static final String MEDIA = "{\"id\":1,\"indices\":[0,1],\"url\":\"u\",\"expanded_url\":\"e\",\"display_url\":\"d\","
            + "\"media_url\":\"m\",\"sizes\":{},\"media_url_https\":\"https://pbs.example/";
    /**
     * Tweet 20: one photo, and one video whose variants are an MP4 with its content type in upper
     * case and an HLS playlist.
     */
    private static final String TWEET = "{\"id\":20,\"text\":\"Two clips\",\"extended_entities\":{\"media\":["
            + MEDIA + "a.jpg\",\"type\":\"photo\"}," + MEDIA + "v.jpg\",\"type\":\"video\",\"video_info\":{\"aspect_ratio\":[16,9],\"duration_millis\":1000,\"variants\":["
            + "{\"content_type\":\"video/MP4\",\"url\":\"https://video.example/v.mp4\",\"bitrate\":832000},"
            + "{\"content_type\":\"application/x-mpegURL\",\"url\":\"https://video.example/v.m3u8\"}]}}]}}";
    @Rule
    public TemporaryFolder tweets = new TemporaryFolder();
    private TwitterServer server;

    @Before
    public void start() throws Exception {
        // The file name is the tweet id the server looks up.
        Files.write(new File(tweets.getRoot(), "20.json").toPath(), TWEET.getBytes("UTF-8"));
        // Port 0 lets the system pick a free port.
        server = new TwitterServer(tweets.getRoot(), 0);
        for (String[] p : server.systemProperties()) System.setProperty(p[0], p[1]);
    }

    @After
    public void stop() {
        server.stop();
        for (String[] p : server.systemProperties()) System.clearProperty(p[0]);
    }

    @Test
    public void tweetIdComesFromTwitterStatusLinksOnly() {
        // The query after the id is dropped.
        assertEquals("123", TwitterAPI.getTweetId("https://twitter.com/user/status/123?s=20"));
        assertEquals("456", TwitterAPI.getTweetId("https://mobile.twitter.com/user/status/456"));
        // The right path on another host gives an empty id.
        assertEquals("", TwitterAPI.getTweetId("https://example.com/user/status/123"));
    }

    @Test
    public void twitterFindsImagesMp4VideosAndText() {
        MediaObjects tweet = new TwitterAPI().twitter("20").get(0);
        // The video's thumbnail also counts as an image, so both media_url_https values appear.
        assertEquals(Arrays.asList("https://pbs.example/a.jpg", "https://pbs.example/v.jpg"), tweet.getImagelist());
        // Only the MP4 variant is kept despite the "video/MP4" casing; the m3u8 variant is left
        // out.
        assertEquals(Arrays.asList("https://video.example/v.mp4"), tweet.getVideolist());
        assertEquals("Two clips", tweet.getText());
        assertTrue(new TwitterAPI().twitter("21").isEmpty()); // a failed lookup is no tweet
    }

    @Test
    public void sharedTweetOpensTheDownloadDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://twitter.com/u/status/20");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        // Runs posted work so the dialog fragment is attached before it is looked up.
        ShadowLooper.idleMainLooper();
        Bundle args = main.getSupportFragmentManager().findFragmentByTag("fragment_info").getArguments();
        assertEquals(Arrays.asList("https://video.example/v.mp4"), args.getStringArrayList("videolist"));
        assertEquals("Two clips", args.getString("desc"));
        // A /photo/ link to the same tweet yields the no-result toast.
        main.sharedLink(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://twitter.com/u/status/20/photo/1"));
        assertEquals("There is No result to show. please try Other Link!", ShadowToast.getTextOfLatestToast());
    }
}
