/*
 * Checks the rules the game relies on against the running MIDlet's host. Host.start restarts the
 * MIDlet with empty record stores before each test. High scores and the saved total are written
 * and read back through new instances. Font measuring and drawing is checked pixel by pixel on a
 * three-glyph sheet. The scene and both effects are stepped by hand with fixed elapsed times.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the jobs rest on, in the running MIDlet's host (record stores and images).
 */
public class RulesTest {

	@Before
	public void start() throws InterruptedException {
		Host.start();
	}

	@Test
	public void highScoresKeepOneRowPerTitleAndReload() {
		// Zero size and null fonts suffice because nothing is drawn.
		HighScoreTable table = new HighScoreTable("Island", 0, 0, null, null);
		table.submitScore(30);
		assertEquals(0, table.findIndex());
		table.title = "Country";
		table.submitScore(20);
		assertEquals(1, table.findIndex());
		// A different case still matches the Island row, which keeps 30 because 10 is lower.
		table.title = "ISLAND";
		table.submitScore(10); // worse: the row keeps 30
		assertEquals(0, table.findIndex());
		table.title = "Newcomer";
		table.submitScore(0); // must beat the last row
		// Zero does not beat the lowest row, but 5 does and lands third, below 30 and 20.
		assertEquals(-1, table.findIndex());
		table.submitScore(5);
		assertEquals(2, table.findIndex());
		table.saveEntries();

		HighScoreTable reloaded = new HighScoreTable("Newcomer", 0, 0, null, null);
		assertEquals(2, reloaded.findIndex());
		reloaded.title = "Night Life"; // the last row dropped out
		assertEquals(-1, reloaded.findIndex());
	}

	@Test
	public void gameSaveKeepsTheTotal() {
		GameSave save = new GameSave();
		assertEquals(0, save.totalScore);
		save.totalScore += 40;
		save.save();

		GameSave reloaded = new GameSave();
		assertEquals(40, reloaded.totalScore);
		// A reloaded save reports state 1.
		assertEquals(1, reloaded.state);
	}

	@Test
	public void bitmapFontMeasuresAndDrawsFromItsTable() {
		// glyphs b, a, c side by side on the sheet: blue, red, green
		Image sheet = Image.createImage(15, 10);
		Graphics g = sheet.getGraphics();
		g.setColor(0x0000ff);
		g.fillRect(0, 0, 5, 10);
		g.setColor(0xff0000);
		g.fillRect(5, 0, 3, 10);
		g.setColor(0x00ff00);
		g.fillRect(8, 0, 7, 10);
		// Widths follow sheet order, so b, a and c start at x 0, 5 and 8.
		BitmapFont font = new BitmapFont(sheet, new char[] { 'b', 'a', 'c' }, new int[] { 5, 3, 7 }, 1);

		assertEquals(10, font.getLineHeight());
		// The space counts as half the 10 px line height, so 5.
		assertEquals(3 + 1 + 5 + 1 + 3, font.getStringWidth("a a")); // a space is half the height

		Image screen = Image.createImage(40, 10);
		font.drawString(screen.getGraphics(), "ca", 0, 0, Graphics.TOP | Graphics.LEFT);
		font.drawString(screen.getGraphics(), "a", 30, 0, Graphics.TOP | Graphics.HCENTER);
		int[] row = new int[40];
		screen.getRGB(row, 0, 40, 0, 0, 40, 1);
		// "ca" fills 7 green, a 1 px gap, then 3 red. The centred "a" is 3 wide, so it starts at
		// 30 - 3 / 2 = 29.
		String expected = "GGGGGGG.RRR..................RRR........";
		StringBuffer drawn = new StringBuffer();
		for (int i = 0; i < 40; ++i) {
			int rgb = row[i] & 0xffffff;
			drawn.append(rgb == 0xff0000 ? 'R' : rgb == 0x00ff00 ? 'G' : rgb == 0x0000ff ? 'B' : '.');
		}
		assertEquals(expected, drawn.toString());
	}

	@Test
	public void sceneIdlesThenPlaysBothImagesUntilItsPieceEnds() {
		Image first = Image.createImage(70, 70);
		Image second = Image.createImage(70, 70);
		// A 60 by 10 piece image and a 16 by 1 extra image.
		ScenePlayer scene = new ScenePlayer(Host.game, first, second, Image.createImage(60, 10),
				Image.createImage(16, 1));
		scene.setVisible(true);
		for (int i = 0; i < 7; ++i) {
			// Each 101 ms step moves one row, so seven steps bring the idle loop back to row 0.
			scene.update(101);
		}
		assertEquals(0, scene.row); // idling loops over 7 rows

		scene.setPlaying(true);
		for (int i = 0; i < 6; ++i) {
			scene.update(101);
		}
		// After six steps the first image is on its last row, and the seventh moves to the second
		// image.
		assertSame(first, scene.strip);
		assertEquals(6, scene.row);
		scene.update(101);
		assertSame(second, scene.strip);
		assertEquals(0, scene.row);

		// the piece comes at row 4 and plays its 6 columns; the last row holds meanwhile
		for (int i = 0; i < 9; ++i) {
			scene.update(101);
		}
		assertTrue(scene.isVisible());
		assertEquals(6, scene.row);
		scene.update(101);
		assertFalse(scene.isVisible());
	}

	@Test
	public void effectsHideThemselvesWhenPlayedOut() {
		Image frame = Image.createImage(16, 16);
		CycleSprite cycle = new CycleSprite(Host.game, new Image[] { frame, frame, frame, frame }, 16, 16);
		cycle.reset();
		for (int i = 0; i < 11; ++i) {
			// Each 61 ms step shows one frame, so 12 steps make three passes over four frames.
			cycle.update(61);
		}
		assertTrue(cycle.isVisible());
		cycle.update(61); // the third pass over its four frames ends
		assertFalse(cycle.isVisible());

		// A null font is enough since the text is never painted.
		ScrollingText text = new ScrollingText(Host.game, null, "+10");
		text.setPosition(0, 100);
		text.reset();
		for (int i = 0; i < 30; ++i) {
			text.update(16);
		}
		assertTrue(text.isVisible());
		// Thirty 16 ms steps raise it from 100 to 40, 2 px a step.
		assertEquals(40, text.getY());
		text.update(16); // it rises 60 px at most
		assertFalse(text.isVisible());
	}
}
