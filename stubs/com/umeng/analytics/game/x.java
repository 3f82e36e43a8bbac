package com.umeng.analytics.game;

import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * Stand-in for Umeng's game-analytics access to the online parameters that OnlineConfigAgent last read.
 */
public class x {
    public static boolean isHave() {
        return OnlineConfigAgent.getInstance().getParams().length() > 0;
    }

    public static String getData(String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(null, key);
    }
}
