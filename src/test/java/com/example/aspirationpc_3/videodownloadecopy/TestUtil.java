package com.example.aspirationpc_3.videodownloadecopy;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TestUtil {
    public static volatile int requests;

    /** Runs the main looper while background threads work, until the condition holds (5 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.call());
    }

    /** The default save folder: external storage + foldername. */
    public static File saveFolder() {
        return new File(Environment.getExternalStorageDirectory(), "VideoDownloader");
    }

    public static File file(File folder, String name, long lastModified) throws Exception {
        folder.mkdirs();
        File f = new File(folder, name);
        Files.write(f.toPath(), name.getBytes());
        f.setLastModified(lastModified);
        return f;
    }

    /** The laid-out row at position of a RecyclerView. */
    public static View row(RecyclerView list, int position) {
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(8000, exactly));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    /** A server on 127.0.0.1 answering each path with the page given; "echo" answers method and body. */
    public static HttpServer server(final String... pathsAndPages) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests++;
            String path = ex.getRequestURI().getPath(), page = "";
            for (int i = 0; i < pathsAndPages.length; i += 2) if (path.equals(pathsAndPages[i])) page = pathsAndPages[i + 1];
            if (path.equals("/echo")) page = ex.getRequestMethod() + ":" + new String(ex.getRequestBody().readAllBytes());
            byte[] body = page.getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
