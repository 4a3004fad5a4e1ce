import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A fixed image at x, y drawn per Menu.orientation; a failed load yields a zero-size button that
 * still passes updates on.
 */
public final class ImageButton extends TimedNode {
  private Graphics graphics;
  private Image image;
  private int x;
  private int y;
  private int width;
  private int height;
  public ImageButton(Graphics graphics, String path, int x, int y, short slot, Action action) {
 super(action, slot);
 this.graphics = graphics;
 try {
   this.image = ImageLoader.loadImage(path);
 } catch (Exception e) {
   // Keeps the button constructible without its image; dispatchUpdate then skips the drawing.
   this.image = null;
 }  
 this.x = x;
 this.y = y;
 if (this.image != null) {
this.width = this.image.getWidth();
this.height = this.image.getHeight();
 } else {
this.height = 0;
this.width = 0;
 } 
  }
  public final void dispatchUpdate() {
 if (this.image != null)
   try {
switch (Menu.orientation) {
case 0:
  this.graphics.drawImage(this.image, this.x, this.y, 0);
  break;
case 1:
  // Orientations 1 and 2 draw the image rotated at the same x and y, so callers supply coordinates
  // for the rotated layout.
  this.graphics.drawRegion(this.image, 0, 0, 
            this.image.getWidth(), 
            this.image.getHeight(), 
            Sprite.TRANS_ROT90, this.x, this.y, 0);
  break;
case 2:
  this.graphics.drawRegion(this.image, 0, 0, 
            this.image.getWidth(), 
            this.image.getHeight(), 
            Sprite.TRANS_ROT270, this.x, this.y, 0);
  break;
}
   } catch (Exception exception) {}  
 // Runs whether or not drawing happened, so the inherited behaviour continues.
 super.dispatchUpdate();
  }
  
  public final int getHeight() {
 return this.height;
  }
  
  public final int getWidth() {
 return this.width;
  }
  
  public final int getX() {
 return this.x;
  }
  
  public final int getY() {
 return this.y;
  }
  
  public final boolean isSelectable() {
 return true;
  }
  public final void setX(int x) {
 this.x = x;
  }
  public final void setY(int y) {
 this.y = y;
  }
}
