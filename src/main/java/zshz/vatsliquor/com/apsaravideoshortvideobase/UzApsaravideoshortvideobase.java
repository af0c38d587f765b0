/*
 * Exposes two script-callable entry points of a UZModule that open the short-video recorder or the
 * video crop/editor screen, using options supplied by a web page. Each entry point first stores
 * its module context and output path in static fields. It then reads an options object built from
 * that context, maps the numeric codes onto SDK enums and modes, builds one AliyunSnapVideoParam
 * and starts the target activity for a result with its own request code. The record path also
 * scans the cache directory for filter folders before building parameters, and onClean resets the
 * editor flag.
 */
package zshz.vatsliquor.com.apsaravideoshortvideobase;

import android.app.Activity;
import android.widget.Toast;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;

import utils.Config;
import utils.openEditorViewConfig;

public class UzApsaravideoshortvideobase extends UZModule {
    private static final int REQUEST_RECORD = 2001;
    private static final int REQUEST_CROP = 2002;
    /**
     * These are static, so the context and output path of the latest call are shared by all
     * instances of this module instead of being held per instance.
     */
    public static UZModuleContext uzModuleContext;
    public static String outPath;
    /**
     * These keep their values between calls, so a code outside the handled cases leaves the
     * previous call's setting (or the default null or zero) in place.
     */
    VideoQuality videoQuality;
    int ratioMode;
    int resolutionMode;
    /**
     * These are millisecond bounds, and both are replaced from the options on each record call
     * before they are checked.
     */
    int min = 2000;
    int max = 15000;
    int gop = 5;
    private CameraType cameraType;
    private FlashType flashType;
    /**
     * Set to true by the editor entry point and cleared in onClean.
     */
    public boolean editorOpen = false;
    /**
     * Filter paths handed to the recorder; this stays null until a non-empty filter folder is
     * found.
     */
    String[] effectDirs;

    public UzApsaravideoshortvideobase(UZWebView webView) {
        super(webView);
    }


