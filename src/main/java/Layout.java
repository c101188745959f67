/**
 * A screen rectangle that MenuList lays its items out in.
 */
public final class Layout {

	/**
	 * Display2 passes the screen size as right and bottom with left and top 0, so getWidth is the
	 * screen width.
	 */
	public int left, top, right, bottom;

	public Layout(int p_left, int p_top, int p_right, int p_bottom) {
		left = p_left;
		top = p_top;
		right = p_right;
		bottom = p_bottom;
	}

	public final int getWidth() {
		return right - left;
	}
}
