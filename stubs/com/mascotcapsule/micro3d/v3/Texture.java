// Stand-in for the MascotCapsule Micro3D v3 engine: a texture that keeps its bytes.
package com.mascotcapsule.micro3d.v3;

public class Texture {
    private byte[] data;

    public Texture(byte[] data, boolean forModel) {
        if (data == null) {
            throw new NullPointerException();
        }
        this.data = data;
    }

    public final void dispose() {
        data = null;
    }
}
