/**
 * Abstract base class for a single selectable entry in a menu.
 * Holds an Action that is executed when the entry is activated,
 * and manages select/deselect state.
 */
public abstract class MenuEntry extends SceneNode {
	/** Action to execute when this entry is activated */
	protected Action action;
	/** Whether this entry is currently selected */
	protected boolean selected;

	/**
	 * Creates a MenuEntry with the given action.
	 * Defaults to not-selected state.
	 */
	public MenuEntry(Action action) {
		this.selected = false;
		this.action = action;
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getX();

	public abstract int getY();

	public abstract void setX(int x);

	public abstract void setY(int y);

	/**
	 * Executes the entry's action, if one is assigned.
	 */
	public void activate() {
		if(this.action != null) {
			this.action.execute();
		}
	}

	/**
	 * Runs the base handling, then resets the entry to a deselected state.
	 */
	public void dispatchEnter(SceneController controller) {
		// Selection is cleared after the base handling, so an entry never starts selected when
		// entered.
		super.dispatchEnter(controller);
		this.selected = false;
	}

	/**
	 * Returns true if this entry's action is currently available.
	 */
	public boolean isSelectable() {
		// An entry without an action is never selectable or enabled.
		return this.action != null ? this.action.isAvailable() : false;
	}

	/**
	 * Returns true if this entry is enabled (same check as isSelectable).
	 */
	public boolean isEnabled() {
		return this.action != null ? this.action.isAvailable() : false;
	}

	/**
	 * Returns the current selected state of this entry.
	 */
	public final boolean isSelected() {
		return this.selected;
	}

	/**
	 * Marks this entry as selected.
	 */
	public final void select() {
		this.selected = true;
	}

	/**
	 * Marks this entry as deselected.
	 */
	public final void deselect() {
		this.selected = false;
	}
}
