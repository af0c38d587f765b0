/*
 * Exposes a TXLivePlayer to script pages as a module. Each jsmethod_ call reads its named options
 * from the UZModuleContext, forwards them to the player and answers with success or error JSON.
 * init must come first, because it creates the player, its config and the data model that later
 * methods use to map script values to SDK values. start then inserts a video view, applies the
 * config and begins playback. Listener methods keep their context in a field and register SDK
 * callbacks that send events back as JSON on that stored context; the remove methods clear the
 * field so later events are dropped.
 */
package com.garviren.tencentlive;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one player, one config and one video view at a time; every method except init dereferences
 * mLivePlayer, so calling one before init or after destroy throws a NullPointerException.
 */
public class RYLivePlayer extends UZModule {
    /**
     * Converts script-side rotation, render mode, audio route and record type values to the
     * player's values, and record results to JSON. It is created in init, so those conversions
     * need init first.
     */
    private RYLivePlayerDataModel dataModel;
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mLivePlayConfig;
    private TXCloudVideoView mLivePlayerView;
    /**
     * Each field keeps the context of the matching set...Listener call so SDK callbacks can answer
     * on it later. A null field makes the callback return without sending anything.
     */
    UZModuleContext audioVolumeEvaluationListenCallback, recordListenCallback, playerEventListenCallback;
    private String docPath;

    public RYLivePlayer(UZWebView webView) {
        super(webView);
    }

    /**
     * Builds a new config and a new player on every call, stopping and dropping any earlier
     * player. Options are applied in source order, so a later key overrides an earlier one that
     * sets the same field.
     * For example, mode 1 followed by cache.max 3 gives auto on, min 1 and max 3. The config only
     * reaches the player in jsmethod_start, so these settings take effect on the next start.
     */
    public void jsmethod_init(UZModuleContext moduleContext) {
        // Its boolean result is not read here. On API 23 and above it may raise a permission
        // request, and init goes on without waiting for the answer.
        checkPermission();
        dataModel = new RYLivePlayerDataModel();
        mLivePlayConfig = new TXLivePlayConfig();
        // Playback of the earlier player stops before the reference is replaced, so two players
        // never play at once from this module.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        mLivePlayer = new TXLivePlayer(context());
        //消息通道
        if (!moduleContext.isNull("enableMessage")){
            // isMsg, read further down, sets the same flag, so when both keys are given the value
            // of isMsg wins.
            Boolean enableMessage = moduleContext.optBoolean("enableMessage");
            mLivePlayConfig.setEnableMessage(enableMessage);
        }

        //模式
        if (!moduleContext.isNull("mode")){
            int mode = moduleContext.optInt("mode");
            switch (mode){
                case 0:
                    mLivePlayConfig.setAutoAdjustCacheTime(true);
                    mLivePlayConfig.setMinAutoAdjustCacheTime(1);
                    mLivePlayConfig.setMaxAutoAdjustCacheTime(5);
                    break;
                case 1:
                    mLivePlayConfig.setAutoAdjustCacheTime(true);
                    mLivePlayConfig.setMinAutoAdjustCacheTime(1);
                    mLivePlayConfig.setMaxAutoAdjustCacheTime(1);
                    break;
                case 2:
                    mLivePlayConfig.setAutoAdjustCacheTime(false);
                    mLivePlayConfig.setMinAutoAdjustCacheTime(5);
                    mLivePlayConfig.setMaxAutoAdjustCacheTime(5);
                default:
                    break;
            }
        }
        //缓存
        if (!moduleContext.isNull("cache")){
            JSONObject cacheObject = moduleContext.optJSONObject("cache");
            if (cacheObject == null){
                cacheObject = new JSONObject();
            }
            //自动调整缓存开关
            if (!cacheObject.isNull("isAuto")){
                boolean isAuto = cacheObject.optBoolean("isAuto");
                mLivePlayConfig.setAutoAdjustCacheTime(isAuto);
            }
            //缓存时间
            if (!cacheObject.isNull("time")){
                int time = cacheObject.optInt("time");
                mLivePlayConfig.setCacheTime(time);
            }
            //最大缓存
            if (!cacheObject.isNull("max")){
                int max = cacheObject.optInt("max");
                mLivePlayConfig.setMaxAutoAdjustCacheTime(max);
            }
            //最小缓存
            if (!cacheObject.isNull("min")){
                int min = cacheObject.optInt("min");
                mLivePlayConfig.setMinAutoAdjustCacheTime(min);
            }
        }
        //卡顿阈值
        if (!moduleContext.isNull("threshold")){
            int threshold = moduleContext.optInt("threshold");
            mLivePlayConfig.setVideoBlockThreshold(threshold);
        }
        //失败重试次数
        if (!moduleContext.isNull("connRetryCount")){
            int connRetryCount = moduleContext.optInt("connRetryCount");
            mLivePlayConfig.setConnectRetryCount(connRetryCount);
        }
        //重试时间间隔
        if (!moduleContext.isNull("connRetryInterval")){
            int connRetryInterval = moduleContext.optInt("connRetryInterval");
            mLivePlayConfig.setConnectRetryInterval(connRetryInterval);
        }
        //是否使用回调消息
        if (!moduleContext.isNull("isMsg")){
            boolean isMsg = moduleContext.optBoolean("isMsg");
            mLivePlayConfig.setEnableMessage(isMsg);
        }
        //是否开启回声消除
        if (!moduleContext.isNull("isAEC")){
            boolean isAEC = moduleContext.optBoolean("isAEC");
            mLivePlayConfig.enableAEC(isAEC);
        }
        //开启metaData回调
        if (!moduleContext.isNull("isMetaData")){
            boolean isMetaData = moduleContext.optBoolean("isMetaData");
            mLivePlayConfig.setEnableMetaData(isMetaData);
        }
        //flv会话key
        if (!moduleContext.isNull("flvSessionKey")){
            String sessionKey = moduleContext.optString("flvSessionKey");
            mLivePlayConfig.setFlvSessionKey(sessionKey);
        }
        // Replies {"status": true}; the options are only stored in mLivePlayConfig at this point.
        callbackSucc(moduleContext);
    }

