/*
 * Camera aimed from a stored position at a stored target. setPosition and setTarget only record
 * coordinates; update turns them into the view with lookAt, then rolls it for
 * Difficulty.orientation. The three vectors and the roll transform are static, shared by all
 * instances and refilled on each update.
 */
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

public final class LookAtCamera extends PerspectiveCamera {
    private int posX;
    private int posY;
    private int posZ;
    private int targetX;
    private int targetY;
    private int targetZ;
    private static Vector3D eyeVector = new Vector3D(0, 0, 0);
    private static Vector3D targetVector = new Vector3D(0, 0, 4096);
    private static Vector3D upVector = new Vector3D(0, 4096, 0);
    private static AffineTrans rotationTrans = new AffineTrans();

    public LookAtCamera(int width, int height) {
        super(10, 32767, 1024, width, height);
    }

    public final Vector3D transformPoint(Vector3D dest) {
        // Reports the recorded position even before update has run.
        dest.x = posX;
        dest.y = posY;
        dest.z = posZ;
        return dest;
    }

    public final void setPosition(int x, int y, int z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    public final void setTarget(int x, int y, int z) {
        targetX = x;
        targetY = y;
        targetZ = z;
    }

    public final void update() {
        eyeVector.set(posX, posY, posZ);
        // lookAt is given the direction, not the target point: position (0, 100, 0) with target
        // (0, 100, 500) passes (0, 0, 500).
        targetVector.set(targetX - posX, targetY - posY, targetZ - posZ);
        super.transform.lookAt(eyeVector, targetVector, upVector);

        // The orientation rolls the view by plus or minus 1024, as in ChaseCamera.
        switch (Difficulty.orientation) {
        case 1:
            rotationTrans.setIdentity();
            rotationTrans.rotationZ(1024);
            super.transform.mul(rotationTrans, super.transform);
            break;
        case 2:
            rotationTrans.setIdentity();
            rotationTrans.rotationZ(-1024);
            super.transform.mul(rotationTrans, super.transform);
            break;
        }
    }
}
