import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;

/**
 * The shared root of every SceneNode2 chain; rendering it ends the chain.
 */
public final class IdentityNode extends SceneNode2 {
    /**
     * The root has nothing of its own to draw.
     */
    public final void render(PerspectiveCamera camera, Graphics3D graphics, Effect3D effect) {
    }
}
