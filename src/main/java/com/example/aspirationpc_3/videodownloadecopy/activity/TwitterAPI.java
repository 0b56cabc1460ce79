/*
 * Looks up a tweet through twitter4j with application-only OAuth2 and collects its media.
 * twitter() first tries to fetch a bearer token and builds a client with it. If that fails, it
 * builds a client without a token and retries the token fetch, ignoring any errors. It then loads
 * the status by numeric id and gathers HTTPS media URLs, mp4 video variant URLs and the tweet text
 * into one MediaObjects. getTweetId pulls the id out of a twitter.com status address and returns
 * an empty result for other addresses, which makes twitter() return an empty list.
 */
package com.example.aspirationpc_3.videodownloadecopy.activity;

import android.os.StrictMode;

import com.example.aspirationpc_3.videodownloadecopy.model.MediaObjects;
import com.example.aspirationpc_3.videodownloadecopy.utils.regex;

import java.util.ArrayList;

import twitter4j.ExtendedMediaEntity;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuth2Token;
import twitter4j.conf.ConfigurationBuilder;

class TwitterAPI {
    private String text, CONSUMER_KEY, CONSUMER_KEY_SECRET;
    private Twitter twitter;
    private OAuth2Token token;
    private ArrayList<String> videolist = new ArrayList<>(), imagelist = new ArrayList<>();
    private ArrayList<MediaObjects> mediaentities = new ArrayList<>();

    /**
     * Returns a list with one MediaObjects holding image URLs, mp4 video URLs and the tweet text.
     * A failed lookup, or a tweetID that is not a decimal number, adds no entry.
     */
    ArrayList<MediaObjects> twitter(String tweetID) {
        CONSUMER_KEY = "YOUR_CONSUMER_KEY";
        CONSUMER_KEY_SECRET = "YOUR_CONSUMER_SECRET";
        // permitAll lifts StrictMode checks on the calling thread, so the blocking network calls
        // below are not rejected when this runs on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(CONSUMER_KEY).setOAuthConsumerSecret(CONSUMER_KEY_SECRET).setApplicationOnlyAuthEnabled(true);
        try {
            // If the token request fails, token stays null and the fallback branch below is taken.
            token = new TwitterFactory(builder.build()).getInstance().getOAuth2Token();

        } catch (TwitterException e) {
            e.printStackTrace();
        }
        if (token != null) {
            ConfigurationBuilder tokenBuilder = new ConfigurationBuilder();
            tokenBuilder.setOAuthConsumerKey(CONSUMER_KEY).setOAuthConsumerSecret(CONSUMER_KEY_SECRET).setOAuth2AccessToken(token.getAccessToken()).setOAuth2TokenType(token.getTokenType()).setApplicationOnlyAuthEnabled(true);
            twitter = new TwitterFactory(tokenBuilder.build()).getInstance();
        } else {
            ConfigurationBuilder noTokenBuilder = new ConfigurationBuilder();
            noTokenBuilder.setOAuthConsumerKey(CONSUMER_KEY).setOAuthConsumerSecret(CONSUMER_KEY_SECRET).setApplicationOnlyAuthEnabled(true);
            twitter = new TwitterFactory(noTokenBuilder.build()).getInstance();
            try {
                try {
                    twitter.getOAuth2Token();
                } catch (TwitterException e) {
                    e.printStackTrace();
                }
            } catch (Exception ignored) {
            }
        }
        try {
            // Long.parseLong throws NumberFormatException for an empty or non-numeric id such as
            // "123abc", and the catch below turns that into an empty result.
            Status status = twitter.showStatus(Long.parseLong(tweetID));
            if (status != null) {
                if (status.getText() != null){
                    text = status.getText();}
                // A tweet with no media still gives one MediaObjects, holding its text and empty
                // image and video lists.
                for (ExtendedMediaEntity media : status.getExtendedMediaEntities()) {
                    if (media.getMediaURLHttps() != null) {
                        imagelist.add(media.getMediaURLHttps());
                    }
                    for (ExtendedMediaEntity.Variant variant : media.getVideoVariants()) {
                        // Only variants whose content type contains mp4, compared
                        // case-insensitively, are kept; all other formats are dropped.
                        if (variant.getContentType().toLowerCase().contains("mp4")) {
                            videolist.add(variant.getUrl());
                        }
                    }
                }
            }
        } catch (TwitterException | NumberFormatException e) {
            return mediaentities;
        }

        mediaentities.add(new MediaObjects(imagelist, videolist, text));
        return mediaentities;
    }

    public static String getTweetId(String webAdress) {

        if (webAdress.contains("twitter.com")) {
            // The lazy group takes everything after status/ up to an optional query string. For a
            // path ending in status/123?s=20, the group spans 123 and ?s=20 goes to the last
            // group.
            return (regex.getBack(webAdress, "status\\/((.+?))(\\?.+?)?$"));

        }
      return "";
    }

}
