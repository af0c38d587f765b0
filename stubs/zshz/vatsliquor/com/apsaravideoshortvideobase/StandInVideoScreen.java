/*
 * Part of the stand-in for Aliyun's short-video SDK (not served): what its recorder and crop
 * screens share here. With no camera or decoder, the screen leaves a plain empty file at the
 * module's outPath, replies through the module's uzModuleContext and finishes.
 */
package zshz.vatsliquor.com.apsaravideoshortvideobase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public abstract class StandInVideoScreen extends Activity {
    /** The Intent extra that carries the AliyunSnapVideoParam. */
    public static final String PARAM = "param";

    static void open(Activity activity, Class<? extends StandInVideoScreen> screen, int requestCode,
                     AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, screen).putExtra(PARAM, param), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = UzApsaravideoshortvideobase.outPath;
        JSONObject reply = new JSONObject();
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            file.createNewFile();
            reply.put("status", true);
            reply.put("path", path);
            UzApsaravideoshortvideobase.uzModuleContext.success(reply);
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        } catch (IOException | JSONException e) {
            try {
                reply.put("code", 911);
                reply.put("msg", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
            }
            UzApsaravideoshortvideobase.uzModuleContext.error(reply);
        }
        finish();
    }
}
