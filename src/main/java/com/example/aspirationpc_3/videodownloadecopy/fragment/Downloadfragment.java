/*
 * Lists media files from a base folder kept in shared preferences, newest first, in a recycler
 * with swipe-to-refresh and title search. onCreateView runs a storage permission check whose
 * Runnable shows the folder path on the button and loads the list. The folder button opens a
 * directory picker; its result is saved as the new base folder. A move result relocates the file
 * named by the static filepath. loadMedia refills the one jData list that mAdapter was built on,
 * and every reload path goes through it.
 */
package com.example.aspirationpc_3.videodownloadecopy.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.aspirationpc_3.videodownloadecopy.R;
import com.example.aspirationpc_3.videodownloadecopy.activity.MainActivity;
import com.example.aspirationpc_3.videodownloadecopy.adapter.recylerview_adapter;
import com.example.aspirationpc_3.videodownloadecopy.adapter.recylerview_map_adapter;
import com.example.aspirationpc_3.videodownloadecopy.network.AdsClass;
import com.example.aspirationpc_3.videodownloadecopy.network.ConnectivityReceiver;
import com.example.aspirationpc_3.videodownloadecopy.utils.Permission;
import com.example.aspirationpc_3.videodownloadecopy.utils.allinone;
import com.example.aspirationpc_3.videodownloadecopy.view.dialog_rename;
import com.macao.directorypicker.directoryPicker;
import com.macao.directorypicker.directoryPickerConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Downloadfragment extends Fragment implements dialog_rename.OnCompleteListener, SearchView.OnQueryTextListener {
    public String folderName = "";
    View view;
    private RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    /**
     * Source path for the move handled in onActivityResult; it must be non-empty there or the move
     * is refused with an error toast.
     */
    public static String filepath = "";
    /**
     * Request codes decide which branch of onActivityResult handles a result: 234 for a file move,
     * 8729 for choosing the base folder.
     */
    public static int ACTIVITY_CODE_REQUEST_PATH = 234;
    final int REQUEST_DIRECTORY = 8729;
    /**
     * The same instance is handed to mAdapter, so clearing and refilling it in place is what
     * updates the unfiltered list.
     */
    public ArrayList<recylerview_map_adapter> jData = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    Button dir;
    SharedPreferences sharedPref;
    /**
     * Overwritten both here in onCreateView and by each folder-button click, so
     * onRequestPermissionsResult uses whichever Permission was created last.
     */
    Permission mPermission;
    final int CODE_REQUEST_PERMISSION_STORAGE = 123;

    public Downloadfragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = inflater.inflate(R.layout.downloadfragment, container, false);
        dir = (Button) view.findViewById(R.id.btndir);
        dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Runnable func = new Runnable() {
                    @Override
                    public void run() {
                        dirPicker();
                    }
                };
                // The picker opens only through the Permission check, with the same request code
                // that onRequestPermissionsResult handles.
                mPermission = new Permission(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, func, CODE_REQUEST_PERMISSION_STORAGE);
                mPermission.check(getActivity());
                }

        });
        // Must be assigned before the Runnable below can run, because mBaseFolderPath reads
        // sharedPref.
        sharedPref = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        folderName = getResources().getString(R.string.foldername);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created before the permission check so loadFiles has an adapter to put on the list and
        // notify.
        mAdapter = new recylerview_adapter(getActivity(), jData);
        mRecyclerView.setAdapter(mAdapter);

        Runnable func = new Runnable() {
            @Override
            public void run() {
                dir.setText(mBaseFolderPath());
                loadMedia();
            }
        };
        // This Runnable shows the base folder on the button and loads the list.
        mPermission = new Permission(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, func, CODE_REQUEST_PERMISSION_STORAGE);
        mPermission.check(getActivity());







        // AdsClass
        LinearLayout adsLayout = (LinearLayout) view.findViewById(R.id.adsLayout1);
        if (ConnectivityReceiver.isConnected()) {
            // With a connection and an existing AdsClass, the layout is shown and ads load into
            // it.
            if (MainActivity.adsClass != null) {
                adsLayout.setVisibility(View.VISIBLE);
                MainActivity.adsClass.loadPrioRityBaseAds();
                MainActivity.adsClass.loadFacebookNativeAds(adsLayout, getActivity(), 150, true);
            } else {
                adsLayout.setVisibility(View.GONE);
                // In this branch a new shared AdsClass is stored on MainActivity and asked to
                // load, while adsLayout stays GONE.
                MainActivity.adsClass = new AdsClass(getActivity());
                MainActivity.adsClass.loadPrioRityBaseAds();
                MainActivity.adsClass.loadFacebookNativeAds(adsLayout, getActivity(), 150, true);
            }
        } else {
            adsLayout.setVisibility(View.GONE);
        }
        //   Adsclass
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });
        return view;
    }

    /**
     * loadMedia runs synchronously, so the refresh spinner is stopped as soon as the list has been
     * rebuilt.
     */
    void refreshItems() {
        loadMedia();
        onItemsLoadComplete();
    }

    void onItemsLoadComplete() {
        // Stop refresh animation
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Inflates the search menu through the activity's inflater and routes query changes to this
     * fragment.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.menu_recycler, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void loadMedia() {
        // recylerview_adapter was given this same list instance. Clearing and refilling it in
        // place updates mAdapter, which loadFiles puts back on the list in case a search
        // replaced it.
        jData.clear();
        loadFiles(jData, mRecyclerView);
    }

    /**
     * The parameters shadow the fields of the same name; loadMedia passes the fields themselves.
     */
    void loadFiles(final ArrayList<recylerview_map_adapter> jData, RecyclerView mRecyclerView) {

        // Puts the unfiltered adapter back in case a search had swapped in a filtered one.
        mRecyclerView.setAdapter(mAdapter);
        // listFiles returns null when the folder can't be listed, and then the cleared list stays
        // empty.
        File[] files = new File(mBaseFolderPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                // Directories are excluded only by the video test; the audio, image and PDF tests
                // are applied to every entry as is.
                if ((!file.isDirectory() && allinone.isVideo(file.getAbsolutePath())) || allinone.isAudio(file.getAbsolutePath()) || allinone.isImage(file.getAbsolutePath()) || allinone.isPDF(file.getAbsolutePath())) {
                    jData.add(new recylerview_map_adapter(file.getAbsolutePath(), file.getName(), file.lastModified()));
                    // Notifies after each added file, and again once after sorting.
                    mAdapter.notifyDataSetChanged();
                }
            }
            Collections.sort(jData, new Comparator<recylerview_map_adapter>() {
                @Override
                public int compare(recylerview_map_adapter m1, recylerview_map_adapter m2) {
                    // Sorts newest first: with m1 at time 100 and m2 at time 200,
                    // 200.compareTo(100) is positive, so m2 comes first.
                    return m2.getLastModifed().compareTo(m1.getLastModifed());
                }
            });
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void renameFromDialog() {
        loadMedia();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_CODE_REQUEST_PATH) {
            // Both the source path and the picker result are needed; without either, the same
            // failure toast is shown as for an IOException.
            if (!filepath.isEmpty() && data != null) {
                File src = new File(filepath);
                File destination = new File(data.getStringExtra(String.valueOf(directoryPickerConfig.GET_DIRECTORY_FROM_RESULTS)));
                try {
                    // The third argument is true here, unlike the save in whatsappAdapter, which
                    // passes false.
                    allinone.moveFile(src, destination, true);
                    loadMedia();
                    Toast.makeText(getActivity(), "Moved Successful.", Toast.LENGTH_SHORT).show();
                    // After the move the old path is removed from the gallery and the destination
                    // is added to it.
                    allinone.removeFromGallery(src, getActivity());
                    allinone.addTogallery(destination, getActivity());
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "Sorry we can't move file. try Other file!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Sorry we can't move file. try Other file!", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_DIRECTORY) {
            // A null result, as when the picker returns no data, leaves the base folder unchanged.
            if (data != null) {
                SharedPreferences sharedpref = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpref.edit();
                // Storing the picked path under pref_dir makes mBaseFolderPath return it from now
                // on.
                editor.putString(getResources().getString(R.string.pref_dir), data.getStringExtra(String.valueOf(directoryPickerConfig.GET_DIRECTORY_FROM_RESULTS)));
                editor.apply();
                dir.setText(data.getStringExtra(String.valueOf(directoryPickerConfig.GET_DIRECTORY_FROM_RESULTS)));
                loadMedia();
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Case-insensitive substring match on titles; an empty query matches every item and shows
        // the whole list.
        ArrayList<recylerview_map_adapter> newfilter = new ArrayList<>();
        for (int i = 0; i < jData.size(); i++) {
            if (jData.get(i).getTitle().toLowerCase().contains(newText.toLowerCase())) {
                newfilter.add(jData.get(i));
            }
        }
        // This local adapter shadows the field. mAdapter keeps pointing at the unfiltered adapter,
        // and the next reload puts it back on the list.
        RecyclerView.Adapter mAdapter = new recylerview_adapter(getActivity(), newfilter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Returning false leaves the query event to the SearchView's default handling as well.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_REQUEST_PERMISSION_STORAGE: {
                // If request is cancelled, the result arrays are empty
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted: restart the activity
                    getActivity().finish();
                    // On a grant the hosting activity is finished and restarted with its own
                    // intent instead of running the pending Runnable directly.
                    startActivity(getActivity().getIntent());
                } else {
                    // On a denial the last-created Permission handles the refusal.
                    mPermission.notgrantedPermission(getActivity());
                }
            }

        }
    }

    void dirPicker() {
        Intent pre = new Intent(getActivity(), directoryPicker.class);
        // Extras are keyed by the String.valueOf of the picker's config constants, which match the
        // keys used to read the result.
        pre.putExtra(String.valueOf(directoryPickerConfig.CREATE_NEW_DIRECTORY_WITH_THIS_NAME), "");
        pre.putExtra(String.valueOf(directoryPickerConfig.ALLOW_READ_EXTERNAL_STORAGE), true);
        pre.putExtra(String.valueOf(directoryPickerConfig.ACTIVITY_CODE_REQUEST), REQUEST_DIRECTORY);
        // REQUEST_DIRECTORY is passed both as an extra and as the request code, so the result
        // arrives in the second branch of onActivityResult.
        startActivityForResult(pre, REQUEST_DIRECTORY);

    }

    /**
     * Uses the same logic as whatsappAdapter.mBaseFolderPath, but reads the sharedPref field set
     * in onCreateView, so it must not be called before that assignment.
     */
    String mBaseFolderPath() {
        String mBaseFolderPath;
        if (!sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            mBaseFolderPath = sharedPref.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            if (!new File(mBaseFolderPath).exists()) {
                new File(mBaseFolderPath).mkdir();
            }
        } else {
            mBaseFolderPath = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.foldername);
            if (!new File(mBaseFolderPath).exists()) {
                new File(mBaseFolderPath).mkdir();
            }
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(getResources().getString(R.string.pref_dir), mBaseFolderPath);
            editor.apply();
        }
        return mBaseFolderPath;
    }
}
