// Stand-in for the MascotCapsule Micro3D v3 engine: keeps the view transform and projection the
// game sets.
package com.mascotcapsule.micro3d.v3;

public class FigureLayout {
    private AffineTrans trans;
    private int centerX, centerY, near, far, angle, width, height;

    public final void setAffineTrans(AffineTrans trans) {
        this.trans = trans;
    }

    public final void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public final void setPerspective(int near, int far, int angle) {
        this.near = near;
        this.far = far;
        this.angle = angle;
    }

    public final void setParallelSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
