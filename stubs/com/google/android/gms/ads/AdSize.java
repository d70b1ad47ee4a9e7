// Stand-in for the Google Mobile Ads SDK (no ad service here): the banner sizes that the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
}
