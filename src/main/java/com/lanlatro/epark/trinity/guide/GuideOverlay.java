/*
 * Adds a translucent, full-screen FrameLayout to the activity's decor view, with one image
 * anchored bottom-centre. The click listener swaps to the second drawable and then removes the
 * layer. The overlay field does two jobs: it is the handle that dismiss removes, and it is the
 * guard that stops show from stacking a second layer.
 */
package com.lanlatro.epark.trinity.guide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.lanlatro.epark.pub.huangdao.R;

/**
 * 首次启动的引导层：盖在整个页面上，两张引导图依次显示在底部导航栏上方，点击切到下一张，
 * 第二张点击后关闭。
 */
public class GuideOverlay {

    private final Activity activity;
    private FrameLayout overlay;

    public GuideOverlay(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param anchor the tab bar the images sit above
     * @param first  first guide drawable
     * @param second second guide drawable, shown after a tap on the first
     */
    public void show(final View anchor, int first, final int second) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Because of this guard, repeated calls add at most one layer, and nothing is added to an
        // activity that is going away.
        if (overlay != null || activity.isFinishing()) {
            return;
        }
        overlay = new FrameLayout(activity);
        overlay.setId(R.id.guide_overlay);
        overlay.setBackgroundColor(Color.parseColor("#99000000"));
        // Clickable so that touches stop at the overlay and never reach the page underneath.
        overlay.setClickable(true);

        final ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setImageResource(first);
        // Until the anchor height is known, the bottom margin is 0 and the image sits on the
        // screen's bottom edge.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        overlay.addView(image, params);
        if (anchor != null) {
            // The tab bar may not be laid out yet, so its height is read after the next layout.
            overlay.post(new Runnable() {
                @Override
                public void run() {
                    // For example, a 56 px tab bar gives a 56 px bottom margin, which lifts the
                    // image just clear of the bar.
                    params.bottomMargin = anchor.getHeight();
                    image.setLayoutParams(params);
                }
            });
        }

        overlay.setOnClickListener(new View.OnClickListener() {
            // Kept per overlay: false while the first image shows, true after the first tap.
            private boolean onSecond;

            @Override
            public void onClick(View v) {
                if (!onSecond) {
                    onSecond = true;
                    image.setImageResource(second);
                } else {
                    // Once this runs, overlay is null again, so a later show can build a new
                    // layer.
                    dismiss(decor);
                }
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing if the layer is already gone.
     */
    private void dismiss(ViewGroup decor) {
        if (overlay != null) {
            decor.removeView(overlay);
            overlay = null;
        }
    }
}
