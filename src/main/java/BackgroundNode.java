import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Graphics3D;

/**
 * Scene graph node that renders a background Figure.
 * The translation is zeroed so the background stays centered on the
 * camera rather than moving with the world.
 */
public final class BackgroundNode extends SceneNode2 {

	/** Figure to render as the background */
	private Figure figure;

	private static AffineTrans tmpTrans;

	/**
	 * Creates a BackgroundNode with the given figure.
	 */
	public BackgroundNode(Figure figure) {
		this.figure = figure;
		if(tmpTrans == null) {
			tmpTrans = new AffineTrans();
		}

		tmpTrans.setIdentity();
	}

	/**
	 * Renders the background figure.
	 * Copies the camera transform, zeros out the translation column,
	 * then renders the figure with drawFigure and forwards to the parent.
	 */
	public final void render(PerspectiveCamera camera, Graphics3D graphics, Effect3D effect) {
		BackgroundNode.tmpTrans.set(camera.transform);
		// Zeroing translation keeps the camera rotation only, so the background turns with the
		// view but never gets closer.
		BackgroundNode.tmpTrans.m23 = 0;
		BackgroundNode.tmpTrans.m13 = 0;
		BackgroundNode.tmpTrans.m03 = 0;
		camera.layout.setAffineTrans(BackgroundNode.tmpTrans);
		graphics.drawFigure(this.figure, 0, 0, camera.layout, effect);
		super.parent.render(camera, graphics, effect);
	}
}
