/*
 * Bridges script calls to the Tencent live pusher SDK. Each jsmethod_ method reads its parameters
 * from a UZModuleContext, checks the keys it requires, calls the pusher, its beauty manager or its
 * audio effect manager, and replies through the shared success and error helpers at the end of the
 * class. init must run first with a licence: it requests missing runtime permissions, registers
 * the licence, builds a TXLivePushConfig from optional keys, and creates the pusher and the two
 * managers that the other methods use. Listener methods store their context in a field and forward
 * SDK events as JSON objects tagged with an eventType, until the matching remove method clears
 * both the field and the SDK listener. Missing parameters reply with code 110 and operation
 * failures with code 911, each as a code and msg object.
 */
package com.garviren.tencentlive;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.RelativeLayout;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one pusher session per module instance: the pusher, its config, its preview view and its
 * two managers are all null until init and startPreview assign them, and the four listener
 * contexts stay null until their set methods run.
 */
public class RYLivePusher extends UZModule {
    /**
     * 推流器对象
     */
    private TXLivePusher mLivePusher;
    /**
     * 推流配置对象
     */
    private TXLivePushConfig mLivePushConfig;
    /**
     * 推流预览窗口
     */
    private TXCloudVideoView mPusherView;
    /**
     * 美颜配置对象
     */
    private TXBeautyManager mBeautyManager;
    /**
     * 音频特效配置对象
     */
    private TXAudioEffectManager mAudioEffectManager;
    /**
     * 数据模型，含数据转换操作
     */
    private RYLivePusherDataModel dataModel;
    /**
     * 推流回调
     */
    private UZModuleContext pusherEventListenCallback;
    /**
     * 音量大小回调函数
     */
    private UZModuleContext audioVolumeEvaluationCallback;
    /**
     * 音乐回调函数
     */
    private UZModuleContext musicListenCallback;
    /**
     * 录制事件回调
     */
    private UZModuleContext recordListenCallback;

    /**
     * Only hands the web view to UZModule; no SDK object is created until init runs.
     */
    public RYLivePusher(UZWebView webView) {
        super(webView);
    }

