/*
 * Shows search results: each HDMXPlayerVideoViewInfo becomes a list row with its title, a Glide
 * thumbnail of the file and an mm:ss duration, and the more icon is always hidden. A tap on a row
 * is forwarded to the registered click listener with the row's current adapter position. A failure
 * while binding shows an error toast instead of breaking the list.
 */
package com.dallelin.saxvideoplayerallformat.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallelin.saxvideoplayerallformat.R;
import com.dallelin.saxvideoplayerallformat.inter.HDMXPlayerRecyclerViewClickListener;
import com.dallelin.saxvideoplayerallformat.model.HDMXPlayerVideoViewInfo;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerUtilHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HDMXPlayerSearchAdapter extends RecyclerView.Adapter<HDMXPlayerSearchAdapter.MyView> {
    public HDMXPlayerRecyclerViewClickListener mListener;
    /**
     * Held by reference, so the size and content always reflect the caller's list.
     */
    private ArrayList<HDMXPlayerVideoViewInfo> mList_video;
    private Context mContext;
    private static final String DEFAULT_DURATION = "00:00";

    public HDMXPlayerSearchAdapter(ArrayList<HDMXPlayerVideoViewInfo> mList_video, Context context) {
        this.mList_video = mList_video;
        this.mContext = context;
    }

    public void setOnItemClickListener(HDMXPlayerRecyclerViewClickListener hiddenClickListener) {
        mListener = hiddenClickListener;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new MyView(inflater.inflate(R.layout.hdmxplayerrow_videolist, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyView myView, final int i) {
        try {
            // Search rows reuse the video-list layout but offer no per-item menu.
            myView.mImg_more.setVisibility(View.GONE);
            myView.mTv_name.setText(mList_video.get(i).getTitle());
            Glide.with(mContext)
                    .load(mList_video.get(i).getFilePath())
                    .into(myView.mImg_thumb);
            String duration = mList_video.get(i).getDuration();
            if (duration != null) {
                // The duration is read as milliseconds: "65000" gives 1 minute and 65 - 60 = 5
                // seconds, shown as "01:05". A null duration falls back to "00:00".
                long durationInt = Integer.parseInt(duration);
                myView.mTv_total_duration.setText(
                        String.format(Locale.getDefault(), "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(durationInt),
                                TimeUnit.MILLISECONDS.toSeconds(durationInt) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationInt))
                        )
                );
            } else {
                myView.mTv_total_duration.setText(DEFAULT_DURATION);
            }
            myView.mCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.recyclerViewListClicked(v, myView.getAdapterPosition());
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showErrorToast();
        } catch (IllegalArgumentException e) {
            showErrorToast();
        }
    }

    @Override
    public int getItemCount() {
        return mList_video.size();
    }

    class MyView extends RecyclerView.ViewHolder {
        public TextView mTv_name, mTv_total_duration;
        public ImageView mImg_thumb, mImg_more;
        public LinearLayout mCv;

        MyView(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_row_videoList_name);
            mImg_thumb = itemView.findViewById(R.id.img_row_videoList_thumb);
            mCv = itemView.findViewById(R.id.cv_row_videoList);
            mImg_more = itemView.findViewById(R.id.img_row_more_videoList);
            mTv_total_duration = itemView.findViewById(R.id.tv_row_videoList_duration);
        }
    }

    public void showErrorToast() {
        HDMXPlayerUtilHelper.showToast(mContext, "Some error occurs");
    }
}
