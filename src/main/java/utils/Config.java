/*
 * Converts the options of a module call into recording and recorder-UI settings. The constructor
 * reads the recordConfig object into instance fields, except outputPath, encodeMode and fps, which
 * it stores in static fields. It reads UIConfig into static fields. Other code can read those
 * statics from the class itself, and it sees the values written by the most recently constructed
 * Config.
 */
package utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * Reads recording and UI options from the module call. Static fields are shared by every instance,
 * so each new Config overwrites them. A call without recordConfig takes the recording fallbacks;
 * when a later call omits UIConfig, the UI fields keep the values set by the last call that had one.
 */
public class Config{
    //录制配置
    public int position;
    public int torchMode;
    public boolean beautifyStatus;
    public int beautifyValue;
    /**
     * Holds the path after the module context has resolved it, not the raw option text.
     */
    public static String outputPath;
    public int size;
    public int ratio;
    public int minDuration;
    public int maxDuration;
    public int videoQuality;
    /**
     * Static like fps below, so a later Config with a different recordConfig changes the encoding
     * settings seen by anyone reading the class.
     */
    public static int encodeMode;
    public static int fps;
    public int gop;


    //UI配置
    public static String backgroundColor;
    /**
     * Until a Config is built with a UIConfig object, these colours stay null and every UI flag
     * stays false.
     */
    public static String timelineTintColor;
    public static String timelineBackgroundColor;
    public static String timelineDeleteColor;
    public static String durationLabelTextColor;
    public static String cutTopLineColor;
    public static String cutLineColor;
    public static String cutBottomLineColor;
    public static boolean hiddenDurationLabel;
    public static boolean hiddenBeautyButton;
    public static boolean hiddenCameraButton;
    public static boolean hiddenFlashButton;
    public static boolean hiddenImportButton;
    public static boolean hiddenDeleteButton;
    public static boolean hiddenFinishButton;
    public static boolean recordOnePart;
    /**
     * Falls back to true when UIConfig lacks the key, unlike the hide flags; if no UIConfig has
     * ever been given, it is still false.
     */
    public static boolean showCameraButton;


    public Config(UZModuleContext moduleContext){
        JSONObject recordConfig = moduleContext.optJSONObject("recordConfig");
        // Without recordConfig every recording field takes the fallback below.
        if(recordConfig==null) recordConfig = new JSONObject();
        this.position = recordConfig.optInt("position",0);
        this.torchMode = recordConfig.optInt("torchMode",2);
        this.beautifyStatus = recordConfig.optBoolean("beautifyStatus",true);
        this.beautifyValue = recordConfig.optInt("beautifyValue",60);
        // The fallback is chosen first, and the next line resolves whichever string was picked, so
        // a given path and the fallback both end up resolved.
        this.outputPath = recordConfig.optString("outputPath","fs://apsaraShortVideoBase/video.mp4");
        this.outputPath = moduleContext.makeRealPath(this.outputPath);
        this.size = recordConfig.optInt("size",3);
        this.ratio = recordConfig.optInt("ratio",0);
        this.minDuration = recordConfig.optInt("minDuration",5);
        this.maxDuration = recordConfig.optInt("maxDuration",30);
        this.videoQuality = recordConfig.optInt("videoQuality",0);
        this.encodeMode = recordConfig.optInt("encodeMode",0);
        this.fps = recordConfig.optInt("fps",20);
        this.gop = recordConfig.optInt("gop",5);

        JSONObject UIConfig = moduleContext.optJSONObject("UIConfig");
        // An absent UIConfig leaves the UI statics untouched, but a present one rewrites all of
        // them, and keys it lacks reset to the fallbacks. For example, a call with
        // hiddenFlashButton true followed by a call with an empty UIConfig leaves
        // hiddenFlashButton false.
        if(UIConfig!=null){
            this.backgroundColor = UIConfig.optString("backgroundColor","#232A42");
            this.timelineTintColor = UIConfig.optString("timelineTintColor","#EF4B81");
            this.timelineBackgroundColor = UIConfig.optString("timelineBackgroundColor","#232A42");
            this.timelineDeleteColor = UIConfig.optString("timelineDeleteColor","#FF0000");
            this.durationLabelTextColor = UIConfig.optString("durationLabelTextColor","#FF0000");
            this.cutTopLineColor = UIConfig.optString("cutTopLineColor","#FF0000");
            this.cutLineColor = UIConfig.optString("cutLineColor","#FF0000");
            this.cutBottomLineColor = UIConfig.optString("cutBottomLineColor","#FF0000");
            this.hiddenDurationLabel = UIConfig.optBoolean("hiddenDurationLabel",false);
            this.hiddenBeautyButton = UIConfig.optBoolean("hiddenBeautyButton",false);
            this.hiddenCameraButton = UIConfig.optBoolean("hiddenCameraButton",false);
            this.hiddenFlashButton = UIConfig.optBoolean("hiddenFlashButton",false);
            this.hiddenImportButton = UIConfig.optBoolean("hiddenImportButton",false);
            this.hiddenDeleteButton = UIConfig.optBoolean("hiddenDeleteButton",false);
            this.hiddenFinishButton = UIConfig.optBoolean("hiddenFinishButton",false);
            this.recordOnePart = UIConfig.optBoolean("recordOnePart",false);
            this.showCameraButton = UIConfig.optBoolean("showCameraButton",true);
        }

    }

}
