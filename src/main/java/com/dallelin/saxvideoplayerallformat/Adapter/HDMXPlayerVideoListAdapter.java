/*
 * Binds a list of video records to RecyclerView rows, each showing a title, a Glide thumbnail and
 * a duration. The record's type picks the layout, and bindContent fills every row the same way.
 * The adapter leans on the hosting HDMXPlayerVideoList activity, which must also be the passed
 * Context. While binding it reads the activity's action-mode flag and selected list. Checkbox
 * clicks go back to the activity's prepareSelection. Row and more-button clicks go to an optional
 * listener, together with the row's current adapter position.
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
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerVideoList;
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

public class HDMXPlayerVideoListAdapter extends RecyclerView.Adapter {

    /**
     * Shown in the duration label when a record has no duration, or an empty one.
     */
    private static final String DEFAULT_DURATION = "00:00";
    /**
     * Same object as mContext, cast to the activity type so its selection state can be read while
     * binding.
     */
    public HDMXPlayerVideoList mVideoList;
    private Context mContext;
    /**
     * Stored by reference, not copied, so the removals in updateAdapter change the caller's list.
     */
    private ArrayList<HDMXPlayerDbModel> mList_video;

    private int count = 0;
    private boolean isSwitchView = true;
    private HDMXPlayerSessionManager mManager;
    private HDMXPlayerMyAppClass myAppClass;

    public HDMXPlayerRecyclerViewClickListener mListener;

    private ArrayList<String> mListLocalAdImage;
    private ArrayList<String> mListCustomAdImgPath;

    /**
     * mContext must be an HDMXPlayerVideoList and its application context an HDMXPlayerMyAppClass,
     * or the casts throw ClassCastException.
     */
    public HDMXPlayerVideoListAdapter(ArrayList<HDMXPlayerDbModel> mList_video, Context mContext, boolean isSwitchView) {
        this.mList_video = mList_video;
        this.mContext = mContext;
        this.mVideoList = (HDMXPlayerVideoList) mContext;
        this.isSwitchView = isSwitchView;
        this.myAppClass = (HDMXPlayerMyAppClass) mContext.getApplicationContext();
        mListLocalAdImage = new ArrayList<>();
        mListCustomAdImgPath = new ArrayList<>();
        mManager = new HDMXPlayerSessionManager(mContext);
    }

    public void setOnItemClickListener(HDMXPlayerRecyclerViewClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the record; onCreateViewHolder builds a holder only
        // for types 1 to 4 and returns null for any other value.
        return mList_video.get(position).getType();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater viewGroup = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // Types 1, 2 and 3 share the list-row layout; only type 4 inflates the grid item.
        if (viewType == 1) {
            viewHolder = new MyListViewHolder(viewGroup.inflate(R.layout.hdmxplayerrow_videolist, parent, false));
        } else if (viewType == 2) {
            viewHolder = new MyListViewHolder(viewGroup.inflate(R.layout.hdmxplayerrow_videolist, parent, false));

        } else if (viewType == 3) {
            viewHolder = new MyListViewHolder(viewGroup.inflate(R.layout.hdmxplayerrow_videolist, parent, false));
        } else if (viewType == 4) {
            viewHolder = new MyListViewHolder(viewGroup.inflate(R.layout.hdmxplayeritem_layout_grid, parent, false));
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // All four known types bind the same way; any other type leaves the holder unbound.
        switch (viewHolder.getItemViewType()) {
            case 1:
                bindContent(position, viewHolder);
                break;
            case 2:
                bindContent(position, viewHolder);
                break;
            case 3:
                bindContent(position, viewHolder);
                break;
            case 4:
                bindContent(position, viewHolder);
                break;

        }
    }

    private void bindContent(int position, RecyclerView.ViewHolder viewHolder) {
        try {
            final MyListViewHolder holder = (MyListViewHolder) viewHolder;
            // The record name holds a full path; File.getName keeps the last segment, for example
            // clip.mp4 from /sdcard/Movies/clip.mp4, which stripExtension then turns into the
            // title.
            File file = new File(mList_video.get(position).getName());
            String name = file.getName();
            holder.mTv_name.setText(HDMXPlayerFIleUtilHelper.stripExtension(name));
            Glide
                    .with(mContext)
                    .load(mList_video.get(position).getName())
                    .into(holder.mImg_thumb);

            String video_duration = mList_video.get(position).getVideo_duration();
            // A leading minus sign is dropped, so a stored value of "-5000" is treated as 5000 ms.
            if (video_duration != null && video_duration.startsWith("-")) {
                video_duration = video_duration.substring(1);
            }

            Log.e("---adapterdur", video_duration + "");

            if (video_duration != null && !video_duration.isEmpty()) {
                // The duration is parsed as milliseconds: "125000" gives 2 minutes and 125 - 120 =
                // 5 seconds, shown as "02:05". Minutes are not wrapped into hours, so 3900000
                // gives "65:00". Text that is not a number throws NumberFormatException, which
                // jumps to the catch below, so this row's click listeners and checkbox state are
                // not set.
                long duration = Integer.parseInt(video_duration);

                holder.mTv_total_duration.setText(String.format(Locale.getDefault(), "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
            } else {
                holder.mTv_total_duration.setText(DEFAULT_DURATION);
            }

            //recyclerview ke row wali list par click karne par
            holder.mCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.recyclerViewListClicked(v, viewHolder.getAdapterPosition());
                    }
                }
            });

            //recyclerview ke row wali list par long click karne par
            holder.mCv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mListener.recyclerViewListLongClicked(view, viewHolder.getAdapterPosition());
                    return true;
                }
            });


            // The more button reports through the same recyclerViewListClicked call as the row;
            // the listener tells them apart by the view passed in.
            holder.mImg_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.recyclerViewListClicked(view, viewHolder.getAdapterPosition());
                    }
                }
            });

            // In action mode the checkbox takes the place of the more button. It is ticked when
            // the activity's mList_selected contains this record, a check that relies on
            // HDMXPlayerDbModel.equals.
            if (mVideoList.isInActionMode) {
                holder.mCheckBox.setVisibility(View.VISIBLE);
                holder.mCheckBox.setChecked(mVideoList.mList_selected.contains(mList_video.get(position)));
                holder.mImg_more.setVisibility(View.GONE);
            } else {
                holder.mCheckBox.setVisibility(View.GONE);
                holder.mImg_more.setVisibility(View.VISIBLE);
            }


        } catch (NumberFormatException e) {
            e.printStackTrace();
            showErrorToast();
        } catch (IllegalArgumentException e) {
            showErrorToast();
        }
    }

    private void showErrorToast() {
        HDMXPlayerUtilHelper.showToast(mContext, "Some error occur");
    }

    @Override
    public int getItemCount() {
        return mList_video.size();
    }


    /*
     * change the type of Itemview
     * */
    public boolean toggleItemViewType() {
        isSwitchView = !isSwitchView;
        return isSwitchView;
    }

    /*Remove the given items from the list*/
    public void updateAdapter(ArrayList<HDMXPlayerDbModel> list) {
        try {
            for (HDMXPlayerDbModel videoModel : list) {
                mList_video.remove(videoModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast();

        }
    }


    /**
     * Joins the arguments in reverse order with a fixed "2" on the end: ("a", "b") gives "b/a/2".
     * It returns null if either argument is null.
     */
    private String pullTogetherString(String first, String second) {
        if (first != null && second != null) {
            return second + "/" + first + "/" + "2";
        }
        return null;
    }

    /**
     * Keeps the text after the last dot, trimmed: "com.example.app" gives "app". With no dot,
     * lastIndexOf returns -1, so the whole string is returned trimmed.
     */
    private String spiltPackageName(String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            return packageName.substring(packageName.lastIndexOf(".") + 1).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up the row's views once. Only the checkbox uses this holder's own click handler; row
     * and more-button clicks are wired in bindContent.
     */
    class MyListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTv_name;

        public ImageView mImg_thumb;

        public LinearLayout mCv;

        public ImageView mImg_more;

        public TextView mTv_total_duration;

        public CheckBox mCheckBox;


        MyListViewHolder(View view) {
            super(view);
            mTv_name = view.findViewById(R.id.tv_row_videoList_name);
            mImg_thumb = view.findViewById(R.id.img_row_videoList_thumb);
            mCv = view.findViewById(R.id.cv_row_videoList);
            mImg_more = view.findViewById(R.id.img_row_more_videoList);
            mTv_total_duration = view.findViewById(R.id.tv_row_videoList_duration);
            mCheckBox = view.findViewById(R.id.ckb_row_videoList);
            mCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked checkbox and the holder's current position to the activity, which
            // manages the selection.
            mVideoList.prepareSelection(v, getAdapterPosition());
        }
    }

}
