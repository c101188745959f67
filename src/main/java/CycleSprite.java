/*
 * Plays a frame sequence three full times and then hides itself: it is built hidden, reset()
 * restarts the pass count and shows it, and each update() steps one frame once enough time has
 * built up.
 */
import javax.microedition.lcdui.Image;

final class CycleSprite extends Sprite {

	private int passes;

	public CycleSprite(Display2 p_game, Image[] p_frames, int p_width, int p_height) {

		screen = p_game;
		mode = 1;
		
		
		setPosition(0, 0);
		setOffset(0, 0);

		setFrames(p_frames, 4);

		setVisible(false);
		resetFrame(0);
		resetElapsed(0);
		setFrameDelay(60);
		setRunning(true);

		passes = 0;
	}

	public final void reset() {
		passes = 0;

		resetElapsed(0);
		frameIndex = 0;
		setVisible(true);
	}

	public final void update(long elapsed) {
		super.update(elapsed);

		this.elapsed += elapsed;
		if (this.elapsed > frameDelay) {
			frameIndex++;
			if (frameIndex >= frameCount) {
				passes++;
				frameIndex = 0;
				if (passes >= 3) {
					
					setVisible(false);
					

				}
			}
			// Zeroing instead of subtracting drops any excess time, so each frame needs more than
			// frameDelay of fresh time.
			this.elapsed = 0;
		}
	}
}
