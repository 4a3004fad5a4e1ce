/**
 * Holds pairs of ModelGroup points at their rest distance. pairs stores two data offsets per pair.
 * computeRestLengths reads rest positions from slots 1 to 3 and must run before relaxPairs.
 * relaxPairs corrects current positions in slots 4 to 6, using each point's slot 0 as a weight. It
 * works in pair order, so later pairs see earlier corrections.
 */
public final class SpringSolver {
    private ModelGroup mesh;
    private int[] pairs;
    private float[] restLengths;
    private int pairCount;

    public SpringSolver(ModelGroup g, int[] p) {
        mesh = g;
        pairs = p;
        // An odd-length array leaves its last offset unused.
        pairCount = p.length / 2;
        restLengths = new float[pairCount];
    }

    // Stores the squared rest length of every pair
    public final void computeRestLengths() {
        for (int i = 0; i < pairCount; i++) {
            float dx = mesh.data[pairs[i * 2] + 1] - mesh.data[pairs[i * 2 + 1] + 1];
            float dy = mesh.data[pairs[i * 2] + 2] - mesh.data[pairs[i * 2 + 1] + 2];
            float dz = mesh.data[pairs[i * 2] + 3] - mesh.data[pairs[i * 2 + 1] + 3];
            restLengths[i] = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            restLengths[i] = restLengths[i] * restLengths[i];
        }
    }

    // Pushes both ends of each pair toward the rest length, weighted by each point's factor
    public final void relaxPairs() {
        int pairIndex = 0;
        for (int pair = 0; pair < pairCount; pair++) {
            float dx = mesh.data[pairs[pairIndex + 1] + 4] - mesh.data[pairs[pairIndex] + 4];
            float dy = mesh.data[pairs[pairIndex + 1] + 5] - mesh.data[pairs[pairIndex] + 5];
            float dz = mesh.data[pairs[pairIndex + 1] + 6] - mesh.data[pairs[pairIndex] + 6];
            // The factor is zero when the squared length equals the squared rest length, positive
            // when compressed and negative when stretched. For weights 1, rest length 2 and points
            // 1 apart, it is 4/5 - 0.5 = 0.3, so each end moves 0.3 and the gap grows to 1.6.
            float correction = (restLengths[pair] / (dx * dx + dy * dy + dz * dz + restLengths[pair]) - 0.5F) / ((mesh.data[pairs[pairIndex]] + mesh.data[pairs[pairIndex + 1]]) * 0.5F);

            mesh.data[pairs[pairIndex] + 4] -= correction * dx * mesh.data[pairs[pairIndex]];
            mesh.data[pairs[pairIndex] + 5] -= correction * dy * mesh.data[pairs[pairIndex]];
            mesh.data[pairs[pairIndex] + 6] -= correction * dz * mesh.data[pairs[pairIndex]];
            mesh.data[pairs[pairIndex + 1] + 4] += correction * dx * mesh.data[pairs[pairIndex + 1]];
            mesh.data[pairs[pairIndex + 1] + 5] += correction * dy * mesh.data[pairs[pairIndex + 1]];
            mesh.data[pairs[pairIndex + 1] + 6] += correction * dz * mesh.data[pairs[pairIndex + 1]];

            pairIndex = pairIndex + 2;
        }
    }
}
