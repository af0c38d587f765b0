/* Stand-in for Tencent's LiteAV SDK (not served): the player's settings, kept as given. */
package com.tencent.rtmp;

/**
 * No player in this stub reads these fields back; the SDK tunes its caching and reconnecting by
 * them.
 */
public class TXLivePlayConfig {
    public boolean enableMessage;
    public boolean autoAdjustCacheTime = true;
    public float minAutoAdjustCacheTime = 1;
    public float maxAutoAdjustCacheTime = 5;
    public float cacheTime = 5;
    public int videoBlockThreshold;
    public int connectRetryCount = 3;
    public int connectRetryInterval = 3;
    public boolean enableAEC;
    public boolean enableMetaData;
    public String flvSessionKey;

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }

    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }

    public void setMinAutoAdjustCacheTime(float time) {
        minAutoAdjustCacheTime = time;
    }

    public void setMaxAutoAdjustCacheTime(float time) {
        maxAutoAdjustCacheTime = time;
    }

    public void setCacheTime(float time) {
        cacheTime = time;
    }

    public void setVideoBlockThreshold(int threshold) {
        videoBlockThreshold = threshold;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int interval) {
        connectRetryInterval = interval;
    }

    public void enableAEC(boolean enable) {
        enableAEC = enable;
    }

    public void setEnableMetaData(boolean enable) {
        enableMetaData = enable;
    }

    public void setFlvSessionKey(String key) {
        flvSessionKey = key;
    }
}
