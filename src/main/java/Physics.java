/**
 * Steps point groups in fixed steps: Verlet motion under gravity, the constraints of the level
 * tiles round each point, then the springs that hold each group's shape.
 */
public final class Physics {
    /** Gravity in world units per ms squared. */
    private static final float GRAVITY = 0.001F;
    /** Share of its speed a point keeps from one step to the next. */
    private static final float AIR = 0.98F;
    private static final int SPRING_PASSES = 4;
    private TileMap level;
    /**
     * The groups are chained through ModelGroup.next, so a group can be in one chain at a time.
     */
    private ModelGroup first = null;

    public final void setLevel(TileMap level) {
        this.level = level;
    }

    /** Adds a group once; adding it again changes nothing. */
    public final void addBody(ModelGroup group) {
        ModelGroup last = null;
        for (ModelGroup g = first; g != null; g = g.next) {
            if (g == group) {
                return;
            }
            last = g;
        }
        // Clearing next keeps a group that was in another chain from bringing that chain's tail
        // along.
        group.next = null;
        if (last == null) {
            first = group;
        } else {
            last.next = group;
        }
    }

    public final void addBody(BodyBase body) {
        addBody(body.state);
    }

    /** Stops every group where it stands, its present shape taken as rest. */
    public final void reset() {
        for (ModelGroup g = first; g != null; g = g.next) {
            g.syncFrame();
        }
    }

    public final void step(long ms) {
        // The fall grows with the square of the step: 50 ms gives 0.001 × 2500 = 2.5 units.
        float fall = GRAVITY * ms * ms;
        for (ModelGroup g = first; g != null; g = g.next) {
            g.active = false;
            // Each point takes 10 floats. Floats 4 to 6 hold the current position and 7 to 9 the
            // previous one; gravity lowers float 5.
            for (int o = 0; o < g.count * 10; o += 10) {
                for (int a = o + 4; a < o + 7; a++) {
                    float now = g.data[a];
                    // Verlet step: the new position is now + (now − previous) × AIR, so speed
                    // drops 2% per step whatever its length.
                    g.data[a] += (now - g.data[a + 3]) * AIR;
                    g.data[a + 3] = now;
                }
                g.data[o + 5] -= fall;
                if (level != null) {
                    // The coordinates go in as floats 4, 6, 5, in that order, truncated to int.
                    level.setViewCenter((int) g.data[o + 4], (int) g.data[o + 6], (int) g.data[o + 5]);
                    // Every batch the level yields for this point is applied before the next point
                    // moves.
                    while (!level.isDone()) {
                        Constraint[] batch = level.nextBatch();
                        for (int c = 0; c < batch.length; c++) {
                            batch[c].apply(g, o);
                        }
                    }
                }
            }
            // The spring passes run after every point of the group has moved and met the tiles.
            for (int i = 0; i < SPRING_PASSES; i++) {
                g.releaseChildren();
            }
        }
    }
}
