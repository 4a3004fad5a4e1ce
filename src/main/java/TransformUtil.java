import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

/**
 * Utility for transforming a Vector3D point by an AffineTrans.
 * Applies the full 3x4 affine matrix using integer fixed-point arithmetic.
 */
public final class TransformUtil {
	/**
	 * Transforms the point by the affine transform, storing the result
	 * in out. Returns out for chaining.
	 */
	public static Vector3D transformPoint(AffineTrans trans, Vector3D point, Vector3D out) {
		// Each product is computed in long, so large coordinates times matrix terms do not
		// overflow; the shift by 12 treats 4096 as 1.0.
		long x = ((long)point.x * trans.m00 >> 12) + ((long)point.y * trans.m01 >> 12) + ((long)point.z * trans.m02 >> 12)
				+ trans.m03;
		long y = ((long)point.x * trans.m10 >> 12) + ((long)point.y * trans.m11 >> 12) + ((long)point.z * trans.m12 >> 12)
				+ trans.m13;
		long z = ((long)point.x * trans.m20 >> 12) + ((long)point.y * trans.m21 >> 12) + ((long)point.z * trans.m22 >> 12)
				+ trans.m23;
		out.x = (int)x;
		out.y = (int)y;
		out.z = (int)z;
		return out;
	}
}
