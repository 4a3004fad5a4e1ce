import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

/**
 * Abstract scene graph node with transform support.
 * Every node has a parent, a local transform, and a render() method.
 * A shared IdentityNode is the default parent of every node.
 *
 * Nodes are linked via addChild(); rendering a node renders its own
 * content and then forwards to its parent.
 */
public abstract class SceneNode2 {
	/** Parent node in the scene graph hierarchy */
	protected SceneNode2 parent;

	/** Local transform matrix for this node (relative to parent) */
	protected AffineTrans transform;

	/**
	 * Shared identity node used as the default parent for all nodes.
	 */
	private static SceneNode2 identityNode = new IdentityNode();

	/** Intermediate rotation scratch transforms used by setRotation() */
	private static AffineTrans tmpRoll;
	private static AffineTrans tmpPitch;

	/** Last Euler angles passed to setRotation() */
	private int rotationX;
	private int rotationY;
	private int rotationZ;

	public SceneNode2() {
		// Every node starts under the shared identity node, so render can always forward to
		// parent.
		this.parent = identityNode;
		this.transform = new AffineTrans();
		this.transform.setIdentity();
		// The scratch transforms are shared by all nodes and created once; setRotation is not safe
		// to run concurrently.
		if(tmpRoll == null) {
			tmpRoll = new AffineTrans();
		}

		tmpRoll.setIdentity();
		if(tmpPitch == null) {
			tmpPitch = new AffineTrans();
		}

		tmpPitch.setIdentity();
	}

	/**
	 * Adds a child node to this node and returns the child.
	 * Sets the child's parent to this node.
	 */
	public final SceneNode2 addChild(SceneNode2 child) {
		child.parent = this;
		return child;
	}

	/**
	 * Sets the local translation of this node (does not modify rotation).
	 */
	public final void setTranslation(int x, int y, int z) {
		this.transform.m03 = x;
		this.transform.m13 = y;
		this.transform.m23 = z;
	}

	/**
	 * Sets the local Euler angle rotation of this node.
	 * Rebuilds the full 3x3 rotation portion of the transform by
	 * composing Z * X * Y rotations through scratch transforms.
	 * Does not modify translation.
	 */
	public final void setRotation(int angleX, int angleY, int angleZ) {
		this.rotationX = angleX;
		this.rotationY = angleY;
		this.rotationZ = angleZ;
		tmpRoll.rotationZ(this.rotationZ);
		tmpPitch.rotationX(this.rotationX);
		// Product is Z times X times Y; changing the order changes the resulting orientation.
		tmpRoll.mul(tmpPitch);
		tmpPitch.rotationY(this.rotationY);
		tmpRoll.mul(tmpPitch);
		// Only the 3x3 part is copied so the translation set by setTranslation survives.
		this.transform.m00 = tmpRoll.m00;
		this.transform.m01 = tmpRoll.m01;
		this.transform.m02 = tmpRoll.m02;
		this.transform.m10 = tmpRoll.m10;
		this.transform.m11 = tmpRoll.m11;
		this.transform.m12 = tmpRoll.m12;
		this.transform.m20 = tmpRoll.m20;
		this.transform.m21 = tmpRoll.m21;
		this.transform.m22 = tmpRoll.m22;
	}

	/**
	 * Sets X/Z translation (Y set to 0) and Y-axis rotation in one call.
	 * The second, fourth and sixth arguments are ignored.
	 */
	public final void setPose(int x, int y, int z, int angleX, int angleY, int angleZ) {
		// Y translation is forced to 0 and only the Y angle is used; X and Z rotation are reset.
		this.setTranslation(x, 0, z);
		this.setRotation(0, angleY, 0);
	}

	/**
	 * Directly sets the full transform from another AffineTrans.
	 */
	public final void setTransform(AffineTrans trans) {
		this.transform.set(trans);
	}

	/**
	 * Extracts the translation portion of this node's transform into the provided Vector3D.
	 * Returns the same Vector3D for chaining.
	 */
	public final Vector3D getPosition(Vector3D out) {
		out.set(this.transform.m03, this.transform.m13, this.transform.m23);
		return out;
	}

	/**
	 * Returns the local transform matrix directly (not a copy).
	 */
	public final AffineTrans getTransform() {
		// Callers share this instance, so edits to it change the node directly.
		return this.transform;
	}

	/**
	 * Copies this node's local transform into the provided out-parameter.
	 */
	public final AffineTrans copyTransformTo(AffineTrans out) {
		out.set(this.transform);
		return out;
	}

	/**
	 * Renders this node.
	 */
	public abstract void render(PerspectiveCamera camera, Graphics3D graphics, Effect3D effect);
}
