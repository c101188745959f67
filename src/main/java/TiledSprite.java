/*
 * Shows one cell of a grid-shaped image as a sprite. setImage() sets the image, then setRows() and
 * setColumns() split it into equal tiles. setRow() and setColumn() choose the cell, and paint()
 * clips drawing to that cell. Subclasses read and change the grid fields directly.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TiledSprite extends Sprite {

	protected int rows, columns, row, column;

	private int tileHeight, tileWidth;

	public TiledSprite() {
		rows = 1;
		columns = 1;
		row = 0;
		column = 0;
		tileHeight = 1;
		tileWidth = 1;

		setRunning(true);
	}

	/**
	 * The tile becomes the whole image and the row and column counts are left as they are, so call
	 * setRows and setColumns afterwards to keep the counts and tile size matched.
	 */
	public final void setImage(Image p_strip) {

		strip = p_strip;
		tileHeight = strip.getHeight();
		tileWidth = strip.getWidth();
	}

	public final int getColumns() {

		return columns;
	}

	public final int getColumn() {

		return column;
	}

	public final int getHeight() {

		return tileHeight;
	}

	public final int getWidth() {

		return tileWidth;
	}

	public final int getLeft() {

		return offsetX;
	}

	public final int getTop() {

		return offsetY;
	}

	/**
	 * Tile height comes from integer division: a 100-pixel strip split into 7 rows gives 14-pixel
	 * tiles, with 2 pixels unused. Counts below 1, or ones that would make tiles under 1 pixel
	 * tall, are refused and leave the state as it was. A successful call resets the row to 0.
	 */
	public final boolean setRows(int p_rows) {
		int newTileHeight;

		if (p_rows < 1) {
			return (false);
		}

		newTileHeight = strip.getHeight() / p_rows;

		if (newTileHeight < 1) {
			return (false);
		}

		rows = p_rows;
		row = 0;
		tileHeight = newTileHeight;

		return (true);
	}

	public final boolean setColumns(int p_columns) {
		int newTileWidth;

		if (p_columns < 1) {
			return (false);
		}

		newTileWidth = strip.getWidth() / p_columns;

		if (newTileWidth < 1) {
			return (false);
		}

		columns = p_columns;
		column = 0;
		tileWidth = newTileWidth;

		return (true);
	}

	/**
	 * Returns true only when the row really changes; a value out of range or equal to the current
	 * row changes nothing.
	 */
	public final boolean setRow(int p_row) {

		if (p_row >= rows || p_row < 0) {
			return false;
		}

		if (p_row == row) {
			return false;
		}

		row = p_row;

		return true;
	}

	/**
	 * A value out of range or equal to the current column leaves the column as it is.
	 */
	public final boolean setColumn(int p_column) {

		if (p_column >= columns || p_column < 0) {
			return true;
		}

		if (p_column == column) {
			return (false);
		}

		column = p_column;

		return true;
	}

	public void update(long xElapsed) {
		
		super.update(xElapsed);
		
	}

	public void paint(Graphics p_graphics) {
		if (!isVisible()) {
			return;
		}
		p_graphics.setClip(posX, posY, tileWidth, tileHeight);

		// The whole image is shifted left by column tiles and up by row tiles. Example: with 20x20
		// tiles, column 2 and row 1, it is drawn at (posX-40, posY-20).
		p_graphics.drawImage(strip, posX - tileWidth * column, posY - tileHeight * row, Graphics.TOP | Graphics.LEFT);

		p_graphics.setClip(0, 0, screen.getWidth(), screen.getHeight());

	}

}
