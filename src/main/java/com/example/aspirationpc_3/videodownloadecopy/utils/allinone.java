package com.example.aspirationpc_3.videodownloadecopy.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers shared by the screens: text, links, file types, file moves and handing files to other
 * apps.
 */
public class allinone {
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov", "flv", "m4v");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "opus");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /**
     * The text on the clipboard, or "" when it holds none.
     */
    public static String pasteText(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return "";
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    public static String getRegexBack(String text, String pattern) {
        return regex.getBack(text, pattern);
    }

    /**
     * Turns the XML entities of a page's attribute values back into characters; &amp; goes last so
     * that "&amp;lt;" becomes "&lt;" and no further.
     */
    public static String xmlCharacterConverter(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
    }

    /**
     * Opens the app with this package, or its store page when it is not installed.
     */
    public static void runApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String extension(String path) {
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(extension(path));
    }

    public static boolean isAudio(String path) {
        return AUDIO.contains(extension(path));
    }

    public static boolean isImage(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isPDF(String path) {
        return extension(path).equals("pdf");
    }

    private static String mimeType(String path) {
        if (isVideo(path)) return "video/*";
        if (isAudio(path)) return "audio/*";
        if (isImage(path)) return "image/*";
        return isPDF(path) ? "application/pdf" : "*/*";
    }

    /**
     * Copies src into destFolder under its own name, then deletes src when deleteSource is set.
     * Moving a file into the folder that holds it leaves it as it is.
     */
    public static void moveFile(File src, File destFolder, boolean deleteSource) throws IOException {
        File dest = new File(destFolder, src.getName());
        if (dest.getCanonicalPath().equals(src.getCanonicalPath())) return;
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        if (deleteSource && !src.delete()) throw new IOException("cannot delete " + src);
    }

    /**
     * The media scanner adds what it finds at the path to the gallery and drops the entries of
     * files that are gone from it.
     */
    public static void addTogallery(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void removeFromGallery(File file, Context context) {
        addTogallery(file, context);
    }

    private static Uri shareUri(String path, Activity activity) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
    }

    public static void mediaShare(String path, Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(mimeType(path));
        share.putExtra(Intent.EXTRA_STREAM, shareUri(path, activity));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "Share"));
    }

    public static void mPlayer(String path, Activity activity) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(shareUri(path, activity), mimeType(path));
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(view);
    }
}
