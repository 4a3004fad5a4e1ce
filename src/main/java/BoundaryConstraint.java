/**
 * Keeps a ModelGroup point out of an XZ rectangle by moving it onto one fixed side chosen by mode:
 * 0 onto minX, 1 onto maxX, 2 onto minZ, 3 onto maxZ. Any other mode leaves the position unchanged
 * but still drags slots 7 to 9. setOffset moves the rectangle relative to the bounds given at
 * construction.
 */
public final class BoundaryConstraint implements Constraint {
    private short mode = 0;
    private float initMinX;
    private float initMaxX;
    private float initMinZ;
    private float initMaxZ;
    private float minX;
    private float maxX;
    private float minZ;
    private float maxZ;

    public BoundaryConstraint(float minX, float maxX, float minZ, float maxZ, short mode) {
        this.minX = minX;
        initMinX = minX;
        this.maxX = maxX;
        initMaxX = maxX;
        this.minZ = minZ;
        initMinZ = minZ;
        this.maxZ = maxZ;
        initMaxZ = maxZ;
        this.mode = mode;
    }

    // Pushes a point inside the area out through the side chosen by mode
    public final boolean apply(ModelGroup m, int index) {
        // The tests are strict, so a point exactly on an edge counts as outside and is left alone;
        // Y is never tested, so the area is an unbounded column.
        if (m.data[index + 4] > minX && m.data[index + 4] < maxX && m.data[index + 6] > minZ && m.data[index + 6] < maxZ) {
            switch (mode) {
            case 0:
                m.data[index + 4] = minX;
                break;
            case 1:
                m.data[index + 4] = maxX;
                break;
            case 2:
                m.data[index + 6] = minZ;
                break;
            case 3:
                m.data[index + 6] = maxZ;
                break;
            default:
                break;
            }

            m.data[index + 7] += (m.data[index + 4] - m.data[index + 7]) * m.radius;
            m.data[index + 8] += (m.data[index + 5] - m.data[index + 8]) * m.radius;
            m.data[index + 9] += (m.data[index + 6] - m.data[index + 9]) * m.radius;
            m.active = true;
            return false;
        }

        return false;
    }

    public final void setOffset(int x, int z) {
        // Offsets replace rather than add up: calling setOffset(5, 0) twice leaves minX at its
        // initial value plus 5.
        minX = initMinX + x;
        maxX = initMaxX + x;
        minZ = initMinZ + z;
        maxZ = initMaxZ + z;
    }
}
