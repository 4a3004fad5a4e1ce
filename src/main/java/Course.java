/**
 * The checkpoints of a course, passed in order; passing the last one, the finish, ends a lap.
 */
public final class Course {
    /** x, z and radius of each checkpoint. */
    private final int[] checkpoints;
    private final int laps;
    private int next = 0;
    private int lap = 1;

    public Course(int[] checkpoints, int laps) {
        this.checkpoints = checkpoints;
        this.laps = laps;
    }

    public final void updateProgress(int x, int z) {
        // Positions are ignored once the race is finished.
        if (isFinished()) {
            return;
        }
        // Widened to long so the squares cannot overflow an int, which happens past about 46341
        // units.
        long dx = x - checkpoints[next * 3];
        long dz = z - checkpoints[next * 3 + 1];
        long radius = checkpoints[next * 3 + 2];
        // Only the next checkpoint is tested, so checkpoints count only in order.
        if (dx * dx + dz * dz <= radius * radius) {
            next++;
            // Passing the finish wraps to the first checkpoint and starts the next lap.
            if (next * 3 == checkpoints.length) {
                next = 0;
                lap++;
            }
        }
    }

    public final boolean isFinished() {
        return lap > laps;
    }

    public final int getCurrentLap() {
        // lap reaches laps + 1 on finishing; the shown value stays at the total.
        return Math.min(lap, laps);
    }

    public final int getLapTotal() {
        return laps;
    }
}
