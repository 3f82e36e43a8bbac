package com.umeng.onlineconfig;

import org.json.JSONObject;

/**
 * Stand-in for Umeng's online-parameter listener: told when OnlineConfigAgent has read the parameters.
 */
public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
