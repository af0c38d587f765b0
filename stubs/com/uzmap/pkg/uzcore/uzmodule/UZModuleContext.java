/*
 * Stand-in for the APICloud engine's call context, which is not served. It holds the script's
 * arguments for one call and hands every reply to the host that made the call.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONObject;

import java.io.File;

public class UZModuleContext {
    /** Receives each reply; kind is "success" or "error". */
    public interface ReplyListener {
        void onReply(String kind, JSONObject json);
    }

    private final UZWebView webView;
    private final JSONObject args;
    private final ReplyListener listener;

    public UZModuleContext(UZWebView webView, JSONObject args, ReplyListener listener) {
        this.webView = webView;
        this.args = args;
        this.listener = listener;
    }

    public boolean isNull(String key) {
        return args.isNull(key);
    }

    public String optString(String key) {
        return args.optString(key);
    }

    public String optString(String key, String fallback) {
        return args.optString(key, fallback);
    }

    public int optInt(String key) {
        return args.optInt(key);
    }

    public int optInt(String key, int fallback) {
        return args.optInt(key, fallback);
    }

    public long optLong(String key) {
        return args.optLong(key);
    }

    public double optDouble(String key) {
        return args.optDouble(key);
    }

    public boolean optBoolean(String key) {
        return args.optBoolean(key);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return args.optBoolean(key, fallback);
    }

    public JSONObject optJSONObject(String key) {
        return args.optJSONObject(key);
    }

    /** fs:// lies under the app's files dir, cache:// under its cache dir; other paths stay. */
    public String makeRealPath(String path) {
        if (path.startsWith("fs://")) {
            return new File(webView.getActivity().getFilesDir(), path.substring(5)).getPath();
        }
        if (path.startsWith("cache://")) {
            return new File(webView.getActivity().getCacheDir(), path.substring(8)).getPath();
        }
        return path;
    }

    public void success(JSONObject json) {
        success(json, true);
    }

    /** del false keeps the call open for the replies that follow (listener events). */
    public void success(JSONObject json, boolean del) {
        listener.onReply("success", json);
    }

    public void error(JSONObject json) {
        listener.onReply("error", json);
    }
}
