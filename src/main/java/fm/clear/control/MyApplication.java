/*
 * Application subclass whose onCreate has an empty body.
 */
package fm.clear.control;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
    }
}
