package com.dallelin.saxvideoplayerallformat.util;

import java.util.Locale;

public class Util {

    /**
     * @param millis    a duration in milliseconds
     * @param withHours show the hours even when there are none
     * @return the duration as mm:ss, or h:mm:ss
     */
    public static String getDurationString(long millis, boolean withHours) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0 || withHours) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
