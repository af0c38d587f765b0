/*
 * Stand-in for Tencent's LiteAV SDK (not served): voice effects and background music. There is no
 * audio output here; voice settings are kept, a music file's duration is read for real through
 * javax.sound.sampled (WAV, AIFF, AU), and each piece keeps its play state and position, which
 * its observer hears about.
 */
package com.tencent.liteav.audio;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * Unlike the SDK's manager, which mixes voice effects into the capture and plays background music
 * aloud, this stub makes no sound: voice settings, volumes, pitch and speed are only stored.
 * startPlayMusic just records the piece and posts onStart. A piece's position never moves on its
 * own, so onPlayProgress comes only from seekMusicToPosInMS, and onComplete is never called.
 */
public class TXAudioEffectManager {
    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0, TXLiveVoiceChangerType_1, TXLiveVoiceChangerType_2,
        TXLiveVoiceChangerType_3, TXLiveVoiceChangerType_4, TXLiveVoiceChangerType_5,
        TXLiveVoiceChangerType_6, TXLiveVoiceChangerType_7, TXLiveVoiceChangerType_8,
        TXLiveVoiceChangerType_9, TXLiveVoiceChangerType_10, TXLiveVoiceChangerType_11
    }

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0, TXLiveVoiceReverbType_1, TXLiveVoiceReverbType_2,
        TXLiveVoiceReverbType_3, TXLiveVoiceReverbType_4, TXLiveVoiceReverbType_5,
        TXLiveVoiceReverbType_6
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long progressMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    /** One piece of music, by id. */
    public static class Music {
        public TXMusicPlayObserver observer;
        public AudioMusicParam param;
        public boolean playing;
        public boolean paused;
        public long positionMS;
        public long durationMS;
        public int publishVolume = 100;
        public int playoutVolume = 100;
        public float pitch;
        public float speedRate = 1;
    }

    public final Map<Integer, Music> music = new HashMap<>();
    public boolean voiceEarMonitor;
    public int voiceEarMonitorVolume = 100;
    public TXVoiceReverbType voiceReverbType;
    public TXVoiceChangerType voiceChangerType;
    public int voiceCaptureVolume = 100;
    public int allMusicVolume = 100;

    private Music music(int id) {
        return music.computeIfAbsent(id, key -> new Music());
    }

    public void enableVoiceEarMonitor(boolean enable) {
        voiceEarMonitor = enable;
    }

    public void setVoiceEarMonitorVolume(int volume) {
        voiceEarMonitorVolume = volume;
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
        voiceReverbType = type;
    }

    public void setVoiceChangerType(TXVoiceChangerType type) {
        voiceChangerType = type;
    }

    public void setVoiceCaptureVolume(int volume) {
        voiceCaptureVolume = volume;
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        music(id).observer = observer;
    }

    /** False for a file whose duration cannot be read; else playing from startTimeMS. */
    public boolean startPlayMusic(AudioMusicParam param) {
        long duration = getMusicDurationInMS(param.path);
        if (duration == -1) {
            return false;
        }
        Music m = music(param.id);
        m.param = param;
        m.durationMS = duration;
        m.positionMS = param.startTimeMS;
        m.playing = true;
        m.paused = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (m.observer != null) {
                m.observer.onStart(param.id, 0);
            }
        });
        return true;
    }

    public void stopPlayMusic(int id) {
        music(id).playing = false;
    }

    public void pausePlayMusic(int id) {
        Music m = music(id);
        m.paused = m.playing;
    }

    public void resumePlayMusic(int id) {
        music(id).paused = false;
    }

    public void setMusicPublishVolume(int id, int volume) {
        music(id).publishVolume = volume;
    }

    public void setMusicPlayoutVolume(int id, int volume) {
        music(id).playoutVolume = volume;
    }

    public void setAllMusicVolume(int volume) {
        allMusicVolume = volume;
    }

    public void setMusicPitch(int id, float pitch) {
        music(id).pitch = pitch;
    }

    public void setMusicSpeedRate(int id, float speedRate) {
        music(id).speedRate = speedRate;
    }

    /** -1 for an id that is not playing. */
    public long getMusicCurrentPosInMS(int id) {
        Music m = music.get(id);
        return m != null && m.playing ? m.positionMS : -1;
    }

    public void seekMusicToPosInMS(int id, int pts) {
        Music m = music(id);
        if (m.playing) {
            m.positionMS = pts;
            if (m.observer != null) {
                m.observer.onPlayProgress(id, pts, m.durationMS);
            }
        }
    }

    /** The file's duration, or -1 where it cannot be read. */
    public long getMusicDurationInMS(String path) {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(path));
            float frameRate = format.getFormat().getFrameRate();
            if (format.getFrameLength() < 0 || frameRate <= 0) {
                return -1;
            }
            return (long) (format.getFrameLength() * 1000L / frameRate);
        } catch (Exception e) {
            return -1;
        }
    }
}
