/*
 * Stand-in for Aliyun's short-video recorder screen (not served): see StandInVideoScreen.
 */
package zshz.vatsliquor.com.apsaravideoshortvideobase;

import android.app.Activity;

import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;

public class AliyunVideoRecorder extends StandInVideoScreen {
    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        open(activity, AliyunVideoRecorder.class, requestCode, param);
    }
}