    /**
     * Calling this again replaces the stored context, so events then go to the newest caller only.
     * The first reply carries {"status": true}, and later replies on the same context carry
     * eventType.
     */
    public void jsmethod_setPlayerListener(UZModuleContext moduleContext) {
        playerEventListenCallback = moduleContext;
        // A fresh listener object is built on each call, but each one reads the shared field
        // playerEventListenCallback, so clearing that field silences it.
        mLivePlayer.setPlayListener(getLivePlayListener());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        playerEventListenCallback.success(jsonObject, false);
    }

    /**
     * Only onPlayEvent forwards anything; onNetStatus is left empty, so network statistics never
     * reach the script.
     */
    private ITXLivePlayListener getLivePlayListener(){
        return new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                JSONObject jsonObject = new JSONObject();
                // Each listed event code maps to one eventType name; codes not listed fall to
                // default and are dropped. Each case checks the callback on its own before
                // building the reply.
                switch (event){
                    case 2002:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        try {
                            jsonObject.put("eventType", "onRtmpStreamBeginEvt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case 2001:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        try {
                            jsonObject.put("eventType", "onConnectSuccessEvt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case -2301:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        try {
                            jsonObject.put("eventType", "onNetDisconnectErr");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case 2004:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        try {
                            jsonObject.put("eventType", "onPlayBeginEvt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case 2006:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        try {
                            jsonObject.put("eventType", "onPlayEndEvt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case 2003:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        try {
                            jsonObject.put("eventType", "onRcvFirstIFrameEvt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case 2007:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        try {
                            jsonObject.put("eventType", "onPlayLoadingEvt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case 2015:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        try {
                            jsonObject.put("eventType", "onStreamSwitchSuccEvt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case 2009:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        // The two values are joined into "WxH" text. For example, 1280 and 720
                        // give msg "1280x720".
                        int width = param.getInt("EVT_PARAM1");
                        int height = param.getInt("EVT_PARAM2");
                        String msg = width + "x" + height;
                        try {
                            jsonObject.put("eventType", "onChangeResolutionEvt");

                            jsonObject.put("msg", msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case 2008:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        try {
                            jsonObject.put("eventType", "onStartVideoDecoderEvt");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case 2103:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        try {
                            jsonObject.put("eventType", "onReconnectWarn");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    case 2012:
                        if (playerEventListenCallback == null){
                            return;
                        }
                        // The message bytes are decoded as UTF-8; a null or zero-length array
                        // gives msg "".
                        byte [] byteMsg = param.getByteArray("EVT_GET_MSG");
                        String temMsg;
                        if (byteMsg!= null && byteMsg.length > 0){
                            temMsg = new String(byteMsg, StandardCharsets.UTF_8);
                        }else {
                            temMsg = "";
                        }
                        try {
                            jsonObject.put("eventType", "onGetMessageEvt");
                            jsonObject.put("msg", temMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        playerEventListenCallback.success(jsonObject, false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        };
    }

    public void jsmethod_removePlayerListener(UZModuleContext moduleContext) {
        mLivePlayer.setPlayListener(null);
        if (playerEventListenCallback != null) {
            playerEventListenCallback = null;
        }
        callbackSucc(moduleContext);
    }

    public void jsmethod_destroy(UZModuleContext moduleContext) {
        // Playback stops and the video view leaves the window before the reference is dropped.
        // Call init again before using any other method.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        removeViewFromCurWindow(mLivePlayerView);
        callbackSucc(moduleContext);
    }
    /**
     * Needs rect with x, y, w and h in the view's units. Missing numbers default to 0, so a rect
     * without w and h gives a 0 by 0 view.
     */
    public void jsmethod_start(UZModuleContext moduleContext) {
        // isNull is true for a missing key as well as an explicit null, so both fail here with the
        // default code 911.
        if(moduleContext.isNull("rect")){
            callbackFail(moduleContext,"rect参数为必填");
            return;
        }
        JSONObject rect = moduleContext.optJSONObject("rect");
        int x = rect.optInt("x");
        int y = rect.optInt("y");
        int w = rect.optInt("w");
        int h = rect.optInt("h");

        // Only the left and top margins are set, so x and y place the view's top-left corner and w
        // and h give its size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,
                h);
        params.setMargins(x, y, 0, 0);
        // Every start creates a fresh video view and binds it to the player, after removing the one
        // an earlier start inserted.
        removeViewFromCurWindow(mLivePlayerView);
        mLivePlayerView = new TXCloudVideoView(context());

        // With fixedOn the view is inserted into that named frame, and fixed defaults to false
        // when absent. Without it the view goes into the current window.
        if(!moduleContext.isNull("fixedOn")){
            String fixedOn = moduleContext.optString("fixedOn");
            Boolean fixed = moduleContext.optBoolean("fixed", false);
            insertViewToCurWindow(mLivePlayerView,params, fixedOn, fixed);
        }else{
            insertViewToCurWindow(mLivePlayerView,params);
        }

        // The view has to be bound before startPlay so that the first frames have a surface to
        // render into.
        mLivePlayer.setPlayerView(mLivePlayerView);

        // This is where the settings collected by init reach the player. Changing the config later
        // has effect only on the next start.
        mLivePlayer.setConfig(mLivePlayConfig);
        // -1 is also the player's code for an empty URL, so a call with no URL key at all fails
        // with code -1 and that message.
        int playType = -1;
        String url;
        if (!moduleContext.isNull("flvUrl")) {
            url = moduleContext.optString("flvUrl");
            playType = mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
        // Every URL key present starts playback again, in the order flv, rtmp, hls. The last one
        // present sets the result: with flvUrl and hlsUrl both given, playback ends on the HLS
        // stream, and its result decides success.
        if (!moduleContext.isNull("rtmpUrl")) {
            url = moduleContext.optString("rtmpUrl");
            // Any rtmpUrl containing the text "bizid" is played with the ACC RTMP type; all other
            // RTMP URLs use the plain type.
            if (url.contains("bizid")) {
                playType = mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
            }else{
                playType = mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
            }
        }
        if (!moduleContext.isNull("hlsUrl")) {
            url = moduleContext.optString("hlsUrl");
            playType = mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_VOD_HLS);
        }
        // Only 0 counts as success. -1, -2 and -3 get specific messages, and any other code is
        // reported with an empty msg.
        if (playType == 0){
            callbackSucc(moduleContext);
        }else {
            String msg = "";
            if (playType == -1){
                msg = "失败，playUrl 为空";
            }else if (playType == -2){
                msg = "失败, playUrl非法";
            }else if (playType == -3){
                msg = "失败, 播放类型非法";
            }
            callbackFail(moduleContext, playType, msg);
        }
    }

    /**
     * Replies with status true and the player's current isPlaying flag.
     */
    public void jsmethod_isPlaying(UZModuleContext moduleContext) {
        boolean isPlaying = mLivePlayer.isPlaying();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", true);
            jsonObject.put("isPlaying", isPlaying);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(jsonObject, true);

    }

    public void jsmethod_pause(UZModuleContext moduleContext) {
        mLivePlayer.pause();
        callbackSucc(moduleContext);
    }

    public void jsmethod_resume(UZModuleContext moduleContext) {
        mLivePlayer.resume();
        callbackSucc(moduleContext);
    }


    /**
     * stopPlay(true) is also used by init and destroy. Here its return value decides the reply: 0
     * succeeds, and any other value is passed back as the error code.
     */
    public void jsmethod_stop(UZModuleContext moduleContext) {
        int stopType = mLivePlayer.stopPlay(true);
        if (stopType == 0){
            callbackSucc(moduleContext);
        }else {
            callbackFail(moduleContext, stopType, "停止失败");
        }
    }

    public void jsmethod_setRenderRotation(UZModuleContext moduleContext) {
        if (moduleContext.isNull("rotation")){
            callbackParam(moduleContext, "rotation参数为必填");
            return;
        }
        int rotation = moduleContext.optInt("rotation");
        // The script's rotation value is converted by dataModel before it reaches the player, so
        // script values need not match the SDK constants.
        rotation = dataModel.txRenderRotation(rotation);
        mLivePlayer.setRenderRotation(rotation);
        callbackSucc(moduleContext);
    }

    public void jsmethod_setRenderMode(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")){
            callbackParam(moduleContext, "mode参数为必填");
            return;
        }
        int mode = moduleContext.optInt("mode");
        // Same conversion pattern as rotation: the script's mode goes through
        // dataModel.txRenderMode first.
        mode = dataModel.txRenderMode(mode);
        mLivePlayer.setRenderMode(mode);
        callbackSucc(moduleContext);
    }

    /**
     * No required-key check here: a missing enable reads as false and turns hardware decoding off.
     */
    public void jsmethod_enableHWAcceleration(UZModuleContext moduleContext) {
        boolean enable = moduleContext.optBoolean("enable");
        mLivePlayer.enableHardwareDecode(enable);
        callbackSucc(moduleContext);
    }

    public void jsmethod_switchStream(UZModuleContext moduleContext) {
        if (moduleContext.isNull("url")){
            callbackParam(moduleContext, "url参数为必填");
            return;
        }
        String url = moduleContext.optString("url");
        int switchType = mLivePlayer.switchStream(url);
        if (switchType == 0){
            callbackSucc(moduleContext);
        }else {
            callbackFail(moduleContext, switchType, "清晰度切换失败");
        }
    }

    public void jsmethod_setMute(UZModuleContext moduleContext) {
        // A missing isMute reads as false, which unmutes.
        boolean isMute = moduleContext.optBoolean("isMute");
        mLivePlayer.setMute(isMute);
        callbackSucc(moduleContext);
    }

    public void jsmethod_setVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("volume")){
            callbackParam(moduleContext, "volume参数为必填");
            return;
        }
        int volume = moduleContext.optInt("volume");
        // The volume is passed through unchanged, with no range check in this module.
        mLivePlayer.setVolume(volume);
        callbackSucc(moduleContext);
    }

    public void jsmethod_setAudioRoute(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")){
            callbackParam(moduleContext, "mode参数为必填");
            return;
        }
        int audioRoute = moduleContext.optInt("mode");
        // Uses the key "mode" for the route, the same key name as setRenderMode, and converts it
        // through dataModel.
        int txAudioRoute = dataModel.txAudioRoute(audioRoute);
        mLivePlayer.setAudioRoute(txAudioRoute);
        callbackSucc(moduleContext);
    }

    /**
     * Registers the volume listener but does not start reports; enableAudioVolumeEvaluation with a
     * positive interval does that. Calling this again replaces the stored context.
     */
    public void jsmethod_setAudioVolumeEvaluationListener(UZModuleContext moduleContext) {
        audioVolumeEvaluationListenCallback = moduleContext;
        mLivePlayer.setAudioVolumeEvaluationListener(new TXLivePlayer.ITXAudioVolumeEvaluationListener() {
            @Override
            public void onAudioVolumeEvaluationNotify(int volume) {
                // Stays registered on the player after removeAudioVolumeEvaluationListener; this
                // null check is what stops replies once the field is cleared.
                if (audioVolumeEvaluationListenCallback == null){
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType","onAudioVolumeEvaluation");
                    jsonObject.put("volume", volume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                audioVolumeEvaluationListenCallback.success(jsonObject, false);
            }
        });
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        audioVolumeEvaluationListenCallback.success(jsonObject, false);
    }

    /**
     * The interval goes to the player unchanged; 0 is the value
     * removeAudioVolumeEvaluationListener uses to turn reporting off.
     */
    public void jsmethod_enableAudioVolumeEvaluation(UZModuleContext moduleContext) {
        if (moduleContext.isNull("interval")){
            callbackParam(moduleContext, "interval参数为必填");
            return;
        }
        int interval = moduleContext.optInt("interval");
        mLivePlayer.enableAudioVolumeEvaluation(interval);
        callbackSucc(moduleContext);
    }
    public void jsmethod_removeAudioVolumeEvaluationListener(UZModuleContext moduleContext) {
        // Reporting is turned off with interval 0 and the context is dropped, but the listener
        // object stays set on the player.
        mLivePlayer.enableAudioVolumeEvaluation(0);
        if (audioVolumeEvaluationListenCallback != null) {
            audioVolumeEvaluationListenCallback = null;
        }
        callbackSucc(moduleContext);
    }
    /**
     * Same pattern as setPlayerListener: store the context, register a new listener, then reply
     * {"status": true} on that context.
     */
    public void jsmethod_setRecordListener(UZModuleContext moduleContext) {
        recordListenCallback = moduleContext;
        mLivePlayer.setVideoRecordListener(getPlayerVideoRecordListener());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recordListenCallback.success(jsonObject, false);
    }
    /**
     * The three callbacks forward the raw event code, the progress in milliseconds, or the
     * converted final result, each tagged with its own eventType.
     */
    private TXRecordCommon.ITXVideoRecordListener getPlayerVideoRecordListener(){
        return new TXRecordCommon.ITXVideoRecordListener() {
            @Override
            public void onRecordEvent(int evt, Bundle bundle) {
                if (recordListenCallback == null){
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onRecordEvent");
                    jsonObject.put("evt", evt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recordListenCallback.success(jsonObject, false);
            }

            @Override
            public void onRecordProgress(long milliSecond) {
                if (recordListenCallback == null){
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onRecordProgress");
                    jsonObject.put("progress", milliSecond);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recordListenCallback.success(jsonObject, false);
            }

            @Override
            public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
                if (recordListenCallback == null){
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                // dataModel is the one created by init, so a record that completes after init has
                // rebuilt it is converted by the new instance.
                JSONObject resultJs = dataModel.jsRecordResult(txRecordResult);
                try {
                    jsonObject.put("eventType", "onComplete");
                    jsonObject.put("result", resultJs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recordListenCallback.success(jsonObject, false);
            }
        };

    }
    public void jsmethod_removeRecordListener(UZModuleContext moduleContext) {
        // Unlike the audio volume removal, this also unregisters the listener from the player.
        mLivePlayer.setVideoRecordListener(null);
        if (recordListenCallback != null) {
            recordListenCallback = null;
        }
        callbackSucc(moduleContext);
    }

    /**
     * type is converted by dataModel.hyRecordType, and the player's result code is returned as the
     * error code when it is not 0.
     */
    public void jsmethod_startRecord(UZModuleContext moduleContext) {
        if (moduleContext.isNull("type")){
            callbackParam(moduleContext, "type参数为必填");
            return;
        }
        int type = moduleContext.optInt("type");
        int recordType = dataModel.hyRecordType(type);
        int resultType = mLivePlayer.startRecord(recordType);
        if (resultType == 0){
            callbackSucc(moduleContext);
        }else {
            callbackFail(moduleContext, resultType, "停止录制失败");
        }
    }

    /**
     * 0 means success; any other result becomes the error code with the same message as
     * startRecord's failure.
     */
    public void jsmethod_stopRecord(UZModuleContext moduleContext) {
        int resultType = mLivePlayer.stopRecord();
        if (resultType == 0){
            callbackSucc(moduleContext);
        }else {
            callbackFail(moduleContext, resultType, "停止录制失败");
        }
    }

    /**
     * The reply is sent from the snapshot callback, not from this method. The path key is checked
     * up front, but it is read and resolved only when the bitmap arrives.
     */
    public void jsmethod_snapshot(final UZModuleContext moduleContext) {
        if (moduleContext.isNull("path")){
            callbackParam(moduleContext, "path参数为必填");
            return;
        }
        mLivePlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bitmap) {
                String path = moduleContext.optString("path");
                // makeRealPath turns the script's path into a file-system path; that resolved path
                // is what is written and returned.
                String realPath = moduleContext.makeRealPath(path);
                File saveFile = new File(realPath);
                File parentFile = saveFile.getParentFile();
                // Missing parent directories are created so that the FileOutputStream below can
                // open the file.
                if(!parentFile.exists()){
                    parentFile.mkdirs();
                }
                // Any existing file is deleted before the bitmap is written to the same path.
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    FileOutputStream fOut = new FileOutputStream(saveFile);
                    // The extension is everything after the last dot, or the whole path when there
                    // is no dot. "png", in any case, chooses PNG, so "shot.PNG" gives PNG; any
                    // other extension, "jpg" among them, gives JPEG. Quality is always 100.
                    String pathExtension = path.substring(path.lastIndexOf(".") + 1);
                    Bitmap.CompressFormat format = null;
                    if (pathExtension.equalsIgnoreCase("jpeg")) {
                        format = Bitmap.CompressFormat.JPEG;
                    } else if (pathExtension.equalsIgnoreCase("png")) {
                        format = Bitmap.CompressFormat.PNG;
                    } else {
                        format = Bitmap.CompressFormat.JPEG;
                    }
                    bitmap.compress(format, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    try {
                        jsonObject.put("status", true);
                        jsonObject.put("path", realPath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.success(jsonObject);
                } catch (IOException e) {
                    e.printStackTrace();
                    callbackFail(moduleContext, "快照失败");
                }
            }
        });
    }

    /**
     * prepareLiveSeek needs an app id, a domain and a bizid. A result of 0 succeeds; -2 and -1 get
     * specific messages, and other codes get an empty msg.
     */
    public void jsmethod_prepareLiveSeek(UZModuleContext moduleContext) {
        if (moduleContext.isNull("appId")){
            callbackParam(moduleContext, "appId参数为必填");
            return;
        }
        // The app id is set globally before domain and bizid are checked, so it stays set even
        // when the call is then rejected.
        TXLiveBase.setAppID(moduleContext.optString("appId"));
        // Both keys are required; the call is rejected when either is missing.
        if (moduleContext.isNull("domain") || moduleContext.isNull("bizid") ){
            callbackParam( moduleContext, "domain和bizid参数为必填");
            return;
        }
        String domain = moduleContext.optString("domain");
        int bizid = moduleContext.optInt("bizid");
        // bizid is read as an int, so a non-numeric value becomes 0 rather than failing the check
        // above.
        int prepareType = mLivePlayer.prepareLiveSeek(domain, bizid);
        if (prepareType == 0){
            callbackSucc(moduleContext);
        }else {
            String msg = "";
            if (prepareType == -2){
                msg = "appId未配置";
            }else if (prepareType == -1){
                msg = "无直播地址";
            }
            callbackFail(moduleContext, prepareType, msg);
        }
    }

    /**
     * The offset in seconds is passed straight to the player, and the reply is always success
     * because seek's outcome is not checked here.
     */
    public void jsmethod_seek(UZModuleContext moduleContext) {
        if (moduleContext.isNull("second")){
            callbackParam(moduleContext, "second参数为必填");
            return;
        }
        int second = moduleContext.optInt("second");
        mLivePlayer.seek(second);
        callbackSucc(moduleContext);
    }

    /**
     * Returns from seeking to live playback. 0 succeeds; any other value becomes the error code.
     */
    public void jsmethod_resumeLive(UZModuleContext moduleContext) {
        int liveType = mLivePlayer.resumeLive();
        if (liveType == 0){
            callbackSucc(moduleContext);
        }else {
            callbackFail( moduleContext, liveType, "恢复直播失败");
        }
    }
    /**
     * Returns true below API 23 or when storage, camera, audio recording and phone state are all
     * granted. Otherwise it asks for the missing ones and returns false.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissionList.size() != 0) {
                // The cast needs context() to be an Activity; any other Context type throws a
                // ClassCastException here.
                ActivityCompat.requestPermissions((Activity) context(), permissionList.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    /**
     * Error reply for bad or missing arguments, with {"code", "msg"} sent through error.
     */
    private void callbackParam(UZModuleContext modContext, int errorCode, String msg){
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", errorCode);
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        modContext.error(ret);
    }
    /**
     * Default argument error code is 110, which keeps these apart from the runtime failures coded
     * 911.
     */
    private void callbackParam(UZModuleContext modContext ,String msg){
        callbackParam(modContext,110,msg);
    }

    /**
     * The status key holds the given flag; all callers in this class pass true through the
     * one-argument overload.
     */
    private void callbackSucc(UZModuleContext modContext, Boolean isKeep) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", isKeep);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        modContext.success(ret);
    }

    private void callbackSucc(UZModuleContext modContext){
        callbackSucc(modContext,true);
    }

    /**
     * Same reply shape as callbackParam; here the code is usually the player's own return value.
     */
    private void callbackFail(UZModuleContext modContext, int errorCode, String msg){
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", errorCode);
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        modContext.error(ret);
    }
    /**
     * 911 is used for failures that have no player code, such as a missing rect or a failed
     * snapshot write.
     */
    private void callbackFail(UZModuleContext modContext,String msg){
        callbackFail(modContext,911,msg);
    }
}
