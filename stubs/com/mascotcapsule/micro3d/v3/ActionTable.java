// Stand-in for the MascotCapsule Micro3D v3 engine: an animation whose frame count is the first
// byte of the data it is given.
package com.mascotcapsule.micro3d.v3;

public class ActionTable {
    private int frames;

    public ActionTable(byte[] data) {
        frames = data[0] & 0xff;
    }

    public final int getNumFrames(int action) {
        return frames;
    }

    public final void dispose() {
        frames = 0;
    }
}
