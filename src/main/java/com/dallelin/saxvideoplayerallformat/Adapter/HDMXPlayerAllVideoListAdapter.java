/*
 * Feeds the video list screen's RecyclerView from a list of database models. Each item shows the
 * video's file name without extension, a Glide thumbnail loaded from its path, and its duration as
 * minutes and seconds. The view type comes from each model and chooses a list row or a grid cell.
 * Row and icon clicks go to the registered listener with the holder's current position, while
 * checkbox taps go straight to the owning activity. That activity's action-mode flag and selected
 * list decide whether checkboxes or the more icon show.
 */
package com.dallelin.saxvideoplayerallformat.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerAllVideoList;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerMyAppClass;
import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
import com.dallelin.saxvideoplayerallformat.db.HDMXPlayerDbModel;
import com.dallelin.saxvideoplayerallformat.inter.HDMXPlayerRecyclerViewClickListener;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerFIleUtilHelper;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * purpose : Contains the adapter code which is used main video list
 */
public class HDMXPlayerAllVideoListAdapter extends RecyclerView.Adapter {

    private static final String DEFAULT_DURATION = "00:00";
    private ArrayList<HDMXPlayerDbModel> mList_video;
    private Context mContext;
    public HDMXPlayerAllVideoList mVideoList;
    public HDMXPlayerRecyclerViewClickListener mListener;
    private HDMXPlayerMyAppClass myAppClass;
    private ArrayList<String> mListLocalAdImage;
    private ArrayList<String> mListCustomAdImgPath;
    private HDMXPlayerSessionManager mManager;

    private int count = 0;
    private boolean isSwitchView = true;


    /**
     * purpose : constructor contain all rcv data and context as argument
     *
     * @param mList_video
     * @param mContext
     */

    public HDMXPlayerAllVideoListAdapter(ArrayList<HDMXPlayerDbModel> mList_video, Context mContext, boolean isSwitchView) {
        this.mList_video = mList_video;
        this.mContext = mContext;
        // The context must be the HDMXPlayerAllVideoList activity or this cast fails; binding
        // reads that activity's action-mode flag and selection through this reference.
        this.mVideoList = (HDMXPlayerAllVideoList) mContext;
        this.isSwitchView = isSwitchView;
        myAppClass = (HDMXPlayerMyAppClass) mContext.getApplicationContext();
        mListLocalAdImage = new ArrayList<>();
        mListCustomAdImgPath = new ArrayList<>();
        mManager = new HDMXPlayerSessionManager(mContext);
    }

    public void setOnItemClickListener(HDMXPlayerRecyclerViewClickListener listener) {
        mListener = listener;
    }

    /**
     * returns the view type stored on the item at the given position
     * @param position
     * @return
     */

    @Override
    public int getItemViewType(int position) {
           // The type stored on each model drives both onCreateViewHolder and onBindViewHolder,
           // which handle the values 1 to 4.
           return mList_video.get(position).getType();
    }

