import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts WTHDMIDlet in MicroEmulator without a window (record stores in memory) and presses keys
 * on its canvas.
 */
final class Host {

	static WTHDMIDlet midlet;

	static Display2 game;

	/**
	 * Ends the MIDlet that an earlier test started, and starts a new one with empty record stores.
	 */
	static Display2 start() throws InterruptedException {
		// Ends the previous game first so two game loops never run at once.
		if (midlet != null && game.running) {
			midlet.destroyApp(true);
		}
		Headless.main(new String[] { "--appclassloader", "system", "WTHDMIDlet" });
		midlet = (WTHDMIDlet) MIDletBridge.getCurrentMIDlet();
		// Waits up to 100 x 50 ms = 5 s for the MIDlet to set its canvas.
		for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() == null; ++i) {
			Thread.sleep(50);
		}
		game = (Display2) Display.getDisplay(midlet).getCurrent();
		return game;
	}

	static void press(int p_keyCode) throws InterruptedException {
		game.keyPressed(p_keyCode);
		// 200 ms is five 40 ms frames, enough for the loop to use the key before the next press.
		Thread.sleep(200);
	}
}
