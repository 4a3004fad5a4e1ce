/**
 * Holds a flat float array of 10-float records plus spring solvers; syncFrame copies each record's
 * slots 1-3 into slots 4-6 and 7-9, clears visited, and then recomputes the solvers' rest lengths.
 * releaseChildren relaxes the same solvers.
 */
public final class ModelGroup {
  public float[] data;
  public float radius;
  public int count;
  public boolean[] visited;
  public boolean active;
  private boolean ready;
  public ModelGroup next;
  private SpringSolver[] children;
  private boolean hidden;
  public final void syncFrame() {
 for (int i = 0; i < this.count; i++) {
   this.data[i * 10 + 4] = this.data[i * 10 + 7] =
      this.data[i * 10 + 1];
   this.data[i * 10 + 5] = this.data[i * 10 + 8] =
      this.data[i * 10 + 2];
   this.data[i * 10 + 6] = this.data[i * 10 + 9] =
      this.data[i * 10 + 3];
   this.visited[i] = false;
 } 
 // children is dereferenced without a check here, so syncFrame needs a non-null array, unlike
 // releaseChildren.
 for (int i = 0; i < this.children.length; i++)
   this.children[i].computeRestLengths();
  }
  public final void releaseChildren() {
 if (this.children != null)
   for (int i = 0; i < this.children.length; i++)
     this.children[i].relaxPairs();  
  }
  public final boolean isReady() {
 return this.ready;
  }
  public final void setHidden(boolean hidden) {
 this.hidden = hidden;
  }
  public ModelGroup(
 float[] data, float radius, SpringSolver[] children) {
 this.hidden = false;
 this.next = null;
 this.children = children;
 this.data = data;
 this.radius = radius;
 // count is data.length / 10, rounded down, so any trailing partial record is never touched.
 this.count = data.length / 10;
 this.visited = new boolean[this.count];
 this.ready = true;
  }
}
