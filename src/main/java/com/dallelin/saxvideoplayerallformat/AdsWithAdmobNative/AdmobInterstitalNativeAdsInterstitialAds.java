/*
 * Shows an AdMob unified native ad inside a full-screen Dialog, used as an interstitial. The
 * constructor starts an ad load when the shared flag AllIntertitial.NativeAddLoaded1 allows it.
 * Load callbacks set that flag to 1 on success or 3 on failure, store the ad in the static
 * unifiedNativeAd, and notify the OnAdsListener. When the dialog is created it fills the ad
 * container only if the flag is already 1 at that moment; otherwise the container is hidden. When
 * setAnimationEnable(true) is set, showing plays an in-animation and dismiss plays an
 * out-animation before the real dismiss.
 */
package com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dallelin.saxvideoplayerallformat.Exit.AppPrefs;
import com.dallelin.saxvideoplayerallformat.R;

public class AdmobInterstitalNativeAdsInterstitialAds extends Dialog {
    ImageView ImgClose;

    FrameLayout NativeAdsInterstitalLayout;

    private OnCloseListener mOnPositiveListener;
    public Context mContext;
    /**
     * Static, so an ad loaded by one dialog is reused by later dialogs through
     * ShowDialogNativeAdd.
     */
    public static UnifiedNativeAd unifiedNativeAd;
    private AnimationSet mAnimIn, mAnimOut;
    private View mDialogView;
    /**
     * Defaults to false; it gates both the show and the dismiss animations.
     */
    private boolean mIsShowAnim;

    private OnAdsListener mOnAdsListener;

    public AdmobInterstitalNativeAdsInterstitialAds(Context context, int theme) {
        super(context, theme);
        mContext = context;

        // The load starts only when the flag is 0 or 3. A failed load writes 3, so the next dialog
        // retries; after a success the flag is 1 and the stored ad is reused without a new
        // request.
        if (AllIntertitial.NativeAddLoaded1 == 0 || AllIntertitial.NativeAddLoaded1 == 3) {
            NativeAddForDialog(mContext);
        }


        // Builds both animation sets. mAnimOut must exist before onCreate, because
        // initAnimListener attaches a listener to it.
        init();
    }

