import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Either an Image[] of frames (mode 1) or a horizontal strip of equal-width frames (any other
 * mode).
 */
public class Sprite
{
	// offsets (used for centering around a coord)
	protected int offsetX = 0, offsetY = 0;
	// position within the map where the sprite is located (x, y)
	protected int posX, posY;
	// is this sprite visible
	private boolean visible;
	// the animation frames
	private Image[] frames;
	// the current frame index
	protected int frameIndex;
	// the number of frames in this animation
	protected int frameCount;
	// the time passed since the last frame was shown
	protected long elapsed;
	// the time the current frame should last
	protected long frameDelay;
	// the sprite indexes to a strip/frame
	protected int mode;
	// the animation frames if the Sprite uses a strip
	protected Image strip;
	// is this sprite running
	private boolean running;

	protected Display2 screen = null;

	public Sprite()
	{
		posX = posY = offsetX = 0;
		mode = 0;
		strip = null;
		frames = null;
		visible = true;
		frameIndex = frameCount = 0;
		elapsed = 0;
		frameDelay = 15; // set the default frame delay to something
		// New sprites run and are visible until told otherwise.
		setRunning(true); // set it running by default
	}

	public final void setRunning(boolean val)
	{
		running = val;
	}

	public final boolean isRunning()
	{
		return running;
	}

	public final void setFrames(Image[] frames, int frameCount)
	{
		this.frames = frames;
		this.frameCount = frameCount;
	}

	public final void resetFrame(int value)
	{
		frameIndex = 0;
	}

	public final void resetElapsed(long elapsed)
	{
		this.elapsed = 0;
	}

	public final void setFrameDelay(long value)
	{
		frameDelay = value;
	}

	public final void setVisible(boolean value)
	{
		visible = value;
	}

	public final boolean isVisible()
	{
		return visible;
	}

	public final int getX()
	{
		return posX;
	}

	public final int getY()
	{
		return posY;
	}

	public final void setPosition(int x, int y)
	{
		posX = x;
		posY = y;
	}

	public int getWidth()
	{
		if (mode == 1)
		{
			// An index outside the frames gives a size of 0.
			if (frames != null && frameIndex < frameCount)
				return frames[frameIndex].getWidth();
		}
		else
		{
			if (strip != null)
				return strip.getWidth() / frameCount;
		}
		return 0;
	}

	public int getHeight()
	{
		if (mode == 1)
		{
			if (frames != null && frameIndex < frameCount)
				return frames[frameIndex].getHeight();
		}
		else
		{
			if (strip != null)
				return strip.getHeight();
		}
		return 0;
	}

	public final void setOffset(int offsetx, int offsety)
	{
		offsetX = offsetx;
		offsetY = offsety;
	}

	/**
	 * The base class does no animation; subclasses advance frames and timing.
	 */
	public void update(long elapsedTime)
	{
		if (!visible)
			return;
	}

	public void paint(Graphics g)
	{
		if (!visible)
			return;

		if (mode == 1)
		{
			if (frames != null && frameIndex < frameCount)
				g.drawImage(frames[frameIndex], posX, posY, Graphics.TOP
						| Graphics.LEFT);
		}
		else
		{
			// draw the current frame of the sprite
			if (strip != null && frameIndex < frameCount)
			{
				// Clipping to one frame and shifting the strip left by frameIndex frames shows
				// only that frame; width 16 and index 3 draw the strip at posX - 48.
				g.setClip(posX, posY, getWidth(), getHeight());
				g.drawImage(strip, posX - getWidth() * frameIndex, posY,
						Graphics.TOP | Graphics.LEFT);

				// reset the clip to the whole screen
				g.setClip(0, 0, screen.getWidth(), screen.getHeight());
			}
		}
	}
}
