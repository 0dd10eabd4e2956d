// Stand-in for the game engine's 2D affine transform (x' = a x + c y + tx, y' = b x + d y + ty).
package transform;

public class Transform {
    public float a = 1, b, c, d = 1, tx, ty;

    public void mapPoints(float[] points) {
        for (int i = 0; i + 1 < points.length; i += 2) {
            float x = points[i], y = points[i + 1];
            points[i] = a * x + c * y + tx;
            points[i + 1] = b * x + d * y + ty;
        }
    }
}