    private void init() {
        mAnimIn = getInAnimation(getContext());
        mAnimOut = getOutAnimation(getContext());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    /**
     * setContentView runs before resizeDialog and before the decor lookup, so the window
     * attributes and the content view exist when they are used.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.interstitial_d01, null);
        setContentView(view);
        resizeDialog();

        initAnimListener();

        mDialogView = getWindow().getDecorView()
                .findViewById(android.R.id.content);

        ImgClose = view.findViewById(R.id.ImgClose);
        NativeAdsInterstitalLayout = view.findViewById(R.id.NativeAdsInterstitalLayout);

        // Only an ad that has already loaded when the dialog is created gets shown; this class
        // does not refill the container after a later load.
        ShowDialogNativeAdd(mContext, NativeAdsInterstitalLayout);

    }


    /**
     * The ad unit id is read from AppPrefs, and the request marks AllIntertitial.TestDeviceID as a
     * test device.
     */
    public void NativeAddForDialog(Context context) {

        try {
            AdLoader.Builder builder = new AdLoader.Builder(context, new AppPrefs(context).getAM_NATIVE_BIG_HOME());

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllIntertitial.TestDeviceID).build();

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                    Log.e("FB", "AM Add Native Loaded");

                    // The flag is set before the ad is stored and the listener is called, so later
                    // dialogs skip a new load.
                    AllIntertitial.NativeAddLoaded1 = 1;

                    unifiedNativeAd = ad;

                    mOnAdsListener.onAddLoadedListener();

                }

            });

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // The value 3 makes the next dialog construction request a fresh ad.
                    AllIntertitial.NativeAddLoaded1 = 3;

                    mOnAdsListener.onAddErrorListener();

                }
            }).build();

            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * context must be an Activity, since its layout inflater is used; any exception is caught and
     * only printed. Headline, body and call to action are always filled, while icon, price, store,
     * rating and advertiser are hidden when the ad lacks them.
     */
    public static void ShowDialogNativeAdd(Context context, ViewGroup mContin_Native) {
        try {


            if (AllIntertitial.NativeAddLoaded1 == 1) {

                mContin_Native.setVisibility(View.VISIBLE);

                try {
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater()
                            .inflate(R.layout.in_admob_lasge_native_ads, null);

                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    mediaView.setVisibility(View.VISIBLE);
                    adView.setMediaView(mediaView);
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());


                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());

                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());


                    if (unifiedNativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(
                                unifiedNativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (unifiedNativeAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.GONE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                    }

                    if (unifiedNativeAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.GONE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                    }

                    if (unifiedNativeAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.GONE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating()
                                .floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (unifiedNativeAd.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.GONE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // The ad is attached only after all asset views are registered. The container
                    // is then cleared so it holds just this one ad view.
                    adView.setNativeAd(unifiedNativeAd);
                    mContin_Native.removeAllViews();
                    mContin_Native.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mContin_Native.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the window to the full display size in pixels, as reported by getScreenSize.
     */
    private void resizeDialog() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getScreenSize(getContext()).x;
        params.height = getScreenSize(getContext()).y;
        getWindow().setAttributes(params);
    }

    /**
     * Rounds half up for positive values: 10 dp at a density of 1.5 gives 15 + 0.5 = 15.5,
     * truncated to 15.
     */
    public int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5F);
    }

    public Point getScreenSize(Context context) {
        Point screenSize = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getSize(screenSize);
        return screenSize;
    }

    /**
     * Timeline: fade in over 0–90 ms; scale 0.8→1.05 over 0–135 ms; 1.05→0.95 over 135–240 ms;
     * 0.95→1 over 240–300 ms. All scales pivot on the view's center.
     */
    public AnimationSet getInAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        // Fade in
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(90);
        set.addAnimation(alpha);
        // Scale out
        ScaleAnimation scale = new ScaleAnimation(
                0.8f, 1.05f, 0.8f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(135);
        set.addAnimation(scale);
        // Zoom in with bounce effect
        scale = new ScaleAnimation(
                1.05f, 0.95f, 1.05f, 0.95f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setStartOffset(135);
        scale.setDuration(105);
        set.addAnimation(scale);
        // Last zoom in when show
        scale = new ScaleAnimation(
                0.95f, 1f, 0.95f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setStartOffset(240);
        scale.setDuration(60);
        set.addAnimation(scale);
        return set;
    }

    /**
     * Fades out and shrinks to 60% around the center, both over 150 ms.
     */
    public AnimationSet getOutAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        // Fade out
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(150);
        set.addAnimation(alpha);
        // Scale in
        ScaleAnimation scale = new ScaleAnimation(
                1f, 0.6f, 1f, 0.6f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(150);
        set.addAnimation(scale);
        return set;
    }

    /**
     * When animation is enabled, the real dismiss waits for the out-animation's end listener.
     */
    @Override
    public void dismiss() {
        dismissWithAnimation(mIsShowAnim);
    }

    private void startWithAnimation(boolean isShow) {
        if (isShow) {
            mDialogView.startAnimation(mAnimIn);
        }
    }

    /**
     * If startAnimation throws, for example because mDialogView is still null before onCreate, the
     * dialog falls back to an immediate dismiss.
     */
    private void dismissWithAnimation(boolean isShow) {
        if (isShow) {
            try {
                mDialogView.startAnimation(mAnimOut);
            } catch (Exception e) {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    public AdmobInterstitalNativeAdsInterstitialAds setAnimationEnable(boolean isEnable) {
        mIsShowAnim = isEnable;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        startWithAnimation(mIsShowAnim);
    }

    private void initAnimListener() {
        mAnimOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting lets the dismiss run after the animation callback returns, not from
                // inside it.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        callDismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Calls super.dismiss directly. Going through the overridden dismiss would start the
     * out-animation again and loop.
     */
    private void callDismiss() {
        super.dismiss();
    }

    /**
     * The close button only notifies the OnCloseListener and does not dismiss the dialog itself.
     * initAnimListener runs again here and replaces the same listener on mAnimOut.
     */
    private void initListener() {
        ImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPositiveListener != null) {
                    mOnPositiveListener.onAdsCloseClick();
                }
            }
        });

        initAnimListener();
    }

    public AdmobInterstitalNativeAdsInterstitialAds setOnCloseListener(OnCloseListener onCloseListener) {
        mOnPositiveListener = onCloseListener;
        return this;
    }

    /**
     * Fired when the close icon is tapped; the receiver decides whether to dismiss.
     */
    public interface OnCloseListener {
        void onAdsCloseClick();
    }

    /**
     * Receives load success or failure from the request started in the constructor.
     */
    public interface OnAdsListener {
        void onAddLoadedListener();

        void onAddErrorListener();
    }


    public AdmobInterstitalNativeAdsInterstitialAds setOnAdsListener(OnAdsListener onAdsListener) {
        mOnAdsListener = onAdsListener;
        return this;
    }

}
