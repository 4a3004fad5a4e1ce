import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

/**
 * The cockpit camera: its eye sits at a point of the followed pose's own frame and it looks along
 * that pose's forward axis.
 */
public final class ChaseView extends PerspectiveCamera {
    private final Vector3D eyeOffset;
    private Vector3D eye = new Vector3D();
    private Vector3D direction = new Vector3D(0, 0, 4096);
    private Vector3D up = new Vector3D(0, 4096, 0);

    public ChaseView(int width, int height, Vector3D eye) {
        super(10, 32767, 1024, width, height);
        eyeOffset = new Vector3D(eye.x, eye.y, eye.z);
    }

    public final void follow(AffineTrans pose) {
        // The eye is the offset carried into the pose's frame, written into the reused eye vector.
        eye = TransformUtil.transformPoint(pose, eyeOffset, eye);
        // Column 2 is forward and column 1 is up, as Body.integrate writes them, each 4096 long.
        direction.set(pose.m02, pose.m12, pose.m22);
        up.set(pose.m01, pose.m11, pose.m21);
    }

    public final void update() {
        super.transform.lookAt(eye, direction, up);
    }

    /**
     * Copies the eye position into dest rather than transforming it.
     */
    public final Vector3D transformPoint(Vector3D dest) {
        dest.set(eye);
        return dest;
    }
}
