/*
 * Drives RYLivePlayer through a host WebView harness under Robolectric. Each test calls a module
 * method by name with an object-literal argument string and compares the reply strings as text.
 * Player state is read from the module's mLivePlayer field. setUp calls init with no options, so
 * every test begins with a default configuration. Listener tests note the reply count, call the
 * player's stored listeners directly, and compare only the replies collected after that point.
 */
package com.garviren.tencentlive;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import testing.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RYLivePlayerTest {
    /**
     * Suffix of a plain success reply. An expected reply is the method name plus this text, e.g.
     * "init success {'status':true}".
     */
    private static final String OK = " success {'status':true}";
    /**
     * Layout rect sent with every start. Its numbers come back as the view's left margin 10, top
     * margin 20, width 320 and height 180.
     */
    private static final String RECT = "rect:{x:10,y:20,w:320,h:180}";
    private Host host;
    private RYLivePlayer module;

    @Before
    public void setUp() {
        host = new Host();
        module = new RYLivePlayer(host.webView);
        // This argument-less init runs before each test, so a test that calls start without its
        // own init plays with the default configuration.
        host.call(module, "init");
    }

    /**
     * Looks the player up afresh on each call, because destroy sets the field to null and later
     * calls then see that.
     */
    private TXLivePlayer player() {
        return Host.field(module, "mLivePlayer");
    }

    /**
     * Wraps the url options and RECT in one object. For example, start("rtmpUrl:'x'") sends
     * {rect:{...},rtmpUrl:'x'}.
     */
    private List<String> start(String urls) {
        return host.call(module, "start", "{" + RECT + "," + urls + "}");
    }

    @Test
    public void initBuildsTheConfigThatStartApplies() {
        // The config is only checked after start, because start is where it reaches the player.
        // Mode 1 turns on auto adjust with minimum 1, and cache max 3 and time 2 become the
        // maximum and cacheTime. Although enableMessage is true, isMsg:false leaves
        // config.enableMessage false.
        assertEquals(List.of("init" + OK), host.call(module, "init",
                "{mode:1,cache:{max:3,time:2},threshold:800,connRetryCount:5,connRetryInterval:2,"
                        + "enableMessage:true,isMsg:false,isAEC:true,isMetaData:true,flvSessionKey:'k'}"));
        start("rtmpUrl:'rtmp://a/live'");
        TXLivePlayConfig config = player().config;
        assertTrue(config.autoAdjustCacheTime);
        assertEquals(1f, config.minAutoAdjustCacheTime, 0);
        assertEquals(3f, config.maxAutoAdjustCacheTime, 0);
        assertEquals(2f, config.cacheTime, 0);
        assertEquals(800, config.videoBlockThreshold);
        assertEquals(5, config.connectRetryCount);
        assertEquals(2, config.connectRetryInterval);
        assertFalse(config.enableMessage);
        assertTrue(config.enableAEC);
        assertTrue(config.enableMetaData);
        assertEquals("k", config.flvSessionKey);
    }

    @Test
    public void initModesSetTheirCachePresets() {
        // A later init replaces the earlier options at the next start. Mode 2 turns auto adjust
        // off with minimum 5, while mode 0 with cache 'none' turns it on with maximum 5.
        host.call(module, "init", "{mode:2}");
        start("rtmpUrl:'rtmp://a/live'");
        assertFalse(player().config.autoAdjustCacheTime);
        assertEquals(5f, player().config.minAutoAdjustCacheTime, 0);
        host.call(module, "init", "{mode:0,cache:'none'}");
        start("rtmpUrl:'rtmp://a/live'");
        assertTrue(player().config.autoAdjustCacheTime);
        assertEquals(5f, player().config.maxAutoAdjustCacheTime, 0);
    }

    @Test
    public void startInsertsTheViewAndPlays() {
        // An https .flv address gives the FLV play type. The view is created in the host activity
        // and attached with the rect as margins and size.
        assertEquals(List.of("start" + OK), start("flvUrl:'https://a/live.flv'"));
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) player().playerView.getLayoutParams();
        assertEquals(host.activity, player().playerView.getContext());
        assertTrue(player().playerView.getParent() != null);
        assertEquals(List.of(10, 20, 320, 180), List.of(params.leftMargin, params.topMargin, params.width, params.height));
        assertEquals(TXLivePlayer.PLAY_TYPE_LIVE_FLV, player().playType);

        // A second start with an rtmp address carrying bizid selects the accelerated RTMP type and
        // attaches a new view. It also detaches the view from the first start, so two views are
        // never left attached.
        TXCloudVideoView first = player().playerView;
        start("rtmpUrl:'rtmp://a/live?bizid=8888',fixedOn:'main',fixed:true");
        assertEquals(TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC, player().playType);
        assertTrue(player().playerView.getParent() != null);
        assertNull(first.getParent());
    }

    @Test
    public void startRepliesEachPlayResult() {
        // Error codes: 911 when rect is missing, -1 when no url option is given or it is empty,
        // and -2 when the address does not fit its option, such as an http .flv passed as rtmpUrl.
        assertEquals(List.of("start error {'code':911,'msg':'rect参数为必填'}"),
                host.call(module, "start", "{rtmpUrl:'rtmp://a/live'}"));
        assertEquals(List.of("start error {'code':-1,'msg':'失败，playUrl 为空'}"), start("other:1"));
        assertEquals(List.of("start error {'code':-1,'msg':'失败，playUrl 为空'}"), start("rtmpUrl:''"));
        assertEquals(List.of("start error {'code':-2,'msg':'失败, playUrl非法'}"), start("rtmpUrl:'http://a/live.flv'"));
        // The last url decides the reply.
        assertEquals(List.of("start error {'code':-2,'msg':'失败, playUrl非法'}"),
                start("flvUrl:'https://a/live.flv',hlsUrl:'https://a/live.mp4'"));
        // The hlsUrl comes last and ends in .m3u8, so start succeeds even though the flvUrl before
        // it does not end in .flv.
        assertEquals(List.of("start" + OK), start("flvUrl:'https://a/x.m3u8',hlsUrl:'https://a/vod.m3u8'"));
    }

    @Test
    public void pauseResumeStopAndIsPlaying() {
        start("hlsUrl:'https://a/vod.m3u8'");
        // The isPlaying reply adds the flag to the status. pause clears the flag and resume sets
        // it again on the player.
        assertEquals(List.of("isPlaying success {'status':true,'isPlaying':true}"), host.call(module, "isPlaying"));
        host.call(module, "pause");
        assertEquals(List.of("isPlaying success {'status':true,'isPlaying':false}"), host.call(module, "isPlaying"));
        host.call(module, "resume");
        assertTrue(player().isPlaying());
        assertEquals(List.of("stop" + OK), host.call(module, "stop"));
        // A second stop fails with -1 because the player has already stopped.
        assertEquals(List.of("stop error {'code':-1,'msg':'停止失败'}"), host.call(module, "stop"));
    }

    @Test
    public void playerEventsAreForwardedUntilRemoved() {
        // Once the listener is set, start's own reply is followed in the same call by the connect
        // and play-begin events.
        assertEquals(List.of("setPlayerListener" + OK), host.call(module, "setPlayerListener"));
        assertEquals(List.of("start" + OK,
                "setPlayerListener success {'eventType':'onConnectSuccessEvt'}",
                "setPlayerListener success {'eventType':'onPlayBeginEvt'}"), start("rtmpUrl:'rtmp://a/live'"));
        int from = host.replies.size();
        Bundle size = new Bundle();
        size.putInt("EVT_PARAM1", 1280);
        size.putInt("EVT_PARAM2", 720);
        // Code 2009 with EVT_PARAM1 and EVT_PARAM2 becomes "1280x720". Code 2012 decodes the
        // EVT_GET_MSG bytes as UTF-8 and sends '' when they are absent. Code 9999 produces no
        // reply and -2301 becomes the disconnect error.
        player().playListener.onPlayEvent(2009, size);
        Bundle message = new Bundle();
        message.putByteArray("EVT_GET_MSG", "你好".getBytes(StandardCharsets.UTF_8));
        player().playListener.onPlayEvent(2012, message);
        player().playListener.onPlayEvent(2012, new Bundle());
        player().playListener.onPlayEvent(9999, new Bundle());
        player().playListener.onPlayEvent(-2301, new Bundle());
        assertEquals(List.of(
                "setPlayerListener success {'eventType':'onChangeResolutionEvt','msg':'1280x720'}",
                "setPlayerListener success {'eventType':'onGetMessageEvt','msg':'你好'}",
                "setPlayerListener success {'eventType':'onGetMessageEvt','msg':''}",
                "setPlayerListener success {'eventType':'onNetDisconnectErr'}"), host.idle(from));

        // After removal the player holds no listener, so start replies only with its own success.
        assertEquals(List.of("removePlayerListener" + OK), host.call(module, "removePlayerListener"));
        assertNull(player().playListener);
        assertEquals(List.of("start" + OK), start("rtmpUrl:'rtmp://a/live'"));
    }

    @Test
    public void renderSettingsAreMappedAndRequired() {
        // Rotation code 1 maps to 270 degrees and 3 to 90, while the render mode passes through
        // unchanged.
        host.call(module, "setRenderRotation", "{rotation:1}");
        assertEquals(270, player().renderRotation);
        host.call(module, "setRenderRotation", "{rotation:3}");
        assertEquals(90, player().renderRotation);
        host.call(module, "setRenderMode", "{mode:1}");
        assertEquals(1, player().renderMode);
        assertEquals(List.of("enableHWAcceleration" + OK), host.call(module, "enableHWAcceleration", "{enable:true}"));
        assertTrue(player().hardwareDecode);
        // A required argument that is missing gives code 110, with the parameter named in the
        // message.
        assertEquals(List.of("setRenderRotation error {'code':110,'msg':'rotation参数为必填'}"),
                host.call(module, "setRenderRotation"));
        assertEquals(List.of("setRenderMode error {'code':110,'msg':'mode参数为必填'}"), host.call(module, "setRenderMode"));
    }

    @Test
    public void switchStreamChangesTheUrlOfThePlayingStream() {
        host.call(module, "setPlayerListener");
        // switchStream fails with -1 before any stream has started. After start it replies
        // success, then sends the switch event, and the player's url becomes the new address.
        assertEquals(List.of("switchStream error {'code':-1,'msg':'清晰度切换失败'}"),
                host.call(module, "switchStream", "{url:'rtmp://a/hd'}"));
        start("rtmpUrl:'rtmp://a/sd'");
        assertEquals(List.of("switchStream" + OK, "setPlayerListener success {'eventType':'onStreamSwitchSuccEvt'}"),
                host.call(module, "switchStream", "{url:'rtmp://a/hd'}"));
        assertEquals("rtmp://a/hd", player().url);
        assertEquals(List.of("switchStream error {'code':110,'msg':'url参数为必填'}"), host.call(module, "switchStream"));
    }

    @Test
    public void audioSettingsReachThePlayer() {
        // Mute, volume and audio route are passed to the player with the values the caller gave.
        host.call(module, "setMute", "{isMute:true}");
        host.call(module, "setVolume", "{volume:35}");
        host.call(module, "setAudioRoute", "{mode:1}");
        assertTrue(player().mute);
        assertEquals(35, player().volume);
        assertEquals(1, player().audioRoute);
        assertEquals(List.of("setVolume error {'code':110,'msg':'volume参数为必填'}"), host.call(module, "setVolume"));
        assertEquals(List.of("setAudioRoute error {'code':110,'msg':'mode参数为必填'}"), host.call(module, "setAudioRoute"));
    }

    @Test
    public void volumeEvaluationIsForwardedUntilRemoved() {
        assertEquals(List.of("setAudioVolumeEvaluationListener" + OK), host.call(module, "setAudioVolumeEvaluationListener"));
        // The interval is stored on the player. Removing the listener resets it to 0, and later
        // notifications then produce no reply.
        host.call(module, "enableAudioVolumeEvaluation", "{interval:300}");
        assertEquals(300, player().volumeEvaluationInterval);
        int from = host.replies.size();
        player().volumeListener.onAudioVolumeEvaluationNotify(42);
        assertEquals(List.of("setAudioVolumeEvaluationListener success {'eventType':'onAudioVolumeEvaluation','volume':42}"),
                host.idle(from));
        host.call(module, "removeAudioVolumeEvaluationListener");
        assertEquals(0, player().volumeEvaluationInterval);
        from = host.replies.size();
        player().volumeListener.onAudioVolumeEvaluationNotify(42);
        assertEquals(List.of(), host.idle(from));
        assertEquals(List.of("enableAudioVolumeEvaluation error {'code':110,'msg':'interval参数为必填'}"),
                host.call(module, "enableAudioVolumeEvaluation"));
    }

    @Test
    public void recordingCompletesThroughTheRecordListener() throws Exception {
        // Before start, startRecord fails with -3. After start, type 1 fails with -1 and type 0
        // succeeds. stopRecord's first reply is its own success and the second is the listener's
        // onComplete event.
        host.call(module, "setRecordListener");
        assertEquals(List.of("startRecord error {'code':-3,'msg':'停止录制失败'}"), host.call(module, "startRecord", "{type:0}"));
        start("rtmpUrl:'rtmp://a/live'");
        assertEquals(List.of("startRecord error {'code':-1,'msg':'停止录制失败'}"), host.call(module, "startRecord", "{type:1}"));
        assertEquals(List.of("startRecord" + OK), host.call(module, "startRecord", "{type:0}"));
        List<String> replies = host.call(module, "stopRecord");
        assertEquals("stopRecord" + OK, replies.get(0));
        // Strips the fixed prefix so the event payload can be parsed as JSON.
        JSONObject event = new JSONObject(replies.get(1).substring("setRecordListener success ".length()));
        assertEquals("onComplete", event.getString("eventType"));
        assertEquals(0, event.getJSONObject("result").getInt("retCode"));
        assertTrue(event.getJSONObject("result").getString("videoPath").endsWith("record.mp4"));
        // A second stopRecord fails once no recording is running. After removeRecordListener,
        // stopRecord still succeeds but its reply list holds no event.
        assertEquals(List.of("stopRecord error {'code':-1,'msg':'停止录制失败'}"), host.call(module, "stopRecord"));

        host.call(module, "removeRecordListener");
        host.call(module, "startRecord", "{type:0}");
        assertEquals(List.of("stopRecord" + OK), host.call(module, "stopRecord"));
    }

    @Test
    public void recordResultsAreConverted() throws Exception {
        RYLivePlayerDataModel model = new RYLivePlayerDataModel();
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        // Pairs of SDK retCode and expected reply retCode: 0 gives 0, -1 gives 1, -2 gives 2, and
        // the unknown 7 gives 0.
        int[][] codes = {{0, 0}, {-1, 1}, {-2, 2}, {7, 0}};
        for (int[] code : codes) {
            result.retCode = code[0];
            assertEquals(code[1], model.jsRecordResult(result).getInt("retCode"));
        }
        result.descMsg = "done";
        result.coverPath = "/c.jpg";
        result.videoPath = "/v.mp4";
        // coverPath is reported under the key coverImage. JSONObject.toString escapes each slash
        // as \/.
        assertEquals("{\"retCode\":0,\"descMsg\":\"done\",\"coverImage\":\"\\/c.jpg\",\"videoPath\":\"\\/v.mp4\"}",
                model.jsRecordResult(result).toString());
        // hyRecordType maps 0 to 1 and 1 to -1. txAudioRoute maps 0 and 1 unchanged and 2 to -1.
        // txRenderMode maps 0 to 0 and 5 to -1. txRenderRotation maps 2 to 180 and 9 to 0.
        assertEquals(List.of(1, -1, 0, 1, -1, 0, -1, 180, 0), List.of(model.hyRecordType(0), model.hyRecordType(1),
                model.txAudioRoute(0), model.txAudioRoute(1), model.txAudioRoute(2), model.txRenderMode(0),
                model.txRenderMode(5), model.txRenderRotation(2), model.txRenderRotation(9)));
    }

    @Test
    public void snapshotWritesPngOrJpegAtTheRealPath() throws Exception {
        start("rtmpUrl:'rtmp://a/live'");
        assertEquals(List.of("snapshot error {'code':110,'msg':'path参数为必填'}"), host.call(module, "snapshot"));
        // Expected first two bytes of each file: the PNG signature for the upper-case .PNG path
        // and the JPEG marker for both .jpeg and .jpg, so the extension check ignores case.
        int[][] magic = {{0x89, 0x50}, {0xFF, 0xD8}, {0xFF, 0xD8}};
        String[] paths = {"fs://shots/a.PNG", "cache://b.jpeg", "cache://c.jpg"};
        for (int i = 0; i < paths.length; i++) {
            List<String> replies = host.call(module, "snapshot", "{path:'" + paths[i] + "'}");
            String path = new JSONObject(replies.get(0).substring("snapshot success ".length())).getString("path");
            assertTrue(path.startsWith(i == 0 ? host.activity.getFilesDir().getPath() : host.activity.getCacheDir().getPath()));
            try (FileInputStream in = new FileInputStream(path)) {
                assertEquals(magic[i][0], in.read());
                assertEquals(magic[i][1], in.read());
            }
            assertEquals(320, BitmapFactory.decodeFile(path).getWidth());
        }
    }

    @Test
    public void liveSeekNeedsAppIdDomainBizidAndAStream() {
        // The checks run in this order: a missing appId gives 110, then a missing domain or bizid
        // gives 110, then an empty appId gives -2, then a missing started stream gives -1.
        assertEquals(List.of("prepareLiveSeek error {'code':110,'msg':'appId参数为必填'}"),
                host.call(module, "prepareLiveSeek", "{domain:'d',bizid:1}"));
        assertEquals(List.of("prepareLiveSeek error {'code':110,'msg':'domain和bizid参数为必填'}"),
                host.call(module, "prepareLiveSeek", "{appId:'1',domain:'d'}"));
        assertEquals(List.of("prepareLiveSeek error {'code':-2,'msg':'appId未配置'}"),
                host.call(module, "prepareLiveSeek", "{appId:'',domain:'d',bizid:1}"));
        assertEquals(List.of("prepareLiveSeek error {'code':-1,'msg':'无直播地址'}"),
                host.call(module, "prepareLiveSeek", "{appId:'1',domain:'d',bizid:1}"));
        // resumeLive fails with -1 while nothing is playing.
        assertEquals(List.of("resumeLive error {'code':-1,'msg':'恢复直播失败'}"), host.call(module, "resumeLive"));
        start("rtmpUrl:'rtmp://a/live'");
        // After start, bizid reaches the player and seek stores the second. resumeLive then resets
        // seekSecond to -1.
        assertEquals(List.of("prepareLiveSeek" + OK), host.call(module, "prepareLiveSeek", "{appId:'1',domain:'d',bizid:77}"));
        assertEquals(77, player().seekBizid);
        assertEquals(List.of("seek" + OK), host.call(module, "seek", "{second:30}"));
        assertEquals(30, player().seekSecond);
        assertEquals(List.of("seek error {'code':110,'msg':'second参数为必填'}"), host.call(module, "seek"));
        assertEquals(List.of("resumeLive" + OK), host.call(module, "resumeLive"));
        assertEquals(-1, player().seekSecond);
    }

    @Test
    public void destroyStopsAndDropsThePlayer() {
        start("rtmpUrl:'rtmp://a/live'");
        // The player is captured before destroy because the field becomes null. The test then
        // checks that the player stopped and its view was detached.
        TXLivePlayer player = player();
        assertEquals(List.of("destroy" + OK), host.call(module, "destroy"));
        assertNull(Host.field(module, "mLivePlayer"));
        assertFalse(player.playing);
        assertNull(player.playerView.getParent());
    }
}
