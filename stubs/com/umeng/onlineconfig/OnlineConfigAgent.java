package com.umeng.onlineconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Stand-in for Umeng's online parameters. What an operator would publish is one JSON object in the file
 * online_config.json of the app's files dir; updateOnlineConfig reads it (no file: no parameters) and tells
 * the listener on the main thread; getConfigParams gives a value of the last read, "" when it has none.
 */
public final class OnlineConfigAgent {
    public static final String FILE_NAME = "online_config.json";
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();
    private UmengOnlineConfigureListener listener;
    private volatile JSONObject params = new JSONObject();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    /**
     * Does nothing here; in the library it turns Umeng's log output on or off.
     */
    public void setDebugMode(boolean debug) {
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener l) {
        listener = l;
    }

    public void removeOnlineConfigListener() {
        listener = null;
    }

    /**
     * Reads a local file; the library fetches the parameters from Umeng's servers.
     */
    public void updateOnlineConfig(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        try {
            params = file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject();
        } catch (Exception e) {
            params = new JSONObject();
        }
        final UmengOnlineConfigureListener l = listener;
        final JSONObject data = params;
        if (l != null)
            new Handler(Looper.getMainLooper()).post(() -> l.onDataReceived(data));
    }

    public String getConfigParams(Context context, String key) {
        return params.optString(key);
    }

    public JSONObject getParams() {
        return params;
    }
}
