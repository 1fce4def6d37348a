/*
 * A single float helper; for example, interpolate(10, 2, 0.5f, 2) gives (10 - 2) * 0.5 + 2 = 6.
 */
package app.util;

public final class MathUtils {
    /**
     * The point at fraction t from b towards a, offset by c: (a - b) * t + c. With c equal to b
     * this is the linear interpolation between b and a.
     */
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
