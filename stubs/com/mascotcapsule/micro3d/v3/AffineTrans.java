// Stand-in for the MascotCapsule Micro3D v3 engine: a 3x4 fixed-point matrix (4096 = 1.0) with
// the members the game calls. The math is real.
package com.mascotcapsule.micro3d.v3;

public class AffineTrans {
    public int m00, m01, m02, m03;
    public int m10, m11, m12, m13;
    public int m20, m21, m22, m23;

    public final void setIdentity() {
        set(4096, 0, 0, 0, 0, 4096, 0, 0, 0, 0, 4096, 0);
    }

    public final void set(AffineTrans a) {
        set(a.m00, a.m01, a.m02, a.m03, a.m10, a.m11, a.m12, a.m13, a.m20, a.m21, a.m22, a.m23);
    }

    private void set(int a00, int a01, int a02, int a03, int a10, int a11, int a12, int a13,
                     int a20, int a21, int a22, int a23) {
        m00 = a00; m01 = a01; m02 = a02; m03 = a03;
        m10 = a10; m11 = a11; m12 = a12; m13 = a13;
        m20 = a20; m21 = a21; m22 = a22; m23 = a23;
    }

    /** this = this * a. */
    public final void mul(AffineTrans a) {
        mul(this, a);
    }

    /** this = a * b; either may be this. */
    public final void mul(AffineTrans a, AffineTrans b) {
        set(dot(a.m00, a.m01, a.m02, b.m00, b.m10, b.m20), dot(a.m00, a.m01, a.m02, b.m01, b.m11, b.m21),
            dot(a.m00, a.m01, a.m02, b.m02, b.m12, b.m22), dot(a.m00, a.m01, a.m02, b.m03, b.m13, b.m23) + a.m03,
            dot(a.m10, a.m11, a.m12, b.m00, b.m10, b.m20), dot(a.m10, a.m11, a.m12, b.m01, b.m11, b.m21),
            dot(a.m10, a.m11, a.m12, b.m02, b.m12, b.m22), dot(a.m10, a.m11, a.m12, b.m03, b.m13, b.m23) + a.m13,
            dot(a.m20, a.m21, a.m22, b.m00, b.m10, b.m20), dot(a.m20, a.m21, a.m22, b.m01, b.m11, b.m21),
            dot(a.m20, a.m21, a.m22, b.m02, b.m12, b.m22), dot(a.m20, a.m21, a.m22, b.m03, b.m13, b.m23) + a.m23);
    }

    private static int dot(int a, int b, int c, int x, int y, int z) {
        return (int) (((long) a * x + (long) b * y + (long) c * z) >> 12);
    }

    public final void rotationX(int angle) {
        int s = Util3D.sin(angle), c = Util3D.cos(angle);
        set(4096, 0, 0, 0, 0, c, -s, 0, 0, s, c, 0);
    }

    public final void rotationY(int angle) {
        int s = Util3D.sin(angle), c = Util3D.cos(angle);
        set(c, 0, s, 0, 0, 4096, 0, 0, -s, 0, c, 0);
    }

    public final void rotationZ(int angle) {
        int s = Util3D.sin(angle), c = Util3D.cos(angle);
        set(c, -s, 0, 0, s, c, 0, 0, 0, 0, 4096, 0);
    }

    /**
     * A view transform: the eye at position looking along direction, y towards up; points in
     * front of the eye get a positive z.
     */
    public final void lookAt(Vector3D position, Vector3D direction, Vector3D up) {
        double[] z = unit(direction.x, direction.y, direction.z);
        double[] x = unit(up.y * z[2] - up.z * z[1], up.z * z[0] - up.x * z[2], up.x * z[1] - up.y * z[0]);
        double[] y = {z[1] * x[2] - z[2] * x[1], z[2] * x[0] - z[0] * x[2], z[0] * x[1] - z[1] * x[0]};
        m00 = (int) (x[0] * 4096); m01 = (int) (x[1] * 4096); m02 = (int) (x[2] * 4096);
        m10 = (int) (y[0] * 4096); m11 = (int) (y[1] * 4096); m12 = (int) (y[2] * 4096);
        m20 = (int) (z[0] * 4096); m21 = (int) (z[1] * 4096); m22 = (int) (z[2] * 4096);
        m03 = -row(x, position);
        m13 = -row(y, position);
        m23 = -row(z, position);
    }

    private static int row(double[] axis, Vector3D p) {
        return (int) (axis[0] * p.x + axis[1] * p.y + axis[2] * p.z);
    }

    private static double[] unit(double x, double y, double z) {
        double length = Math.sqrt(x * x + y * y + z * z);
        return length == 0 ? new double[] {0, 0, 0} : new double[] {x / length, y / length, z / length};
    }
}
