package com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative;

/**
 * purpose : the look of a native ad template; the default look is all the app uses
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
