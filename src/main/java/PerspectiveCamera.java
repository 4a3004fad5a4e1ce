/*
 * Wraps a micro3d AffineTrans and FigureLayout for a camera and keeps its own copy of the near and
 * far planes and the field-of-view slope. isInView uses that copy for a cheap
 * sphere-against-frustum test, so setPerspective must keep it in step with the layout.
 */
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Util3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

public abstract class PerspectiveCamera {
  public AffineTrans transform;
  public FigureLayout layout;
  private int nearClip;
  private int farClip;
  private float fovSlope;
  public abstract void update();
  public abstract Vector3D transformPoint(Vector3D vector3d);
  public final void setPerspective(int nearClip, int farClip, int fov) {
 this.nearClip = nearClip;
 this.farClip = 8192;
 fovSlope = 
  ((float) Util3D.sin(fov / 2) 
   / (float) Util3D.cos(fov / 2));
 this.layout.setPerspective(nearClip, 8192, fov);
  }
  /**
   * For example, with nearClip 10 and slope 1, a sphere at x 50, y -80, z 100 with radius 10
   * passes, because 110 > 10 and 80 - 10 = 70 < 100.
   */
  public final boolean isInView(int x, int y, int z, int radius) {
 if (z + radius > this.nearClip 
     && z - radius < this.farClip 
     && Math.max(Math.abs(x), Math.abs(y)) - radius < z * this.fovSlope)
   return true; 
 return false;
  }
  public PerspectiveCamera(
 int screenWidth, int screenHeight, 
 int fov, int centerX, int centerY) {
 this.transform = new AffineTrans();
 this.transform.lookAt(
   new Vector3D(0, 0, 0), new Vector3D(0, 0, 4096), 
   new Vector3D(0, 4096, 0));
 this.layout = new FigureLayout();
 this.nearClip = 10;
 this.farClip = 32767;
 // Tangent of half the field of view, here half of the 1024 passed to the layout below, so the
 // slope matches the layout's perspective.
 this.fovSlope = ((float) Util3D.sin(512) 
      / (float) Util3D.cos(512));
 this.layout.setPerspective(10, 32767, 1024);
 this.layout.setCenter(centerX / 2, centerY / 2);
  }
}
