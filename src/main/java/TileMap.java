import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

/**
 * Grid of tiles (4096 world units each). Renders the scene nodes of the
 * tiles within a fixed radius of the camera, and iterates the constraint
 * lists of the tiles around a given position.
 */
public final class TileMap {

	/** Width of the tile grid in tile units */
	private int tilesWide;

	/** Height of the tile grid in tile units */
	private int tilesHigh;

	/** Radius of visible tiles (in tile units) around the camera */
	private int radius;

	/** Array of scene nodes, one per tile */
	private SceneNode2[] tiles;

	/** Camera/view center in world coordinates */
	private Vector3D center;

	/** Per-tile-type constraint arrays */
	private Constraint[][] meshes;

	/** Tile type of each grid cell, used as index into meshes */
	private int[] tileIndices;

	/**
	 * Current iteration bounds and cursor for the sub-grid being iterated.
	 */
	private int minX;
	private int minZ;
	private int maxX;
	private int maxZ;
	private int cursorX;
	private int cursorZ;

	/** Per-tile flags, all initialized to true */
	private boolean[] visited;

	public TileMap(SceneNode2[] tiles, int[] tileIndices, Constraint[][] meshes, int tilesWide, int tilesHigh, int extra) {
		this.tiles = tiles;
		this.tileIndices = tileIndices;
		this.meshes = meshes;
		this.cursorZ = this.cursorX = this.maxZ = this.maxX = this.minZ = this.minX = 0;
		this.tilesWide = tilesWide;
		this.tilesHigh = tilesHigh;
		this.radius = 2;
		this.visited = new boolean[tilesWide * tilesHigh];
		for(int i = 0; i < this.visited.length; ++i) {
			this.visited[i] = true;
		}

		this.center = new Vector3D();
	}

	/**
	 * Renders all visible tiles around the camera.
	 * Converts the camera world position to tile indices, then renders
	 * a (2*radius+1)^2 grid centered on that position.
	 */
	public final void render(PerspectiveCamera camera, Graphics3D graphics, Effect3D effect) {
		this.center = camera.transformPoint(this.center);

		// Adding 2048 before the shift rounds to the nearest tile: x = 6200 gives (6200+2048)>>12
		// = 2, so with radius 2 columns 0 to 4 are drawn.
		int startX = (this.center.x + 2048 >> 12) - this.radius;
		int startZ = (this.center.z + 2048 >> 12) - this.radius;

		for(int tileX = startX; tileX <= startX + 2 * this.radius; ++tileX) {
			for(int tileZ = startZ; tileZ <= startZ + 2 * this.radius; ++tileZ) {
				// Cells outside the grid or with a null node are skipped, so the camera may sit
				// near or past an edge.
				if(tileX >= 0 && tileX < this.tilesWide && tileZ >= 0 && tileZ < this.tilesHigh && this.tiles[tileX + tileZ * this.tilesWide] != null) {
					this.tiles[tileX + tileZ * this.tilesWide].render(camera, graphics, effect);
				}
			}
		}
	}

	/**
	 * Sets the view center for this frame, computing the tile bounds for
	 * the sub-grid to iterate over.
	 */
	public final void setViewCenter(int x, int z, int y) {
		// The box reaches 500 units each way and is clamped to the grid, so minX equals maxX when
		// it lies inside one tile; x = 4000 gives tiles 0 to 1.
		this.minX = x - 500 + 2048 >> 12;
		this.minZ = z - 500 + 2048 >> 12;
		this.maxX = x + 500 + 2048 >> 12;
		this.maxZ = z + 500 + 2048 >> 12;
		this.minX = Math.max(Math.min(this.minX, this.tilesWide - 1), 0);
		this.minZ = Math.max(Math.min(this.minZ, this.tilesHigh - 1), 0);
		this.maxX = Math.max(Math.min(this.maxX, this.tilesWide - 1), 0);
		this.maxZ = Math.max(Math.min(this.maxZ, this.tilesHigh - 1), 0);
		this.cursorX = this.minX;
		this.cursorZ = this.minZ;
	}

	/**
	 * Returns the constraints for the next tile in the sub-grid,
	 * setting the tile's offset on each constraint as a side effect.
	 */
	public final Constraint[] nextBatch() {
		// Each cell selects a shared constraint array by type, so setOffset moves the same objects
		// for every cell of that type; use a batch before fetching the next.
		Constraint[] batch = this.meshes[this.tileIndices[this.cursorX + this.cursorZ * this.tilesWide]];

		for(int i = 0; i < batch.length; ++i) {
			batch[i].setOffset(this.cursorX << 12, this.cursorZ << 12);
		}

		// Row-major walk; at the last row cursorX runs past maxX, which isDone detects.
		if(this.cursorX == this.maxX && this.cursorZ < this.maxZ) {
			this.cursorX = this.minX;
			++this.cursorZ;
		} else {
			++this.cursorX;
		}

		return batch;
	}

	/**
	 * Returns true when all tiles in the current sub-grid have been iterated.
	 */
	public final boolean isDone() {
		// Call setViewCenter first; the cursor must reach past maxX on the last row before this is
		// true.
		return this.cursorX > this.maxX && this.cursorZ >= this.maxZ;
	}
}
