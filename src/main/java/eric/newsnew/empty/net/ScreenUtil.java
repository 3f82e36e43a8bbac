/*
 * Holds shared static screen and app state plus small conversion and stream helpers. initScreen
 * fills packageName, dayOfYear, activity and the size fields from the given activity. Until it has
 * run, other code reading these statics sees zeros or nulls. The dp and px converters round to the
 * nearest whole number, readStream turns a stream into one string, and saveBitmap writes a PNG
 * file.
 */
package eric.newsnew.empty.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

public final class ScreenUtil {
    public static String packageName;//包名
    public static int dayOfYear;//今天是一年中的第几天
    public static Activity activity;
    private static int shortSide = 0;
    public static int longSide = 0;
    private static int visibleTop = 0;
    public static int screenHeight = 0;
    public static int screenWidth = 0;

    public static int dpToPx(Activity activity, float dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating in order to round: 10 dp at density 2.75 is 27.5, plus 0.5
        // gives 28 px.
        return (int)(dp * density + 0.5F);
    }

    public static int pxToDp(Activity activity, float px) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Same rounding: 100 px at density 3 is 33.33, plus 0.5 truncates to 33 dp.
        return (int)(px/ density + 0.5F);
    }

    public static void saveBitmap(String pathName, Bitmap bitmap) {
        File f = new File(pathName);
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                // PNG is lossless, so the quality value 90 has no effect; write failures are only
                // printed.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readStream(InputStream is) throws IOException {
        StringBuffer sb = new StringBuffer();
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line=in.readLine()) != null) {
            String readLine = new String(line.getBytes(), "utf-8");
            sb.append(readLine);
        }
        // Closing the reader also closes the stream that was passed in.
        in.close();
        return sb.toString();
    }

    @SuppressLint({"NewApi"})
    public static void initScreen(Activity a) {
        activity = a;
        Calendar calendar = Calendar.getInstance();
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        packageName = a.getPackageName();
        Rect r = new Rect();
        a.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        visibleTop = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics on API 17 and later include the areas taken by system decorations, so the
        // sizes cover the full display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            a.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        else
            a.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Only the requested orientation is checked, so unspecified or sensor modes count as
        // portrait whichever way the device is held.
        int mode = a.getRequestedOrientation();
        boolean isOrientationPortrait = true;
        if (mode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || mode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || mode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || mode == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE)
            isOrientationPortrait = false;
        // In both branches screenHeight ends up as heightPixels and screenWidth as widthPixels;
        // only shortSide and longSide swap.
        if (!isOrientationPortrait) {
            shortSide = metrics.widthPixels;
            longSide = metrics.heightPixels;
            screenHeight = longSide;
            screenWidth = shortSide;
        } else {
            shortSide = metrics.heightPixels;
            longSide = metrics.widthPixels;
            screenHeight = shortSide;
            screenWidth = longSide;
        }
    }
}
