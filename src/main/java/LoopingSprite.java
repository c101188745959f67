/*
 * Builds a TiledSprite from an image split into a grid of 4 rows by 5 columns, visible from the
 * start, with a frame delay of 60; update just passes through to TiledSprite.
 */
import javax.microedition.lcdui.Image;

final class LoopingSprite extends TiledSprite
{
	public LoopingSprite(Display2 screen, Image image)
	{
		super();
		this.screen = screen;
		// set the default variables
		setPosition(0, 0);
		setOffset(0, 0);
		setImage(image);
		resetFrame(0);
		resetElapsed(0);
		setFrameDelay(60);
		setVisible(true);
		setRows(4);
		setColumns(5);
		setRow(0);
		setColumn(0);
	}

	public final void update(long elapsedTime)
	{
		super.update(elapsedTime); // this updates the TiledSprite
	}
}
