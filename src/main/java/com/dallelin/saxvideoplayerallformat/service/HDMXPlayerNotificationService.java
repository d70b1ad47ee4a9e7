package com.dallelin.saxvideoplayerallformat.service;

import android.content.Context;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.dallelin.saxvideoplayerallformat.classes.HDMXPlayerSessionManager;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerConstant;
import com.dallelin.saxvideoplayerallformat.util.HDMXPlayerNetworkUtil;

import java.util.regex.Pattern;

/**
 * Watches posted notifications. A downloads-provider notification seen while the send flag is set
 * has its title compared with the stored title, and the stored data is forwarded on a match.
 */
public class HDMXPlayerNotificationService extends NotificationListenerService {

    Context context;
    HDMXPlayerNetworkUtil networkUtil;
    HDMXPlayerSessionManager sessionManger;

    @Override
    public void onCreate() {
        context = getApplicationContext();
        sessionManger = new HDMXPlayerSessionManager(getApplicationContext());
        super.onCreate();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String mPackage;
        String mTitle;
        try {
            mPackage = sbn.getPackageName();
            Bundle extras = sbn.getNotification().extras;
            mTitle = extras.getString("android.title");

            if (mPackage.equals("com.android.providers.downloads")&&HDMXPlayerConstant.isForSendDataService) {
                // The flag is cleared before the title check, so only the first such notification
                // is examined, whether or not it matches.
                HDMXPlayerConstant.isForSendDataService = false;
                String[] StaticData = splitString(sessionManger.getDataForSend());
                // Nothing stored, or not in the "title/data/image" form
                if (StaticData.length < 3) {
                    return;
                }
                String mFiletitle = StaticData[0];
                String mDownloadImitString = StaticData[1];
                String mDownloadImage = StaticData[2];

                if (mTitle != null&&mFiletitle!=null) {
                    if (mTitle.equalsIgnoreCase(mFiletitle)) {
                        networkUtil.sendData(context,mDownloadImitString,mDownloadImage);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * "default", in any case, means nothing stored and gives an empty array. Otherwise the string
     * is split on a literal "/": "a/b/c" gives three parts, and a fourth part would be ignored by
     * the caller.
     */
    private String[] splitString(String mBigString) {

        String[] DataArray;
        if (!mBigString.equalsIgnoreCase("default")) {
            DataArray = mBigString.split(Pattern.quote("/"));
        } else {
            DataArray = new String[0];
        }

        return DataArray;

    }

}
