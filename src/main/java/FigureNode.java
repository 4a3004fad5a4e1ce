import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;

/**
 * Scene graph node that renders a Figure model (3D mesh).
 * Combines its local transform with the scene transform before rendering.
 * Skips drawing when the camera reports the node as out of view.
 */
public final class FigureNode extends SceneNode2 {

	/** Figure data to render */
	private Figure figure;

	/** Scratch matrix for combining scene and local transforms */
	private static AffineTrans tmpTrans;

	/** Radius used for view culling */
	private int cullRadius;

	/**
	 * Creates a FigureNode with the given figure data and culling radius.
	 */
	public FigureNode(Figure figure, int cullRadius) {
		this.figure = figure;
		this.cullRadius = cullRadius;
		if(tmpTrans == null) {
			tmpTrans = new AffineTrans();
		}

		tmpTrans.setIdentity();
	}

	/**
	 * Renders this figure node. Combines the camera transform with this
	 * node's local transform, sets the result on the layout, culls if outside
	 * view, and draws the figure. Always forwards to the parent node.
	 */
	public final void render(PerspectiveCamera camera, Graphics3D graphics, Effect3D effect) {
		// The combined matrix is camera times local, so its translation is the node's position in
		// view space, which the cull test uses.
		tmpTrans.mul(camera.transform, this.transform);
		camera.layout.setAffineTrans(tmpTrans);
		if(camera.isInView(tmpTrans.m03, tmpTrans.m13, tmpTrans.m23, this.cullRadius)) {
			graphics.renderFigure(this.figure, 0, 0, camera.layout, effect);
		}

		// Parent is rendered even when this figure is culled.
		super.parent.render(camera, graphics, effect);
	}
}
