/*
 * Hit-tests a transformed item: computeCorners writes the item's unrotated rectangle corners and
 * maps them through the item's Transform, and PolygonHitTest then checks the point against that
 * quad.
 */
package geometry.hit;

import model.TransformableItem;
import transform.Transform;

public final class ViewHitTest {
    /**
     * containsPoint writes into this one static array on every call, so its contents belong only
     * to the most recent call.
     */
    private static final float[] cornerBuffer = new float[8];
    private static final float[] scratchBuffer = new float[8];
    private static final float[] spareBuffer = new float[8];


    public static boolean containsPoint(TransformableItem item, float x, float y) {
        float[] corners = cornerBuffer;
        computeCorners(item, corners);
        return PolygonHitTest.containsPoint(corners, x, y);
    }

    // Writes the item's four corners, mapped through its transform, into the given array.
    public static void computeCorners(TransformableItem item, float[] corners) {
        float width = item.getWidth();
        float height = item.getHeight();


        Transform thisGLView_CornerModel = item.getTransform();
        // Corners are written in order around the rectangle, (0,0), (w,0), (w,h), (0,h), so
        // consecutive pairs form edges as PolygonHitTest expects. For example, width 4 and height
        // 2 give [0,0, 4,0, 4,2, 0,2] before mapping.
        corners[0] = 0.0f;
        corners[1] = 0.0f;

        corners[2] = 0.0f + width;
        corners[3] = 0.0f;

        corners[4] = width + 0.0f;
        corners[5] = height + 0.0f;

        corners[6] = 0.0f;
        corners[7] = 0.0f + height;

        thisGLView_CornerModel.mapPoints(corners);
    }
}
