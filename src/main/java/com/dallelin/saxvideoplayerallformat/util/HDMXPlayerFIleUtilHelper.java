package com.dallelin.saxvideoplayerallformat.util;

import android.net.Uri;
import android.provider.DocumentsContract;

public class HDMXPlayerFIleUtilHelper {

    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    public static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * @param treeUri the tree that the user picked
     * @return true only when it is the root of the removable sd card (not the primary storage, not a folder)
     */
    public boolean isProperSdFolder(Uri treeUri) {
        if (!EXTERNAL_STORAGE_AUTHORITY.equals(treeUri.getAuthority())) {
            return false;
        }
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        return documentId.endsWith(":") && !documentId.startsWith("primary");
    }
}
