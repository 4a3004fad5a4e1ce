/**
 * Keeps ModelGroup points from sinking below a plane through three points, within an XZ rectangle
 * only. The plane is stored solved for Y, so apply gets a vertical distance from slopeX, slopeZ
 * and offset. It moves a point below the plane along the unit normal by that amount, drags slots 7
 * to 9 after it and sets the point's visited flag. setOffset slides the plane and the rectangle
 * together.
 */
public final class PlaneConstraint implements Constraint {
    private float initMinX;
    private float initMaxX;
    private float initMinZ;
    private float initMaxZ;
    private float minX;
    private float maxX;
    private float minZ;
    private float maxZ;
    private float slopeX;
    private float slopeZ;
    private float offset;
    private float normalX;
    private float normalY;
    private float normalZ;
    private float pointX;
    private float pointY;
    private float pointZ;

    public PlaneConstraint(float minX, float maxX, float minZ, float maxZ, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3) {
        this.minX = minX;
        initMinX = minX;
        this.maxX = maxX;
        initMaxX = maxX;
        this.minZ = minZ;
        initMinZ = minZ;
        this.maxZ = maxZ;
        initMaxZ = maxZ;
        pointX = x1;
        pointY = y1;
        pointZ = z1;
        // Plane normal from the cross product of two edges through the first point
        normalX = (y2 - y1) * (z3 - z1) - (z2 - z1) * (y3 - y1);
        normalY = (z2 - z1) * (x3 - x1) - (x2 - x1) * (z3 - z1);
        normalZ = (x2 - x1) * (y3 - y1) - (y2 - y1) * (x3 - x1);

        // The three points must not be collinear, or the magnitude is zero and the normal becomes
        // NaN.
        float magnitude = (float) Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
        normalX /= magnitude;
        normalY /= magnitude;
        normalZ /= magnitude;

        // Dividing by normalY gives y + slopeX*x + slopeZ*z + offset = 0, so normalY must be
        // nonzero. A horizontal plane at y = 5 has both slopes 0 and offset -5, so apply tests y -
        // 5.
        offset = (-normalX * x1 - normalY * y1 - normalZ * z1) / normalY;
        slopeX = normalX / normalY;
        slopeZ = normalZ / normalY;
    }

    // Pushes a point below the plane back onto it
    public final boolean apply(ModelGroup g, int index) {
        if (!(g.data[index + 4] > minX && g.data[index + 4] < maxX && g.data[index + 6] > minZ && g.data[index + 6] < maxZ)) {
            return false;
        }

        float distance;
        if ((distance = slopeX * g.data[index + 4] + 1.0F * g.data[index + 5] + slopeZ * g.data[index + 6] + offset) < 0.0F) {
            g.data[index + 4] += distance * normalX;
            g.data[index + 5] += distance * normalY;
            g.data[index + 6] += distance * normalZ;
            g.data[index + 7] += (g.data[index + 4] - g.data[index + 7]) * g.radius;
            g.data[index + 8] += (g.data[index + 5] - g.data[index + 8]) * g.radius;
            g.data[index + 9] += (g.data[index + 6] - g.data[index + 9]) * g.radius;
            g.visited[index / 10] = true;
            return true;
        } else {
            // The flag is cleared only for points inside the rectangle that are on or above the
            // plane; points outside it keep their last flag because of the early return.
            g.visited[index / 10] = false;
            return false;
        }
    }

    public final void setOffset(int x, int z) {
        minX = initMinX + x;
        maxX = initMaxX + x;
        minZ = initMinZ + z;
        maxZ = initMaxZ + z;
        // Only the first point's X and Z move; pointY and the normal stay fixed, so the plane
        // keeps its tilt.
        offset = (-normalX * (pointX + x) - normalY * pointY - normalZ * (pointZ + z)) / normalY;
    }
}
