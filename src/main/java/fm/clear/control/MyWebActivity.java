package fm.clear.control;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

import eric.newsnew.empty.ad.AdControl;

/**
 * Portrait activity with no title bar. It shows one ad 300 ms after it resumes and finishes when
 * that ad closes or fails. A pause before then cancels the wait; the next resume starts it again.
 */
public class MyWebActivity extends Activity {
    Timer timer;
    private int time;
    private boolean shown;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = MyWebActivity.this;
        // Repeats the request until the requested orientation reads back as portrait.
        do {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } while (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shown)
            return;
        // Delay in milliseconds before the ad is shown.
        time = 300;
        timer = new Timer();
        // After a short delay, show the ad on the UI thread and close this activity when it ends
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdControl.getInstance().showSplashWithCallback(activity, new ADStateCallback() {
                            @Override
                            public void ready() {

                            }

                            @Override
                            public void show() {

                            }

                            @Override
                            public void close() {
                                finish();
                            }

                            @Override
                            public void fail() {
                                finish();
                            }
                        });
                        shown = true;
                        // Cancelling stops the Timer thread once its single task has run. Setting
                        // timer to null ensures the cancel happens only once.
                        if (timer != null) {
                            timer.purge();
                            timer.cancel();
                            timer = null;
                        }
                    }
                });

            }
        }, time);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The only way out of this activity is the finish() call in the ad callback's close or fail.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored
        return;
    }
}
