// Stand-in for the MascotCapsule Micro3D v3 engine, which no registry serves: a vector of
// three ints, with only the members the game calls.
package com.mascotcapsule.micro3d.v3;

public class Vector3D {
    public int x;
    public int y;
    public int z;

    public Vector3D() {
    }

    public Vector3D(int x, int y, int z) {
        set(x, y, z);
    }

    public final void set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void set(Vector3D v) {
        set(v.x, v.y, v.z);
    }
}