    /**
     * Builds the whole push configuration in one pass: each optional key is read only when
     * present, converted through the data model where a script value needs mapping, and written
     * into the config before the pusher exists. The pusher and managers are created only after
     * every key is applied, so later changes to these keys require calling init again.
     */
    public void jsmethod_init(UZModuleContext moduleContext) {
        // Missing permissions are requested here, but the result is not checked and the method
        // goes on building the pusher in the same call without waiting for the user's answer.
        checkPermission();
        // The data model is replaced before the licence check, so even an init that fails for lack
        // of a licence leaves a fresh data model behind for the other methods.
        dataModel = new RYLivePusherDataModel();
        // The licence object is the only required key; without it nothing below runs and
        // mLivePusher keeps whatever value it had, which is null on a first call.
        if (!moduleContext.isNull("licence")) {
            JSONObject licence = moduleContext.optJSONObject("licence");
            // The licence is registered with the SDK before any config or pusher object is made,
            // using the url and key strings from the licence object.
            this.setLicenceUrl(licence.optString("url"), licence.optString("key"));
            // A new config is made on each successful init, so options set by an earlier init do
            // not carry over; only the keys present in this call change its values.
            mLivePushConfig = new TXLivePushConfig();
            if (!moduleContext.isNull("homeOrientation")) {
                int orientation = moduleContext.optInt("homeOrientation");
                // The script's orientation number goes through the data model before reaching the
                // config, so the script and SDK numbering may differ.
                orientation = this.dataModel.hyHomeOrientation(orientation);
                this.mLivePushConfig.setHomeOrientation(orientation);
            }
            if (!moduleContext.isNull("isFocus")) {
                boolean isFocus = moduleContext.optBoolean("isFocus");
                // Only true is written; passing false leaves the config's own touch focus value as
                // it is.
                if (isFocus) this.mLivePushConfig.setTouchFocus(isFocus);
            }
            if (!moduleContext.isNull("isZoom")) {
                boolean isZoom = moduleContext.optBoolean("isZoom");
                // As with isFocus, only true reaches the config; false changes nothing.
                if (isZoom) this.mLivePushConfig.setEnableZoom(isZoom);
            }
            if (!moduleContext.isNull("watermark")) {
                JSONObject watermark = moduleContext.optJSONObject("watermark");
                if (!watermark.isNull("img")) {
                    // The image path is decoded as given, not passed through makeRealPath as the
                    // snapshot path is; decodeFile yields null for a file it cannot read, and that
                    // null is handed on unchanged.
                    Bitmap bitmap = BitmapFactory.decodeFile(watermark.optString("img"));
                    int x = watermark.optInt("x");
                    int y = watermark.optInt("y");
                    // With w present the four-argument setter also sets the watermark width;
                    // without it the three-argument form takes only the x and y position.
                    if (!watermark.isNull("w")) {
                        int watermarkWidth = watermark.optInt("w");
                        this.mLivePushConfig.setWatermark(bitmap, x, y, watermarkWidth);
                    } else {
                        this.mLivePushConfig.setWatermark(bitmap, x, y);
                    }
                }
            }
            if (!moduleContext.isNull("mirrorType")) {
                int mirrorType = moduleContext.optInt("mirrorType");
                // The mirror type is mapped by the data model before it becomes the local preview
                // mirror setting.
                mirrorType = this.dataModel.hyMirrorType(mirrorType);
                this.mLivePushConfig.setLocalVideoMirrorType(mirrorType);
            }
            if (!moduleContext.isNull("pause")) {
                JSONObject pause = moduleContext.optJSONObject("pause");
                if (!pause.isNull("img")) {
                    // The pause image and the pause timing below are independent: either or both
                    // may be applied from the same pause object.
                    Bitmap bitmap = BitmapFactory.decodeFile(pause.optString("img"));
                    this.mLivePushConfig.setPauseImg(bitmap);
                }
                // Timing is applied only when both fps and time are present; one of them alone is
                // ignored.
                if (!pause.isNull("fps") && !pause.isNull("time")) {
                    int fps = pause.optInt("fps");
                    int time = pause.optInt("time");
                    // The setter takes time first and fps second, the reverse of the order they
                    // are read in.
                    this.mLivePushConfig.setPauseImg(time, fps);
                }
                if (!pause.isNull("mode")) {
                    int mode = pause.optInt("mode");
                    // The pause mode is mapped through the data model into the SDK's pause flag.
                    mode = this.dataModel.hyPauseFlag(mode);
                    this.mLivePushConfig.setPauseFlag(mode);
                }
            }
            if (!moduleContext.isNull("video")) {
                JSONObject video = moduleContext.optJSONObject("video");
                if (!video.isNull("resolution")) {
                    int resolution = video.optInt("resolution");
                    // Resolution, fps and GOP are each optional inside the video object; only the
                    // ones present are written.
                    resolution = this.dataModel.hyVideoResolution(resolution);
                    this.mLivePushConfig.setVideoResolution(resolution);
                }
                if (!video.isNull("fps")) {
                    int fps = video.optInt("fps");
                    this.mLivePushConfig.setVideoFPS(fps);
                }
                if (!video.isNull("encodeGop")) {
                    int encodeGop = video.optInt("encodeGop");
                    this.mLivePushConfig.setVideoEncodeGop(encodeGop);
                }
            }
            if (!moduleContext.isNull("videoBitrate")) {
                JSONObject videoBitrate = moduleContext.optJSONObject("videoBitrate");
                if (!videoBitrate.isNull("isAuto")) {
                    boolean isAutoAdjustBitrate = videoBitrate.optBoolean("isAuto");
                    // Only false is written, so this key can turn automatic bitrate adjustment off
                    // but never turns it on.
                    if (!isAutoAdjustBitrate)
                        this.mLivePushConfig.setAutoAdjustBitrate(isAutoAdjustBitrate);
                }
                if (!videoBitrate.isNull("max")) {
                    int maxVideoBitrate = videoBitrate.optInt("max");
                    // A max of exactly 1000 skips the setter and leaves the config's own value;
                    // any other number, including 0, is written.
                    if (maxVideoBitrate != 1000) this.mLivePushConfig.setMaxVideoBitrate(maxVideoBitrate);
                }
                if (!videoBitrate.isNull("min")) {
                    int minVideoBitrate = videoBitrate.optInt("min");
                    // Likewise a min of exactly 400 is skipped and every other value is written.
                    if (minVideoBitrate != 400) this.mLivePushConfig.setMinVideoBitrate(minVideoBitrate);
                }
                if (!videoBitrate.isNull("avg")) {
                    int videoBitrateNum = videoBitrate.optInt("avg");
                    // An avg of 12000 is skipped; for example avg 8000 calls setVideoBitrate(8000)
                    // while 12000 calls nothing.
                    if (videoBitrateNum != 12000) this.mLivePushConfig.setVideoBitrate(videoBitrateNum);
                }
            }
            if (!moduleContext.isNull("audio")) {
                JSONObject audio = moduleContext.optJSONObject("audio");
                if (!audio.isNull("sampleRate")) {
                    int sampleRate = audio.optInt("sampleRate");
                    // The sample rate from script is mapped by the data model before it reaches
                    // the config.
                    sampleRate = this.dataModel.hyAudioSampleRate(sampleRate);
                    this.mLivePushConfig.setAudioSampleRate(sampleRate);
                }
                if (!audio.isNull("channels")) {
                    int channels = audio.optInt("channels");
                    // A channel count of 1 is skipped; any other count, such as 2, is written as
                    // given.
                    if (channels != 1) this.mLivePushConfig.setAudioChannels(channels);
                }
                if (!audio.isNull("isPure")) {
                    boolean isPure = audio.optBoolean("isPure");
                    // Only true enables audio-only pushing; false leaves the config as it is.
                    if (isPure) this.mLivePushConfig.enablePureAudioPush(isPure);
                }
            }
            if (!moduleContext.isNull("isScreenCaptureAuto")) {
                boolean isScreenCaptureAuto = moduleContext.optBoolean("isScreenCaptureAuto");
                // Unlike the neighbouring flags, both true and false are written here.
                this.mLivePushConfig.enableScreenCaptureAutoRotate(isScreenCaptureAuto);
            }
            if (!moduleContext.isNull("isHighResolution")) {
                boolean isHighRes = moduleContext.optBoolean("isHighResolution");
                // Only false is written, so this key can switch high resolution capture off but
                // not on.
                if (!isHighRes) this.mLivePushConfig.enableHighResolutionCaptureMode(isHighRes);
            }
            if (!moduleContext.isNull("isXMirror")) {
                boolean isXMirror = moduleContext.optBoolean("isXMirror");
                // Both true and false are passed to the encoder mirror setting.
                this.mLivePushConfig.setVideoEncoderXMirror(isXMirror);
            }
            if (!moduleContext.isNull("connRetryCount")) {
                // The retry count and retry interval are separate keys and are written
                // independently, each as the raw integer given.
                int connRetryCount = moduleContext.optInt("connRetryCount");
                this.mLivePushConfig.setConnectRetryCount(connRetryCount);
            }
            if (!moduleContext.isNull("connRetryInterval")) {
                int connRetryInterval = moduleContext.optInt("connRetryInterval");
                this.mLivePushConfig.setConnectRetryInterval(connRetryInterval);
            }
            if (!moduleContext.isNull("customMode")) {
                int mode = moduleContext.optInt("customMode");
                // The custom mode number is mapped by the data model before it is set as the
                // custom mode type.
                mode = this.dataModel.hyCustomMode(mode);
                this.mLivePushConfig.setCustomModeType(mode);
            }
            if (!moduleContext.isNull("isANS")) {
                boolean isANS = moduleContext.optBoolean("isANS");
                // ANS, AEC and AGC below follow the same rule: only true is written, and false
                // leaves each one at the config's own value.
                if (isANS) this.mLivePushConfig.enableANS(isANS);
            }
            if (!moduleContext.isNull("isAEC")) {
                boolean isAEC = moduleContext.optBoolean("isAEC");
                if (isAEC) this.mLivePushConfig.enableAEC(isAEC);
            }
            if (!moduleContext.isNull("isAGC")) {
                boolean isAGC = moduleContext.optBoolean("isAGC");
                if (isAGC) this.mLivePushConfig.enableAGC(isAGC);
            }
            if (!moduleContext.isNull("volumeType")) {
                int volumeType = moduleContext.optInt("volumeType");
                // The switch assigns each of 0, 1 and 2 to itself, so the value given, in or out
                // of that range, reaches setVolumeType unchanged.
                switch (volumeType) {
                    case 0:
                        volumeType = 0;
                        break;
                    case 1:
                        volumeType = 1;
                        break;
                    case 2:
                        volumeType = 2;
                        break;
                }
                this.mLivePushConfig.setVolumeType(volumeType);
            }
            if (!moduleContext.isNull("isHWAcc")) {
                boolean isHWAcc = moduleContext.optBoolean("isHWAcc");
                // The boolean becomes an int for the SDK: true gives 1 and false gives 0, and both
                // are written.
                int hwAcc = 0;
                if (isHWAcc) hwAcc = 1;
                this.mLivePushConfig.setHardwareAcceleration(hwAcc);
            }
            if (!moduleContext.isNull("isMainProfile")) {
                boolean isMainProfile = moduleContext.optBoolean("isMainProfile");
                // Only false is written, so this key can turn main profile hardware encoding off
                // but never on.
                if (!isMainProfile)
                    this.mLivePushConfig.enableVideoHardEncoderMainProfile(isMainProfile);
            }
            // The pusher is built from the module's context and only then given the finished
            // config, so every option above is in place before it is attached.
            this.mLivePusher = new TXLivePusher(this.getContext());
            this.mLivePusher.setConfig(this.mLivePushConfig);
            // Both managers are taken from this pusher instance, so a later init replaces them
            // along with the pusher they belong to.
            this.mBeautyManager = this.mLivePusher.getBeautyManager();
            this.mAudioEffectManager = this.mLivePusher.getAudioEffectManager();
            // Success is reported only after the pusher and managers exist; the other methods rely
            // on that.
            this.callbackSucc(moduleContext);
        } else {
            // A missing licence is a parameter error, so it replies with code 110 and no pusher is
            // created.
            this.callbackParam(moduleContext, "licence\u5fc5\u987b\u8bbe\u7f6e");
        }
    }

