package com.example.aspirationpc_3.videodownloadecopy.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * Asks for a new name for the file in the "path" argument and renames it in its folder; on
 * success the target fragment's renameFromDialog is called.
 */
public class dialog_rename extends DialogFragment {

    public interface OnCompleteListener {
        void renameFromDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final File file = new File(getArguments().getString("path"));
        final EditText name = new EditText(getActivity());
        name.setText(file.getName());
        return new AlertDialog.Builder(getActivity())
                .setTitle("Rename")
                .setView(name)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = name.getText().toString().trim();
                        File renamed = new File(file.getParentFile(), newName);
                        if (!newName.isEmpty() && !renamed.exists() && file.renameTo(renamed)) {
                            ((OnCompleteListener) getTargetFragment()).renameFromDialog();
                        } else {
                            Toast.makeText(getActivity(), "Sorry we can't rename file. try Other name!", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
