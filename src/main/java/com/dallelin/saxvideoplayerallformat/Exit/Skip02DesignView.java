/*
 * Builds a screen with a three-column grid of promoted apps and a skip button. SkipDesignInit
 * inflates the layout, gathers the entries of all three CommonArray lists, and binds them through
 * TrendingThemeAdapter, whose rows size their images from the screen width. Tapping a grid cell
 * passes that app's package name to CommonArray.getApp. Tapping skip calls the registered
 * OnSkipListener, which may be set before or after SkipDesignInit because it is read only at click
 * time.
 */
package com.dallelin.saxvideoplayerallformat.Exit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallelin.saxvideoplayerallformat.R;

import java.util.ArrayList;
import java.util.Collections;

public class Skip02DesignView {
    RecyclerView recyclerView_Trending;
    TextView txtSkip;
    /**
     * Set by SkipDesignInit; the adapter's SetLayouts reads its display density, so the adapter
     * must not bind rows before this is assigned.
     */
    Activity activity;
    /**
     * Screen width in pixels taken at init; the adapter keeps its own copy under the same name.
     */
    int width;
    public interface OnSkipListener {
        void onClick();
    }
    /**
     * Stays null until setOnSkipClickListener is called; skip taps before then do nothing.
     */
    private OnSkipListener mOnPositiveListener;
    ArrayList<AllHotAppDataBens> allHotAppDataBens;

    /**
     * Returns the inflated skip screen; it must be called before the skip click does anything,
     * because it is what wires the listener onto txtSkip.
     */
    public View SkipDesignInit(AppCompatActivity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.skip_02_design, null, false);


        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        txtSkip = view.findViewById(R.id.txtSkip);
        recyclerView_Trending = view.findViewById(R.id.recyclerView_Trending);


        allHotAppDataBens = new ArrayList<>();
        // Unlike NativeAdsDesign, every non-empty source is used, and each shared list is shuffled
        // in place before copying, so its order changes for every other reader of CommonArray. For
        // example, 2, 4 and 3 entries give a nine-item grid in source order, shuffled within each
        // source.
        if (CommonArray.Cross_platform_data.size() != 0) {
            Collections.shuffle(CommonArray.Cross_platform_data);
            allHotAppDataBens.addAll(CommonArray.Cross_platform_data);
        }
        if (CommonArray.allHotAppDataBens.size() != 0) {
            Collections.shuffle(CommonArray.allHotAppDataBens);
            allHotAppDataBens.addAll(CommonArray.allHotAppDataBens);
        }
        if (CommonArray.Accountwise_App.size() != 0) {
            Collections.shuffle(CommonArray.Accountwise_App);
            allHotAppDataBens.addAll(CommonArray.Accountwise_App);
        }


        // Three columns, so nine entries fill three rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView_Trending.setLayoutManager(layoutManager);
        TrendingThemeAdapter adapterTrending = new TrendingThemeAdapter(allHotAppDataBens, activity);
        recyclerView_Trending.setAdapter(adapterTrending);

        // Wires the skip click after txtSkip has been looked up above.
        initListener();

