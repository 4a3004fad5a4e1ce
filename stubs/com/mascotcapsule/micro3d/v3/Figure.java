// Stand-in for the MascotCapsule Micro3D v3 engine: a model that keeps its data, textures and
// posture; nothing is drawn from it.
package com.mascotcapsule.micro3d.v3;

public class Figure {
    private byte[] data;
    private Texture[] textures;
    private int frame;

    public Figure(byte[] data) {
        if (data == null) {
            throw new NullPointerException();
        }
        this.data = data;
    }

    public final void setTexture(Texture texture) {
        setTexture(new Texture[] {texture});
    }

    public final void setTexture(Texture[] textures) {
        this.textures = textures;
    }

    public final void setPosture(ActionTable table, int action, int frame) {
        if (frame < 0 || frame >= table.getNumFrames(action)) {
            throw new IllegalArgumentException();
        }
        this.frame = frame;
    }

    public final void dispose() {
        data = null;
        textures = null;
    }
}
