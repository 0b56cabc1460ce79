package com.example.aspirationpc_3.videodownloadecopy.utils;

import static com.example.aspirationpc_3.videodownloadecopy.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.aspirationpc_3.videodownloadecopy.TestUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskAsyncRequestTest {
    @Test
    public void responsesArePostedUnderTheirCode() throws Exception {
        HttpServer server = TestUtil.server();
        final List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        String echo = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
        String[][] calls = {{echo, "get", ""}, {echo, "post", "a=1&b=2"}, {"http://127.0.0.1:1/closed", "get", ""}};
        for (int i = 0; i < calls.length; i++) {
            new TaskAsyncRequest(handler, 7 + i).runAsync(calls[i][0], calls[i][1], calls[i][2]);
            final int n = i + 1;
            waitFor(() -> got.size() == n);
            assertEquals(7 + i, got.get(i).what);
        }
        assertEquals("GET:\n", got.get(0).obj);
        assertEquals("POST:a=1&b=2\n", got.get(1).obj);
        assertEquals("", got.get(2).obj);
        server.stop(0);
    }
}
