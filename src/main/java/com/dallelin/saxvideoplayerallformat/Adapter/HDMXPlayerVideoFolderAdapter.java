/*
 * Shows the folder list from two parallel lists: folder names and their video counts, which share
 * an index. Taps and long presses on a row, and taps on the more icon, go to the registered click
 * listener. Checkbox taps go to the owning HDMXPlayerMainActivity, whose action-mode flag and
 * selected list drive how checkboxes appear at bind time. updateAdapter removes entries from both
 * lists together so they stay aligned.
 */
package com.dallelin.saxvideoplayerallformat.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerMainActivity;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.inter.HDMXPlayerRecyclerViewClickListener;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

import java.util.ArrayList;

public class HDMXPlayerVideoFolderAdapter extends RecyclerView.Adapter<HDMXPlayerVideoFolderAdapter.MyFolderView> {
    public HDMXPlayerRecyclerViewClickListener mClickListener;
    private ArrayList<String> mArrayList;
    private Context mCtx;
    private ArrayList<String> mArrayListCount;
    public HDMXPlayerMainActivity mainActivity;

    /**
     * The context must be an HDMXPlayerMainActivity for the cast below. arr_folder and
     * folder_count must have equal length and matching order.
     */
    public HDMXPlayerVideoFolderAdapter(ArrayList<String> arr_folder, ArrayList<String> folder_count, Context ctx) {
        mArrayList = arr_folder;
        mCtx = ctx;
        mArrayListCount = folder_count;
        mainActivity = (HDMXPlayerMainActivity) mCtx;
    }

    public void setOnItemClickListener(HDMXPlayerRecyclerViewClickListener hiddenClickListener) {
        mClickListener = hiddenClickListener;
    }

    @Override
    public MyFolderView onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater lin = LayoutInflater.from(viewGroup.getContext());
        return new MyFolderView(lin.inflate(R.layout.hdmxplayerrow_main, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyFolderView myFolderView, final int i) {
        try {
            myFolderView.mTv_name.setText(mArrayList.get(i));
            // The count is inserted as text, so "12" shows as "12 videos".
            myFolderView.mTv_videoCount.setText(String.format("%s videos", mArrayListCount.get(i)));
            myFolderView.mCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.recyclerViewListClicked(v, myFolderView.getAdapterPosition());
                }
            });
            myFolderView.mImg_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.recyclerViewListClicked(v, myFolderView.getAdapterPosition());
                }
            });
            myFolderView.mCv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mClickListener.recyclerViewListLongClicked(v, myFolderView.getAdapterPosition());
                    return true;
                }
            });
            if (mainActivity.isInActionMode) {
                myFolderView.mCheckBox.setVisibility(View.VISIBLE);
                // Selection is checked against the activity's mVideoFolderPath at the same index,
                // not against the displayed name, so that list must stay index-aligned with
                // mArrayList.
                myFolderView.mCheckBox.setChecked(mainActivity.mList_selected.contains(mainActivity.mVideoFolderPath.get(i)));
                myFolderView.mImg_more.setVisibility(View.GONE);
            } else {
                myFolderView.mCheckBox.setVisibility(View.GONE);
                myFolderView.mImg_more.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(mCtx, "some error occurs");
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * For each name, only its first occurrence is removed. Names that are not found give an index
     * of -1 and are skipped. The count at the same index is removed too, so the pairs stay
     * matched.
     */
    public void updateAdapter(ArrayList<String> removedFile) {
        for (String name : removedFile) {
            int index = mArrayList.indexOf(name);
            if (index >= 0) {
                mArrayList.remove(index);
                mArrayListCount.remove(index);
            }
        }
    }

    class MyFolderView extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTv_name, mTv_videoCount;
        public ImageView mImg_more;
        public LinearLayout mCv;
        public CheckBox mCheckBox;

        MyFolderView(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_row_main);
            mImg_more = itemView.findViewById(R.id.img_row_more);
            mCv = itemView.findViewById(R.id.cv_roe_main);
            mCheckBox = itemView.findViewById(R.id.ckb_row_main);
            mTv_videoCount = itemView.findViewById(R.id.tv_row_main_videoCount);
            mCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Checkbox taps pass the holder's current position to the activity, which decides what
            // to select.
            mainActivity.prepareSelection(view, this.getAdapterPosition());
        }
    }

}
