/*
 * Screen that takes a pin link from the text field, the paste button, the keyboard action or a
 * shared intent extra, downloads that page off the main thread and offers the media found in it in
 * a download dialog. Every entry point shows the progress dialog and calls asynReadyToRun, which
 * cleans the address and starts the async task. doInBackground returns the page HTML,
 * onPostExecute pulls candidate image links and the description out of it, and mDialogAdvance
 * filters them and opens newDownloadDialog. The lists, html and desc are instance fields shared by
 * these steps, and onStart, onStop and onResume decide whether a result is shown at once or held
 * until the screen is visible again.
 */
package com.example.aspirationpc_3.videodownloadecopy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.model.newDownloadDialog;
import com.example.aspirationpc_3.videodownloadecopy.network.AdsClass;
import com.example.aspirationpc_3.videodownloadecopy.network.ConnectivityReceiver;
import com.example.aspirationpc_3.videodownloadecopy.utils.ConstantFlag;
import com.example.aspirationpc_3.videodownloadecopy.utils.allinone;
import com.example.aspirationpc_3.videodownloadecopy.utils.webtools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class pinterest extends BaseActivity {
    TextView example;
    EditText textField;
    ProgressDialog prgDialog;
    Button paste, btnshow;
    ImageView back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pinterest);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_pinterest));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.toolbarbg)));
        }
        setMyFontNormal((ViewGroup)   findViewById(R.id.layout_root));
        example = (TextView) findViewById(R.id.example);
        // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
        // one-argument form; both show "Example:" in bold before the sample link.
        if (Build.VERSION.SDK_INT >= 24)
            example.setText(Html.fromHtml("<b><font>Example:</font></b> https://www.pinterest.com/pin/XXXXXXX",Html.FROM_HTML_MODE_LEGACY));
        else
            example.setText(Html.fromHtml("<b><font>Example:</font></b> https://www.pinterest.com/pin/XXXXXXX"));
        textField = (EditText)findViewById(R.id.webobo);
        paste = (Button) findViewById(R.id.btndl);
        btnshow = (Button) findViewById(R.id.btnshow);
        back = (ImageView) findViewById(R.id.backpressbtn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // One non-cancelable progress dialog is reused by every lookup; only asynReadyToRun (on a
        // bad address) and mDialogAdvance dismiss it, so it stays up for the whole fetch.
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);
        textField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty text starts nothing; returning false leaves the keyboard's own handling of
                // the action in place.
                if (!v.getText().toString().isEmpty()) {
                    url = webtools.builderURL(v.getText().toString());
                    prgDialog.setMessage("Loading...");
                    prgDialog.show();
                    asynReadyToRun();
                }
                return false;
            }
        });
        paste.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showRateDialog();
                // Presses less than 2000 ms after the last accepted one are ignored, and
                // mLastClickTime is shared with btnshow: a paste at 10,000 ms blocks a show press
                // at 11,500 ms but not one at 12,100 ms.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The pasted text goes into the field because asynReadyToRun reads the address
                // from the field, not from url.
                textField.setText(webtools.builderURL(allinone.pasteText(pinterest.this)));
                url = textField.getText().toString();
                prgDialog.setMessage("Loading...");
                prgDialog.show();
                asynReadyToRun();
            }
        });
        btnshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                url = webtools.builderURL(textField.getText().toString());
                prgDialog.setMessage("Loading...");
                prgDialog.show();
                asynReadyToRun();
            }
        });
        // A link shared into the app arrives as the sharedurl extra; it is looked up at once and
        // then removed, so onResume does not look it up a second time.
        if (getIntent().hasExtra("sharedurl")) {
            textField.setText(webtools.builderURL(getIntent().getStringExtra("sharedurl")));
            url = textField.getText().toString();
            prgDialog.setMessage("Loading...");
            prgDialog.show();
            asynReadyToRun();
            getIntent().removeExtra("sharedurl");
        }
        LinearLayout adsLayout = (LinearLayout)findViewById(R.id.adsLayout);
        // The ad area shows only when the NativePriority preference is 1 and the device is online.
        // The MainActivity.adsClass instance is reused if one exists, otherwise one is created.
        // The layout is set visible here only in the reuse branch.
        if (preferenc.getInt(ConstantFlag.NativePriority,0)==1) {
            if (ConnectivityReceiver.isConnected()) {
                if (MainActivity.adsClass!=null) {
                    adsLayout.setVisibility(View.VISIBLE);
                    MainActivity.adsClass.loadPrioRityBaseAds();
                    MainActivity.adsClass.loadFacebookNativeAds(adsLayout,this,350,true);
                }
                else {
                    adsLayout.setVisibility(View.GONE);
                    MainActivity.adsClass = new AdsClass(this);
                    MainActivity.adsClass.loadPrioRityBaseAds();
                    MainActivity.adsClass.loadFacebookNativeAds(adsLayout,this,350,true);
                }
            }
            else
                adsLayout.setVisibility(View.GONE);
        } else
            adsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Time of the last accepted button press from elapsedRealtime, which is not affected by
     * wall-clock changes; 0 lets the first press through.
     */
    private long mLastClickTime = 0;
    /**
     * html holds the last downloaded page and desc its description; each lookup overwrites both.
     */
    String html = "", desc = "";
    String url = "";
    /**
     * counter is shared by every instance of this screen. active and mDialog belong to the
     * instance whose lookup runs, so a lookup left by a closed screen does not show in a new one.
     */
    static int counter = 5;
    /**
     * Candidate media links for the dialog; mDialogAdvance replaces each list with a filtered
     * copy.
     */
    ArrayList<String> videolist = new ArrayList<>();
    ArrayList<String> imagelist = new ArrayList<>();
    ArrayList<String> m3u8list = new ArrayList<String>();
    /**
     * True from onStart to onStop; onPostExecute uses it to choose between showing the result now
     * and deferring it.
     */
    boolean active = false;
    /**
     * Set when a result arrives while the screen is stopped; onResume clears it and shows the
     * stored result.
     */
    boolean mDialog = false;

    /**
     * Clears the previous images and description and hides the keyboard. It then starts the fetch
     * only if the field holds an http or https address; otherwise it closes the progress dialog
     * and shows a toast.
     */
    void asynReadyToRun() {
        imagelist.clear();
        desc = "";
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        url = textField.getText().toString().replaceAll(" ", "");
        if (allinone.getRegexBack(url, "(http(s)?:\\/\\/[^\\s\"']+)").isEmpty()) {
            if (prgDialog != null && prgDialog.isShowing()) {
                prgDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please Check Url. if correct!", Toast.LENGTH_LONG).show();
        } else {
            url = allinone.getRegexBack(url, "(http(s)?:\\/\\/[^\\s\"']+)");
            connect(url, "get");
        }
    }

    public void connect(String url, String requestType) {
        // Each call starts a new task; AsyncTask.execute runs tasks one after another on its
        // default serial executor.
        new async().execute(url, requestType);
    }

    private class async extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Lifts all StrictMode thread checks on the thread that runs this callback, the main
            // thread, so network or disk calls there raise no policy violation.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        /**
         * Runs on the main thread with the page text, which is empty when the download failed; in
         * that case every pattern misses and mDialogAdvance reports no result.
         */
        protected void onPostExecute(String output) {
            super.onPostExecute(output);
            html = output;
            // Three candidate images are collected: the twitter:image:src meta tag, a src
            // attribute ending in .gif, and a JSON "image" field ending in .gif. Misses are
            // dropped later by mDialogAdvance.
            imagelist.add(allinone.getRegexBack(html, "name=\"twitter:image:src\" content=\"([^\"]+)\""));
            imagelist.add(allinone.getRegexBack(html, "src=\"(https:\\/\\/[^\"]+\\.gif)\""));
            imagelist.add(allinone.getRegexBack(html, "\"image\":\"(https:\\/\\/[^\"]+\\.gif)\""));
            desc = allinone.getRegexBack(html, "name=\"og:description\" content=\"([^\"]+)\"");
            // If the screen is stopped, the dialog cannot be shown now, so the result stays in the
            // fields and mDialog marks it for onResume.
            if (active) {
                if (counter != 5) counter++;
                mDialogAdvance();
            } else mDialog = true;
        }

        /**
         * args[0] is the address and args[1] the method name, in either case.
         */
        protected String doInBackground(String... args) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            StringBuilder response = new StringBuilder("");
            try {
                URL url = new URL(args[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Both connecting and each read wait at most 5500 ms before throwing, which ends
                // in an empty result.
                urlConnection.setReadTimeout(5500);
                urlConnection.setConnectTimeout(5500);
                urlConnection.setRequestMethod(args[1].toUpperCase());
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                // setFollowRedirects is static in HttpURLConnection, so it sets the default for
                // every connection the process opens later, not only this one.
                urlConnection.setFollowRedirects(true);
                boolean redirect = false;
                // normally, 3xx is redirect
                int status = urlConnection.getResponseCode();
                // Only 301, 302 and 303 count as redirects; any other non-200 status is read as it
                // is.
                if (status != HttpURLConnection.HTTP_OK) {
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection
                            .HTTP_MOVED_PERM
                            || status == HttpURLConnection.HTTP_SEE_OTHER)
                        redirect = true;
                }
                if (redirect) {
                    // One extra hop is taken: a fresh connection to the Location header, which is
                    // not itself checked for another redirect.
                    String newUrl = urlConnection.getHeaderField("Location");
                    URL u = new URL(newUrl);
                    urlConnection = (HttpURLConnection) u.openConnection();
                    urlConnection.setRequestMethod(args[1].toUpperCase());
                    // The redirected connection gets the same 5500 ms timeouts.
                    urlConnection.setReadTimeout(5500);
                    urlConnection.setConnectTimeout(5500);
                    urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                    urlConnection.setUseCaches(false);
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setFollowRedirects(true);
                }
                // POST sends args[2] as the body and joins response lines with no separator,
                // unlike the GET branch.
                if (args[1].toLowerCase().equals("post")) {
                    try {
                        urlConnection.setDoOutput(true);
                        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                        wr.writeBytes(args[2]);
                        wr.flush();
                        wr.close();
                        String inputLine;
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(urlConnection.getInputStream()));
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine);
                        }
                        in.close();
                    } catch (Exception e) {
                        return "";
                    } finally {
                        urlConnection.disconnect();
                    }
                } else {
                    try {
                        // GET keeps line breaks by appending "\n" after each line; any read error
                        // returns an empty string instead of a partial page.
                        BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line;
                        while ((line = rd.readLine()) != null) {
                            response.append(line).append("\n");
                        }
                        rd.close();
                    } catch (Exception e) {
                        return "";
                    } finally {
                        urlConnection.disconnect();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response.toString();
        }
    }

    /**
     * Filters the three lists, closes the progress dialog, and opens newDownloadDialog with the
     * lists and a shortened description, or shows a toast when all lists are empty.
     */
    void mDialogAdvance() {
        // Arrays.asList(null, "") makes removeAll drop every null and every empty entry, however
        // many there are.
        imagelist.removeAll(Arrays.asList(null, ""));
        videolist.removeAll(Arrays.asList(null, ""));
        m3u8list.removeAll(Arrays.asList(null, ""));
        ArrayList<String> validImages = new ArrayList<String>();
        if (imagelist.size() > 0) {
            for (int i = 0; i < imagelist.size(); i++) {
                if (imagelist.get(i).toLowerCase().startsWith("http")) {
                    validImages.add(allinone.xmlCharacterConverter(imagelist.get(i)));
                }
            }
        }
        imagelist = validImages;
        ArrayList<String> validVideos = new ArrayList<String>();
        for (int i = 0; i < videolist.size(); i++) {
            if (videolist.get(i).toLowerCase().startsWith("http")) {
                validVideos.add(videolist.get(i));
            }
        }
        videolist = validVideos;
        ArrayList<String> validM3u8 = new ArrayList<String>();
        for (int i = 0; i < m3u8list.size(); i++) {
            if (m3u8list.get(i).toLowerCase().startsWith("http")) {
                validM3u8.add(m3u8list.get(i));
            }
        }
        m3u8list = validM3u8;

        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
        if (videolist.size() > 0 || imagelist.size() > 0 || m3u8list.size() > 0) {
            FragmentManager fm = getSupportFragmentManager();
            newDownloadDialog info = new newDownloadDialog();
            Bundle args = new Bundle();
            args.putStringArrayList("imagelist", imagelist);
            args.putStringArrayList("videolist", videolist);
            args.putStringArrayList("m3u8list", m3u8list);
            // The description is capped at 200 characters: a 250-character text keeps its first
            // 200.
            if (desc.length() > 200) desc = desc.substring(0, 200);
            args.putString("desc", desc);
            info.setArguments(args);
            // show can throw once the activity's state is saved. In that case one retry follows
            // after committing an empty transaction with commitAllowingStateLoss, and a second
            // failure only shows a toast.
            try {
                info.show(fm, "fragment_info");
            } catch (Exception e) {
                try {
                    fm.beginTransaction().commitAllowingStateLoss();
                    info.show(fm, "fragment_info");
                } catch (Exception e2) {
                    Toast.makeText(this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "There is No result to show. please try Other Link!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From here until onStart, results from running tasks are held instead of shown.
        active = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs before onResume, so a result held while stopped is shown by onResume's check.
        active = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The same shared-link handling as onCreate. Exceptions are swallowed, and
            // getStackTrace only reads the trace.
            if (getIntent().hasExtra("sharedurl")) {
                textField.setText(webtools.builderURL(getIntent().getStringExtra("sharedurl")));
                url = textField.getText().toString();
                prgDialog.setMessage("Loading...");
                prgDialog.show();
                asynReadyToRun();
                getIntent().removeExtra("sharedurl");
            }
        } catch (Exception e) { e.getStackTrace();}
        // Both operands are booleans, so & gives the same result as &&. mDialog is cleared before
        // showing, so the held result opens only once.
        if (active & mDialog) {
            mDialog = false;
            mDialogAdvance();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose go item is handled below; returning true makes it visible.
        getMenuInflater().inflate(R.menu.pinterest_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

            switch (item.getItemId()) {
                // The keyboard is hidden before finish so it does not stay on screen over the
                // previous activity.
                case android.R.id.home: {
                    View view = this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    finish();
                    break;
                }
                case R.id.go:
                      // Passes the package name com.pinterest and the application context to
                      // allinone.runApp.
                      allinone.runApp("com.pinterest",getApplicationContext());
                      break;
                default:
                    return super.onOptionsItemSelected(item);

            }
            return true;
    }
}
