package com.dallelin.saxvideoplayerallformat.util;

public class HDMXPlayerConstant {

    // set while the download of a promoted app is awaited by the notification service
    public static boolean isForSendDataService;
}
