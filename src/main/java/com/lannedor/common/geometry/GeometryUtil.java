/*
 * Static geometry helper; the private constructor blocks instances.
 */
package com.lannedor.common.geometry;

import android.graphics.Point;

public final class GeometryUtil {

    private GeometryUtil() {
    }

    /**
     * The point at that angle on the circle, measured clockwise from 12 o'clock.
     */
    public static Point getPointOnCircle(Point center, int radius, float degrees) {
        double radians = Math.toRadians(degrees);
        // Screen y grows downward, so sine gives x and minus cosine gives y. With center (100,100)
        // and radius 50, 90° gives (150,100) and 0° gives (100,50).
        return new Point((int) Math.round(center.x + radius * Math.sin(radians)),
                (int) Math.round(center.y - radius * Math.cos(radians)));
    }
}
