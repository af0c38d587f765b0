/*
 * Stand-in for Aliyun's short-video crop screen (not served): see StandInVideoScreen.
 */
package zshz.vatsliquor.com.apsaravideoshortvideobase;

import android.app.Activity;

import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;

public class AliyunVideoCropActivity extends StandInVideoScreen {
    public static void startCropForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        open(activity, AliyunVideoCropActivity.class, requestCode, param);
    }
}
