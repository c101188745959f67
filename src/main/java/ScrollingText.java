/*
 * Draws one line of bitmap-font text that drifts upward by 2 pixels each time the elapsed time
 * passes frameDelay, then hides itself and stops once it has risen 60 pixels.
 */
import javax.microedition.lcdui.Graphics;

final class ScrollingText extends Sprite
{
	private BitmapFont font;
	private int startY;
	private String text;

	public ScrollingText(Display2 screen, BitmapFont font, String text)
	{
		super();
		this.screen = screen;
		this.font = font;
		this.text = text;
		offsetY = -2; // how fast it scrolls
		reset();
	}

	public final void reset()
	{
		// The constructor calls reset while posY is still 0, so after moving the text, call reset
		// again to make startY match the new position.
		startY = posY;
		offsetY = -2;
		elapsed = 0;
		setVisible(true);
		setRunning(true);
	}

	public final void paint(Graphics g)
	{
		if (isVisible())
		{
			font.drawString(g, text, posX, posY, Graphics.TOP | Graphics.LEFT);
		}
	}

	public final void update(long elapsedTime)
	{
		super.update(elapsedTime);
		elapsed += elapsedTime;
		if (elapsed > frameDelay)
		{
			int newY = posY + offsetY;
			// Starting at posY 100, each step moves up by 2; 40 gives a rise of 60 and is allowed,
			// but 38 gives 62 and ends the scroll.
			if (startY - newY <= 60)
				posY = newY;
			else
			{
				setVisible(false);
				setRunning(false);
			}
			elapsed = 0;
		}
	}

	public final int getHeight()
	{
		return font.getLineHeight();
	}

	public final int getWidth()
	{
		return font.getStringWidth(text);
	}
}
