/*
 * Checks that createView, given a content layout, returns a FrameLayout whose first child is that
 * layout, inflated with FrameLayout parameters.
 */
package com.example.dildar.myapplication.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

@RunWith(RobolectricTestRunner.class)
public class GlassActionBarHelperTest {

    @Test
    public void createViewPutsTheContentFirstInAFreshFrame() {
        GlassActionBarHelper helper = new GlassActionBarHelper().contentLayout(R.layout.custom_apps);
        FrameLayout frame = (FrameLayout) helper.createView(RuntimeEnvironment.getApplication());
        View content = frame.getChildAt(0);
        // Finding the tvRating1 tag proves custom_apps was inflated, and the params class shows it
        // was attached to a FrameLayout parent.
        assertEquals("tvRating1", content.findViewWithTag("tvRating1").getTag());
        assertEquals(FrameLayout.LayoutParams.class, content.getLayoutParams().getClass());
    }
}
