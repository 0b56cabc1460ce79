package com.example.aspirationpc_3.videodownloadecopy.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver {
    private static Context context;

    /**
     * The application class named in the manifest; it hands its context to isConnected.
     */
    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            context = this;
        }
    }

    public static boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
