import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

/**
 * The boat's physics body: six points on its waterline held in shape by springs. Point 0 is the
 * origin, 1 the right side, 2 and 3 the bow half and the bow tip, 4 the left side and 5 the stern.
 * A point above the waterline would keep swinging on after the water stops the hull and roll the
 * boat over in every turn, so the height of the box is not used.
 */
public final class Body extends BodyBase {
    /** x, y, z of each point in the boat's own frame. */
    private final float[] local;
    /** The pose integrate works from, kept to spare an allocation every step. */
    private final float[] integrated = new float[12];

    public Body(float sizeX, float sizeY, float sizeZ, float x, float y, float z, float damping) {
        float w = sizeX / 2;
        float l = sizeZ / 2;
        // Every point has y 0, so all six lie on the waterline. For sizeX 40 and sizeZ 100: the
        // sides sit at x ±20, the bow half at z 25, the bow tip at z 50 and the stern at z -50.
        local = new float[] {0, 0, 0, w, 0, 0, 0, 0, l / 2, 0, 0, l, -w, 0, 0, 0, 0, -l};
        int count = local.length / 3;
        // Ten floats a point; setTransform writes the position at offsets 1 to 3.
        float[] data = new float[count * 10];
        // Every pair of points is a spring. They are relaxed one after another, those along the
        // keel first, so the stretch the thrust on the bow gives the keel is taken up before the
        // sides pull on it.
        int[] order = {0, 2, 3, 5, 1, 4};
        // Two ints for each unordered pair: six points make 15 springs and 30 ints.
        int[] pairs = new int[count * (count - 1)];
        int p = 0;
        for (int i = 0; i < count; i++) {
            data[i * 10] = 1.0F;
            for (int j = i + 1; j < count; j++) {
                // Pairs hold offsets into data, that is the point index times 10, not the point
                // indices.
                pairs[p++] = order[i] * 10;
                pairs[p++] = order[j] * 10;
            }
        }
        // The solver needs the group and the group takes the solver array, so the array is made
        // empty first and filled once the group exists.
        SpringSolver[] springs = new SpringSolver[1];
        state = new ModelGroup(data, damping, springs);
        springs[0] = new SpringSolver(state, pairs);
        AffineTrans start = new AffineTrans();
        start.setIdentity();
        // Only the position is set, truncated to whole units; the rotation stays identity.
        start.m03 = (int) x;
        start.m13 = (int) y;
        start.m23 = (int) z;
        setTransform(start);
    }

    /** Puts every point where the transform takes it, at rest. */
    public final void setTransform(AffineTrans t) {
        float[] d = state.data;
        for (int i = 0; i < state.count; i++) {
            float x = local[i * 3], y = local[i * 3 + 1], z = local[i * 3 + 2];
            // AffineTrans rotation terms are fixed point with 4096 as 1.0, while its translation
            // is in plain units.
            d[i * 10 + 1] = (t.m00 * x + t.m01 * y + t.m02 * z) / 4096F + t.m03;
            d[i * 10 + 2] = (t.m10 * x + t.m11 * y + t.m12 * z) / 4096F + t.m13;
            d[i * 10 + 3] = (t.m20 * x + t.m21 * y + t.m22 * z) / 4096F + t.m23;
        }
        state.syncFrame();
    }

    /**
     * The pose of the points as 12 floats: the right, up and forward axes, then the origin.
     */
    public final float[] transformVertices(float[] pose) {
        float[] d = state.data;
        // Forward runs from the stern (point 5) to the bow tip (point 3); side runs from the left
        // point (4) to the right point (1).
        float[] forward = unit(d[34] - d[54], d[35] - d[55], d[36] - d[56]);
        float[] side = {d[14] - d[44], d[15] - d[45], d[16] - d[46]};
        // Up is forward crossed with side. Right is then rebuilt as up crossed with forward, so
        // the three axes stay at right angles even when the springs have bent the hull.
        float[] up = unit(forward[1] * side[2] - forward[2] * side[1], forward[2] * side[0] - forward[0] * side[2],
                          forward[0] * side[1] - forward[1] * side[0]);
        pose[0] = up[1] * forward[2] - up[2] * forward[1];
        pose[1] = up[2] * forward[0] - up[0] * forward[2];
        pose[2] = up[0] * forward[1] - up[1] * forward[0];
        System.arraycopy(up, 0, pose, 3, 3);
        System.arraycopy(forward, 0, pose, 6, 3);
        // The origin is point 0.
        pose[9] = d[4];
        pose[10] = d[5];
        pose[11] = d[6];
        return pose;
    }

    /** Writes the pose into the node transform t and returns it. */
    public final AffineTrans integrate(AffineTrans t) {
        // The result lives in a reused array and is overwritten by the next call.
        float[] pose = transformVertices(integrated);
        // Back to 4096 fixed point. The columns are the axes: right in column 0, up in column 1,
        // forward in column 2.
        t.m00 = (int) (pose[0] * 4096); t.m10 = (int) (pose[1] * 4096); t.m20 = (int) (pose[2] * 4096);
        t.m01 = (int) (pose[3] * 4096); t.m11 = (int) (pose[4] * 4096); t.m21 = (int) (pose[5] * 4096);
        t.m02 = (int) (pose[6] * 4096); t.m12 = (int) (pose[7] * 4096); t.m22 = (int) (pose[8] * 4096);
        t.m03 = (int) pose[9];
        t.m13 = (int) pose[10];
        t.m23 = (int) pose[11];
        return t;
    }

    public final Vector3D getPosition() {
        return new Vector3D((int) state.data[4], (int) state.data[5], (int) state.data[6]);
    }

    /**
     * The two points used must not coincide; a zero length gives NaN components.
     */
    private static float[] unit(float x, float y, float z) {
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        return new float[] {x / length, y / length, z / length};
    }
}
