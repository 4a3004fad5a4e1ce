// Stand-in for the MascotCapsule Micro3D v3 engine: the rendering effect the game passes along.
package com.mascotcapsule.micro3d.v3;

public class Effect3D {
}
