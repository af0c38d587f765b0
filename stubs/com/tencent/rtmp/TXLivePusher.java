/*
 * Stand-in for Tencent's LiteAV SDK (not served): the camera live pusher. There is no camera,
 * encoder or server here; a stand-in camera with a maximum zoom starts with the preview, settings
 * and state are kept, and the listeners hear what the SDK would on those calls. No licence is
 * verified (see TXLiveBase), so startPusher returns -5 for every good url and never pushes.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

public class TXLivePusher {
    /** The stand-in camera's maximum zoom. */
    public static final int MAX_ZOOM = 5;

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    public TXLivePushConfig config;
    public ITXLivePushListener pushListener;
    public ITXAudioVolumeEvaluationListener volumeListener;
    public TXRecordCommon.ITXVideoRecordListener recordListener;
    public TXCloudVideoView previewView;
    public boolean previewing;
    public boolean frontCamera = true;
    public boolean torch;
    public int zoom = 1;
    public float focusX;
    public float focusY;
    public float exposureCompensation;
    public boolean mute;
    public boolean mirror;
    public int renderRotation;
    public int videoQuality;
    public boolean adjustBitrate;
    public boolean adjustResolution;
    public int volumeEvaluationInterval;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    private void event(int code, String msg) {
        StandIn.post(() -> {
            if (pushListener != null) {
                pushListener.onPushEvent(code, StandIn.message(msg));
            }
        });
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        previewing = true;
        event(1003, frontCamera ? "front camera opened" : "back camera opened");
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewing = false;
    }

    /** -1 for an empty url, -2 for one that is not rtmp://, else -5: the licence failed its check. */
    public int startPusher(String url) {
        if (url.isEmpty()) {
            return -1;
        }
        if (!url.startsWith("rtmp://")) {
            return -2;
        }
        return -5;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void stopPusher() {
    }

    public boolean isPushing() {
        return false;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
        this.adjustBitrate = adjustBitrate;
        this.adjustResolution = adjustResolution;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setMirror(boolean enable) {
        mirror = enable;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void turnOnFlashLight(boolean enable) {
        torch = enable;
    }

    /** The camera's maximum zoom while previewing, else 0. */
    public int getMaxZoom() {
        return previewing ? MAX_ZOOM : 0;
    }

    public boolean setZoom(int value) {
        if (!previewing || value < 1 || value > MAX_ZOOM) {
            return false;
        }
        zoom = value;
        return true;
    }

    public void setFocusPosition(float x, float y) {
        focusX = x;
        focusY = y;
    }

    public void setExposureCompensation(float value) {
        exposureCompensation = value;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) {
        volumeListener = listener;
    }

    public void enableAudioVolumeEvaluation(int interval) {
        volumeEvaluationInterval = interval;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        recordListener = listener;
    }

    /** -1 for an empty path, else -3: not pushing. */
    public int startRecord(String path) {
        if (path.isEmpty()) {
            return -1;
        }
        return -3;
    }

    /** No recording is ever going on. */
    public void stopRecord() {
    }

    public void snapshot(ITXSnapshotListener listener) {
        if (previewView != null) {
            Bitmap frame = StandIn.frameOf(previewView);
            StandIn.post(() -> listener.onSnapshot(frame));
        }
    }

    /** Sent only while pushing, which never happens. */
    public boolean sendMessageEx(byte[] msg) {
        return false;
    }
}
