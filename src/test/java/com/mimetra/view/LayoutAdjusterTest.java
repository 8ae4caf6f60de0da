/*
 * Checks that LayoutAdjuster.adjustAll scales the layout size of a tagged ImageView that holds no
 * image by the adjuster's own scale factor.
 */
package com.mimetra.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutAdjusterTest {

    @Test
    public void aScaledImageViewWithoutABitmapKeepsAScaledSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        image.setTag("1");
        // Fixed pixel sizes give the adjuster something to scale even though no drawable is set.
        image.setLayoutParams(new FrameLayout.LayoutParams(100, 50));
        LayoutAdjuster adjuster = LayoutAdjuster.getInstance(activity);
        adjuster.adjustAll(image);
        // Both expected sizes are rounded products; for example, a scale of 1.5 gives a width of
        // 150 and a height of 75.
        assertEquals(Math.round(100 * adjuster.getScale()), image.getLayoutParams().width);
        assertEquals(Math.round(50 * adjuster.getScale()), image.getLayoutParams().height);
    }
}
