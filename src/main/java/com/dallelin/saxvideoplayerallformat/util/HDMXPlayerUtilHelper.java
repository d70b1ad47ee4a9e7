/*
 * Small helpers for activities: short toast and snackbar messages, a check for removable storage,
 * showing and hiding the soft keyboard, and asking the media scanner to look at a path. All of
 * them are static except scanFile, which needs an instance.
 */
package com.dallelin.saxvideoplayerallformat.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class HDMXPlayerUtilHelper {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackBar(Context context, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    // true when a second (removable) storage is mounted beside the primary one
    public static boolean externalMemoryAvailable(Context context) {
        // getExternalFilesDirs lists the primary storage first and then one entry for each other
        // volume. An entry is null when its volume is not available, so a result such as {primary,
        // null} gives false.
        File[] externalDirs = ContextCompat.getExternalFilesDirs(context, null);
        return (externalDirs.length > 1) && (externalDirs[0] != null) && (externalDirs[1] != null);
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    // has the media scanner look at a path after a rename or a delete
    public void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
