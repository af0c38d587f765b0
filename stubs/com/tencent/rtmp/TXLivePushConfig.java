/* Stand-in for Tencent's LiteAV SDK (not served): the pusher's settings, kept as given. */
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Nothing in this stub reads these settings back, since TXLivePusher never pushes; the SDK encodes
 * and sends its video and audio according to them.
 */
public class TXLivePushConfig {
    public int homeOrientation = 1;
    public boolean touchFocus;
    public boolean enableZoom;
    public Bitmap watermark;
    public int watermarkX;
    public int watermarkY;
    public int watermarkWidth = -1;
    public int localVideoMirrorType;
    public Bitmap pauseImg;
    public int pauseTime = 300;
    public int pauseFps = 5;
    public int pauseFlag = 1;
    public int videoResolution = 1;
    public int videoFPS = 20;
    public int videoEncodeGop = 3;
    public boolean autoAdjustBitrate = true;
    public int maxVideoBitrate = 1000;
    public int minVideoBitrate = 400;
    public int videoBitrate = 12000;
    public int audioSampleRate = 48000;
    public int audioChannels = 1;
    public boolean pureAudioPush;
    public boolean screenCaptureAutoRotate;
    public boolean highResolutionCaptureMode = true;
    public boolean videoEncoderXMirror;
    public int connectRetryCount = 3;
    public int connectRetryInterval = 3;
    public int customModeType;
    public boolean enableANS;
    public boolean enableAEC;
    public boolean enableAGC;
    public int volumeType;
    public int hardwareAcceleration = 2;
    public boolean videoHardEncoderMainProfile = true;

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setTouchFocus(boolean enable) {
        touchFocus = enable;
    }

    public void setEnableZoom(boolean enable) {
        enableZoom = enable;
    }

    public void setWatermark(Bitmap bitmap, int x, int y) {
        setWatermark(bitmap, x, y, -1);
    }

    public void setWatermark(Bitmap bitmap, int x, int y, int width) {
        watermark = bitmap;
        watermarkX = x;
        watermarkY = y;
        watermarkWidth = width;
    }

    public void setLocalVideoMirrorType(int type) {
        localVideoMirrorType = type;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setPauseImg(int time, int fps) {
        pauseTime = time;
        pauseFps = fps;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void setVideoFPS(int fps) {
        videoFPS = fps;
    }

    public void setVideoEncodeGop(int gop) {
        videoEncodeGop = gop;
    }

    public void setAutoAdjustBitrate(boolean enable) {
        autoAdjustBitrate = enable;
    }

    public void setMaxVideoBitrate(int bitrate) {
        maxVideoBitrate = bitrate;
    }

    public void setMinVideoBitrate(int bitrate) {
        minVideoBitrate = bitrate;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
    }

    public void setAudioChannels(int channels) {
        audioChannels = channels;
    }

    public void enablePureAudioPush(boolean enable) {
        pureAudioPush = enable;
    }

    public void enableScreenCaptureAutoRotate(boolean enable) {
        screenCaptureAutoRotate = enable;
    }

    public void enableHighResolutionCaptureMode(boolean enable) {
        highResolutionCaptureMode = enable;
    }

    public void setVideoEncoderXMirror(boolean mirror) {
        videoEncoderXMirror = mirror;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int interval) {
        connectRetryInterval = interval;
    }

    public void setCustomModeType(int type) {
        customModeType = type;
    }

    public void enableANS(boolean enable) {
        enableANS = enable;
    }

    public void enableAEC(boolean enable) {
        enableAEC = enable;
    }

    public void enableAGC(boolean enable) {
        enableAGC = enable;
    }

    public void setVolumeType(int type) {
        volumeType = type;
    }

    public void setHardwareAcceleration(int mode) {
        hardwareAcceleration = mode;
    }

    public void enableVideoHardEncoderMainProfile(boolean enable) {
        videoHardEncoderMainProfile = enable;
    }
}
