/*
 * Stand-in for Tencent's LiteAV SDK (not served): the live and VOD player. There is no stream or
 * decoder here; the player checks each url against its play type, keeps its settings and state,
 * and tells its listeners what the SDK would on those calls.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;

/**
 * Unlike the SDK player, nothing here connects, decodes or renders. Calls only flip flags and post
 * listener events. The volume listener and record progress are never called, and switchStream and
 * seek only store values.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    /** The one record type: the stream as it comes in. */
    static final int RECORD_TYPE_STREAM_SOURCE = 1;

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }

    private final Context context;
    public ITXLivePlayListener playListener;
    public ITXAudioVolumeEvaluationListener volumeListener;
    public TXRecordCommon.ITXVideoRecordListener recordListener;
    public TXCloudVideoView playerView;
    public TXLivePlayConfig config;
    public String url;
    public int playType = -1;
    public boolean playing;
    public boolean paused;
    public boolean recording;
    public boolean mute;
    public boolean hardwareDecode;
    public int volume = 100;
    public int audioRoute;
    public int renderRotation;
    public int renderMode;
    public int volumeEvaluationInterval;
    public String seekDomain;
    public int seekBizid;
    public int seekSecond = -1;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    /** 0 and playing; -1 empty url, -3 unknown type, -2 a url that does not fit the type. */
    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        int fit = fits(url, type);
        if (fit != 0) {
            return fit;
        }
        this.url = url;
        playType = type;
        playing = true;
        paused = false;
        // Both events are posted for every accepted url with no network check; the SDK sends them
        // only once the stream really connects and begins.
        event(2001, "connected");
        event(2004, "play begin");
        return 0;
    }

    private static int fits(String url, int type) {
        String pattern;
        switch (type) {
            case PLAY_TYPE_LIVE_RTMP:
            case PLAY_TYPE_LIVE_RTMP_ACC:
                pattern = "rtmp://.+";
                break;
            case PLAY_TYPE_LIVE_FLV:
                pattern = "https?://.+\\.flv(\\?.*)?";
                break;
            case PLAY_TYPE_VOD_HLS:
                pattern = "https?://.+\\.m3u8(\\?.*)?";
                break;
            default:
                return -3;
        }
        return url.matches(pattern) ? 0 : -2;
    }

    private void event(int code, String msg) {
        StandIn.post(() -> {
            if (playListener != null) {
                playListener.onPlayEvent(code, StandIn.message(msg));
            }
        });
    }

    /** -1 with nothing playing. */
    public int stopPlay(boolean clearLastFrame) {
        if (!playing) {
            return -1;
        }
        playing = false;
        paused = false;
        return 0;
    }

    public void pause() {
        paused = playing;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    /** -1 with nothing playing, -2 for a url that does not fit the playing type. */
    public int switchStream(String url) {
        if (!playing) {
            return -1;
        }
        if (url.isEmpty() || fits(url, playType) != 0) {
            return -2;
        }
        this.url = url;
        event(2015, "stream switched");
        return 0;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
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

    /** 0 and recording; -1 unknown type, -2 already recording, -3 nothing playing. */
    public int startRecord(int type) {
        if (type != RECORD_TYPE_STREAM_SOURCE) {
            return -1;
        }
        if (recording) {
            return -2;
        }
        if (!playing) {
            return -3;
        }
        recording = true;
        return 0;
    }

    /** -1 when not recording; else the record listener hears the completed recording. */
    public int stopRecord() {
        if (!recording) {
            return -1;
        }
        recording = false;
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.retCode = 0;
        result.descMsg = "";
        // No file is ever written at this path, unlike the SDK, whose recording leaves a real
        // video file.
        result.videoPath = new File(context.getCacheDir(), "record.mp4").getPath();
        StandIn.post(() -> {
            if (recordListener != null) {
                recordListener.onRecordComplete(result);
            }
        });
        return 0;
    }

    public void snapshot(ITXSnapshotListener listener) {
        if (playerView != null) {
            // The snapshot is a blank bitmap sized to the view, not a decoded video frame as the
            // SDK gives.
            Bitmap frame = StandIn.frameOf(playerView);
            StandIn.post(() -> listener.onSnapshot(frame));
        }
    }

    /** -2 while no app id is set (or it is empty), -1 with nothing playing. */
    public int prepareLiveSeek(String domain, int bizid) {
        if (TXLiveBase.appId == null || TXLiveBase.appId.isEmpty()) {
            return -2;
        }
        if (!playing) {
            return -1;
        }
        seekDomain = domain;
        seekBizid = bizid;
        return 0;
    }

    public void seek(int second) {
        seekSecond = second;
    }

    /** -1 with nothing playing; else back to the live edge. */
    public int resumeLive() {
        if (!playing) {
            return -1;
        }
        seekSecond = -1;
        return 0;
    }
}
