/*
 * Runs the game as a MIDlet: the constructor builds the game canvas, the first startApp() shows
 * and starts it, and destroyApp() stops it and ends the app. It also offers vibration and static
 * helpers that load images from the app's resources.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class WTHDMIDlet extends MIDlet {

	private Display2 game = null;
	private boolean started = false;
	public boolean ready = false;

	public WTHDMIDlet() {
		started = false;
		ready = false;

		game = new Display2(this, Display.getDisplay(this));

	}

	protected void startApp() {
		// Later startApp calls, such as a resume after pause, do nothing, and pauseApp is empty,
		// so the game is never restarted.
		if (!started) {
			started = true;
			ready = false;
			Display.getDisplay(this).setCurrent(game);
			game.start();
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		if (game != null) {
			game.stop();
		}
		notifyDestroyed();
	}

	public final void vibrate(int p_length) {
		Display.getDisplay(this).vibrate(p_length);
	}
	
	/**
	 * Loads four images named <name>_0.cpf to <name>_3.cpf from the resource root. If one fails,
	 * loading stops there and that slot and every later slot stay null.
	 */
	protected static Image[] loadFrames(String p_image, int p_frames) {
		Image[] frames = new Image[4];

		try {
			for (int i = 0; i < 4; i++) {
				frames[i] = Image.createImage("/" + p_image + "_" + i + ".cpf");
			}
		} catch (IOException ex) {
			System.out.println("Image " + p_image + " could not be loaded.");
		}
		return frames;
	}

	/**
	 * Returns null instead of throwing when the resource cannot be read, so callers must check for
	 * null.
	 */
	protected static Image loadImage(String p_image) {
		Image image = null;

		try {
			
			image = Image.createImage("/" + p_image + ".cpf");
		} catch (IOException ex) {
			System.out.println("Image " + p_image + " could not be loaded.");
		}
		return image;
	}
}
