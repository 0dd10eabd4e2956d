/*
 * Tests whether a point lies inside a four-sided polygon stored as eight floats in vertex order.
 */
package geometry.hit;

public final class PolygonHitTest {
    // Even-odd ray casting test of a point against a quad given as four (x, y) pairs.
    public static boolean containsPoint(float[] array, float x, float y) {
        // Starting prev at the last vertex makes the first edge run from vertex 3 to vertex 0,
        // which closes the quad.
        int prev = 3;
        boolean result = false;
        for (int curr = 0; curr < 4; curr++) {
            float currX = array[(curr * 2) + 0];
            float currY = array[(curr * 2) + 1];
            float prevX = array[(prev * 2) + 0];
            float prevY = array[(prev * 2) + 1];
            // Counts an edge only when its endpoints lie on opposite sides of the line through y,
            // with one end strictly below and the other at or above. A vertex lying exactly on
            // that line is then counted once, and horizontal edges never reach the division by
            // prevY - currY.
            if ((currY < y && prevY >= y) || (prevY < y && currY >= y)) {

                // Edges with both ends to the right of x cannot lie left of the point, so they are
                // skipped before the crossing position is computed.
                if (currX <= x || prevX <= x) {
                    if (androidx.appcompat.graphics.drawable.LinearStep.at(prevX, currX, (y - currY) / (prevY - currY), currX) < x) {
                        result = !result;
                    }
                }
            }
            prev = curr;
        }
        return result;
    }
}
