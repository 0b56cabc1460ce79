// Stand-in for the com.macao.directorypicker library (not served): a small working folder picker.
// Lists the folders of the current one; tapping a folder goes into it, "Up" goes back towards the
// starting folder, "Choose this folder" returns the current one. Back cancels with no result data.
package com.macao.directorypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

public class directoryPicker extends Activity {
    private File top, current;
    private File[] folders = new File[0];
    private TextView path;
    private ArrayAdapter<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean external = getIntent().getBooleanExtra(String.valueOf(directoryPickerConfig.ALLOW_READ_EXTERNAL_STORAGE), true);
        top = external ? Environment.getExternalStorageDirectory() : getFilesDir();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        path = new TextView(this);
        Button choose = new Button(this), up = new Button(this);
        choose.setText("Choose this folder");
        choose.setOnClickListener(v -> choose());
        up.setText("Up");
        up.setOnClickListener(v -> {
            if (!current.equals(top)) show(current.getParentFile());
        });
        ListView list = new ListView(this);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> show(folders[position]));
        root.addView(path);
        root.addView(choose);
        root.addView(up);
        root.addView(list);
        setContentView(root);
        show(top);
    }

    void show(File folder) {
        current = folder;
        path.setText(folder.getAbsolutePath());
        File[] found = folder.listFiles(File::isDirectory);
        folders = found == null ? new File[0] : found;
        Arrays.sort(folders);
        names.clear();
        for (File f : folders) names.add(f.getName());
    }

    void choose() {
        File chosen = current;
        String name = getIntent().getStringExtra(String.valueOf(directoryPickerConfig.CREATE_NEW_DIRECTORY_WITH_THIS_NAME));
        if (name != null && !name.isEmpty()) {
            chosen = new File(current, name);
            chosen.mkdirs();
        }
        Intent data = new Intent();
        data.putExtra(String.valueOf(directoryPickerConfig.GET_DIRECTORY_FROM_RESULTS), chosen.getAbsolutePath());
        data.putExtra(String.valueOf(directoryPickerConfig.ACTIVITY_CODE_REQUEST),
                getIntent().getIntExtra(String.valueOf(directoryPickerConfig.ACTIVITY_CODE_REQUEST), 0));
        setResult(RESULT_OK, data);
        finish();
    }
}
