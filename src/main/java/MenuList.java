/*
 * Draws a vertical text menu centred in the lower half of a Layout area and moves a wrapping
 * selection with keys 4 and 5. Key 6 passes the stage number and selected index to the game's
 * onMenuSelect. While includeFirst is false, label 0 is neither drawn nor selectable. The vertical
 * position and the starting selection are worked out in reset() and layout().
 */
import javax.microedition.lcdui.Graphics;

public final class MenuList {

	private String[] labels;

	private int count, selected, top;

	private Layout layout;

	private BitmapFont font, selectedFont;
	
	private int stage;

	/**
	 * Changing this affects drawing and key handling at once, but the vertical position and
	 * selection are only updated after reset().
	 */
	public boolean includeFirst = false;

	/**
	 * p_stage is passed back unchanged to onMenuSelect so the game knows which menu fired.
	 */
	public MenuList(int p_stage, String[] p_labels, int p_count, Layout p_layout, BitmapFont p_font, BitmapFont p_selectedFont) {

		selected = 0;
		stage = p_stage;
		labels = p_labels;
		count = p_count;
		layout = p_layout;
		font = p_font;
		selectedFont = p_selectedFont;

		includeFirst = false;

		layout();

		reset();
	}

	public final void reset() {

		if (includeFirst) {
			selected = 0;
		} else {
			selected = 1;
		}

		layout();
	}

	private void layout() {

		// hh is half the area's height; the visible lines, spaced 3 pixels apart, are centred
		// inside the lower half. Example: top 0, bottom 200, line height 12, count 4, includeFirst
		// false: block 3*12 + 2*3 = 42, so top = (100-42)/2 + 100 = 129.
		int hh = ((layout.bottom - layout.top) / 2);
		if (includeFirst) {
			top = (hh - (font.getLineHeight() * count + 3 * (count - 1))) / 2 + layout.top + hh;
		} else {
			top = (hh - (font.getLineHeight() * (count - 1) + 3 * (count - 2))) / 2
					+ layout.top + hh;
		}
	}

	public final void update(Display2 p_game) {
		
		if (includeFirst) {
			if (p_game.keys[4]) {
				p_game.keys[4] = false;
				selected--;
				if (selected < 0) {
					selected = count - 1;
				}
			}
			if (p_game.keys[5]) {
				p_game.keys[5] = false;
				selected++;
				if (selected >= count) {
					selected = 0;
				}
			}
			if (p_game.keys[6]) {
				p_game.keys[6] = false;
				p_game.onMenuSelect(stage, selected);
			}
		} else {
			// Here the selection wraps within 1..count-1, skipping label 0.
			if (p_game.keys[4]) {
				p_game.keys[4] = false;
				selected--;
				if (selected < 1) {
					selected = count - 1;
				}
			}
			if (p_game.keys[5]) {
				p_game.keys[5] = false;
				selected++;
				if (selected >= count) {
					selected = 1;
				}
			}
			if (p_game.keys[6]) {
				p_game.keys[6] = false;
				p_game.onMenuSelect(stage, selected);
			}
		}
	}

	public final void draw(Graphics p_graphics) {

		int x, y;
		y = top;
		int start = 0;
		if (includeFirst) {
			start = 0;
		} else {
			start = 1;
		}
		for (int i = start; i < count; ++i) {
			// Each label is centred using the normal font's width, even when it is drawn with
			// selectedFont.
			x = layout.left + (layout.getWidth() - font.getStringWidth(labels[i])) / 2;
			if (i == selected) {
				selectedFont.drawString(p_graphics, labels[i], x, y, Graphics.TOP | Graphics.LEFT);
			} else {
				font.drawString(p_graphics, labels[i], x, y, Graphics.TOP | Graphics.LEFT);
			}

			y += font.getLineHeight() + 3;
		}
	}
}
