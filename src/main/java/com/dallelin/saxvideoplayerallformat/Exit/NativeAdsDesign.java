/*
 * Builds one promotional card view for the app-list entries held in CommonArray, in either a full
 * layout with a promo banner or a compact banner layout. Each method inflates its layout, copies
 * one source list into the arrayList field, shuffles the copy and fills the views from its first
 * entry using Glide for images. Tapping the card hands that entry's package name to
 * CommonArray.getApp. The shared CommonArray lists are only read here, never reordered.
 */
package com.dallelin.saxvideoplayerallformat.Exit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dallelin.saxvideoplayerallformat.R;

import java.util.ArrayList;
import java.util.Collections;

public class NativeAdsDesign {

    /**
     * Holds the shuffled copy for the most recent call; each call replaces it, and click listeners
     * read it when tapped rather than when built.
     */
    ArrayList<AllHotAppDataBens> arrayList;

    public NativeAdsDesign() {
    }

    /**
     * Returns a full ad card filled from one randomly chosen entry; the layout is inflated without
     * a parent, so the caller must attach it.
     */
    public View NativeAdsDesigns(Context activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.our_native_ad_layout_01, null, false);

        arrayList = new ArrayList<>();

        // Only one source is used: Cross_platform_data if it has entries, else allHotAppDataBens,
        // else Accountwise_App even when that is empty. For example, 0 cross-platform entries and
        // 5 hot apps gives a five-entry copy.
        if (CommonArray.Cross_platform_data.size() != 0) {
            arrayList.addAll(CommonArray.Cross_platform_data);
        } else if (CommonArray.allHotAppDataBens.size() != 0) {
            arrayList.addAll(CommonArray.allHotAppDataBens);
        } else {
            arrayList.addAll(CommonArray.Accountwise_App);
        }
        // Shuffling the copy makes element 0 a random pick without changing the order of the
        // shared lists.
        Collections.shuffle(arrayList);

        LinearLayout LL_MainAddArea1 = view.findViewById(R.id.LL_MainAddArea1);
        ImageView fl_adplaceholder1 = view.findViewById(R.id.fl_adplaceholder1);
        ImageView imageview = view.findViewById(R.id.imageview);
        TextView txtMessage = view.findViewById(R.id.txtMessage);
        TextView AddAppName = view.findViewById(R.id.AddAppName);
        TextView txtSpon = view.findViewById(R.id.txtSpon);

        // If every source is empty, get(0) throws, the catch logs it, and the inflated view is
        // returned with its default content and no click listener.
        try {
            AddAppName.setText(arrayList.get(0).getAppName());
            txtMessage.setText(arrayList.get(0).getShortDiscription());
            // The banner image falls back to the bundled banner drawable both while loading and
            // when the load fails.
            Glide.with(activity)
                    .asBitmap()
                    .load(arrayList.get(0).getPromoBanner())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.banner))
                    .error(R.drawable.banner)
                    .into(fl_adplaceholder1);

            // Use the logo only when it is a png or jpg, otherwise the primary logo
            if (arrayList.get(0).getLogo().endsWith(".png") || arrayList.get(0).getLogo().endsWith(".jpg")) {
                Glide.with(activity)
                        .asBitmap()
                        .load(arrayList.get(0).getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_launcher))
                        .into(imageview);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(arrayList.get(0).getPrimaryLogos())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_launcher))

                        .into(imageview);
            }

            // The listener reads arrayList when tapped, so it opens whichever entry is first after
            // the latest call on this instance.
            LL_MainAddArea1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonArray.getApp(activity, arrayList.get(0).getPackageName());

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Compact variant of NativeAdsDesigns using the same source selection and shuffle, but with no
     * promo banner; only the png/jpg logo branch sets an error drawable.
     */
    public View NativeBannerAdsDesign(Context activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.our_native_banner_ad_layout_01, null, false);

        arrayList = new ArrayList<>();

        if (CommonArray.Cross_platform_data.size() != 0) {
            arrayList.addAll(CommonArray.Cross_platform_data);
        } else if (CommonArray.allHotAppDataBens.size() != 0) {
            arrayList.addAll(CommonArray.allHotAppDataBens);
        } else {
            arrayList.addAll(CommonArray.Accountwise_App);
        }
        Collections.shuffle(arrayList);

        LinearLayout LL_MainAddArea1 = view.findViewById(R.id.LL_MainAddArea1);
        ImageView imageview = view.findViewById(R.id.imageview);
        TextView txtMessage = view.findViewById(R.id.txtMessage);
        TextView AddAppName = view.findViewById(R.id.AddAppName);
        TextView txtSpon = view.findViewById(R.id.txtSpon);

        try {
            AddAppName.setText(arrayList.get(0).getAppName());
            txtMessage.setText(arrayList.get(0).getShortDiscription());
            if (arrayList.get(0).getLogo().endsWith(".png") || arrayList.get(0).getLogo().endsWith(".jpg")) {
                Glide.with(activity)
                        .asBitmap()
                        .load(arrayList.get(0).getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_launcher)
                                .error(R.drawable.ic_launcher))
                        .into(imageview);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(arrayList.get(0).getPrimaryLogos())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_launcher)

                        )
                        .into(imageview);
            }

            LL_MainAddArea1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonArray.getApp(activity, arrayList.get(0).getPackageName());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
