/*
 * Inflates the delete dialog layout into a plain fragment and returns it; the fragment adds no
 * listeners, arguments or state of its own.
 */
package com.dallelin.saxvideoplayerallformat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dallelin.saxvideoplayerallformat.R;

public class HDMXPlayerDeleteDialog extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_delete_dialog, container, false);
        return view;
    }
}
