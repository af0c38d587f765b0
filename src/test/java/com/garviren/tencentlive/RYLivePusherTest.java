/*
 * Exercises RYLivePusher through the same host harness. Methods are called by name with
 * object-literal arguments and the replies are compared as strings. State is read from the
 * module's mLivePusher field and from the beauty and audio-effect managers the pusher returns.
 * setUp initialises with a licence, so every test starts with a pusher and a config. push() is the
 * preview-then-start sequence used by the recording and messaging tests. Listener tests note the
 * reply count, call the pusher's stored callbacks directly and compare the replies collected
 * afterwards.
 */
package com.garviren.tencentlive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.ugc.TXRecordCommon;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import testing.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RYLivePusherTest {
    private static final String OK = " success {'status':true}";
    /**
     * Licence url and key sent with every init. The first test checks that they end up on
     * TXLiveBase's shared instance.
     */
    private static final String LICENCE = "licence:{url:'https://l/a.licence',key:'k1'}";
    private Host host;
    private RYLivePusher module;

    @Before
    public void setUp() {
        host = new Host();
        module = new RYLivePusher(host.webView);
        host.call(module, "init", "{" + LICENCE + "}");
    }

    private TXLivePusher pusher() {
        return Host.field(module, "mLivePusher");
    }

    /**
     * Writes a blank ARGB bitmap of the given size as a PNG in the files directory. Tests then
     * compare the decoded width or height with this size to show the file was read.
     */
    private File png(String name, int width, int height) throws Exception {
        File image = new File(host.activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /**
     * Opens a 90x160 preview and then starts an rtmp push, throwing both replies away.
     */
    private void push() {
        host.call(module, "startPreview", "{rect:{x:0,y:0,w:90,h:160}}");
        host.call(module, "start", "{rtmpUrl:'rtmp://p/live'}");
    }

    @Test
    public void initNeedsALicenceAndRegistersIt() {
        RYLivePusher fresh = new RYLivePusher(host.webView);
        // A fresh module called without a licence fails with 110 and leaves both pusher and config
        // null. The licence values checked next come from setUp's init of the other module.
        assertEquals(List.of("init error {'code':110,'msg':'licence\u5fc5\u987b\u8bbe\u7f6e'}"), host.call(fresh, "init"));
        assertNull(Host.field(fresh, "mLivePusher"));
        assertNull(Host.field(fresh, "mLivePushConfig"));
        assertEquals("https://l/a.licence", TXLiveBase.getInstance().licenceUrl);
        assertEquals("k1", TXLiveBase.getInstance().licenceKey);
        assertNotNull(Host.field(module, "mBeautyManager"));
    }

    @Test
    public void initAppliesEveryOption() throws Exception {
        // One 4x4 image serves as both the watermark and the pause image.
        String img = "'" + png("mark.png", 4, 4).getPath() + "'";
        assertEquals(List.of("init" + OK), host.call(module, "init", "{" + LICENCE + ",homeOrientation:2,isFocus:true,"
                + "isZoom:true,watermark:{img:" + img + ",x:5,y:6,w:7},mirrorType:2,pause:{img:" + img + ",fps:10,time:60,mode:1},"
                + "video:{resolution:3,fps:25,encodeGop:2},videoBitrate:{isAuto:false,max:1500,min:300,avg:900},"
                + "audio:{sampleRate:3,channels:2,isPure:true},isScreenCaptureAuto:true,isHighResolution:false,isXMirror:true,"
                + "connRetryCount:6,connRetryInterval:4,customMode:3,isANS:true,isAEC:true,isAGC:true,volumeType:2,"
                + "isHWAcc:true,isMainProfile:false}"));
        TXLivePushConfig c = pusher().config;
        // Mapped values: homeOrientation 2 becomes 3, pause mode 1 becomes pauseFlag 2, resolution
        // 3 becomes 30, sampleRate 3 becomes 44100, customMode 3 becomes 8, and isHWAcc true
        // becomes 1. The remaining numbers pass through as given.
        assertEquals(List.of(3, 5, 6, 7, 2, 10, 60, 2, 30, 25, 2, 1500, 300, 900, 44100, 2, 6, 4, 8, 2, 1),
                List.of(c.homeOrientation, c.watermarkX, c.watermarkY, c.watermarkWidth, c.localVideoMirrorType, c.pauseFps,
                        c.pauseTime, c.pauseFlag, c.videoResolution, c.videoFPS, c.videoEncodeGop, c.maxVideoBitrate,
                        c.minVideoBitrate, c.videoBitrate, c.audioSampleRate, c.audioChannels, c.connectRetryCount,
                        c.connectRetryInterval, c.customModeType, c.volumeType, c.hardwareAcceleration));
        // isAuto:false gives autoAdjustBitrate false, and isHighResolution:false and
        // isMainProfile:false stay false. Every other flag given as true is set.
        assertEquals(List.of(true, true, false, true, true, false, true, true, true, true, false),
                List.of(c.touchFocus, c.enableZoom, c.autoAdjustBitrate, c.pureAudioPush, c.screenCaptureAutoRotate,
                        c.highResolutionCaptureMode, c.videoEncoderXMirror, c.enableANS, c.enableAEC, c.enableAGC,
                        c.videoHardEncoderMainProfile));
        // Width 4 shows the watermark image file was actually decoded.
        assertEquals(4, c.watermark.getWidth());
        assertNotNull(c.pauseImg);
    }

    @Test
    public void initSkipsOptionsAtTheirDefault() {
        TXLivePushConfig defaults = new TXLivePushConfig();
        defaults.setAudioChannels(2);
        defaults.setMaxVideoBitrate(1);
        defaults.setMinVideoBitrate(1);
        defaults.setVideoBitrate(1);
        // After this init the listed fields are compared with a freshly built TXLivePushConfig, so
        // none of these options may change them. hardwareAcceleration is expected to be 0 for
        // isHWAcc:false.
        host.call(module, "init", "{" + LICENCE + ",audio:{channels:1},videoBitrate:{isAuto:true,max:1000,min:400,avg:12000},"
                + "isHighResolution:true,isFocus:false,isMainProfile:true,isHWAcc:false,pause:{fps:10}}");
        TXLivePushConfig c = pusher().config;
        TXLivePushConfig fresh = new TXLivePushConfig();
        assertEquals(List.of(fresh.audioChannels, fresh.maxVideoBitrate, fresh.minVideoBitrate, fresh.videoBitrate, fresh.pauseFps, 0),
                List.of(c.audioChannels, c.maxVideoBitrate, c.minVideoBitrate, c.videoBitrate, c.pauseFps, c.hardwareAcceleration));
        assertEquals(List.of(fresh.autoAdjustBitrate, fresh.highResolutionCaptureMode, fresh.touchFocus, fresh.videoHardEncoderMainProfile),
                List.of(c.autoAdjustBitrate, c.highResolutionCaptureMode, c.touchFocus, c.videoHardEncoderMainProfile));
    }

    @Test
    public void previewStartsTheCameraInTheWindowAndStops() {
        host.call(module, "setPusherEventListener");
        // A missing rect gives 911. With a rect, the reply is followed by the camera-open event
        // carrying its bundle as param.
        assertEquals(List.of("startPreview error {'code':911,'msg':'rect\u53c2\u6570\u4e3a\u5fc5\u586b'}"),
                host.call(module, "startPreview"));
        assertEquals(List.of("startPreview" + OK,
                        "setPusherEventListener success {'eventType':'openCameraSuccEvt','param':{'EVT_MSG':'front camera opened'}}"),
                host.call(module, "startPreview", "{rect:{x:4,y:8,w:90,h:160},fixedOn:'main'}"));
        assertNotNull(pusher().previewView.getParent());
        assertTrue(pusher().previewing);
        // stopPreview detaches the preview view and clears the previewing flag.
        assertEquals(List.of("stopPreview" + OK), host.call(module, "stopPreview", "{isClear:false}"));
        assertNull(pusher().previewView.getParent());
        assertFalse(pusher().previewing);
    }

    @Test
    public void pushIsRefusedWhileNoLicenceIsVerified() {
        host.call(module, "setPusherEventListener");
        // A missing rtmpUrl gives 110, an http scheme gives -2, a blank address gives -1, and an
        // address with surrounding spaces gives -5.
        assertEquals(List.of("start error {'code':110,'msg':'rtmpUrl\u53c2\u6570\u4e3a\u5fc5\u586b'}"), host.call(module, "start"));
        assertEquals(List.of("start error {'code':-2,'msg':'\u542f\u52a8\u5931\u8d25'}"),
                host.call(module, "start", "{rtmpUrl:'http://p/live'}"));
        assertEquals(List.of("start error {'code':-1,'msg':'\u542f\u52a8\u5931\u8d25'}"), host.call(module, "start", "{rtmpUrl:'  '}"));
        assertEquals(List.of("start error {'code':-5,'msg':'\u542f\u52a8\u5931\u8d25'}"),
                host.call(module, "start", "{rtmpUrl:' rtmp://p/live '}"));
        // isPushing stays false, while pause, resume and stop still report success without an
        // active push.
        assertEquals(List.of("isPushing success {'status':true,'isPushing':false}"), host.call(module, "isPushing"));
        assertEquals(List.of("pause" + OK), host.call(module, "pause"));
        assertEquals(List.of("resume" + OK), host.call(module, "resume"));
        assertEquals(List.of("stop" + OK), host.call(module, "stop"));
    }

    @Test
    public void pushEventsAreForwardedWithTheirBundleUntilRemoved() {
        host.call(module, "setPusherEventListener");
        int from = host.replies.size();
        Bundle bundle = new Bundle();
        bundle.putInt("EVT_ID", 7);
        // Only -1307, 1101 and 3004 produce replies: disconnect error, busy warning and
        // server-disconnect warning, each carrying the bundle as param. Code 1234 and onNetStatus
        // produce nothing.
        int[] codes = {-1307, 1101, 3004, 1234};
        for (int code : codes) {
            pusher().pushListener.onPushEvent(code, bundle);
        }
        pusher().pushListener.onNetStatus(bundle);
        String param = "','param':{'EVT_ID':7}}";
        String event = "setPusherEventListener success {'eventType':'";
        assertEquals(List.of(event + "netDisconnectErr" + param, event + "netBusyWarn" + param,
                event + "serverDisconnectWarn" + param), host.idle(from));
        assertEquals(List.of("removePusherEventListener" + OK), host.call(module, "removePusherEventListener"));
        // After removal, startPreview replies only its own success with no camera event. A rect
        // given only as w and h is accepted.
        assertEquals(List.of("startPreview" + OK), host.call(module, "startPreview", "{rect:{w:90,h:160}}"));
    }

    @Test
    public void videoSettingsAreMapped() {
        // Quality mode 2 is stored as 3. Rotation code 1 becomes 90 degrees, which differs from
        // the player module, where code 1 gives 270.
        assertEquals(List.of("setVideoQuality" + OK), host.call(module, "setVideoQuality", "{mode:2,adjustBitrate:true}"));
        assertEquals(3, pusher().videoQuality);
        assertTrue(pusher().adjustBitrate);
        host.call(module, "setRenderRotation", "{rotation:1}");
        assertEquals(90, pusher().renderRotation);
        host.call(module, "setMirror", "{isMirror:true}");
        assertTrue(pusher().mirror);
        assertEquals(List.of("setVideoQuality error {'code':110,'msg':'mode\u53c2\u6570\u4e3a\u5fc5\u586b'}"),
                host.call(module, "setVideoQuality"));
    }

    @Test
    public void beautySettingsReachTheBeautyManager() throws Exception {
        File image = png("filter.png", 8, 2);
        // Beauty style 2 is stored as 3 and the levels pass through. The filter's width 8 shows
        // the image file was decoded.
        host.call(module, "setBeautyStyle", "{mode:2}");
        host.call(module, "setBeautyLevel", "{level:5}");
        host.call(module, "setWhitenessLevel", "{level:6}");
        host.call(module, "setRuddyLevel", "{level:7}");
        host.call(module, "setFilter", "{img:'" + image.getPath() + "'}");
        host.call(module, "enableSharpnessEnhancement", "{enable:true}");
        assertEquals(List.of("setFilterStrength" + OK), host.call(module, "setFilterStrength", "{strength:0.25}"));
        TXBeautyManager beauty = pusher().getBeautyManager();
        assertEquals(List.of(3, 5, 6, 7, 8), List.of(beauty.beautyStyle, beauty.beautyLevel, beauty.whitenessLevel,
                beauty.ruddyLevel, beauty.filter.getWidth()));
        assertTrue(beauty.sharpnessEnhancement);
        assertEquals(0.25f, beauty.filterStrength, 0);
        assertEquals(List.of("setBeautyLevel error {'code':110,'msg':'level\u53c2\u6570\u4e3a\u5fc5\u586b'}"),
                host.call(module, "setBeautyLevel"));
        // Called without enable, the sharpness call turns sharpness off rather than replying with
        // a missing-argument error.
        host.call(module, "enableSharpnessEnhancement");
        assertFalse(beauty.sharpnessEnhancement);
    }

    @Test
    public void cameraZoomsOnlyWhilePreviewing() {
        // Before preview, maxZoom is 0 and setZoom replies status false. During preview, maxZoom
        // is 5, distance 5 is accepted and 6 is refused with status false rather than an error.
        assertEquals(List.of("getMaxZoom success {'status':true,'maxZoom':0}"), host.call(module, "getMaxZoom"));
        assertEquals(List.of("setZoom success {'status':false}"), host.call(module, "setZoom", "{distance:2}"));
        host.call(module, "startPreview", "{rect:{w:90,h:160}}");
        assertEquals(List.of("getMaxZoom success {'status':true,'maxZoom':5}"), host.call(module, "getMaxZoom"));
        assertEquals(List.of("setZoom" + OK), host.call(module, "setZoom", "{distance:5}"));
        assertEquals(List.of("setZoom success {'status':false}"), host.call(module, "setZoom", "{distance:6}"));
        host.call(module, "switchCamera");
        assertFalse(pusher().frontCamera);
        host.call(module, "toggleTorch", "{enable:true}");
        host.call(module, "setFocusPosition", "{x:0.5,y:0.25}");
        host.call(module, "setExposureCompensation", "{value:-0.5}");
        assertTrue(pusher().torch);
        assertEquals(List.of(0.5f, 0.25f, -0.5f), List.of(pusher().focusX, pusher().focusY, pusher().exposureCompensation));
        // Both x and y are required, so x alone gives 110.
        assertEquals(List.of("setFocusPosition error {'code':110,'msg':'x\u548cy\u53c2\u6570\u4e3a\u5fc5\u586b'}"),
                host.call(module, "setFocusPosition", "{x:1}"));
    }

    @Test
    public void voiceSettingsReachTheAudioEffectManager() {
        // Mute goes to the pusher and the other calls go to its audio-effect manager. Reverb 6 and
        // changer 11 map to the enum constants with those numbers.
        host.call(module, "setMute", "{isMute:true}");
        host.call(module, "enableVoiceEarMonitor", "{enable:true}");
        host.call(module, "setVoiceEarMonitorVolume", "{volume:40}");
        host.call(module, "setVoiceReverbType", "{mode:6}");
        host.call(module, "setVoiceChangerType", "{mode:11}");
        host.call(module, "setVoiceCaptureVolume", "{volume:80}");
        TXAudioEffectManager audio = pusher().getAudioEffectManager();
        assertTrue(pusher().mute && audio.voiceEarMonitor);
        assertEquals(List.of(40, 80), List.of(audio.voiceEarMonitorVolume, audio.voiceCaptureVolume));
        assertEquals(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6, audio.voiceReverbType);
        assertEquals(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11, audio.voiceChangerType);
        assertEquals(List.of("setVoiceChangerType error {'code':110,'msg':'mode\u53c2\u6570\u4e3a\u5fc5\u586b'}"),
                host.call(module, "setVoiceChangerType"));
    }

    @Test
    public void backgroundMusicPlaysAReadableFile() throws Exception {
        File wav = new File(host.activity.getCacheDir(), "m.wav");
        // 16000 bytes of 8 kHz, 8-bit mono audio last 16000 / 8000 = 2 seconds, hence the 2000 ms
        // duration.
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[16000]), format, 16000),
                AudioFileFormat.Type.WAVE, wav);
        String music = "{id:1,path:'" + wav.getPath() + "'";
        assertEquals(List.of("getMusicDurationInMS success {'status':true,'duration':2000}"),
                host.call(module, "getMusicDurationInMS", "{path:'" + wav.getPath() + "'}"));
        // A path that cannot be read gives 911.
        assertEquals(List.of("getMusicDurationInMS error {'code':911,'msg':'\u83b7\u53d6\u5931\u8d25'}"),
                host.call(module, "getMusicDurationInMS", "{path:'/nowhere.wav'}"));
        // Listeners are kept by id, so adding and removing one for id 2 leaves the one for id 1 in
        // place.
        assertEquals(List.of("setMusicListener" + OK), host.call(module, "setMusicListener", "{id:1}"));
        host.call(module, "setMusicListener", "{id:2}");
        host.call(module, "removeMusicListener", "{id:2}");
        // A missing file makes startPlayMusic reply status false rather than an error.
        assertEquals(List.of("startPlayMusic success {'status':false}"), host.call(module, "startPlayMusic", "{id:1,path:'/nowhere.wav'}"));
        // With a listener for id 1, the start reply is followed by onStart with errCode 0. The
        // position then begins at startTimeMS 300.
        assertEquals(List.of("startPlayMusic" + OK, "setMusicListener success {'eventType':'onStart','errCode':0}"),
                host.call(module, "startPlayMusic", music + ",startTimeMS:300,loopCount:2,publish:true}"));
        assertEquals(List.of("getMusicCurrentPosInMS success {'status':true,'pos':300}"),
                host.call(module, "getMusicCurrentPosInMS", "{id:1}"));
        // Seeking to 1200 sends an onProgress event before the seek's own success reply.
        assertEquals(List.of("setMusicListener success {'eventType':'onProgress','progressMs':1200,'durationMs':2000}", "seekMusicToPosInMS" + OK),
                host.call(module, "seekMusicToPosInMS", "{id:1,pts:1200}"));
        host.call(module, "pausePlayMusic", "{id:1}");
        // The manager's entry for id 1, read after start, so later setters are checked on this
        // same object.
        TXAudioEffectManager.Music piece = pusher().getAudioEffectManager().music.get(1);
        assertTrue(piece.paused);
        host.call(module, "resumePlayMusic", "{id:1}");
        host.call(module, "setMusicPublishVolume", "{id:1,volume:30}");
        host.call(module, "setMusicPlayoutVolume", "{id:1,volume:40}");
        host.call(module, "setAllMusicVolume", "{volume:50}");
        host.call(module, "setMusicPitch", "{id:1,pitch:0.5}");
        host.call(module, "setMusicSpeedRate", "{id:1,speedRate:1.5}");
        // resume clears paused, and the volumes, pitch and speed are stored. loopCount 2 and
        // publish true come from startPlayMusic's arguments.
        assertEquals(List.of(false, 30, 40, 50, 0.5f, 1.5f, 2, true), List.of(piece.paused, piece.publishVolume, piece.playoutVolume,
                pusher().getAudioEffectManager().allMusicVolume, piece.pitch, piece.speedRate, piece.param.loopCount, piece.param.publish));
        assertEquals(List.of("stopPlayMusic" + OK), host.call(module, "stopPlayMusic", "{id:1}"));
        // After stop, the position query fails with 911.
        assertEquals(List.of("getMusicCurrentPosInMS error {'code':911,'msg':'\u83b7\u53d6\u5931\u8d25'}"),
                host.call(module, "getMusicCurrentPosInMS", "{id:1}"));
        // removeMusicListener without an id sends no reply at all. With id 1 it succeeds, and the
        // next start has no onStart event.
        assertEquals(List.of(), host.call(module, "removeMusicListener"));
        assertEquals(List.of("removeMusicListener" + OK), host.call(module, "removeMusicListener", "{id:1}"));
        assertEquals(List.of("startPlayMusic" + OK), host.call(module, "startPlayMusic", music + "}"));
        assertEquals(List.of("setMusicPitch error {'code':110,'msg':'id\u548cpitch\u53c2\u6570\u4e3a\u5fc5\u586b'}"),
                host.call(module, "setMusicPitch", "{id:1}"));
    }

    @Test
    public void volumeEvaluationIsForwardedUntilRemoved() {
        host.call(module, "setAudioVolumeEvaluationListener");
        // Unlike the player module, a missing interval here gives code 911.
        assertEquals(List.of("enableAudioVolumeEvaluation error {'code':911,'msg':'interval\u53c2\u6570\u4e3a\u5fc5\u586b'}"),
                host.call(module, "enableAudioVolumeEvaluation"));
        host.call(module, "enableAudioVolumeEvaluation", "{interval:200}");
        assertEquals(200, pusher().volumeEvaluationInterval);
        int from = host.replies.size();
        pusher().volumeListener.onAudioVolumeEvaluationNotify(9);
        assertEquals(List.of("setAudioVolumeEvaluationListener success {'eventType':'onAudioVolumeEvaluation','volume':9}"), host.idle(from));
        assertEquals(List.of("removeAudioVolumeEvaluationListener" + OK), host.call(module, "removeAudioVolumeEvaluationListener"));
        assertNull(pusher().volumeListener);
    }

    @Test
    public void recordingNeedsAPushAndItsEventsAreForwarded() {
        assertEquals(List.of("setRecordListener" + OK), host.call(module, "setRecordListener"));
        push();
        // Even after push(), startRecord with a path replies -3 and an empty path replies -1,
        // while stopRecord still succeeds.
        assertEquals(List.of("startRecord error {'code':-3,'msg':'\u63a8\u6d41\u5c1a\u672a\u5f00\u59cb'}"),
                host.call(module, "startRecord", "{path:'/r.mp4'}"));
        assertEquals(List.of("startRecord error {'code':-1,'msg':'path\u503c\u4e3a\u7a7a'}"), host.call(module, "startRecord", "{path:''}"));
        assertEquals(List.of("stopRecord" + OK), host.call(module, "stopRecord"));
        int from = host.replies.size();
        Bundle bundle = new Bundle();
        bundle.putInt("progress", 3);
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = "/r.mp4";
        // Record callbacks are forwarded as replies: the event bundle under 'event', progress as a
        // number, and the completion result with its escaped videoPath and code 0.
        pusher().recordListener.onRecordEvent(1, bundle);
        pusher().recordListener.onRecordProgress(1500);
        pusher().recordListener.onRecordComplete(result);
        assertEquals(List.of("setRecordListener success {'eventType':'onRecordEvent','event':{'progress':3}}",
                "setRecordListener success {'eventType':'onRecordProgress','progress':1500}",
                "setRecordListener success {'eventType':'onRecordComplete','result':{'videoPath':'\\/r.mp4','code':0}}"), host.idle(from));
        host.call(module, "removeRecordListener");
        // Removal clears the pusher's record listener.
        assertNull(pusher().recordListener);
    }

    @Test
    public void snapshotWritesTheImageAndRepliesItsRealPath() throws Exception {
        host.call(module, "startPreview", "{rect:{w:90,h:160}}");
        for (String name : new String[]{"p.jpeg", "p.jpg"}) {
            List<String> replies = host.call(module, "snapshot", "{path:'fs://shots/" + name + "'}");
            String path = new JSONObject(replies.get(0).substring("snapshot success ".length()).replace('\'', '"')).getString("path");
            assertEquals(new File(host.activity.getFilesDir(), "shots/" + name).getPath(), path);
            try (FileInputStream in = new FileInputStream(path)) {
                assertEquals(0xFF, in.read());
                assertEquals(0xD8, in.read());
            }
            // Height 160 matches the preview rect's height.
            assertEquals(160, BitmapFactory.decodeFile(path).getHeight());
        }
    }

    @Test
    public void messagesAreSentOnlyWhilePushing() {
        // sendMessageEx replies status false both before and after push(). A missing msg gives
        // 110.
        assertEquals(List.of("sendMessageEx success {'status':false}"), host.call(module, "sendMessageEx", "{msg:'hi'}"));
        push();
        assertEquals(List.of("sendMessageEx success {'status':false}"), host.call(module, "sendMessageEx", "{msg:'hi'}"));
        assertEquals(List.of("sendMessageEx error {'code':110,'msg':'msg\u53c2\u6570\u4e3a\u5fc5\u586b'}"), host.call(module, "sendMessageEx"));
    }

    @Test
    public void destroyStopsThePreviewAndDropsThePusherAndItsView() {
        // destroy stops the preview, detaches the view, and sets both mLivePusher and mPusherView
        // to null.
        host.call(module, "startPreview", "{rect:{w:90,h:160}}");
        TXLivePusher pusher = pusher();
        assertEquals(List.of("destroy" + OK), host.call(module, "destroy"));
        assertFalse(pusher.previewing);
        assertNull(pusher.previewView.getParent());
        assertNull(Host.field(module, "mLivePusher"));
        assertNull(Host.field(module, "mPusherView"));
    }

    @Test
    public void dataModelMapsCodesAndUnknownOnes() {
        RYLivePusherDataModel m = new RYLivePusherDataModel();
        // The voice mappers return null for unknown codes. Other mappers return -1 for unknown
        // codes, except that pause flag -4 gives 3, custom mode 9 gives 2, resolution 8 gives 0,
        // home orientation 7 gives 1 and mirror 3 gives 0.
        assertNull(m.hyVoiceChangeType(12));
        assertNull(m.hyVoiceReverbType(-1));
        assertEquals(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0, m.hyVoiceChangeType(0));
        assertEquals(List.of(8000, -1, 3, -1, 1, 2, 3, 1, 2, 2, 7, -1, 30, 0, 1, 1, 270, -1, 2, 0),
                List.of(m.hyAudioSampleRate(0), m.hyAudioSampleRate(5), m.hyBeautyStyle(2), m.hyBeautyStyle(3),
                        m.hyPauseFlag(0), m.hyPauseFlag(1), m.hyPauseFlag(-4), m.hyCustomMode(0), m.hyCustomMode(1),
                        m.hyCustomMode(9), m.hyVideoQuality(6), m.hyVideoQuality(7), m.hyVideoResolution(3),
                        m.hyVideoResolution(8), m.hyHomeOrientation(0), m.hyHomeOrientation(7), m.hyRenderRotation(3),
                        m.hyRenderRotation(4), m.hyMirrorType(2), m.hyMirrorType(3)));
    }
}
