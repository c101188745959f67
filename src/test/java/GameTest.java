import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The jobs as a player runs them: keys pressed on the running MIDlet's canvas.
 */
public class GameTest {

	private Display2 game;

	@Before
	public void start() throws InterruptedException {
		game = Host.start();
	}

	@Test
	public void launchesOnceAndQuits() throws InterruptedException {
		assertTrue(game.running);
		// ready is set by hand, so the assertion below shows the second startApp did not reset it.
		Host.midlet.ready = true;
		Host.midlet.startApp();
		assertTrue("a later startApp leaves the running game alone", Host.midlet.ready);
		assertSame(game, Display.getDisplay(Host.midlet).getCurrent());

		Host.press(Canvas.KEY_NUM2); // New Game wraps up to Quit
		Host.press(Canvas.KEY_NUM5);
		assertFalse(game.running);
		// After Quit the bridge no longer reports this MIDlet as current.
		assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void menuWrapsOverShownItems() throws InterruptedException {
		Host.press(Canvas.KEY_NUM2); // Quit
		Host.press(Canvas.KEY_NUM2); // High Scores
		Host.press(Canvas.KEY_NUM5);
		assertEquals(Display2.SCORES, game.state);
		Host.press(Canvas.KEY_NUM5);
		assertEquals(Display2.MENU, game.state);

		Host.press(Canvas.KEY_NUM8); // Quit
		Host.press(Canvas.KEY_NUM8); // New Game, the hidden Resume skipped
		Host.press(Canvas.KEY_NUM5);
		assertEquals(Display2.LEVELS, game.state);
	}

	@Test
	public void levelMenuStartsOnlyUnlockedLevels() throws InterruptedException {
		Host.press(Canvas.KEY_NUM5); // New Game
		Host.press(Canvas.KEY_NUM4); // wraps to the locked last level
		Host.press(Canvas.KEY_NUM5);
		assertEquals(Display2.LEVELS, game.state);

		Host.press(Canvas.KEY_NUM6); // back to the first
		Host.press(Canvas.KEY_NUM6);
		Host.press(Canvas.KEY_NUM5);
		assertEquals(Display2.LEVEL, game.state);
		assertEquals("Country", game.highScores.title);
	}

	@Test
	public void playsALevelAndUnlocksTheNext() throws InterruptedException {
		Host.press(Canvas.KEY_NUM5); // New Game
		Host.press(Canvas.KEY_NUM6);
		Host.press(Canvas.KEY_NUM5); // Country
		assertFalse(game.scene.isPlaying());
		Host.press(Canvas.KEY_NUM5);
		assertTrue(game.scene.isPlaying());
		Host.press(Canvas.KEY_NUM5); // 10
		Host.press(Canvas.KEY_NUM5); // 20
		// Waits up to 50 x 100 ms = 5 s for the scene to play out.
		for (int i = 0; i < 50 && !game.complete; ++i) {
			Thread.sleep(100);
		}
		assertTrue(game.complete);
		// A new GameSave reads the record store, so this proves the total of 20 was saved.
		assertEquals(20, new GameSave().totalScore);
		// A reloaded table finds Country in row 0, so the score was submitted and saved.
		assertEquals(0, new HighScoreTable("Country", 0, 0, null, null).findIndex());

		Host.press(Canvas.KEY_NUM5); // the level menu, on Island
		Host.press(Canvas.KEY_NUM5);
		assertEquals(Display2.LEVEL, game.state);
		assertEquals("Island", game.highScores.title);
	}

	@Test
	public void pauseKeepsTheLevelUntilResume() throws InterruptedException {
		Host.press(Canvas.KEY_NUM5); // New Game
		Host.press(Canvas.KEY_NUM5); // Business
		Host.press(Canvas.KEY_NUM5); // play
		Host.press(-6);
		assertEquals(Display2.MENU, game.state);
		Thread.sleep(2500); // longer than the scene plays
		// Update does not run the level while in MENU, so the paused scene does not play out.
		assertTrue(game.scene.isVisible());

		Host.press(Canvas.KEY_NUM5); // Resume, shown and selected
		assertEquals(Display2.LEVEL, game.state);
		assertTrue(game.scene.isPlaying());
	}
}
