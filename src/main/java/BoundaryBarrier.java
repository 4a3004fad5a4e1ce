/**
 * Constraint that keeps points of a group above a floor level
 * inside a rectangular area of the XZ plane.
 */
public final class BoundaryBarrier implements Constraint {
	/**
	 * Minimum Y level a point inside the area is allowed to occupy.
	 */
	private float floorLevel;

	/**
	 * Initial bounds used as base when applying a tile offset.
	 */
	private float initMinX;
	private float initMaxX;
	private float initMinZ;
	private float initMaxZ;

	/** Current effective boundary values (adjusted by tile offset) */
	private float minX;
	private float maxX;
	private float minZ;
	private float maxZ;

	/**
	 * Creates a BoundaryBarrier with the given horizontal bounds and floor level.
	 */
	public BoundaryBarrier(float minX, float maxX, float minZ, float maxZ, float floorLevel) {
		this.minX = minX;
		this.initMinX = minX;
		this.maxX = maxX;
		this.initMaxX = maxX;
		this.minZ = minZ;
		this.initMinZ = minZ;
		this.maxZ = maxZ;
		this.initMaxZ = maxZ;
		this.floorLevel = floorLevel;
	}

	/**
	 * Applies the floor constraint to the point starting at the given offset.
	 * If the point lies inside the area and below floorLevel, it is clamped
	 * to floorLevel, its previous position is moved toward the current one
	 * and its contact flag is set. Returns true only in that case.
	 */
	public final boolean apply(ModelGroup group, int offset) {
		// Data for one point sits at offset 4 to 9: 4 to 6 current x, y, z and 7 to 9 previous;
		// flags holds one entry per 10 floats, so offset is a multiple of 10.
		if(group.data[offset + 4] > this.minX && group.data[offset + 4] < this.maxX && group.data[offset + 6] > this.minZ && group.data[offset + 6] < this.maxZ) {
			if(group.data[offset + 5] < this.floorLevel) {
				group.data[offset + 5] = this.floorLevel;
				// Pulling the previous position toward the clamped one by group.radius damps the
				// implied velocity on contact; 1 removes it entirely.
				group.data[offset + 7] += (group.data[offset + 4] - group.data[offset + 7]) * group.radius;
				group.data[offset + 8] += (group.data[offset + 5] - group.data[offset + 8]) * group.radius;
				group.data[offset + 9] += (group.data[offset + 6] - group.data[offset + 9]) * group.radius;
				group.visited[offset / 10] = true;
				return true;
			}

			// The flag is cleared only for points inside the area; points outside keep whatever
			// another constraint set.
			group.visited[offset / 10] = false;
		}

		return false;
	}

	/**
	 * Updates the boundary bounds to account for a tile-based world offset.
	 */
	public final void setOffset(int offsetX, int offsetZ) {
		// Offsets are absolute from the initial bounds, so repeated calls do not accumulate.
		this.minX = this.initMinX + offsetX;
		this.maxX = this.initMaxX + offsetX;
		this.minZ = this.initMinZ + offsetZ;
		this.maxZ = this.initMaxZ + offsetZ;
	}
}
