// Stand-in for the cross-promotion (ad) server's client: that server is not rebuilt here, so a
// report of a promoted app's download is only written to the log.
package com.dallelin.saxvideoplayerallformat.util;

import android.content.Context;
import android.util.Log;

public class HDMXPlayerNetworkUtil {

    /**
     * Only writes both strings to the log; nothing is sent anywhere.
     */
    public void sendData(Context context, String downloadData, String downloadImage) {
        Log.i("HDMXPlayerNetworkUtil", "download of a promoted app, not sent: " + downloadData + " " + downloadImage);
    }
}
