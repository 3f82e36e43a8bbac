/*
 * Runs the SDK's public Control calls end to end in one test. It starts a local PromotionServer,
 * points the SDK at it through system properties, serves two generated images and a mini-program
 * list, and seeds the cached online parameters. It then builds Game, whose lifecycle callbacks
 * forward to Control. After each call it reads back what is left in the window's view tree, the
 * started intents, the latest popup, toast or log. SDK work posted to the main looper must be
 * idled through, so await polls with idle and describe idles before it reads any view.
 */
package fm.clear.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.onlineconfig.OnlineConfigAgent;

import fm.clear.control.ADStateCallback;
import fm.clear.control.AD_BANNER_ALIGN;
import fm.clear.control.Control;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import promotion.PromotionServer;

/**
 * The example: a game activity that drives the SDK as a player would cause it, on Robolectric (the host here),
 * against the local promotion service in stubs/. Start it with the README's command; it prints a line a call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleGame {
    /** The game's part: the SDK's lifecycle calls. */
    public static class Game extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Control.InitSDK(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            Control.OnResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            Control.OnPause(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            Control.OnDestroy(this);
        }
    }

    private Game game;

    @Test
    public void play() throws Exception {
        File served = Files.createTempDirectory("served").toFile();
        PromotionServer server = new PromotionServer(served);
        // Both properties are set before the activity is built further down, because building it
        // runs InitSDK.
        System.setProperty("promotion.ws.url", server.serviceUrl());
        System.setProperty("ip.lookup.url", server.ipLookupUrl());
        // Each pair is a file base name and a colour string for Color.decode, and each pair
        // becomes a 160x120 PNG in the served directory.
        String[][] images = {{"card", "0x2E7D32"}, {"home", "0x1565C0"}};
        for (String[] image : images) {
            BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            picture.getGraphics().setColor(Color.decode(image[1]));
            picture.getGraphics().fillRect(0, 0, 160, 120);
            ImageIO.write(picture, "png", new File(served, image[0] + ".png"));
        }
        // One program named puzzle whose title is puzzleCard. parseConfig keeps card images as
        // title plus .png in the files dir, so this card lands in puzzleCard.png, and the images
        // map saves firstHome.png the same way.
        Files.write(new File(served, "wx.json").toPath(), ("{\"programs\":[{\"name\":\"puzzle\",\"title\":\"puzzleCard\","
                + "\"url\":\"weixin://dl/business/?appid=wx00puzzle&path=pages/index\",\"desc\":\"Daily puzzles in WeChat\","
                + "\"image\":\"" + server.url() + "/card.png\"}],\"images\":{\"firstHome\":\"" + server.url() + "/home.png\"}}").getBytes());
        // This is written into the app's files dir before the activity exists, so the parameters
        // are already on disk when InitSDK runs.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), OnlineConfigAgent.FILE_NAME).toPath(),
                ("{\"newAdIdData\":{\"switcher\":\"on\",\"platforms\":[{\"name\":\"GDT_BannerId\",\"percent\":\"2000101\"},"
                        + "{\"name\":\"GDT_FullscreenId\",\"percent\":\"2000102\"},{\"name\":\"GDT_NativeId\",\"percent\":\"2000103\"}]},"
                        + "\"WXIsShow\":\"on\",\"WXData\":\"" + server.url() + "/wx.json\"}").getBytes());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000042");

        Control.EnableLog(true);
        // setup() drives onCreate, onStart and onResume, so both InitSDK and OnResume have run
        // when it returns.
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        game = controller.get();
        // Waits for three results of background work: a non-empty mini-program image path, a
        // banner label in the window and the automatic splash's intent. After 500 polls of 20 ms
        // plus idling, about ten seconds, it goes on regardless, and a missing intent then throws
        // below.
        await(() -> !Control.getImageWX(game).isEmpty() && find(screen(), "banner") != null
                && shadowOf(game).peekNextStartedActivity() != null);
        say("InitSDK", "default banner: " + describe("banner"));
        // getNextStartedActivity removes the intent it returns, so the checks after the card tap
        // and after showToWX see only the activities those calls start.
        Intent splash = shadowOf(game).getNextStartedActivity();
        say("automatic splash", splash.getComponent().getShortClassName() + " isSplash=" + splash.getBooleanExtra("isSplash", false));

        Control.ShowBanner(game, 300, 50, 10, 20);
        say("ShowBanner(300, 50, 10, 20)", describe("banner"));
        Control.ShowBanner(game, AD_BANNER_ALIGN.TOP);
        say("ShowBanner(TOP)", describe("banner"));
        Control.CloseBanner();
        say("CloseBanner", describe("banner"));

        say("IsSplashReady", Control.IsSplashReady(game));
        // Collects callback names in order of arrival. They are printed after ShowSplash and again
        // after Skip, which shows which callbacks each step fired.
        StringBuilder events = new StringBuilder();
        Control.ShowSplash(game, new ADStateCallback() {
            public void ready() { events.append("ready "); }
            public void show() { events.append("show "); }
            public void close() { events.append("close "); }
            public void fail() { events.append("fail "); }
        });
        say("ShowSplash", describe("splash") + ", callback: " + events);
        say("IsSplashReady", Control.IsSplashReady(game));
        // If no TextView containing Skip is on screen, find returns null and this throws.
        find(screen(), "Skip").performClick();
        say("tap Skip", describe("splash") + ", callback: " + events);

        Control.ShowNative(game, false, 200, 150, Gravity.CENTER, 0);
        say("ShowNative(200x150, CENTER)", describe("native"));
        say("IsNativeReady", Control.IsNativeReady(game));
        Control.CloseNative();
        say("CloseNative", describe("native") + ", IsNativeReady " + Control.IsNativeReady(game));

        say("getImageWX", Control.getImageWX(game));
        say("getImageWX(puzzleCard)", Control.getImageWX(game, "puzzleCard"));
        say("switchWX(puzzle)", Control.switchWX(game, "puzzle"));
        Control.showSecondHome(game);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The card is reached by position: it is the first child of the popup's content view, and
        // its own first child is the ImageView that holds the card bitmap.
        ViewGroup card = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        say("showSecondHome", "card popup showing " + popup.isShowing() + ", image "
                + ((BitmapDrawable) ((ImageView) card.getChildAt(0)).getDrawable()).getBitmap().getWidth() + "px wide");
        // Tapping the card image should start a view intent. Its data string is printed together
        // with whether the popup stayed open.
        card.getChildAt(0).performClick();
        say("tap the card", "opened " + shadowOf(game).getNextStartedActivity().getDataString() + ", popup showing " + popup.isShowing());
        Control.showToWX(game);
        say("showToWX", "opened " + shadowOf(game).getNextStartedActivity().getDataString());
        Control.showWXRead(game);
        // Idles the main looper so that a toast posted by showWXRead has been shown before the
        // latest toast text is read.
        idle();
        say("showWXRead", "toast \"" + ShadowToast.getTextOfLatestToast() + "\"");

        // findFirst().get() throws if no FMSD line mentions getInternetIP.
        say("EnableLog(true)", ShadowLog.getLogsForTag("FMSD").size() + " SDK lines in the log, the IP lookup's: "
                + ShadowLog.getLogsForTag("FMSD").stream().filter(log -> log.msg.contains("getInternetIP")).findFirst().get().msg);
        Control.EnableLog(false);
        // Calling pause, stop and destroy in that order runs OnPause and OnDestroy, and the banner
        // description afterwards shows what remains in the window.
        controller.pause().stop().destroy();
        say("OnPause, OnDestroy", describe("banner"));
        server.stop();
    }

    private View screen() {
        return game.getWindow().getDecorView();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before every idle, so this returns at once when it already
        // holds. On timeout it returns silently, and the caller's next step reveals the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /* the SDK's view whose label holds kind: its text, size and place on the screen */
    private String describe(String kind) {
        // Idles first, so that view changes the SDK posted to the main looper are applied before
        // the label is looked up.
        idle();
        TextView view = find(screen(), kind);
        // Only the label's own visibility is checked. INVISIBLE and GONE both read as absent,
        // while a visible label inside a hidden parent still counts.
        if (view == null || view.getVisibility() != View.VISIBLE)
            return "no " + kind + " on screen";
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Newlines in the label become spaces, so each call's result prints on one line.
        return "\"" + view.getText().toString().replace('\n', ' ') + "\" " + view.getWidth() + "x" + view.getHeight()
                + " at " + at[0] + "," + at[1];
    }

    /* the first TextView under root whose text contains text, or null */
    public static TextView find(View root, String text) {
        // The search is depth-first in child order and uses a case-sensitive substring match, so a
        // label with more text around the word still matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    private static void say(String call, Object result) {
        System.out.println(call + " -> " + result);
    }
}
