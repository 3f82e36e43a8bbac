/*
 * A single shared logger that writes to Android's info log under one tag and stays silent until
 * setEnabled(true) is called.
 */
package eric.newsnew.empty.net;

import android.util.Log;

public final class Logger {
    private static final Logger instance = new Logger();
    private String tag = "FMSD";
    private boolean enabled = false;

    private Logger() {} //单例模式 -- 限制产生一个对象

    //外界只能通过此方法获取日志实例对
    public static Logger getInstance() {
        return instance;
    }

    public final void log(String flag, String func, String content) {
        if (this.enabled) {
            // Example: log("info", "A->b", "x") writes "info:A->b_x".
            Log.i(this.tag, flag + ":" + func + "_" + content);//use：Logger.getInstance().log("info", "MainActivity->func", "content");
        }
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }
}
