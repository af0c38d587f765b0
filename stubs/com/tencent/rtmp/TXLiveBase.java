/*
 * Stand-in for Tencent's LiteAV SDK (not served): its process-wide settings. setLicence keeps the
 * url and key; no licence server answers here, so no licence is ever verified and the pusher
 * refuses to push. The app id is what live seeking needs.
 */
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();
    static String appId;
    public String licenceUrl;
    public String licenceKey;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setAppID(String id) {
        appId = id;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }
}