        return view;
    }

    /**
     * Returns this so the call can be chained after construction or after SkipDesignInit.
     */
    public Skip02DesignView setOnSkipClickListener(OnSkipListener mOnPositiveListener) {
        this.mOnPositiveListener = mOnPositiveListener;
        return this;
    }


    private void initListener() {
        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so a listener registered after the view was built still
                // receives the tap.
                if (mOnPositiveListener != null) {
                    mOnPositiveListener.onClick();
                }
            }
        });

    }


    /**
     * Binds each entry to a grid cell showing its logo and a scrolling name; the list passed in is
     * used directly, not copied.
     */
    public class TrendingThemeAdapter extends RecyclerView.Adapter<TrendingThemeAdapter.MyViewHolder> {

        ArrayList<AllHotAppDataBens> arrayList;
        Context context;
        int width;

        public TrendingThemeAdapter(ArrayList<AllHotAppDataBens> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
            // The context is cast to Activity to read the window width, so passing any other
            // Context throws here.
            width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        }

        /**
         * Sets the star image to a height of 3% of the screen width with 2% margins above and
         * below; for width 1080 that is 32 px high with 21 px margins, after integer division.
         */
        private void SetLayouts(ImageView img) {
            double density = activity.getResources().getDisplayMetrics().density;
            // Every density branch applies the same parameters and only the log tag differs.
            if (density >= 4.0) {
                Log.e("D ", "xxxhdpi");
                LinearLayout.LayoutParams navBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 3 * width / 100);
                navBarParams.gravity = Gravity.CENTER;

                navBarParams.topMargin = 2 * width / 100;
                navBarParams.bottomMargin = 2 * width / 100;
                img.setLayoutParams(navBarParams);
                img.setAdjustViewBounds(true);
            } else if (density >= 3.0 && density < 4.0) {
                Log.e("D ", "xxhdpi");
                LinearLayout.LayoutParams navBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 3 * width / 100);
                navBarParams.gravity = Gravity.CENTER;
                navBarParams.topMargin = 2 * width / 100;
                navBarParams.bottomMargin = 2 * width / 100;
                img.setLayoutParams(navBarParams);
                img.setAdjustViewBounds(true);
            } else if (density >= 2.0) {
                Log.e("D ", "xhdpi");
                LinearLayout.LayoutParams navBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 3 * width / 100);
                navBarParams.gravity = Gravity.CENTER;

                navBarParams.topMargin = 2 * width / 100;
                navBarParams.bottomMargin = 2 * width / 100;
                img.setLayoutParams(navBarParams);
                img.setAdjustViewBounds(true);
            } else if (density >= 1.5 && density < 2.0) {
                Log.e("D ", "hdpi");
                LinearLayout.LayoutParams navBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 3 * width / 100);
                navBarParams.gravity = Gravity.CENTER;

                navBarParams.topMargin = 2 * width / 100;
                navBarParams.bottomMargin = 2 * width / 100;
                img.setLayoutParams(navBarParams);
                img.setAdjustViewBounds(true);
            } else if (density >= 1.0 && density < 1.5) {
                Log.e("D ", "mdpi");
                LinearLayout.LayoutParams navBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 3 * width / 100);
                navBarParams.gravity = Gravity.CENTER;

                navBarParams.topMargin = 2 * width / 100;
                navBarParams.bottomMargin = 2 * width / 100;
                img.setLayoutParams(navBarParams);
                img.setAdjustViewBounds(true);
            }
        }

        @Override
        public void onViewDetachedFromWindow(MyViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Clears any running animation so a detached row is not reused mid-animation.
            holder.itemView.clearAnimation();
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attach false so that RecyclerView can attach the
            // row itself while the row keeps its layout parameters.
            MyViewHolder vh = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.skip_d02_adapter, parent, false));
            return vh;
        }

        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                {
                    // Marquee ellipsizing only scrolls while the view is selected, hence
                    // setSelected(true).
                    holder.txtAppName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.txtAppName.setSelected(true);
                    // Uses getLogo only for a png or jpg path, otherwise getPrimaryLogos; a
                    // failure here, such as a null logo, is caught below and leaves the row partly
                    // bound.
                    if (arrayList.get(position).getLogo().endsWith(".png") || arrayList.get(position).getLogo().endsWith(".jpg")) {
                        Glide.with(context)
                                .asBitmap()
                                .load(arrayList.get(position).getLogo())
                                .into(holder.ImgPopularTheme);
                    } else {

                        Glide.with(context)
                                .asBitmap()
                                .load(arrayList.get(position).getPrimaryLogos())
                                .into(holder.ImgPopularTheme);

                    }

                    holder.txtAppName.setText(arrayList.get(position).getAppName());
                }
                holder.LL_Main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time selects which package name is opened
                        // when the cell is tapped.
                        CommonArray.getApp(context, arrayList.get(position).getPackageName());

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * One cell per gathered entry; an empty list shows an empty grid.
         */
        public int getItemCount() {
            return arrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ImgStarts, ImgPopularTheme;
            TextView txtAppName;
            LinearLayout LL_Main;

            /**
             * Sizes are fixed once per holder from the adapter's width, so rows reused for other
             * positions keep them.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                ImgStarts = itemView.findViewById(R.id.ImgStarts);
                SetLayouts(ImgStarts);
                ImgPopularTheme = itemView.findViewById(R.id.ImgPopularTheme);
                txtAppName = itemView.findViewById(R.id.txtAppName);
                LL_Main = itemView.findViewById(R.id.LL_Main);
                // Logo is a square a quarter of the screen width with 1% margins and padding; for
                // width 1080 that is 270 px with 10 px margins and padding.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 4, width / 4);
                layoutParams.topMargin = width / 100;
                layoutParams.bottomMargin =  width / 100;
                layoutParams.gravity = Gravity.CENTER;

                ImgPopularTheme.setLayoutParams(layoutParams);
                ImgPopularTheme.setAdjustViewBounds(true);
                ImgPopularTheme.setPadding(0,  width / 100, 0, width / 100);
            }
        }
    }
}
