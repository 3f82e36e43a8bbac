/*
 * Builds and shows a popup card for the current WeChat mini program. The first successful run
 * creates a dim full-screen background and a centred layout. That layout holds the program's
 * stored image with rounded corners and a close icon. The run attaches the click listeners, hides
 * the banner and has the manager open the popup window. The layout and background are kept in the
 * manager, so later runs only show the cached layout again and hide the banner. The image must
 * already be saved under the program's title.
 */
package eric.newsnew.empty.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import eric.newsnew.empty.net.ScreenUtil;

/* 弹窗 */
final class ShowWxCard implements Runnable {

    /**
     * Package-visible so the click listeners can reach the manager through this runnable.
     */
    AdControl manager;

    private final Activity activity;

    ShowWxCard(AdControl manager , Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * The first run that gets the image drawn builds the popup and later runs reuse it. Any
     * exception, such as a missing image file making decodeFile return null, silently skips the
     * popup, and the next run tries again.
     */
    @Override
    public final void run() {
        try {
            // popupLayout acts as the built flag. It is assigned only after the image work
            // succeeds, so a run that throws earlier leaves it null.
            if (manager.popupLayout == null) {
                // Holds the image and the close icon. The screen-based size in lp applies to this
                // view.
                RelativeLayout root = new RelativeLayout(activity);
                manager.popupBackground = new RelativeLayout(activity);
                // Black at alpha 80 of 255 dims the screen behind the popup. It stays hidden until
                // the popup shows.
                manager.popupBackground.setBackgroundColor(Color.rgb(0, 0, 0));
                manager.popupBackground.getBackground().setAlpha(80);
                manager.popupBackground.setVisibility(View.GONE);
                activity.addContentView(manager.popupBackground,
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                // Sized from the long screen side. For example, a long side of 1920 with 20dp at
                // 3x density (60px) gives 1860 by 1380.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ScreenUtil.longSide - ScreenUtil.dpToPx(activity, 20.0F),
                        ScreenUtil.longSide / 4 * 3 - ScreenUtil.dpToPx(activity, 20.0F));
                // Centres the card inside popupLayout.
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                ImageView iconView = new ImageView(activity);
                ImageView closeIcon = new ImageView(activity);
                // FIT_XY stretches each image to its view's bounds, whatever the image's aspect
                // ratio.
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image fills root except for the margins set below.
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // An 18dp margin on every side leaves room for the 36dp close icon in the top
                // right corner.
                lp1.bottomMargin = ScreenUtil.dpToPx(activity, 18.0F);
                lp1.topMargin = ScreenUtil.dpToPx(activity, 18.0F);
                lp1.leftMargin = ScreenUtil.dpToPx(activity, 18.0F);
                lp1.rightMargin = ScreenUtil.dpToPx(activity, 18.0F);
                // A 36dp square pinned to root's top-right corner. With the 18dp margins, its
                // centre lands exactly on the image's top-right corner.
                RelativeLayout.LayoutParams lp2 =
                        new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(activity, 36.0F), ScreenUtil.dpToPx(activity, 36.0F));
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // The image file is named after the current program's title and stored in the
                // app's files directory.
                String filePath = activity.getFilesDir().getAbsolutePath() + "/" +
                        ((AdSettings) manager.wxMiniPrograms.get(manager.currentProgramIndex)).getTitle() + ".png";
                Bitmap source = BitmapFactory.decodeFile(filePath);
                // The radius is in pixels of the source bitmap, not dp, so the same value looks
                // smaller on a larger image.
                float cornerRadius = 15.0F;
                // Rounds the corners by drawing a 15px rounded rect, then drawing the image with
                // SRC_IN so only pixels inside that shape remain.
                Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(rounded);
                Paint paint = new Paint();
                Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
                RectF rectF = new RectF(rect);
                paint.setAntiAlias(true);
                // Clears to fully transparent, so pixels outside the rounded rect stay empty after
                // SRC_IN.
                canvas.drawARGB(0, 0, 0, 0);
                // Only the alpha of this colour matters. SRC_IN keeps the image's own colours
                // wherever the shape was drawn.
                paint.setColor(0xff424242);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(source, rect, rect, paint);
                iconView.setImageBitmap(rounded);
                // The close icon is looked up by name at runtime, so a drawable with that name
                // must exist in the app package.
                closeIcon.setImageDrawable(ContextCompat.getDrawable(activity,
                        activity.getResources().getIdentifier("fm_exit_close", "drawable", activity.getPackageName())));
                root.addView(iconView, lp1);
                root.addView(closeIcon, lp2);
                // Assigned only once the image has been drawn, so a failure above leaves the next
                // run on the build path.
                manager.popupLayout = new RelativeLayout(activity);
                manager.popupLayout.addView(root, lp);
                // Makes the layout itself take touch and key events.
                manager.popupLayout.setClickable(true);
                manager.popupLayout.setFocusable(true);
                // Raised so the close icon stays above the image and receives taps.
                closeIcon.bringToFront();
                // Both listeners receive this runnable so they can reach the manager and the
                // current program.
                iconView.setOnClickListener(new WxCardClickListener(this,activity));
                closeIcon.setOnClickListener(new WxCardCloseListener(this,activity));
                // The banner unit gets show(false) before the popup window opens.
                if (manager.bannerUnit != null)
                    manager.bannerUnit.show(false);
                // Called last, once the layout and listeners are complete and the banner is
                // hidden.
                manager.showPopupWindow(activity);
            } else {
                // The reuse path shows the cached layout again.
                if (manager.popupLayout != null)
                    AdControl.showPopup(manager,manager.popupLayout);
                // Here bannerUnit is called without a null check. With no banner, the exception is
                // caught after showPopup has already run.
                manager.bannerUnit.show(false);
            }
        } catch (Exception ignored) {}
    }
}
