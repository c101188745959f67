/*
 * Animates a 7x7 tile grid in two modes. While not playing, it loops rows of one column of the
 * first strip. Once playing, it runs through the first strip, switches to a second image and stops
 * on that image's last row. On row 4 of that image it places a piece sprite centred over itself.
 * From then on the piece is updated and painted with it, and the scene hides itself when the piece
 * becomes invisible.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ScenePlayer extends TiledSprite {

	/**
	 * Chooses between the idle loop and the one-time two-image sequence in update().
	 */
	private boolean playing;

	private Image image;

	/**
	 * True once the first strip has finished and the second image is showing.
	 */
	private boolean phaseTwo;

	/**
	 * Set once, at row 4 of the second image; from then on the piece is updated, followed and
	 * painted.
	 */
	private boolean hasPiece;

	private OneShotSprite piece;
	private OneShotSprite extra;

	/**
	 * The idle loop cycles rows 0-6 when true and rows 0-2 when false.
	 */
	public boolean longLoop;

	public ScenePlayer(Display2 p_game, Image p_strip, Image p_image, Image p_tex, Image p_tex2) {

		this.screen = p_game;
		this.image = p_image;

		longLoop = true;
		phaseTwo = false;
		hasPiece = false;
		// Set the sprite's position.
		setPosition(0, 0);
		setOffset(0, 0);

		// Create the tiled sprite.
		setImage(p_strip);
		resetFrame(0);
		resetElapsed(0);
		setFrameDelay(100);
		setPlaying(false);
		setVisible(false);
		setRows(7);
		setColumns(7);
		setRow(0);
		setColumn(0);
		// Comes after setColumns because setColumns resets the column to 0.
		setColumn(this.screen.randomIndex(getColumns() - 1));
		setOffset(getWidth(), getHeight());

		// Create the piece.
		piece = new OneShotSprite(p_game, p_tex);
		piece.reset();
		piece.setVisible(true);
		piece.setColumns(6);
		piece.setRows(1);

		// Create the extra label.
		extra = new OneShotSprite(p_game, p_tex2);
		extra.reset();
		extra.setVisible(true);
		extra.setColumns(16);
		extra.setRows(1);

	}

	public final void clearPiece() {

		// After this the null checks skip the piece, so it is no longer drawn and can no longer
		// hide the scene.
		piece = null;

	}

	public final void update(long xElapsed) {

		super.update(xElapsed);

		if (playing) {
			if (hasPiece) {
				if (piece != null) {
					piece.update(xElapsed);
					if (!piece.isVisible()) {
						setVisible(false);
					}
				}
			}

			elapsed += xElapsed;
			if (elapsed > frameDelay) {

				row++;
				if (phaseTwo) {
					// The second image holds on its last row instead of wrapping.
					if (row == rows) {
						row = rows - 1;
					} else if (row == 4) {
						if (!hasPiece) {
							// Place the piece on the sprite.
							int px = posX + (getWidth() - piece.getWidth()) / 2;
							int py = posY + (getHeight() - piece.getHeight()) / 2;
							piece.setPosition(px, py);
							piece.setColumn(0);
							hasPiece = true;
						}
					}
				} else {
					// setImage first makes the tile the whole image; setRows and setColumns then
					// split it 7x7 and reset row and column to 0. The second image therefore plays
					// from column 0 whatever idle column was chosen.
					if (row == rows) {
						setImage(image);
						setRows(7);
						setColumns(7);
						row = 0;
						phaseTwo = true;
					}
				}
				elapsed = 0;
			}
		} else {
			elapsed += xElapsed;
			if (elapsed > frameDelay) {

				++row;
				if (longLoop) {
					if (row >= 7) {
						row = 0;
					}
				} else {
					if (row >= 3) {
						row = 0;
					}
				}
				elapsed = 0;
			}
		}
	}

	public final boolean isLastFrame() {
		if (column == columns - 1) {
			return true;
		}

		return false;
	}

	void setPlaying(boolean p_playing) {

		if (p_playing) {
			// Priming elapsed makes the first update after starting step a frame at once, as long
			// as some time has passed.
			elapsed = frameDelay;
		}

		playing = p_playing;
	}

	public final boolean isPlaying() {
		return playing;
	}

	public final void paint(Graphics p_graphics) {
		if (isVisible()) {
			// Clip to one tile, shift the strip so the tile at (column, row) lands at the
			// position, then restore a full-screen clip.
			p_graphics.setClip(posX, posY, getWidth(), getHeight());
			p_graphics.drawImage(strip, posX - getWidth() * column, posY - getHeight() * row, Graphics.TOP
					| Graphics.LEFT);
			p_graphics.setClip(0, 0, screen.getWidth(), screen.getHeight());
		}
		if (hasPiece) {
			if (piece != null) {
				int px = posX + (getWidth() - piece.getWidth()) / 2;
				int py = posY + (getHeight() - piece.getHeight()) / 2;
				piece.setPosition(px, py);
				piece.paint(p_graphics);
			}
		}
	}
}
