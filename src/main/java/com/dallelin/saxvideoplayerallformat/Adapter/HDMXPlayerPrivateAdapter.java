/*
 * Shows the private video list: each HDMXPlayerDbModel in the list becomes a list row or a grid
 * item, chosen by the model's type, with its name, a Glide thumbnail and an mm:ss duration. Row
 * taps, long presses and the more icon go to the registered click listener. Checkbox taps go
 * straight to the owning HDMXPlayerPrivateList activity, and that activity's action-mode flag and
 * selected list decide at bind time whether checkboxes show. updateAdapter removes models from the
 * same list the adapter reads, so item count and positions follow it.
 */
package com.dallelin.saxvideoplayerallformat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallelin.saxvideoplayerallformat.Activity.HDMXPlayerPrivateList;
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

public class HDMXPlayerPrivateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public HDMXPlayerRecyclerViewClickListener mListener;
    /**
     * Shown when a model has no duration string.
     */
    private static final String DEFAULT_DURATION = "00:00";
    private int count = 0;
    private Context mContext;
    private boolean isSwitchView = true;
    /**
     * The backing list is held by reference, not copied, so removals in updateAdapter change what
     * getItemCount and binding see.
     */
    private ArrayList<HDMXPlayerDbModel> mList_video;
    public HDMXPlayerPrivateList mVideoList;
    private int mAdsPosition = 0;
    private ArrayList<String> mListCustomAdImgPath;
    private ArrayList<String> mListLocalAdImage;
    private HDMXPlayerSessionManager mManager;
    private HDMXPlayerMyAppClass myAppClass;

    /**
     * The context must be an HDMXPlayerPrivateList activity, and its application must be an
     * HDMXPlayerMyAppClass; otherwise the casts below throw ClassCastException.
     */
    public HDMXPlayerPrivateAdapter(ArrayList<HDMXPlayerDbModel> hiddenModelArrayList, Context mContext, boolean isSwitchView) {
        this.mList_video = hiddenModelArrayList;
        this.mContext = mContext;
        this.mVideoList = (HDMXPlayerPrivateList) mContext;
        this.isSwitchView = isSwitchView;
        this.mListLocalAdImage = new ArrayList<>();
        this.mListCustomAdImgPath = new ArrayList<>();
        this.mManager = new HDMXPlayerSessionManager(mContext);
        this.myAppClass = (HDMXPlayerMyAppClass) mContext.getApplicationContext();
    }

    public void setOnItemClickListener(HDMXPlayerRecyclerViewClickListener hiddenClickListener) {
        mListener = hiddenClickListener;
    }

    @Override
    public int getItemViewType(int i) {
        // The view type comes from the model itself, so each position can pick its own layout in
        // onCreateViewHolder.
        return mList_video.get(i).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater lin = LayoutInflater.from(viewGroup.getContext());
        // view types 1-3 use the list row, 4 uses the grid item
        switch (viewType) {
            case 1:
                viewHolder = new MyListViewHolder(lin.inflate(R.layout.hdmxplayerrow_videolist, viewGroup, false));
                break;
            case 2:
                viewHolder = new MyListViewHolder(lin.inflate(R.layout.hdmxplayerrow_videolist, viewGroup, false));
                break;
            case 3:
                viewHolder = new MyListViewHolder(lin.inflate(R.layout.hdmxplayerrow_videolist, viewGroup, false));
                break;
            case 4:
                viewHolder = new MyListViewHolder(lin.inflate(R.layout.hdmxplayeritem_layout_grid, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (viewHolder.getItemViewType()) {
            case 1:
                bindContent(i, viewHolder);
                break;

            case 2:
                bindContent(i, viewHolder);
                break;

            case 3:
                bindContent(i, viewHolder);
                break;

            case 4:
                bindContent(i, viewHolder);
                break;
        }

    }

    /**
     * Flips the flag and returns the new value, so a true flag becomes false and the caller gets
     * false back.
     */
    public boolean toggleItemViewType() {
        isSwitchView = !isSwitchView;
        return isSwitchView;
    }

    private void bindContent(final int i, final RecyclerView.ViewHolder viewHolder) {
        try {
            MyListViewHolder myListView = (MyListViewHolder) viewHolder;
            // Takes the last path segment of the stored name and drops its first character; for
            // example, "dir/xclip.mp4" becomes "clip.mp4" before stripExtension.
            String name = new File(mList_video.get(i).getName()).getName().substring(1);
            myListView.mTv_name.setText(HDMXPlayerFIleUtilHelper.stripExtension(name));
            Glide.with(mContext)
                    .load(mList_video.get(i).getVideo_path())
                    .into(myListView.mImg_thumb);
            String duration = mList_video.get(i).getVideo_duration();
            if (duration != null) {
                // The duration string is read as milliseconds and must fit an int; a non-numeric
                // value throws NumberFormatException, which skips the rest of this binding,
                // including the listeners and the checkbox state.
                long durationInt = Integer.parseInt(duration);
                // Whole minutes, then the seconds left after those minutes: 125000 ms gives 2
                // minutes and 125 - 120 = 5 seconds, shown as "02:05". Minutes are not wrapped
                // into hours, so 3725000 ms shows "62:05".
                myListView.mTv_total_duration.setText(
                        String.format(Locale.getDefault(), "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(durationInt),
                                TimeUnit.MILLISECONDS.toSeconds(durationInt) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationInt))
                        )
                );
            } else {
                myListView.mTv_total_duration.setText(DEFAULT_DURATION);
            }
            myListView.mCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.recyclerViewListClicked(v, viewHolder.getAdapterPosition());
                }
            });
            myListView.mCv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.recyclerViewListLongClicked(v, viewHolder.getAdapterPosition());
                    return true;
                }
            });
            myListView.mImg_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.recyclerViewListClicked(v, viewHolder.getAdapterPosition());
                }
            });
            // In action mode, the checkbox shows the selection state, found by matching this model
            // in the activity's selected list, and it replaces the more icon.
            if (mVideoList.isInActionMode) {
                myListView.mCheckBox.setVisibility(View.VISIBLE);
                myListView.mCheckBox.setChecked(mVideoList.mList_selected.contains(mList_video.get(i)));
                myListView.mImg_more.setVisibility(View.GONE);
            } else {
                myListView.mCheckBox.setVisibility(View.GONE);
                myListView.mImg_more.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showErorToast();
        }
    }

    @Override
    public int getItemCount() {
        return mList_video.size();
    }

    /**
     * Each model is removed by equals, so models that are not in the list are ignored. No notify
     * method is called here.
     */
    public void updateAdapter(ArrayList<HDMXPlayerDbModel> removedModel) {
        try {
            for (HDMXPlayerDbModel model : removedModel) {
                mList_video.remove(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErorToast();

        }
    }

    public void showErorToast() {
        HDMXPlayerUtilHelper.showToast(mContext, "Some error occurs");
    }


    /**
     * One holder type serves both layouts, so the list row and the grid item must both define
     * these view ids.
     */
    class MyListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTv_name, mTv_total_duration;
        public ImageView mImg_more;
        public ImageView mImg_thumb;
        public LinearLayout mCv;
        public CheckBox mCheckBox;

        MyListViewHolder(View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_row_videoList_name);
            mImg_thumb = itemView.findViewById(R.id.img_row_videoList_thumb);
            mCv = itemView.findViewById(R.id.cv_row_videoList);
            mImg_more = itemView.findViewById(R.id.img_row_more_videoList);
            mTv_total_duration = itemView.findViewById(R.id.tv_row_videoList_duration);
            mCheckBox = itemView.findViewById(R.id.ckb_row_videoList);
            mCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // Selection changes are handed to the activity with the holder's current position.
                mVideoList.prepareSelection(view, this.getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
                showErorToast();
            }
        }
    }


    /**
     * Saves the text in the session manager first, then opens the Play Store details page for the
     * given app id.
     */
    private void setDataAndOpenStore(String text, String app) {
        mManager.setDataForSend(text);
        Intent redirctToStoreIntent = new Intent(Intent.ACTION_VIEW);
        redirctToStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + app));
        mContext.startActivity(redirctToStoreIntent);
    }


    /**
     * Joins the two parts and a literal "2" with slashes; for example, name "a" and shortName "b"
     * give "a/b/2". It returns null if either part is null.
     */
    private String pullTogetherString(String shortName, String name) {
        if (shortName == null || name == null)
            return null;
        else
            return name + "/" + shortName + "/" + "2";
    }

    private String spiltPackageName(String hdmxplayerPackageName) {
        if (hdmxplayerPackageName == null)
            return null;
        else {
            try {
                // Keeps the text after the last dot, trimmed, so "com.example.player" gives
                // "player". With no dot, lastIndexOf returns -1, so the whole string is kept.
                int rfirst = hdmxplayerPackageName.lastIndexOf(".");
                String rsub = hdmxplayerPackageName.substring(rfirst + 1);
                return rsub.trim();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

}
