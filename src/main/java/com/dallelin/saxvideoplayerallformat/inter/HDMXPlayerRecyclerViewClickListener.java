package com.dallelin.saxvideoplayerallformat.inter;

import android.view.View;

/**
 * Tap and long-tap callbacks for a list row at the given position.
 */
public interface HDMXPlayerRecyclerViewClickListener {

    void recyclerViewListClicked(View v, int position);
    void recyclerViewListLongClicked(View v, int position);
}
