import javax.microedition.lcdui.Image;

final class OneShotSprite extends TiledSprite
{
	public OneShotSprite(Display2 screen, Image image)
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
		// It starts hidden and is shown by its owner.
		setVisible(false);
		setRows(1);
		setColumns(16);
		setRow(0);
		setColumn(0);
		setOffset(getWidth(), getHeight());
	}

	public final void reset()
	{
		elapsed = 0; // we don't want to skip the first animation frame
		setVisible(false);
		setRow(0);
		setColumn(0);
	}

	public final void update(long elapsedTime)
	{
		super.update(elapsedTime); // this updates the TiledSprite
		elapsed += elapsedTime;
		if (elapsed > frameDelay)
		{
			// Steps one column each time frameDelay passes; after the last column it stays on that
			// frame and hides until reset.
			if (++column == columns) // check to hide it
			{
				column = columns - 1; // we don't allow "column" to go greater
										// than the "columns" (max col)
				setVisible(false);
			}
			elapsed = 0;
		}
	}
}
