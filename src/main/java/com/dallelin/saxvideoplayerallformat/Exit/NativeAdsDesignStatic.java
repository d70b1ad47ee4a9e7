/*
 * Inflates the two fixed ad layouts, full and banner, and returns them as they are with no data
 * bound and no click handling. It reads nothing from CommonArray, so the content comes entirely
 * from the layout resources.
 */
package com.dallelin.saxvideoplayerallformat.Exit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.saxvideoplayerallformat.R;

public class NativeAdsDesignStatic {
    public NativeAdsDesignStatic() {
    }

    /**
     * Returns the full static ad layout inflated without a parent; the caller attaches it and owns
     * its placement.
     */
    public View NativeAdsDesigns(Context activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.our_native_ad_layout_001, null, false);


        LinearLayout LL_MainAddArea1 = view.findViewById(R.id.LL_MainAddArea1);
        ImageView fl_adplaceholder1 = view.findViewById(R.id.fl_adplaceholder1);
        ImageView imageview = view.findViewById(R.id.imageview);
        TextView txtMessage = view.findViewById(R.id.txtMessage);
        TextView AddAppName = view.findViewById(R.id.AddAppName);
        TextView txtSpon = view.findViewById(R.id.txtSpon);

        return view;
    }

    /**
     * Returns the static banner layout inflated without a parent, with the same attach rule as
     * NativeAdsDesigns.
     */
    public View NativeBannerAdsDesign(Context activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.our_native_banner_ad_layout_001, null, false);


        LinearLayout LL_MainAddArea1 = view.findViewById(R.id.LL_MainAddArea1);
        ImageView imageview = view.findViewById(R.id.imageview);
        TextView txtMessage = view.findViewById(R.id.txtMessage);
        TextView AddAppName = view.findViewById(R.id.AddAppName);
        TextView txtSpon = view.findViewById(R.id.txtSpon);

        return view;
    }
}
