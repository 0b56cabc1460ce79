// Stand-in for the com.macao.directorypicker library (not served): a small working folder picker.
// The extras' keys are these names (String.valueOf of each).
package com.macao.directorypicker;

public enum directoryPickerConfig {
    /** Result: the absolute path of the folder chosen. */
    GET_DIRECTORY_FROM_RESULTS,
    /** A name: when not empty, a folder of that name is made in the one chosen and returned. */
    CREATE_NEW_DIRECTORY_WITH_THIS_NAME,
    /** true (the default): browse external storage; false: only the app's own files folder. */
    ALLOW_READ_EXTERNAL_STORAGE,
    /** The caller's request code, handed back in the result. */
    ACTIVITY_CODE_REQUEST
}
