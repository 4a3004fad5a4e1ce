/**
 * Keeps a ModelGroup point out of an XZ rectangle by moving it onto whichever side is closest,
 * then drags slots 7 to 9 toward the corrected position. setOffset shifts the rectangle from its
 * constructed bounds.
 */
public final class BoxConstraint implements Constraint {
    private float initMinX;
    private float initMaxX;
    private float initMinZ;
    private float initMaxZ;
    private float minX;
    private float maxX;
    private float minZ;
    private float maxZ;

    public BoxConstraint(float minX, float maxX, float minZ, float maxZ) {
        this.minX = minX;
        initMinX = minX;
        this.maxX = maxX;
        initMaxX = maxX;
        this.minZ = minZ;
        initMinZ = minZ;
        this.maxZ = maxZ;
        initMaxZ = maxZ;
    }

    // Pushes a point inside the box out through the nearest side
    public final boolean apply(ModelGroup m, int index) {
        if (!(m.data[index + 4] > minX && m.data[index + 4] < maxX && m.data[index + 6] > minZ && m.data[index + 6] < maxZ)) {
            return false;
        }

        // Example with X bounds 0..10 and Z bounds 0..20, point x=8, z=5: the X distance
        // min(8,2)=2 beats the Z distance min(5,15)=5, and 8 is not less than 2, so x becomes maxX
        // 10. Ties go to Z here, and to the max side below.
        if (Math.min(m.data[index + 4] - minX, maxX - m.data[index + 4]) < Math.min(m.data[index + 6] - minZ, maxZ - m.data[index + 6])) {
            if (m.data[index + 4] - minX < maxX - m.data[index + 4]) {
                m.data[index + 4] = minX;
            } else {
                m.data[index + 4] = maxX;
            }
        } else if (m.data[index + 6] - minZ < maxZ - m.data[index + 6]) {
            m.data[index + 6] = minZ;
        } else {
            m.data[index + 6] = maxZ;
        }

        // Each of slots 7 to 9 moves the fraction m.radius of the way toward slots 4 to 6; with
        // radius 1 they match exactly, and with 0 they stay put.
        m.data[index + 7] += (m.data[index + 4] - m.data[index + 7]) * m.radius;
        m.data[index + 8] += (m.data[index + 5] - m.data[index + 8]) * m.radius;
        m.data[index + 9] += (m.data[index + 6] - m.data[index + 9]) * m.radius;
        m.active = true;
        return false;
    }

    public final void setOffset(int x, int z) {
        minX = initMinX + x;
        maxX = initMaxX + x;
        minZ = initMinZ + z;
        maxZ = initMaxZ + z;
    }
}
