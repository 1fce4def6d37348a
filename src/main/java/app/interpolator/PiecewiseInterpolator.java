/*
 * Maps an input fraction onto a table of evenly spaced samples: the constructor derives the
 * spacing from the table length, and getInterpolation clamps the input, finds the segment holding
 * it and blends that segment's two entries via MathUtils.
 */
package app.interpolator;

import android.view.animation.Interpolator;

import app.util.MathUtils;

/* Interpolates linearly between evenly spaced values of a lookup table. */
public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] fArr) {
        this.values = fArr;
        this.step = 1.0f / ((float) (fArr.length - 1));
    }

    public float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float[] fArr = this.values;
        // Capped at length-2 so min+1 stays in bounds; with 5 values, f=0.6 gives index 2.
        int min = Math.min((int) ((((float) (fArr.length - 1)) * f) + 0.0f), fArr.length - 2);
        float f2 = this.step;
        float[] fArr2 = this.values;
        float f3 = (float) min;
        // Offset within the segment: (0.6-0.5)/0.25 = 0.4 here.
        float f4 = (f - (f3 * f2)) / f2;
        float f5 = fArr2[min];
        return MathUtils.interpolate(fArr2[min + 1], f5, f4, f5);
    }
}
