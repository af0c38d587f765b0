/*
 * Maps integer codes from the caller to the audio, video and rendering values passed to the
 * pusher, and packs a recording result into JSON. The methods are independent lookups with no
 * shared state. Unknown codes are handled per method: some return null, some -1, and others a
 * fallback that is also a valid result, so callers cannot always detect bad input.
 */
package com.garviren.tencentlive;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.ugc.TXRecordCommon;

import org.json.JSONException;
import org.json.JSONObject;

public class RYLivePusherDataModel {
    /**
     * 音效变声
     */
    public TXAudioEffectManager.TXVoiceChangerType hyVoiceChangeType(int type) {
        // Codes 0 to 11 pick the constant with the same suffix; any other code returns null, which
        // the caller must check before use.
        switch (type) {
            case 0:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0;
            case 1:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_1;
            case 2:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_2;
            case 3:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_3;
            case 4:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_4;
            case 5:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_5;
            case 6:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_6;
            case 7:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_7;
            case 8:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_8;
            case 9:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_9;
            case 10:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_10;
            case 11:
                return TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11;
            default:
                return null;
        }
    }

    /**
     * 混响音效
     */
    public TXAudioEffectManager.TXVoiceReverbType hyVoiceReverbType(int type) {
        // Codes 0 to 6 pick the constant with the same suffix; others return null.
        switch (type) {
            case 0:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0;
            case 1:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1;
            case 2:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2;
            case 3:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3;
            case 4:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4;
            case 5:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5;
            case 6:
                return TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6;
            default:
                return null;
        }
    }

    /**
     * 采样率
     */
    public int hyAudioSampleRate(int sampleRate) {
        // Code to rate in Hz, e.g. 3 gives 44100; unknown codes give -1.
        switch (sampleRate) {
            case 0:
                return 8000;       /**< 8000采样率 */
            case 1:
                return 16000;      /**< 16000采样率 */
            case 2:
                return 32000;  /**< 32000采样率 */
            case 3:
                return  44100;      /**< 44100采样率 */
            case 4:
                return 48000;      /**< 48000采样率 */
            default:
                return -1;
        }
    }

    /**
     * 美颜风格
     */
    public int hyBeautyStyle(int style) {
        // Code 2 maps to 3, skipping 2; codes 0 and 1 pass through and others give -1.
        switch (style) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * 暂停标志
     */
    public int hyPauseFlag(int flag) {
        // There is no error value: 0 gives 1, 1 gives 2, and every other code gives 3.
        switch (flag) {
            case 0:
                return 1;
            case 1:
                return  2;
            default:
                return 3;
        }
    }

    /**
     * 自定义处理模式
     */
    public int hyCustomMode(int customMode) {
        // Results are single bits 1, 2, 4 and 8; an unknown code gives 2, the same as code 1.
        switch (customMode) {
            case 0:
                return 1;
            case 1:
                return  2;
            case 2:
                return  4;
            case 3:
                return  8;
            default:
                return 2;
        }
    }

    /**
     * 视频质量
     */
    public int hyVideoQuality(int videoQuality) {
        // Each code 0 to 6 gives itself plus one, e.g. 4 gives 5; others give -1.
        switch (videoQuality) {
            case 0:
                return 1;
            case 1:
                return  2;
            case 2:
                return  3;
            case 3:
                return  4;
            case 4:
                return  5;
            case 5:
                return  6;
            case 6:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * 视频分辨率
     */
    public int hyVideoResolution(int resolution) {
        // Codes 0 to 2 pass through and 3 gives 30; an unknown code gives 0, the same as code 0.
        switch (resolution) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 30;
            default:
                return 0;
        }
    }

    /**
     * 屏幕方向（Home 键位置）
     */
    public int hyHomeOrientation(int landscape) {
        // Swaps each pair: 0 and 1 trade places, as do 2 and 3; an unknown code gives 1, the same
        // as code 0.
        switch (landscape) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * 渲染角度
     */
    public int hyRenderRotation(int degree) {
        // Degrees are the code times 90, e.g. 3 gives 270, opposite to txRenderRotation in
        // RYLivePlayerDataModel where 3 gives 90; others give -1.
        switch (degree) {
            case 0:
                return 0;
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return -1;
        }
    }

    /**
     * 镜像
     */
    public int hyMirrorType(int mirror) {
        // Codes 0 to 2 pass through; other codes give 0.
        switch (mirror) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    public JSONObject jsRecordResult(TXRecordCommon.TXRecordResult result) {
        // Unlike the player's version, the keys are coverPath, videoPath, code and msg, and
        // retCode is put unchanged rather than converted.
        JSONObject jsRet = new JSONObject();
        try {
            jsRet.put("coverPath", result.coverPath);/**< 录制生成的视频封面路径 */
            jsRet.put("videoPath", result.videoPath);/**< 录制生成的视频文件路径 */
            jsRet.put("code", result.retCode);/**< 录制结果的错误码 */
            jsRet.put("msg", result.descMsg);/**< 录制结果的消息 */
        } catch (JSONException e) {
            // After a JSONException the returned object keeps only the keys put before it.
            e.printStackTrace();
        }
        return jsRet;
    }
}
