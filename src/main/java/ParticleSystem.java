import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;

import java.util.Random;

/**
 * Particle system that emits a trail of particles behind its parent node.
 * Maintains a ring buffer of particle positions. Each frame, positions
 * are advanced with slight random drift and rendered as primitives.
 */
public final class ParticleSystem extends SceneNode2 {

	/** Number of particles in the trail */
	private int particleCount;

	/** Interleaved x,y,z positions: 3 ints per particle */
	private int[] particlePositions;

	/** Sprite parameters passed as texture coordinates to renderPrimitives */
	private int[] particleColors;

	private static int[] zeroIndices = {0};

	/** Per-particle random drift values (x, z for each particle) */
	private int[] particleDrift;

	/** Texture for particles */
	private Texture texture;

	/** Parent node used to query world transform of emit origin */
	private SceneNode2 parent2;

	/** Local-space emission origin relative to parent */
	private Vector3D origin;

	/** Scratch position vector for transforming emission origin */
	private Vector3D position;

	/** Scratch transform used to transform particle emit positions */
	private static AffineTrans tmpTrans = new AffineTrans();

	/**
	 * Write index into particlePositions array; wraps around at end.
	 */
	private int writeIndex;

	public ParticleSystem(int columns, int rows, Texture texture, int u, int v, int width, int height, Vector3D origin, SceneNode2 parent) {
		this.particleCount = 5;
		this.texture = texture;
		this.origin = origin;
		this.position = new Vector3D();
		this.parent2 = parent;
		// Fifteen ints hold the five particles at three ints each; writeIndex steps by 3 and wraps
		// at 15.
		this.particlePositions = new int[15];
		this.particleColors = new int[8];
		this.particleColors[0] = this.particleColors[1] = 150;
		this.particleColors[2] = 0;
		this.particleColors[3] = 205;
		this.particleColors[4] = 205;
		this.particleColors[5] = 255;
		this.particleColors[6] = 255;
		this.particleColors[7] = 0;
		this.writeIndex = 0;
		// Ten drift values give each of the five particles a fixed x and z jitter from -5 to 4,
		// chosen once here.
		this.particleDrift = new int[10];
		Random random = new Random();

		for(int i = 0; i < this.particleDrift.length; ++i) {
			this.particleDrift[i] = random.nextInt(10) - 5;
		}

	}

	/**
	 * Records the current world-space emission position into the ring buffer.
	 */
	public final void recordPosition() {
		// Uses the parent's local transform only, so the emitted point is world space only if that
		// parent sits at the root.
		tmpTrans = this.parent2.copyTransformTo(tmpTrans);
		this.position = TransformUtil.transformPoint(tmpTrans, this.origin, this.position);
		this.particlePositions[this.writeIndex] = this.position.x;
		this.particlePositions[this.writeIndex + 1] = this.position.y;
		this.particlePositions[this.writeIndex + 2] = this.position.z;
		this.writeIndex += 3;
		if(this.writeIndex >= this.particlePositions.length) {
			this.writeIndex = 0;
		}

	}

	/**
	 * Renders all particles as primitives in the 3D world.
	 * Advances each particle's position with random drift and a constant
	 * Y offset before drawing.
	 */
	public final void render(PerspectiveCamera camera, Graphics3D graphics, Effect3D effect) {
		// Drift is applied to all five slots every frame, so older entries have drifted and risen
		// further; Y grows by 10 per render.
		for(int i = 0; i < this.particleCount; ++i) {
			this.particlePositions[i * 3] += this.particleDrift[i * 2];
			this.particlePositions[i * 3 + 1] += 10;
			this.particlePositions[i * 3 + 2] += this.particleDrift[i * 2 + 1];
		}

		camera.layout.setAffineTrans(camera.transform);
		// zeroIndices supplies one shared normal and one shared colour index for all particles.
		graphics.renderPrimitives(this.texture, 0, 0, camera.layout, effect, 83890240, this.particleCount, this.particlePositions, zeroIndices, this.particleColors, zeroIndices);
	}
}