    /**
     * Reads the record options, checks the durations and opens the recorder; if the durations are
     * invalid it shows a toast and returns without starting anything.
     */
    public void jsmethod_openRecordView(UZModuleContext moduleContext) {
        uzModuleContext = moduleContext;
        Config config = new Config(moduleContext);
        outPath = Config.outputPath;
        switch (config.size) {
            case 0:
                resolutionMode = 0;
                break;
            case 1:
                resolutionMode = 1;
                break;
            case 2:
                resolutionMode = 2;
                break;
            case 3:
                resolutionMode = 3;
                break;
        }

        switch (config.position) {
            case 0:
                cameraType = CameraType.FRONT;
                break;
            case 1:
                cameraType = CameraType.BACK;
                break;
        }

        switch (config.torchMode) {
            case 0:
                flashType = FlashType.OFF;
                break;
            case 1:
                flashType = FlashType.ON;
                break;
            case 2:
                flashType = FlashType.AUTO;
                break;
        }
        // Ratio codes 1 and 2 map to modes 2 and 1, so the page's numbering differs from the
        // SDK's. Ratio 0 also forces the flash off, overriding the torchMode chosen above.
        switch (config.ratio) {
            case 0:
                flashType = FlashType.OFF;
                ratioMode = 0;
                break;
            case 1:
                ratioMode = 2;
                break;
            case 2:
                ratioMode = 1;
                break;
        }

        // The options give seconds. For example, minDuration 2 and maxDuration 15 become 2000 and
        // 15000 ms and pass all three checks, while maxDuration 301 gives 301000, which is over
        // the 300000 ms cap, so the max-error toast shows.
        min = config.minDuration * 1000;
        max = config.maxDuration * 1000;
        if (min == 0) {
            Toast.makeText(context(), R.string.aliyun_record_duration_min_error_hint, Toast.LENGTH_SHORT).show();
            return;
        } else if (max > 300000) {
            Toast.makeText(context(), R.string.aliyun_record_duration_max_error_hint, Toast.LENGTH_SHORT).show();
            return;
        } else if (min > max) {
            Toast.makeText(context(), R.string.aliyun_record_duration_error_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (config.videoQuality) {
            case 0:
                videoQuality = VideoQuality.SSD;
                break;
            case 1:
                videoQuality = VideoQuality.HD;
                break;
            case 2:
                videoQuality = VideoQuality.SD;
                break;
            case 3:
                videoQuality = VideoQuality.LD;
                break;
            case 4:
                videoQuality = VideoQuality.PD;
                break;
            case 5:
                videoQuality = VideoQuality.EPD;
                break;
        }

        // This must run before the builder so that effectDirs holds the current filter list when
        // it is passed in.
        initAssetPath();
        AliyunSnapVideoParam snapVideoParam = new AliyunSnapVideoParam.Builder()
                //视频的分辨率
                .setResolutionMode(resolutionMode)
                //视频的比例
                .setRatioMode(ratioMode)
                //录制模式
                .setRecordMode(2)
                //滤镜列表
                .setFilterList(effectDirs)

                .setBeautyLevel(config.beautifyValue)
                .setBeautyStatus(config.beautifyStatus)
                //设置拍摄的摄像头方向
                .setCameraType(cameraType)
                //设置闪光灯模式，关闭，开启，自动闪光
                .setFlashType(flashType)
                .setNeedClip(true)
                //设置最长时间
                .setMaxDuration(max)
                .setMinDuration(min)
                //设置码率
                .setVideoQuality(videoQuality)
                .setGop(config.gop)
                .setFrameRate(25)
                .setCropMode(VideoDisplayMode.FILL)
                .setSortMode(2)
                .build();
        //启动拍摄
        AliyunVideoRecorder.startRecordForResult((Activity) context(), REQUEST_RECORD, snapVideoParam);
    }


    /**
     * Opens the crop/editor screen on an existing video without recording; unlike the record path,
     * it does no duration checks before launching.
     */
    public void jsmethod_openEditorView(UZModuleContext moduleContext) {
        uzModuleContext = moduleContext;
        editorOpen = true;
        openEditorViewConfig config = new openEditorViewConfig(moduleContext);
        outPath = openEditorViewConfig.outputPath;
        // This stays null when cutMode is neither 0 nor 1, and that null is passed to setCropMode.
        VideoDisplayMode displayMode = null;
        switch (config.cutMode) {
            case 0:
                displayMode = VideoDisplayMode.FILL;
                break;
            case 1:
                displayMode = VideoDisplayMode.SCALE;
                break;
        }
        switch (config.videoQuality) {
            case 0:
                videoQuality = VideoQuality.SSD;
                break;
            case 1:
                videoQuality = VideoQuality.HD;
                break;
            case 2:
                videoQuality = VideoQuality.SD;
                break;
            case 3:
                videoQuality = VideoQuality.LD;
                break;
            case 4:
                videoQuality = VideoQuality.PD;
                break;
            case 5:
                videoQuality = VideoQuality.EPD;
                break;
        }
        // The local ratioMode and resolutionMode shadow the fields, so this path leaves the
        // recorder's stored modes unchanged. An unhandled ratio passes through as its raw code,
        // whereas an unhandled size falls back to 0.
        int ratioMode = config.ratio;
        switch (config.ratio) {
            case 0:
                flashType = FlashType.OFF;
                ratioMode = 0;
                break;
            case 1:
                ratioMode = 2;
                break;
            case 2:
                ratioMode = 1;
                break;
        }
        int resolutionMode = 0;
        switch (config.size) {
            case 0:
                resolutionMode = 0;
                break;
            case 1:
                resolutionMode = 1;
                break;
            case 2:
                resolutionMode = 2;
                break;
            case 3:
                resolutionMode = 3;
                break;
        }
        // Sort mode 2 is the default, and videoOnly switches it to 0.
        int sortMode = 2;
        if (config.videoOnly) {
            sortMode = 0;
        }
        // Gop is fixed at 5 here instead of being read from the options, and the durations are
        // converted from seconds to milliseconds inline.
        AliyunSnapVideoParam snapVideoParam = new AliyunSnapVideoParam.Builder()
                .setFrameRate(25)
                .setGop(5)
                .setCropMode(displayMode)
                .setVideoQuality(videoQuality)
                .setResolutionMode(resolutionMode)
                .setRatioMode(ratioMode)
                .setSortMode(sortMode)
                .setNeedRecord(false)
                .setCropUseGPU(config.gpuCrop)
                .setVideoBitrate(config.bitrate)
                .setMinVideoDuration(config.minDuration * 1000)
                .setMaxVideoDuration(config.maxDuration * 1000)
                .build();

        // Uses REQUEST_CROP rather than REQUEST_RECORD, so the two launches come back with
        // different request codes.
        AliyunVideoCropActivity.startCropForResult((Activity) context(), REQUEST_CROP, snapVideoParam);
    }


    /**
     * Clears the editor flag when the module is cleaned up, after the base cleanup has run.
     */
    @Override
    protected void onClean() {
        super.onClean();
        editorOpen = false;
    }


    /**
     * Builds the filter list from the "AliyunDemo/filter" folder under the app's cache directory.
     */
    private void initAssetPath() {
        File sdDir = StorageUtils.getCacheDirectory(context());
        String sdPath = sdDir.getAbsolutePath() + File.separator + "AliyunDemo" + File.separator;
        File rootDir = new File(sdPath);

        //filter effect
        File filterDir = new File(rootDir, "filter");
        // list() returns null when the folder is missing or unreadable. That case and an empty
        // folder both leave effectDirs as it was.
        String[] filterNameArray = filterDir.list();

        if (filterNameArray != null && filterNameArray.length != 0) {
            // Slot 0 is kept null ahead of the real filters. For example, filters a and b give
            // [null, <filter>/a, <filter>/b], which is three entries.
            effectDirs = new String[filterNameArray.length + 1];
            effectDirs[0] = null;
            for (int i = 0; i < filterNameArray.length; i++) {
                effectDirs[i + 1] = filterDir.getPath() + "/" + filterNameArray[i];
            }
        }
    }
}
