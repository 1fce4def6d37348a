/*
 * Robolectric checks of two helpers: the piecewise interpolator's table lookup, and the
 * preferences manager's single instance and stored start flag.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.data.PreferencesManager;
import app.interpolator.PiecewiseInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    @Test
    public void piecewiseInterpolatorWalksItsTableLinearly() {
        // The assertions treat the five values as samples at 0, 0.25, 0.5, 0.75 and 1. For
        // example, 0.6 lies 0.4 of the way from 0.5 to 0.75, giving 0.4 + 0.4 * 0.4 = 0.56. Inputs
        // at or past the ends give 0 and 1, not the table's 0.9.
        PiecewiseInterpolator interpolator = new PiecewiseInterpolator(new float[] {0f, 0.1f, 0.4f, 0.8f, 0.9f}) {
        };
        assertEquals(0.56f, interpolator.getInterpolation(0.6f), 1e-6f);
        assertEquals(0.1f, interpolator.getInterpolation(0.25f), 1e-6f);
        assertEquals(0.85f, interpolator.getInterpolation(0.875f), 1e-6f);
        assertEquals(0f, interpolator.getInterpolation(-0.5f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1f), 0f);
    }

    @Test
    public void preferencesManagerKeepsOneInstanceAndStoresTheStartFlag() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(PreferencesManager.getInstance(context), PreferencesManager.getInstance(context));
        PreferencesManager.setStarted(context, true);
        assertTrue(context.getSharedPreferences("com.velrozo.video", Context.MODE_PRIVATE).getBoolean("start", false));
    }
}
