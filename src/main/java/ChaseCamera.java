/*
 * Camera that follows a SceneNode2. update copies the target's transform, places the eye at the
 * transformed offset if one was set, aims at the transformed pivot, then rolls the view for
 * Difficulty.orientation. Without a target, update does nothing. Once an offset is set, each
 * update overwrites whatever setPosition stored. Both AffineTrans fields are static and shared by
 * every ChaseCamera.
 */
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

public final class ChaseCamera extends PerspectiveCamera {
    private SceneNode2 target = null;
    private Vector3D eye = new Vector3D(0, 0, 0);
    private Vector3D center = new Vector3D(0, 0, 4096);
    private Vector3D pivot = null;
    private Vector3D offset = null;
    private static AffineTrans rotationTrans = null;
    private static AffineTrans rollTrans = new AffineTrans();
    private Vector3D upVector = new Vector3D(0, 4096, 0);

    private ChaseCamera(int width, int height, SceneNode2 t, Vector3D p) {
        super(10, 32767, 1024, width, height);
        pivot = new Vector3D();
        pivot.set(p);
        // Created by the first camera constructed and reused by all later ones.
        if (rotationTrans == null) {
            rotationTrans = new AffineTrans();
        }
    }

    public ChaseCamera(int width, int height) {
        this(width, height, null, new Vector3D(0, 0, 0));
    }

    public final Vector3D transformPoint(Vector3D dest) {
        // Gives the eye from the last update or from setPosition, copied into dest.
        dest.set(eye.x, eye.y, eye.z);
        return dest;
    }

    public final void setTarget(SceneNode2 t) {
        target = t;
    }

    public final void setPivot(Vector3D p) {
        pivot.set(p);
    }

    /** Carries the eye with the target, at this point of the target's own frame. */
    public final void setOffset(Vector3D o) {
        offset = new Vector3D(o.x, o.y, o.z);
    }

    public final void setPosition(int x, int y, int z) {
        eye.x = x;
        eye.y = y;
        eye.z = z;
    }

    public final void update() {
        if (target != null) {
            // Look at the pivot point carried along with the target's transform
            rotationTrans = target.copyTransformTo(rotationTrans);
            if (offset != null) {
                eye = TransformUtil.transformPoint(rotationTrans, offset, eye);
            }
            center = TransformUtil.transformPoint(rotationTrans, pivot, center);
            // lookAt receives the direction from eye to pivot rather than the pivot point itself.
            center.x = center.x - eye.x;
            center.y = center.y - eye.y;
            center.z = center.z - eye.z;
            super.transform.lookAt(eye, center, upVector);

            // Orientation 1 or 2 rolls the view by 1024 each way; any other value leaves it level.
            switch (Difficulty.orientation) {
            case 1:
                rollTrans.setIdentity();
                // 1024 is a quarter turn in Micro3D angle units, where 4096 is a full circle.
                // Multiplying the roll on the left applies it after the view transform.
                rollTrans.rotationZ(1024);
                super.transform.mul(rollTrans, super.transform);
                break;
            case 2:
                rollTrans.setIdentity();
                rollTrans.rotationZ(-1024);
                super.transform.mul(rollTrans, super.transform);
                break;
            }
        }
    }
}