    /**
     * create the list row view for types 1 to 3 and the grid view for type 4
     * @param parent
     * @param viewType
     * @return
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Types 1, 2 and 3 all inflate the same row layout and only 4 uses the grid layout; both
        // layouts need the ids MyListViewHolder looks up.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.hdmxplayerrow_videolist, parent, false);
            mViewHolder = new MyListViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.hdmxplayerrow_videolist, parent, false);
            mViewHolder = new MyListViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.hdmxplayerrow_videolist, parent, false);
            mViewHolder = new MyListViewHolder(view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.hdmxplayeritem_layout_grid, parent, false);
            mViewHolder = new MyListViewHolder(view);
        }
        return mViewHolder;
    }

    /**
     * Bind the video list data to the view
     * @param holder
     * @param position
     */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType == 1) {
            bindContent(position, holder);
        } else if (itemViewType == 2) {
            bindContent(position, holder);
        } else if (itemViewType == 3) {
            bindContent(position, holder);
        } else if (itemViewType == 4) {
            bindContent(position, holder);
        }
    }

    /**
     * move the text and video data from rcv model to rcv view
     * @param position
     * @param viewHolder
     */


    private void bindContent(final int position, final RecyclerView.ViewHolder viewHolder) {
        try {
            MyListViewHolder mHolder = (MyListViewHolder) viewHolder;
            // The model name holds the file path; only its last segment is shown, and the full
            // path is handed to Glide for the thumbnail.
            String getName = new File(mList_video.get(position).getName()).getName();
            mHolder.mTv_name.setText(HDMXPlayerFIleUtilHelper.stripExtension(getName));
            Glide.with(mContext).load(mList_video.get(position).getName()).into(mHolder.mImg_thumb);
            String getDuration = mList_video.get(position).getVideo_duration();
            // A leading minus sign is dropped so negative stored durations show as positive, for
            // example "-3000" becomes "3000".
            if (getDuration != null && !getDuration.isEmpty()
                    && String.valueOf(getDuration.charAt(0)).equals("-")){
                getDuration = getDuration.substring(1);
            }
            Log.e("---adapterdur", "" + getDuration);
            if (getDuration != null && !getDuration.isEmpty()) {
                // The value is parsed as an int of milliseconds, so text that is not a number or
                // exceeds the int range throws NumberFormatException, caught below.
                long totalDurationMillis = Integer.parseInt(getDuration);
                // Minutes are not wrapped at an hour: 125000 ms gives 2 minutes and 125 - 120 = 5
                // seconds, shown as "02:05", while 3900000 ms shows as "65:00".
                mHolder.mTv_total_duration.setText(String.format(Locale.getDefault(), "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(totalDurationMillis),
                        TimeUnit.MILLISECONDS.toSeconds(totalDurationMillis) - TimeUnit.MINUTES
                                .toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDurationMillis))));
            } else {
                mHolder.mTv_total_duration.setText(DEFAULT_DURATION);
            }
            mHolder.mCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read at click time rather than captured at binding, so
                        // it stays right after items are added or removed.
                        mListener.recyclerViewListClicked(v, viewHolder.getAdapterPosition());
                    }
                }
            });
            mHolder.mCv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.recyclerViewListLongClicked(v, viewHolder.getAdapterPosition());
                    return true;
                }
            });
            // The more icon reports through the same callback as the row, so the listener tells
            // them apart by the view it receives.
            mHolder.mImg_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.recyclerViewListClicked(v, viewHolder.getAdapterPosition());
                    }
                }
            });
            // In action mode the checkbox replaces the more icon and is checked when the selected
            // list contains this model, as judged by the model's equals.
            if (mVideoList.isInActionMode) {
                mHolder.mCheckBox.setVisibility(View.VISIBLE);
                mHolder.mCheckBox.setChecked(mVideoList.mList_selected.contains(mList_video.get(position)));
                mHolder.mImg_more.setVisibility(View.GONE);
            } else {
                mHolder.mCheckBox.setVisibility(View.GONE);
                mHolder.mImg_more.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            showErrorToast();
        } catch (IllegalArgumentException iae) {
            showErrorToast();
        }
    }

    private void showErrorToast() {
        HDMXPlayerUtilHelper.showToast(mContext, "Some error occur");
    }

    /**
     * return the rcv item count
     * @return
     */

    @Override
    public int getItemCount() {
        return mList_video.size();
    }

    /**
     * Flips the view-switch flag and returns its new value to the caller.
     */
    public boolean toggleItemViewType() {
        isSwitchView = !isSwitchView;
        return isSwitchView;
    }

    class MyListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTv_name;
        public ImageView mImg_thumb;
        public LinearLayout mCv;
        public ImageView mImg_more;
        public TextView mTv_total_duration;
        public CheckBox mCheckBox;

        MyListViewHolder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_row_videoList_name);
            mImg_thumb = itemView.findViewById(R.id.img_row_videoList_thumb);
            mCv = itemView.findViewById(R.id.cv_row_videoList);
            mImg_more = itemView.findViewById(R.id.img_row_more_videoList);
            mTv_total_duration = itemView.findViewById(R.id.tv_row_videoList_duration);
            mCheckBox = itemView.findViewById(R.id.ckb_row_videoList);

            // Taps on the checkbox go to the activity's selection handler rather than the click
            // listener, with the holder's current position.
            mCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mVideoList.prepareSelection(v, getAdapterPosition());

        }
    }

    /**
     * Removes each given model from the backing list with ArrayList.remove, which drops the first
     * equal entry and ignores models not present.
     */
    public void updateAdapter(ArrayList<HDMXPlayerDbModel> list) {
        try {
            for (HDMXPlayerDbModel dbModel : list) {
                mList_video.remove(dbModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }

    // builds <package name>/<class name>/2
    private String pullTogetherString(String className, String packageName) {
        if (packageName != null && className != null) {
            // For example package "com.example" and class "Main" give "com.example/Main/2"; a null
            // in either argument gives null.
            return packageName + "/" + className + "/" + "2";
        } else {
            return null;
        }
    }

    private String spiltPackageName(final String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            // Keeps the text after the last dot, trimmed: "com.example.app" gives "app"; with no
            // dot lastIndexOf returns -1, so the whole name is returned trimmed.
            int mLastDotPosition = packageName.lastIndexOf(".");
            String mAfterLastDotString = packageName.substring(mLastDotPosition + 1);
            return mAfterLastDotString.trim();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
