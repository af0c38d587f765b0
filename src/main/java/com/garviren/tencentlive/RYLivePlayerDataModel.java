/*
 * Converts a recording result into a JSON object for the caller and maps integer option codes to
 * the values used by the player. The methods share no state; each is a plain lookup.
 */
package com.garviren.tencentlive;

import com.tencent.ugc.TXRecordCommon;

import org.json.JSONException;
import org.json.JSONObject;

public class RYLivePlayerDataModel {
    /**
     * 录屏错误码转换
     */
    private int jsRecordResultCode(int errorCode) {
        // Codes -1 and -2 become 1 and 2; 0 and any other code, such as -3, become 0.
        if (0 == errorCode) {
            return 0;
        } else if (-1 == errorCode) {
            return 1;
        } else if (-2 == errorCode) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 录屏结果数据
     */
    JSONObject jsRecordResult(TXRecordCommon.TXRecordResult result) {
        JSONObject jsRet = new JSONObject();
        // A null result throws NullPointerException here, before any JSON is built.
        int errorCode = jsRecordResultCode(result.retCode);
        try {
            jsRet.put("retCode", errorCode);/**< 录制结果错误码 */
            jsRet.put("descMsg", result.descMsg);/**< 录制结果信息 */
            jsRet.put("coverImage", result.coverPath);/**< 录制生成的视频封面路径 */
            jsRet.put("videoPath", result.videoPath);/**< 录制生成的视频文件路径 */
        } catch (JSONException e) {
            // The object is still returned after a JSONException, holding only the keys put before
            // the failure.
            e.printStackTrace();
        }
        return jsRet;
    }

    /**
     * 录制类型转换
     */
    int hyRecordType(int type) {
        // The starting 1 is overwritten in every branch: code 0 gives 1, any other gives -1.
        int result = 1;
        switch (type) {
            case 0:
                result = 1;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }

    /**
     * 声音输出通道
     */
    int txAudioRoute(int route) {
        switch (route) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * 渲染模式
     */
    int txRenderMode(int mode) {
        switch (mode) {
            case 0:
                return 0x0;
            case 1:
                return 0x1;
            default:
                return -1;
        }
    }

    /**
     * 旋转角度
     */
    int txRenderRotation(int rotation) {
        // Codes run the other way from degrees: 1 gives 270 and 3 gives 90. An unknown code gives
        // 0, not -1 as in txRenderMode.
        switch (rotation) {
            case 0:
                return 0; /**< 不旋转。 */
            case 1:
                return 270; /**< 旋转270度。 */
            case 2:
                return 180; /**< 旋转180度。 */
            case 3:
                return 90; /**< 旋转90度。 */
            default:
                return 0;
        }
    }
}
