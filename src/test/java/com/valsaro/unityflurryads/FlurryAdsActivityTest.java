/*
 * Builds FlurryAdsActivity with no Intent extras and runs it to resumed. It then checks that its
 * content is a FrameLayout and that it inflates its options menu.
 */
package com.valsaro.unityflurryads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlurryAdsActivityTest {

    @Test
    public void opensWithItsLayoutAndMenu() {
        FlurryAdsActivity activity = Robolectric.buildActivity(FlurryAdsActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the class of the first child is checked, not what the layout holds.
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
        // The menu resource is inflated into a menu of our own, since the activity doesn't call super.
        assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, content).getMenu()));
    }
}
