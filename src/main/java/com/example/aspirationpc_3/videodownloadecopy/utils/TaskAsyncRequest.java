/*
 * Runs one request off the main thread and hands its string result to a Handler. The message's
 * what is set to wich and its obj to the output.
 */
package com.example.aspirationpc_3.videodownloadecopy.utils;

import android.os.AsyncTask;
import android.os.Handler;

public class TaskAsyncRequest {

    Handler mHandler;
    int wich;

    public TaskAsyncRequest(Handler mh, int wc) {
        mHandler = mh;
        wich = wc;
    }

    public void runAsync(String url, String method, String params) {
        // A new task is created per call because an AsyncTask can execute only once.
        new async().execute(url, method, params);
    }

    class async extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String output) {
            super.onPostExecute(output);
            // onPostExecute runs on the main thread, so the Handler receives the result after the
            // background call has finished.
            mHandler.obtainMessage(wich, output).sendToTarget();
        }

        @Override
        protected String doInBackground(String... params) {
            // Arguments arrive in execute order: url, method, params.
            return httpurlconnection.httpRequest(params[0], params[1], params[2]);
        }
    }

}