    /**
     * 设置推流回调，状态、警告、错误都回调到这里
     *
     * @param moduleContext
     */
    public void jsmethod_setPusherEventListener(UZModuleContext moduleContext) {
        // The context is kept for the whole session because every later push event is sent through
        // it; calling this again replaces it and earlier contexts stop receiving events.
        this.pusherEventListenCallback = moduleContext;
        // A fresh SDK listener object is created on each call, and it reads the field at event
        // time rather than capturing this context.
        this.mLivePusher.setPushListener(this.getITXLivePushListener());
        JSONObject res = new JSONObject();
        try {
            res.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The registration reply uses the same two-argument success form as the events that follow
        // on this context.
        pusherEventListenCallback.success(res, false);
    }

    /**
     * Builds the push listener that turns SDK events into script events; both callbacks return at
     * once when no listener context is stored.
     */
    private ITXLivePushListener getITXLivePushListener() {
        return new ITXLivePushListener() {
            /**
             * 推流事件监听
             * @param eventCode 为事件id
             * @param bundle 为详细信息
             */
            @Override
            public void onPushEvent(int eventCode, Bundle bundle) {
                if (pusherEventListenCallback == null) return;
                JSONObject param = new JSONObject();
                // Every bundle entry is copied into param under its own key, so script receives
                // all details the SDK supplies; an entry that put rejects is logged and skipped
                // while the rest still copy.
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    try {
                        param.put(key, bundle.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                JSONObject res = new JSONObject();
                // Only six event codes are forwarded, each under its own eventType name with param
                // attached; any other code builds param and then sends nothing. For example code
                // 1002 sends eventType pushBeginEvt.
                switch (eventCode) {
                    // 连接推流服务器成功
                    case 1001:
                        if (pusherEventListenCallback == null) return;
                        res = new JSONObject();
                        try {
                            res.put("eventType", "connectSuccEvt");
                            res.put("param", param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pusherEventListenCallback.success(res, false);
                        break;
                    // 开始推流
                    case 1002:
                        if (pusherEventListenCallback == null) return;
                        res = new JSONObject();
                        try {
                            res.put("eventType", "pushBeginEvt");
                            res.put("param", param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pusherEventListenCallback.success(res, false);
                        break;
                    // 打开摄像头成功
                    case 1003:
                        if (pusherEventListenCallback == null) return;
                        res = new JSONObject();
                        try {
                            res.put("eventType", "openCameraSuccEvt");
                            res.put("param", param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pusherEventListenCallback.success(res, false);
                        break;
                    // 网络断连
                    case -1307:
                        if (pusherEventListenCallback == null) return;
                        res = new JSONObject();
                        try {
                            res.put("eventType", "netDisconnectErr");
                            res.put("param", param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pusherEventListenCallback.success(res, false);
                        break;
                    // 网络繁忙
                    case 1101:
                        if (pusherEventListenCallback == null) return;
                        res = new JSONObject();
                        try {
                            res.put("eventType", "netBusyWarn");
                            res.put("param", param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pusherEventListenCallback.success(res, false);
                        break;
                    // 服务器断开
                    case 3004:
                        if (pusherEventListenCallback == null) return;
                        res = new JSONObject();
                        try {
                            res.put("eventType", "serverDisconnectWarn");
                            res.put("param", param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pusherEventListenCallback.success(res, false);
                        break;
                }
            }

            /**
             * 网络状态通知
             * @param bundle 为详细信息
             */
            @Override
            public void onNetStatus(Bundle bundle) {
                // Network status bundles are not forwarded to script; after the null check the
                // method does nothing.
                if (pusherEventListenCallback == null) return;
            }
        };
    }

    /**
     * 移除推流器回调
     *
     * @param moduleContext
     */
    public void jsmethod_removePusherEventListener(UZModuleContext moduleContext) {
        // The SDK listener is removed before the field is cleared, and the reply goes to the
        // calling context, not to the stored listener context.
        this.mLivePusher.setPushListener(null);
        if (this.pusherEventListenCallback != null) this.pusherEventListenCallback = null;
        this.callbackSucc(moduleContext);
    }

    /**
     * 销毁
     *
     * @param moduleContext
     */
    public void jsmethod_destroy(UZModuleContext moduleContext) {
        // The preview view leaves the window, as in stopPreview, and the push and the camera
        // preview stop before the references are dropped. The beauty and audio effect managers
        // stay assigned, and methods that use mLivePusher need init again afterwards.
        this.removeViewFromCurWindow(this.mPusherView);
        // Dropping the view reference means a later stopPreview has no view to remove;
        // startPreview makes a new one.
        if (this.mPusherView != null) this.mPusherView = null;
        if (this.mLivePusher != null) {
            this.mLivePusher.stopPusher();
            this.mLivePusher.stopCameraPreview(true);
            this.mLivePusher = null;
        }
        this.callbackSucc(moduleContext);
    }

    /**
     * 启动相机预览
     *
     * @param moduleContext
     */
    public void jsmethod_startPreview(UZModuleContext moduleContext) {
        // rect is required; without it the call replies with code 911 through callbackFail rather
        // than the 110 parameter code used elsewhere.
        if (moduleContext.isNull("rect")) {
            this.callbackFail(moduleContext, "rect\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        // 取参数
        JSONObject rect = moduleContext.optJSONObject("rect");
        int x = rect.optInt("x");
        int y = rect.optInt("y");
        int w = rect.optInt("w");
        int h = rect.optInt("h");
        // Width and height size the view and x and y become its left and top margins; right and
        // bottom margins are zero.
        RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(w, h);
        viewLP.setMargins(x, y, 0, 0);
        // A fresh view is created on every call, and any earlier one is removed from the window.
        this.removeViewFromCurWindow(this.mPusherView);
        this.mPusherView = new TXCloudVideoView(this.context());
        // With fixedOn the view goes into the named frame, and fixed is read with false as its
        // default; without fixedOn it is added to the current window.
        if (!moduleContext.isNull("fixedOn")) {
            String fixedOn = moduleContext.optString("fixedOn");
            Boolean fixed = moduleContext.optBoolean("fixed", false);
            this.insertViewToCurWindow(this.mPusherView, viewLP, fixedOn, fixed);
        } else {
            this.insertViewToCurWindow(this.mPusherView, viewLP);
        }
        // The camera preview renders into the view just inserted, so the view must be in the
        // window before this call.
        this.mLivePusher.startCameraPreview(this.mPusherView);
        this.callbackSucc(moduleContext);
    }

    /**
     * 启动推流
     *
     * @param moduleContext
     */
    public void jsmethod_start(UZModuleContext moduleContext) {
        // rtmpUrl is required; missing it gives a code 110 parameter reply.
        if (moduleContext.isNull("rtmpUrl")) {
            this.callbackParam(moduleContext, "rtmpUrl\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        } else {
            String rtmpUrl = moduleContext.optString("rtmpUrl");
            // Surrounding whitespace is trimmed before the URL is passed to the SDK.
            int code = this.mLivePusher.startPusher(rtmpUrl.trim());
            // Only a return code of 0 counts as success; any other code is passed through as the
            // error code with a fixed message.
            if (code == 0) {
                this.callbackSucc(moduleContext);
            } else {
                this.callbackFail(moduleContext, code, "\u542f\u52a8\u5931\u8d25");
            }
        }
    }

    /**
     * 暂停推流
     *
     * @param moduleContext
     */
    public void jsmethod_pause(UZModuleContext moduleContext) {
        // Pause, resume and stop below each call the pusher and reply success at once without
        // checking any result.
        this.mLivePusher.pausePusher();
        this.callbackSucc(moduleContext);
    }

    /**
     * 恢复推流
     *
     * @param moduleContext
     */
    public void jsmethod_resume(UZModuleContext moduleContext) {
        this.mLivePusher.resumePusher();
        this.callbackSucc(moduleContext);
    }

    /**
     * 停止推流
     *
     * @param moduleContext
     */
    public void jsmethod_stop(UZModuleContext moduleContext) {
        this.mLivePusher.stopPusher();
        this.callbackSucc(moduleContext);
    }

    /**
     * 停止摄像头预览
     *
     * @param moduleContext
     */
    public void jsmethod_stopPreview(UZModuleContext moduleContext) {
        // 取参数
        Boolean isClear = true;
        // isClear defaults to true when the key is absent, and is passed as given when present.
        if (!moduleContext.isNull("isClear")) {
            isClear = moduleContext.optBoolean("isClear");
        }
        // 先移除元素，再停
        this.removeViewFromCurWindow(this.mPusherView);
        this.mLivePusher.stopCameraPreview(isClear);
        this.callbackSucc(moduleContext);
    }

    /**
     * 返回推流器当前是否处理推流状态
     *
     * @param moduleContext
     */
    public void jsmethod_isPushing(UZModuleContext moduleContext) {
        // The pushing flag is read from the SDK at call time and returned in its own isPushing
        // field next to status.
        boolean isPushing = this.mLivePusher.isPushing();
        JSONObject res = new JSONObject();
        try {
            res.put("status", true);
            res.put("isPushing", isPushing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(res);
    }

    /**
     * 设置视频质量
     *
     * @param moduleContext
     */
    public void jsmethod_setVideoQuality(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            this.callbackParam(moduleContext, "mode\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        // adjustBitrate is read even when absent, and the third SDK argument is always false.
        boolean adjustBitrate = moduleContext.optBoolean("adjustBitrate");
        int mode = moduleContext.optInt("mode");
        // The quality mode is mapped by the data model before it reaches the SDK.
        mode = this.dataModel.hyVideoQuality(mode);
        this.mLivePusher.setVideoQuality(mode, adjustBitrate, false);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置渲染方向
     *
     * @param moduleContext
     */
    public void jsmethod_setRenderRotation(UZModuleContext moduleContext) {
        if (moduleContext.isNull("rotation")) {
            this.callbackParam(moduleContext, "rotation\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int rotation = moduleContext.optInt("rotation");
        // 转换
        rotation = this.dataModel.hyRenderRotation(rotation);
        this.mLivePusher.setRenderRotation(rotation);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置镜像
     *
     * @param moduleContext
     */
    public void jsmethod_setMirror(UZModuleContext moduleContext) {
        // isMirror is optional; whatever optBoolean yields for it is passed straight to setMirror.
        boolean isMirror = moduleContext.optBoolean("isMirror");
        this.mLivePusher.setMirror(isMirror);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置美颜风格
     *
     * @param moduleContext
     */
    public void jsmethod_setBeautyStyle(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            this.callbackParam(moduleContext, "mode\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int mode = moduleContext.optInt("mode");
        // The beauty style goes through the data model, while the level setters below pass their
        // integers straight to the beauty manager.
        mode = this.dataModel.hyBeautyStyle(mode);
        this.mBeautyManager.setBeautyStyle(mode);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置美颜等级
     *
     * @param moduleContext
     */
    public void jsmethod_setBeautyLevel(UZModuleContext moduleContext) {
        if (moduleContext.isNull("level")) {
            this.callbackParam(moduleContext, "level\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int level = moduleContext.optInt("level");
        // The level is passed as given; no range check is made here.
        this.mBeautyManager.setBeautyLevel(level);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置美白等级
     *
     * @param moduleContext
     */
    public void jsmethod_setWhitenessLevel(UZModuleContext moduleContext) {
        if (moduleContext.isNull("level")) {
            this.callbackParam(moduleContext, "level\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int level = moduleContext.optInt("level");
        // Whiteness level is passed through unchanged, as with the beauty level.
        this.mBeautyManager.setWhitenessLevel(level);
        this.callbackSucc(moduleContext);
    }

    /**
     * 红润等级
     *
     * @param moduleContext
     */
    public void jsmethod_setRuddyLevel(UZModuleContext moduleContext) {
        if (moduleContext.isNull("level")) {
            this.callbackParam(moduleContext, "level\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int level = moduleContext.optInt("level");
        // Ruddy level is passed through unchanged as well.
        this.mBeautyManager.setRuddyLevel(level);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置滤镜
     *
     * @param moduleContext
     */
    public void jsmethod_setFilter(UZModuleContext moduleContext) {
        if (moduleContext.isNull("img")) {
            this.callbackParam(moduleContext, "img\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        // The filter image is decoded from the path as given; a file decodeFile cannot read gives
        // a null bitmap that is still handed to setFilter.
        Bitmap bitmap = BitmapFactory.decodeFile(moduleContext.optString("img"));
        this.mBeautyManager.setFilter(bitmap);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置视频开启锐化功能
     *
     * @param moduleContext
     */
    public void jsmethod_enableSharpnessEnhancement(UZModuleContext moduleContext) {
        // enable defaults to false when absent, so calling this without the key turns sharpness
        // enhancement off.
        Boolean enable = false;
        if (!moduleContext.isNull("enable")) {
            enable = moduleContext.optBoolean("enable");
        }
        this.mBeautyManager.enableSharpnessEnhancement(enable);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置滤镜强度
     *
     * @param moduleContext
     */
    public void jsmethod_setFilterStrength(UZModuleContext moduleContext) {
        if (moduleContext.isNull("strength")) {
            this.callbackParam(moduleContext, "strength\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        // The strength is read as a double and narrowed to float for the SDK.
        float strength = (float) moduleContext.optDouble("strength");
        this.mBeautyManager.setFilterStrength(strength);
        this.callbackSucc(moduleContext);
    }


    /**
     * 切换前后摄像头
     *
     * @param moduleContext
     */
    public void jsmethod_switchCamera(UZModuleContext moduleContext) {
        // Switching the camera takes no parameters and reports success without checking a result.
        this.mLivePusher.switchCamera();
        this.callbackSucc(moduleContext);
    }

    /**
     * 开启关闭闪关灯
     *
     * @param moduleContext
     */
    public void jsmethod_toggleTorch(UZModuleContext moduleContext) {
        // enable is passed to the flashlight call as read; the SDK's boolean result is not used.
        boolean enable = moduleContext.optBoolean("enable");
        this.mLivePusher.turnOnFlashLight(enable);
        this.callbackSucc(moduleContext);
    }

    /**
     * 获取相机支持的最大焦距
     *
     * @param moduleContext
     */
    public void jsmethod_getMaxZoom(UZModuleContext moduleContext) {
        // The maximum zoom is read from the SDK and returned in a maxZoom field next to status.
        int maxZoom = this.mLivePusher.getMaxZoom();
        JSONObject res = new JSONObject();
        try {
            res.put("status", true);
            res.put("maxZoom", maxZoom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(res);
    }

    /**
     * 设置焦距
     *
     * @param moduleContext
     */
    public void jsmethod_setZoom(UZModuleContext moduleContext) {
        if (moduleContext.isNull("distance")) {
            this.callbackParam(moduleContext, "distance\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int distance = moduleContext.optInt("distance");
        // The SDK's result becomes the status field of a success reply, so a rejected zoom still
        // arrives as success with status false rather than as an error.
        boolean status = this.mLivePusher.setZoom(distance);
        this.callbackSucc(moduleContext, status);
    }

    /**
     * 设置对焦位置
     *
     * @param moduleContext
     */
    public void jsmethod_setFocusPosition(UZModuleContext moduleContext) {
        // Both coordinates are required; either one missing gives a single code 110 reply.
        if (moduleContext.isNull("x") || moduleContext.isNull("y")) {
            this.callbackParam(moduleContext, "x\u548cy\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        // Both values are read as doubles and narrowed to float for the SDK.
        float x = (float) moduleContext.optDouble("x");
        float y = (float) moduleContext.optDouble("y");
        this.mLivePusher.setFocusPosition(x, y);
        this.callbackSucc(moduleContext);
    }

    /**
     * 调节曝光补偿
     *
     * @param moduleContext
     */
    public void jsmethod_setExposureCompensation(UZModuleContext moduleContext) {
        if (moduleContext.isNull("value")) {
            this.callbackParam(moduleContext, "value\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        // The value is read as a double and narrowed to float.
        float value = (float) moduleContext.optDouble("value");
        this.mLivePusher.setExposureCompensation(value);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置是否静音
     *
     * @param moduleContext
     */
    public void jsmethod_setMute(UZModuleContext moduleContext) {
        // isMute is passed to setMute as read, with no required-key check.
        boolean mute = moduleContext.optBoolean("isMute");
        this.mLivePusher.setMute(mute);
        this.callbackSucc(moduleContext);
    }

    /**
     * 启用或者关闭耳返
     *
     * @param moduleContext
     */
    public void jsmethod_enableVoiceEarMonitor(UZModuleContext moduleContext) {
        boolean enable = moduleContext.optBoolean("enable");
        // The ear monitor calls below go to the audio effect manager taken from the pusher during
        // init.
        this.mAudioEffectManager.enableVoiceEarMonitor(enable);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置耳返音量
     *
     * @param moduleContext
     */
    public void jsmethod_setVoiceEarMonitorVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("volume")) {
            this.callbackParam(moduleContext, "volume\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int volume = moduleContext.optInt("volume");
        // The volume is passed through unchanged.
        this.mAudioEffectManager.setVoiceEarMonitorVolume(volume);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置混响类型
     *
     * @param moduleContext
     */
    public void jsmethod_setVoiceReverbType(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            this.callbackParam(moduleContext, "mode\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int mode = moduleContext.optInt("mode");
        // The data model turns the mode number into the SDK's reverb enum.
        TXAudioEffectManager.TXVoiceReverbType reverbType = this.dataModel.hyVoiceReverbType(mode);
        this.mAudioEffectManager.setVoiceReverbType(reverbType);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置变声类型
     *
     * @param moduleContext
     */
    public void jsmethod_setVoiceChangerType(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            this.callbackParam(moduleContext, "mode\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int mode = moduleContext.optInt("mode");
        // The data model turns the mode number into the SDK's voice changer enum.
        TXAudioEffectManager.TXVoiceChangerType changerType = this.dataModel.hyVoiceChangeType(mode);
        this.mAudioEffectManager.setVoiceChangerType(changerType);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置采集音量
     *
     * @param moduleContext
     */
    public void jsmethod_setVoiceCaptureVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("volume")) {
            this.callbackParam(moduleContext, "volume\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int volume = moduleContext.optInt("volume");
        // The capture volume is passed through unchanged.
        this.mAudioEffectManager.setVoiceCaptureVolume(volume);
        this.callbackSucc(moduleContext);
    }

    /**
     * 背景音乐回调
     *
     * @param moduleContext
     */
    public void jsmethod_setMusicListener(UZModuleContext moduleContext) {
        // Without an id the method returns without replying to script at all.
        if (moduleContext.isNull("id")) return;
        // Each id's observer reports to the context that registered it, so removing one id's
        // listener leaves the others reporting.
        this.musicListenCallback = moduleContext;
        int id = moduleContext.optInt("id");
        // The observer is registered under this id, and its callbacks send onStart, onProgress and
        // onComplete events to the registering context.
        this.mAudioEffectManager.setMusicObserver(id, new TXAudioEffectManager.TXMusicPlayObserver() {

            /**
             * 音乐开始播放
             * @param id 音乐ID
             * @param errCode 错误码
             */
            @Override
            public void onStart(int id, int errCode) {
                JSONObject res = new JSONObject();
                try {
                    res.put("eventType", "onStart");
                    res.put("errCode", errCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each music event uses the two-argument success form, so one context can receive
                // many events in turn.
                moduleContext.success(res, false);
            }

            /**
             * 音乐播放进度
             * @param id 音乐ID
             * @param progressMS 当前进度，单位毫秒
             * @param durationMS 总时长，单位毫秒
             */
            @Override
            public void onPlayProgress(int id, long progressMS, long durationMS) {
                JSONObject res = new JSONObject();
                try {
                    res.put("eventType", "onProgress");
                    res.put("progressMs", progressMS);
                    res.put("durationMs", durationMS);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(res, false);
            }

            /**
             * 音乐播放结束
             * @param id 音乐ID
             * @param errCode 错误码
             */
            @Override
            public void onComplete(int id, int errCode) {
                JSONObject res = new JSONObject();
                try {
                    res.put("eventType", "onComplete");
                    res.put("errCode", errCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(res, false);
            }

        });
        JSONObject res = new JSONObject();
        try {
            res.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The registration reply goes through the field just set, which is the same context as
        // moduleContext.
        this.musicListenCallback.success(res, false);
    }

    /**
     * 移除背景音乐回调
     *
     * @param moduleContext
     */
    public void jsmethod_removeMusicListener(UZModuleContext moduleContext) {
        // As with setMusicListener, a missing id returns without any reply.
        if (moduleContext.isNull("id")) return;
        int id = moduleContext.optInt("id");
        // Passing null as the observer removes it for this id only; observers registered for other
        // ids remain.
        this.mAudioEffectManager.setMusicObserver(id, null);
        if (this.musicListenCallback != null) this.musicListenCallback = null;
        this.callbackSucc(moduleContext);
    }

    /**
     * 开启背景音乐
     *
     * @param moduleContext
     */
    public void jsmethod_startPlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id") || moduleContext.isNull("path")) {
            this.callbackParam(moduleContext, "id\u548cpath\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id = moduleContext.optInt("id");
        String path = moduleContext.optString("path");
        // The id and path are required and fixed at construction; the fields set next are
        // optional.
        TXAudioEffectManager.AudioMusicParam musicParam = new TXAudioEffectManager.AudioMusicParam(id, path);
        // publish and isShortFile are written on every call, while loopCount, startTimeMS and
        // endTimeMS are written only when present.
        musicParam.publish = moduleContext.optBoolean("publish");
        musicParam.isShortFile = moduleContext.optBoolean("isShortFile");
        if (!moduleContext.isNull("loopCount")) musicParam.loopCount = moduleContext.optInt("loopCount");
        if (!moduleContext.isNull("startTimeMS")) musicParam.startTimeMS = moduleContext.optLong("startTimeMS");
        if (!moduleContext.isNull("endTimeMS")) musicParam.endTimeMS = moduleContext.optLong("endTimeMS");
        // The SDK's boolean result is returned as the status field of a success reply, not as an
        // error.
        boolean status = this.mAudioEffectManager.startPlayMusic(musicParam);
        this.callbackSucc(moduleContext, status);
    }

    /**
     * 停止播放背景音乐
     *
     * @param moduleContext
     */
    public void jsmethod_stopPlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            this.callbackParam(moduleContext, "id\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id = moduleContext.optInt("id");
        // Stop, pause and resume each act on the music with this id and reply success without a
        // result check.
        this.mAudioEffectManager.stopPlayMusic(id);
        this.callbackSucc(moduleContext);
    }

    /**
     * 暂停播放背景音乐
     *
     * @param moduleContext
     */
    public void jsmethod_pausePlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            this.callbackParam(moduleContext, "id\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id = moduleContext.optInt("id");
        this.mAudioEffectManager.pausePlayMusic(id);
        this.callbackSucc(moduleContext);
    }

    /**
     * 恢复播放背景音乐
     *
     * @param moduleContext
     */
    public void jsmethod_resumePlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            this.callbackParam(moduleContext, "id\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id = moduleContext.optInt("id");
        this.mAudioEffectManager.resumePlayMusic(id);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置背景音乐远端音量大小
     *
     * @param moduleContext
     */
    public void jsmethod_setMusicPublishVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id") || moduleContext.isNull("volume")) {
            this.callbackParam(moduleContext, "id\u548cvolume\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id = moduleContext.optInt("id");
        int volume = moduleContext.optInt("volume");
        // Publish volume and playout volume below take the same id and volume pair and pass both
        // through unchanged.
        this.mAudioEffectManager.setMusicPublishVolume(id, volume);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置背景音乐本地音量大小
     *
     * @param moduleContext
     */
    public void jsmethod_setMusicPlayoutVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id") || moduleContext.isNull("volume")) {
            this.callbackParam(moduleContext, "id\u548cvolume\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id = moduleContext.optInt("id");
        int volume = moduleContext.optInt("volume");
        this.mAudioEffectManager.setMusicPlayoutVolume(id, volume);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置全体音量大小
     *
     * @param moduleContext
     */
    public void jsmethod_setAllMusicVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("volume")) {
            this.callbackParam(moduleContext, "volume\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int volume = moduleContext.optInt("volume");
        // The volume applies to all music through one call, with no id.
        this.mAudioEffectManager.setAllMusicVolume(volume);
        this.callbackSucc(moduleContext);
    }

    /**
     * 调整背景音乐升降调
     *
     * @param moduleContext
     */
    public void jsmethod_setMusicPitch(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id") || moduleContext.isNull("pitch")) {
            this.callbackParam(moduleContext, "id\u548cpitch\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id = moduleContext.optInt("id");
        // Pitch and speed rate are read as doubles and narrowed to float.
        float pitch = (float) moduleContext.optDouble("pitch");
        this.mAudioEffectManager.setMusicPitch(id, pitch);
        this.callbackSucc(moduleContext);
    }

    /**
     * 调整背景音乐变速
     *
     * @param moduleContext
     */
    public void jsmethod_setMusicSpeedRate(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id") || moduleContext.isNull("speedRate")) {
            this.callbackParam(moduleContext, "id\u548cspeedRate\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id = moduleContext.optInt("id");
        float speedRate = (float) moduleContext.optDouble("speedRate");
        this.mAudioEffectManager.setMusicSpeedRate(id, speedRate);
        this.callbackSucc(moduleContext);
    }

    /**
     * 获取背景音乐当前播放的位置(ms)
     *
     * @param moduleContext
     */
    public void jsmethod_getMusicCurrentPosInMS(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            this.callbackParam(moduleContext, "id\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id = moduleContext.optInt("id");
        long pos = this.mAudioEffectManager.getMusicCurrentPosInMS(id);
        // A position of -1 is taken as failure and reported with code 911; any other value, 0
        // included, is returned as pos.
        if (pos == -1) {
            this.callbackFail(moduleContext, "\u83b7\u53d6\u5931\u8d25");
            return;
        }
        JSONObject res = new JSONObject();
        try {
            res.put("status", true);
            res.put("pos", pos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(res);
    }

    /**
     * 设置背景音乐播放位置，单位毫秒
     *
     * @param moduleContext
     */
    public void jsmethod_seekMusicToPosInMS(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id") || moduleContext.isNull("pts")) {
            this.callbackParam(moduleContext, "id\u548cpts\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int id = moduleContext.optInt("id");
        // The position is read as an int and passed to the seek call as given.
        int pts = moduleContext.optInt("pts");
        this.mAudioEffectManager.seekMusicToPosInMS(id, pts);
        this.callbackSucc(moduleContext);
    }

    /**
     * 获取背景音乐持续时间
     *
     * @param moduleContext
     */
    public void jsmethod_getMusicDurationInMS(UZModuleContext moduleContext) {
        if (moduleContext.isNull("path")) {
            this.callbackParam(moduleContext, "path\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        String path = moduleContext.optString("path");
        long duration = this.mAudioEffectManager.getMusicDurationInMS(path);
        // A duration of -1 is treated as failure, as with the position query above.
        if (duration == -1) {
            this.callbackFail(moduleContext, "\u83b7\u53d6\u5931\u8d25");
            return;
        }
        JSONObject res = new JSONObject();
        try {
            res.put("status", true);
            res.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(res);
    }

    /**
     * 设置音量大小监听函数
     *
     * @param moduleContext
     */
    public void jsmethod_setAudioVolumeEvaluationListener(UZModuleContext moduleContext) {
        // The context is kept so every volume notification can reach it; a second call replaces it
        // and a new SDK listener is set.
        this.audioVolumeEvaluationCallback = moduleContext;

        this.mLivePusher.setAudioVolumeEvaluationListener(new TXLivePusher.ITXAudioVolumeEvaluationListener() {

            /**
             * 提供当前说话人的音量大小
             * @param volume 说话人音量大小
             */
            @Override
            public void onAudioVolumeEvaluationNotify(int volume) {
                // The stored field is checked at notify time, so events stop as soon as the remove
                // method clears it.
                if (audioVolumeEvaluationCallback == null) return;
                JSONObject res = new JSONObject();
                try {
                    res.put("eventType", "onAudioVolumeEvaluation");
                    res.put("volume", volume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                audioVolumeEvaluationCallback.success(res, false);
            }
        });

        JSONObject res = new JSONObject();
        try {
            res.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.audioVolumeEvaluationCallback.success(res, false);
    }

    /**
     * 移除音量大小监听函数
     *
     * @param moduleContext
     */
    public void jsmethod_removeAudioVolumeEvaluationListener(UZModuleContext moduleContext) {
        // The field is cleared before the SDK listener is removed, so a notification arriving in
        // between finds null and sends nothing.
        if (this.audioVolumeEvaluationCallback != null) this.audioVolumeEvaluationCallback = null;
        this.mLivePusher.setAudioVolumeEvaluationListener(null);
        this.callbackSucc(moduleContext);
    }

    /**
     * 启用音量大小提示
     *
     * @param moduleContext
     */
    public void jsmethod_enableAudioVolumeEvaluation(UZModuleContext moduleContext) {
        if (moduleContext.isNull("interval")) {
            // A missing interval is reported through callbackFail, so with code 911 rather than
            // 110.
            this.callbackFail(moduleContext, "interval\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        int interval = moduleContext.optInt("interval");
        // The interval is passed through as given; notifications reach script only if a listener
        // was also set.
        this.mLivePusher.enableAudioVolumeEvaluation(interval);
        this.callbackSucc(moduleContext);
    }

    /**
     * 设置视频数据录制事件回调
     *
     * @param moduleContext
     */
    public void jsmethod_setRecordListener(UZModuleContext moduleContext) {
        // Recording events go to this stored context; a repeated call replaces it.
        this.recordListenCallback = moduleContext;
        this.mLivePusher.setVideoRecordListener(this.getPusherVideoRecordListener());
        JSONObject res = new JSONObject();
        try {
            res.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.recordListenCallback.success(res, false);
    }

    /**
     * Builds the recording listener; all three callbacks send nothing once recordListenCallback is
     * null.
     */
    private TXRecordCommon.ITXVideoRecordListener getPusherVideoRecordListener() {
        return new TXRecordCommon.ITXVideoRecordListener() {

            /**
             * 录制事件回调
             * @param errCode 错误码
             * @param bundle  录制过程中的一些信息
             */
            @Override
            public void onRecordEvent(int errCode, Bundle bundle) {
                if (recordListenCallback == null) return;
                JSONObject event = new JSONObject();
                // All bundle entries are copied into the event object under their own keys, and
                // the SDK's errCode argument is not added separately.
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    try {
                        event.put(key, bundle.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONObject res = new JSONObject();
                try {
                    res.put("eventType", "onRecordEvent");
                    res.put("event", event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recordListenCallback.success(res, false);
            }

            /**
             * 录制进度回调
             * @param milliSecond 录制的时长，单位毫秒
             */
            @Override
            public void onRecordProgress(long milliSecond) {
                if (recordListenCallback == null) return;
                JSONObject res = new JSONObject();
                try {
                    res.put("eventType", "onRecordProgress");
                    res.put("progress", milliSecond);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recordListenCallback.success(res, false);
            }

            /**
             * 录制结果回调
             * @param result 录制结果，请参考TXRecordCommon.TXRecordResult
             */
            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
                if (recordListenCallback == null) return;
                // The data model converts the SDK's record result into the JSON sent under result.
                JSONObject record = dataModel.jsRecordResult(result);
                JSONObject res = new JSONObject();
                try {
                    res.put("eventType", "onRecordComplete");
                    res.put("result", record);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recordListenCallback.success(res, false);
            }
        };
    }

    /**
     * 删除视频数据录制事件回调
     *
     * @param moduleContext
     */
    public void jsmethod_removeRecordListener(UZModuleContext moduleContext) {
        // The field is cleared before the SDK listener is removed, as in the volume listener
        // removal.
        if (this.recordListenCallback != null) this.recordListenCallback = null;
        this.mLivePusher.setVideoRecordListener(null);
        this.callbackSucc(moduleContext);
    }

    /**
     * 开始视频数据录制
     *
     * @param moduleContext
     */
    public void jsmethod_startRecord(UZModuleContext moduleContext) {
        if (moduleContext.isNull("path")) {
            this.callbackParam(moduleContext, "path\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        String path = moduleContext.optString("path");
        // A return code of 0 is success; -1, -2 and -3 each get their own message, and any other
        // nonzero code gets the generic one, all with the SDK code kept.
        int code = this.mLivePusher.startRecord(path);
        if (code == 0) {
            this.callbackSucc(moduleContext);
        } else {
            String msg = "\u5f00\u59cb\u5f55\u5236\u5931\u8d25";
            if (code == -3) {
                msg = "\u63a8\u6d41\u5c1a\u672a\u5f00\u59cb";
            } else if (code == -2) {
                msg = "\u4e0a\u6b21\u5f55\u5236\u5c1a\u672a\u7ed3\u675f\uff0c\u8bf7\u5148\u8c03\u7528 stopRecord";
            } else if (code == -1) {
                msg = "path\u503c\u4e3a\u7a7a";
            }
            this.callbackFail(moduleContext, code, msg);
        }
    }

    /**
     * 停止视频数据录制
     *
     * @param moduleContext
     */
    public void jsmethod_stopRecord(UZModuleContext moduleContext) {
        this.mLivePusher.stopRecord();
        this.callbackSucc(moduleContext);
    }

    /**
     * 快照
     *
     * @param moduleContext
     */
    public void jsmethod_snapshot(UZModuleContext moduleContext) {
        // The reply is sent from the SDK's snapshot callback, not before this method returns.
        this.mLivePusher.snapshot(new TXLivePusher.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bmp) {
                // The path is read when the snapshot arrives, from the same context that made the
                // call.
                String path = moduleContext.optString("path");
                // The script path is resolved to a real file path, which the reply names.
                String realPath = moduleContext.makeRealPath(path);
                File screenFile = new File(realPath);
                File dirFile = screenFile.getParentFile();
                // Missing parent directories are created before writing.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // An existing file at the target path is deleted before the new image is written.
                if (screenFile.exists()) screenFile.delete();
                try {
                    FileOutputStream out = new FileOutputStream(screenFile);
                    // The extension is the text after the last dot. "png", ignoring case, gives
                    // PNG; any other extension, "jpg" among them, gives JPEG.
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    Bitmap.CompressFormat format = null;
                    if (ext.equalsIgnoreCase("jpeg")) {
                        format = Bitmap.CompressFormat.JPEG;
                    } else if (ext.equalsIgnoreCase("png")) {
                        format = Bitmap.CompressFormat.PNG;
                    } else {
                        format = Bitmap.CompressFormat.JPEG;
                    }
                    // Quality 100 is passed for both formats.
                    bmp.compress(format, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while writing replies with code 911 and skips the success
                    // reply.
                    callbackFail(moduleContext, "\u5feb\u7167\u5931\u8d25");
                    return;
                }

                JSONObject res = new JSONObject();
                try {
                    res.put("status", true);
                    res.put("path", realPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A successful snapshot replies once with the resolved real path.
                moduleContext.success(res);
            }
        });
    }

    /**
     * 发送增强类型SEI消息
     *
     * @param moduleContext
     */
    public void jsmethod_sendMessageEx(UZModuleContext moduleContext) {
        if (moduleContext.isNull("msg")) {
            this.callbackParam(moduleContext, "msg\u53c2\u6570\u4e3a\u5fc5\u586b");
            return;
        }
        String msg = moduleContext.optString("msg");
        boolean status = false;
        try {
            // The message is sent as its UTF-8 bytes; if encoding fails, status stays false.
            status = this.mLivePusher.sendMessageEx(msg.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The SDK's result, or false after an encoding failure, is returned as status in a success
        // reply.
        this.callbackSucc(moduleContext, status);
    }

    /**
     * 腾讯视频云-设置Licence
     *
     * @param url URL
     * @param key KEY
     */
    private void setLicenceUrl(String url, String key) {
        // The licence is registered on the shared TXLiveBase instance with the module's context.
        TXLiveBase.getInstance().setLicence(this.getContext(), url, key);
    }

    /**
     * Collects the storage, camera, audio recording and phone state permissions not yet granted
     * and requests them together; it returns false when a request was made and true otherwise.
     */
    private boolean checkPermission() {
        // Runtime checks apply only from Android M onward; on older versions the method returns
        // true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            // 存储
            if (ActivityCompat.checkSelfPermission(this.context(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // 相机
            if (ActivityCompat.checkSelfPermission(this.context(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // 录音
            if (ActivityCompat.checkSelfPermission(this.context(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this.context(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() != 0) {
                // The module's context is cast to Activity for the request, and 100 is the request
                // code.
                ActivityCompat.requestPermissions((Activity) this.context(), permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    /**
     * Error reply for parameter problems, with the given code and message placed in the error
     * object.
     */
    private void callbackParam(UZModuleContext moduleContext, int code, String msg) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(ret);
    }

    private void callbackParam(UZModuleContext moduleContext, String msg) {
        // Fixes the parameter error code at 110.
        this.callbackParam(moduleContext, 110, msg);
    }

    /**
     * Success reply carrying a status flag; callers pass SDK results here so a false result still
     * arrives on the success path.
     */
    private void callbackSucc(UZModuleContext moduleContext, Boolean status) {
        JSONObject res = new JSONObject();
        try {
            res.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(res);
    }

    private void callbackSucc(UZModuleContext moduleContext) {
        // Plain success always reports status true.
        this.callbackSucc(moduleContext, true);
    }

    /**
     * Error reply for failed operations, with the same code and msg shape as callbackParam.
     */
    private void callbackFail(UZModuleContext moduleContext, int code, String msg) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(ret);
    }

    private void callbackFail(UZModuleContext moduleContext, String msg) {
        // Fixes the failure code at 911 for callers that have no SDK code of their own.
        this.callbackFail(moduleContext, 911, msg);
    }
}
