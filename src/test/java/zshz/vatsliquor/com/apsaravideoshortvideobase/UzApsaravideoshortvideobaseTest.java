/*
 * Tests the short-video module through testing.Host, which calls jsmethod_ methods with JSON args
 * and records replies. The open tests check which screen is started for result and which
 * parameters it carries. openAndRun then runs that screen by hand and expects one success reply,
 * an output file and RESULT_OK. A last test builds the two config classes directly to pin their
 * defaults. Some config fields are read through the class rather than an instance, so each new
 * Config or openEditorViewConfig replaces the values the previous one set.
 */
package zshz.vatsliquor.com.apsaravideoshortvideobase;

import android.app.Activity;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import testing.Host;
import utils.Config;
import utils.openEditorViewConfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UzApsaravideoshortvideobaseTest {
    private Host host;
    private UzApsaravideoshortvideobase module;

    @Before
    public void setUp() {
        host = new Host();
        module = new UzApsaravideoshortvideobase(host.webView);
    }

    /** Checks the screen opened for result, runs it, and checks its reply and file. */
    private AliyunSnapVideoParam openAndRun(List<String> replies, int requestCode, Class<? extends Activity> screen, File out) {
        // No reply may come from the open call itself; the success reply is expected only once the
        // opened screen has run.
        assertEquals(List.of(), replies);
        ShadowActivity.IntentForResult opened = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(requestCode, opened.requestCode);
        assertEquals(screen.getName(), opened.intent.getComponent().getClassName());
        // The reply count is taken before the screen is built, so host.idle(from) returns only
        // what the screen's run produced.
        int from = host.replies.size();
        Activity running = Robolectric.buildActivity(screen, opened.intent).create().get();
        String method = requestCode == 2001 ? "openRecordView" : "openEditorView";
        // The expected text mirrors Host's formatting, with double quotes swapped for single
        // quotes, and org.json's escaping of each "/" as "\/". For example, files/video/r.mp4
        // appears as files\/video\/r.mp4.
        assertEquals(List.of(method + " success {'status':true,'path':'" + out.getPath().replace("/", "\\/") + "'}"), host.idle(from));
        assertTrue(out.isFile());
        assertTrue(running.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(running).getResultCode());
        // The parameters are read back from the same intent the screen received, under
        // StandInVideoScreen.PARAM, so the callers can check the exact values that were sent.
        return (AliyunSnapVideoParam) opened.intent.getSerializableExtra(StandInVideoScreen.PARAM);
    }

    @Test
    public void openRecordViewOpensTheRecorderWithTheComputedParameters() throws Exception {
        File filters = new File(StorageUtils.getCacheDirectory(host.activity), "AliyunDemo/filter");
        // Two filter folders are created under the cache dir's AliyunDemo/filter so the recorder
        // has a list to report; mkdirs fails if they already exist, which would stop the test
        // here.
        assertTrue(new File(filters, "warm").mkdirs() && new File(filters, "cold").mkdirs());
        List<String> replies = host.call(module, "openRecordView", "{recordConfig:{position:1,torchMode:1,ratio:1,size:2,"
                + "minDuration:3,maxDuration:15,videoQuality:1,gop:8,beautifyValue:40,beautifyStatus:false,"
                + "outputPath:'fs://video/r.mp4'},UIConfig:{}}");
        AliyunSnapVideoParam p = openAndRun(replies, 2001, AliyunVideoRecorder.class, new File(host.activity.getFilesDir(), "video/r.mp4"));
        // Durations arrive in seconds and leave in milliseconds (3 becomes 3000 and 15 becomes
        // 15000), size 2 gives resolutionMode 2, and beautifyValue 40 gives beautyLevel 40.
        assertEquals(List.of(2, 2, 2, 3000, 15000, 8, 40, 25, 2), List.of(p.resolutionMode, p.ratioMode, p.recordMode,
                p.minDuration, p.maxDuration, p.gop, p.beautyLevel, p.frameRate, p.sortMode));
        assertEquals(List.of(CameraType.BACK, FlashType.ON, VideoQuality.HD, VideoDisplayMode.FILL),
                List.of(p.cameraType, p.flashType, p.videoQuality, p.cropMode));
        assertFalse(p.beautyStatus);
        assertTrue(p.needClip);
        // The filter list starts with a null slot before the found folders.
        assertNull(p.filterList[0]);
        String[] found = Arrays.copyOfRange(p.filterList, 1, p.filterList.length);
        // Sorting is needed because the order in which File lists a directory is not specified, so
        // the two folder paths could arrive either way.
        Arrays.sort(found);
        assertArrayEquals(new String[]{filters.getPath() + "/cold", filters.getPath() + "/warm"}, found);

        // No outputPath is given here, so the expected file is the default
        // apsaraShortVideoBase/video.mp4 in the files dir. The expectation pairs position 0 with
        // FRONT, and flash OFF even though torchMode is 1.
        host.call(module, "openRecordView", "{recordConfig:{ratio:0,torchMode:1,position:0,videoQuality:5}}");
        p = openAndRun(List.of(), 2001, AliyunVideoRecorder.class, new File(host.activity.getFilesDir(), "apsaraShortVideoBase/video.mp4"));
        assertEquals(List.of(CameraType.FRONT, FlashType.OFF, VideoQuality.EPD, 0), List.of(p.cameraType, p.flashType, p.videoQuality, p.ratioMode));

        // With no recordConfig at all, the defaults still apply: size 3, durations of 5 and 30
        // seconds, gop 5 and beauty 60 with beauty on.
        host.call(module, "openRecordView", "{}");
        p = openAndRun(List.of(), 2001, AliyunVideoRecorder.class, new File(host.activity.getFilesDir(), "apsaraShortVideoBase/video.mp4"));
        assertEquals(List.of(3, 5000, 30000, 5, 60), List.of(p.resolutionMode, p.minDuration, p.maxDuration, p.gop, p.beautyLevel));
        assertTrue(p.beautyStatus);
    }

    @Test
    public void openRecordViewToastsBadDurationsAndOpensNothing() {
        // Each case breaks one rule: a minimum of zero, a maximum above 300, or a minimum larger
        // than the maximum. Each case pairs the args with the resource name used as the assertion
        // message.
        String[][] cases = {{"minDuration:0", "aliyun_record_duration_min_error_hint"},
                {"maxDuration:301", "aliyun_record_duration_max_error_hint"},
                {"minDuration:20,maxDuration:10", "aliyun_record_duration_error_hint"}};
        int[] ids = {R.string.aliyun_record_duration_min_error_hint, R.string.aliyun_record_duration_max_error_hint,
                R.string.aliyun_record_duration_error_hint};
        for (int i = 0; i < cases.length; i++) {
            // A rejected call replies nothing; it only shows the toast checked next.
            assertEquals(List.of(), host.call(module, "openRecordView", "{recordConfig:{" + cases[i][0] + "}}"));
            assertEquals(cases[i][1], host.activity.getString(ids[i]), ShadowToast.getTextOfLatestToast());
            // An empty started-activity queue shows the rejected call never opened the recorder.
            assertNull(shadowOf(host.activity).getNextStartedActivity());
        }
        // The maximum-duration hint must mention 300, the limit the maxDuration:301 case crosses.
        assertTrue(host.activity.getString(ids[1]).contains("300"));
    }

    @Test
    public void openEditorViewOpensTheCropScreenWithTheComputedParameters() {
        List<String> replies = host.call(module, "openEditorView", "{cutMode:1,videoQuality:2,ratio:2,size:1,videoOnly:false,"
                + "gpuCrop:true,bitrate:2000,minDuration:2,maxDuration:10,outputPath:'cache://c.mp4'}");
        AliyunSnapVideoParam p = openAndRun(replies, 2002, AliyunVideoCropActivity.class, new File(host.activity.getCacheDir(), "c.mp4"));
        // For the crop screen, ratio 2 is expected as ratioMode 1 and size 1 as resolutionMode 1.
        // The durations 2 and 10 become 2000 and 10000 ms, and bitrate 2000 passes through
        // unchanged.
        assertEquals(List.of(1, 1, 2, 2000, 2000, 10000, 25, 5), List.of(p.ratioMode, p.resolutionMode, p.sortMode,
                p.videoBitrate, p.minVideoDuration, p.maxVideoDuration, p.frameRate, p.gop));
        // cutMode 1 is expected to give SCALE, and videoQuality 2 to give SD.
        assertEquals(List.of(VideoDisplayMode.SCALE, VideoQuality.SD), List.of(p.cropMode, p.videoQuality));
        assertTrue(p.cropUseGPU);
        assertFalse(p.needRecord);
        // The module's editorOpen flag is still set after the crop screen has replied and
        // finished.
        assertTrue(module.editorOpen);

        // Unlisted values: ratio 7 passes through as ratioMode 7, and cutMode 5 leaves cropMode
        // null. The omitted size and bitrate default to resolutionMode 3 and bitrate 10, and the
        // default videoOnly gives sortMode 0.
        host.call(module, "openEditorView", "{ratio:7,cutMode:5}");
        p = openAndRun(List.of(), 2002, AliyunVideoCropActivity.class, new File(host.activity.getFilesDir(), "apsaraShortVideoBase/video.mp4"));
        assertEquals(List.of(7, 3, 0, 10), List.of(p.ratioMode, p.resolutionMode, p.sortMode, p.videoBitrate));
        assertNull(p.cropMode);
    }

    private UZModuleContext context(String args) throws Exception {
        // The config classes are only fed args here, so the reply sink discards everything.
        return new UZModuleContext(host.webView, new JSONObject(args), (kind, json) -> { });
    }

    @Test
    public void configsTakeDefaultsOrGivenValues() throws Exception {
        Config given = new Config(context("{recordConfig:{position:1,torchMode:0,beautifyStatus:false,beautifyValue:10,"
                + "outputPath:'/v.mp4',size:1,ratio:2,minDuration:1,maxDuration:9,videoQuality:4,encodeMode:1,fps:30,gop:2},"
                + "UIConfig:{backgroundColor:'#111111',timelineBackgroundColor:'#222222',showCameraButton:false}}"));
        // encodeMode and fps are read through Config itself, so these values belong to whichever
        // Config was built last.
        assertEquals(List.of(1, 0, 10, 1, 2, 1, 9, 4, 1, 30, 2), List.of(given.position, given.torchMode, given.beautifyValue,
                given.size, given.ratio, given.minDuration, given.maxDuration, given.videoQuality, Config.encodeMode, Config.fps, given.gop));
        assertEquals(List.of("/v.mp4", "#111111", "#222222"), List.of(Config.outputPath, Config.backgroundColor, Config.timelineBackgroundColor));
        assertFalse(given.beautifyStatus || Config.showCameraButton);

        Config defaults = new Config(context("{recordConfig:{},UIConfig:{}}"));
        assertEquals(List.of(0, 2, 60, 3, 0, 5, 30, 0, 0, 20, 5), List.of(defaults.position, defaults.torchMode, defaults.beautifyValue,
                defaults.size, defaults.ratio, defaults.minDuration, defaults.maxDuration, defaults.videoQuality, Config.encodeMode, Config.fps, defaults.gop));
        // When no outputPath is given, the default path is built from the activity's files dir, so
        // it differs per app install.
        assertEquals(new File(host.activity.getFilesDir(), "apsaraShortVideoBase/video.mp4").getPath(), Config.outputPath);
        assertEquals(List.of("#232A42", "#EF4B81", "#FF0000"), List.of(Config.backgroundColor, Config.timelineTintColor, Config.cutLineColor));
        // defaults.beautifyStatus and the class-wide showCameraButton both default to true; the
        // second Config has reset showCameraButton after the first one set it to false.
        assertTrue(defaults.beautifyStatus && Config.showCameraButton);
        // Args with no recordConfig key still get the record defaults, a 30-second maximum and
        // torchMode 2.
        assertEquals(List.of(30, 2), List.of(new Config(context("{}")).maxDuration, new Config(context("{}")).torchMode));

        openEditorViewConfig editor = new openEditorViewConfig(context("{}"));
        // The editor config's defaults match Config's for durations, fps and gop, but it has its
        // own bitrate of 10 and size of 3.
        assertEquals(List.of(5, 30, 0, 0, 0, 20, 5, 10, 0, 3), List.of(editor.minDuration, editor.maxDuration, editor.cutMode,
                editor.videoQuality, editor.encodeMode, editor.fps, editor.gop, editor.bitrate, editor.ratio, editor.size));
        assertTrue(editor.videoOnly && !editor.gpuCrop);
        assertEquals("#232A42", editor.fillBackgroundColor);
        editor = new openEditorViewConfig(context("{minDuration:1,gop:9,videoOnly:false,fillBackgroundColor:'#000000',outputPath:'/e.mp4'}"));
        // outputPath is read through openEditorViewConfig itself, so it holds the value from this
        // second construction.
        assertEquals(List.of(1, 9, "#000000", "/e.mp4"), List.of(editor.minDuration, editor.gop, editor.fillBackgroundColor, openEditorViewConfig.outputPath));
        assertFalse(editor.videoOnly);
    }
}
