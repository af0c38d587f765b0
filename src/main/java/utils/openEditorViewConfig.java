/*
 * Reads the editor's cropping and encoding options straight from the top-level keys of the module
 * call, each with its own fallback, and resolves the output path through the module context.
 */
package utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class openEditorViewConfig {

    public int minDuration;
    public int maxDuration;
    public int cutMode;
    public int videoQuality;
    public int encodeMode;
    public int fps;
    public int gop;
    public int bitrate;
    public boolean videoOnly;
    /**
     * Static, so every instance shares the path written by the latest constructor; it is a
     * separate field from Config.outputPath.
     */
    public static String outputPath;
    public String fillBackgroundColor;
    public int ratio;
    public boolean gpuCrop;
    public int size;


    /**
     * Unlike Config, this reads no nested object, so each absent key simply takes the fallback
     * shown beside it.
     */
    public openEditorViewConfig(UZModuleContext moduleContext){
        this.outputPath = moduleContext.optString("outputPath","fs://apsaraShortVideoBase/video.mp4");
        this.outputPath = moduleContext.makeRealPath(this.outputPath);
        this.minDuration = moduleContext.optInt("minDuration",5);
        this.maxDuration = moduleContext.optInt("maxDuration",30);
        this.cutMode  = moduleContext.optInt("cutMode",0);
        this.videoQuality = moduleContext.optInt("videoQuality",0);
        this.encodeMode = moduleContext.optInt("encodeMode",0);
        this.fps = moduleContext.optInt("fps",20);
        this.gop = moduleContext.optInt("gop",5);
        this.bitrate = moduleContext.optInt("bitrate",10);
        this.ratio = moduleContext.optInt("ratio",0);
        this.videoOnly = moduleContext.optBoolean("videoOnly",true);
        this.fillBackgroundColor =moduleContext.optString("fillBackgroundColor","#232A42");
        this.gpuCrop = moduleContext.optBoolean("gpuCrop",false);
        this.size = moduleContext.optInt("size",3);

    }
}
