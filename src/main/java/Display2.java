/*
 * Runs the game as a canvas with its own thread, which calls update with the elapsed milliseconds,
 * then repaints, then sleeps 40 ms. Both update and paint switch on the same state value.
 * keyPressed only raises flags in keys, and each state clears the flags it acts on, so one press
 * acts once. onMenuSelect and startLevel are public entry points that change the state. Finishing
 * a level adds its score to the saved total and the high-score table and raises the unlocked
 * count.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas: it creates the screens, runs the loop and hands keys and menu choices between
 * them.
 */
public final class Display2 extends Canvas implements Runnable {

	/**
	 * State values shared by update, paint and the tests; onMenuSelect and startLevel switch
	 * between them.
	 */
	static final int MENU = 0, LEVELS = 1, LEVEL = 2, SCORES = 3;

	// Every character the game draws; the space is not a glyph but half the font height.
	private static final char[] CHARS = "!+.0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u00ab\u00bb"
			.toCharArray();

	/**
	 * Every glyph gets this same width, so the font is fixed-pitch.
	 */
	private static final int CHAR_WIDTH = 8;

	// 0 the left soft key, 2 left, 3 right, 4 up, 5 down, 6 select
	public boolean[] keys;

	public String[] levelNames = { "Business", "Country", "Island", "A. Egypt", "Night Life" };

	private WTHDMIDlet midlet;

	private Random random;

	boolean running;

	int state, unlockedCount;

	private BitmapFont font, highlightFont;

	private GameSave gameSave;

	HighScoreTable highScores;

	private MenuList menu;

	private LevelMenu levelMenu;

	private int level, score;

	boolean complete;

	ScenePlayer scene;

	private CycleSprite cycle;

	private ScrollingText scoreText;

	public Display2(WTHDMIDlet p_midlet, Display p_display) {
		midlet = p_midlet;
		random = new Random();
		keys = new boolean[7];
		// One unlocked entry at start; the count only grows, in updateLevel.
		unlockedCount = 1;
		state = MENU;
		setFullScreenMode(true);

		int[] widths = new int[CHARS.length];
		for (int i = 0; i < widths.length; ++i) {
			widths[i] = CHAR_WIDTH;
		}
		// The trailing 1 is the gap between glyphs: the font tests measure "a a" as 3 + 1 + 5 + 1
		// + 3.
		font = new BitmapFont(WTHDMIDlet.loadImage("font"), CHARS, widths, 1);
		highlightFont = new BitmapFont(WTHDMIDlet.loadImage("font_hl"), CHARS, widths, 1);

		gameSave = new GameSave();
		// Titled with the first level until startLevel retitles it for the chosen level.
		highScores = new HighScoreTable(levelNames[0], getWidth(), getHeight(), font, highlightFont);

		String[] labels = { StringTable.getString(0), StringTable.getString(1), StringTable.getString(2),
				StringTable.getString(6) };
		menu = new MenuList(0, labels, labels.length, new Layout(0, 0, getWidth(), getHeight()), font, highlightFont);
		// Centres a 240 by 320 area, so a 176 by 208 screen gives offsets of -32 and -56.
		levelMenu = new LevelMenu(this, font, WTHDMIDlet.loadImage("levelmenu"), WTHDMIDlet.loadImage("levels"),
				(getWidth() - 240) / 2, (getHeight() - 320) / 2);
		cycle = new CycleSprite(this, WTHDMIDlet.loadFrames("cycle", 4), 64, 64);
		scoreText = new ScrollingText(this, font, "+10");
		// Hidden until a scoring press calls reset on it.
		scoreText.setVisible(false);
	}

	public final void start() {
		running = true;
		new Thread(this).start();
	}

	public final void stop() {
		running = false;
	}

	/**
	 * Elapsed time comes from the wall clock, so a slow frame passes a larger value instead of
	 * slowing the animations.
	 */
	public final void run() {
		long last = System.currentTimeMillis();
		while (running) {
			long now = System.currentTimeMillis();
			update(now - last);
			last = now;
			repaint();
			try {
				Thread.sleep(40);
			} catch (InterruptedException ie) {
			}
		}
	}

	/**
	 * A random index from 0 up to and including p_max.
	 */
	public final int randomIndex(int p_max) {
		// nextInt excludes its bound, hence the + 1, so p_max 4 yields 0 to 4.
		return random.nextInt(p_max + 1);
	}

	private void update(long p_elapsed) {
		switch (state) {
		case MENU:
			// The soft key has no use on the menu, and clearing it stops a stale press from
			// leaving the next screen at once.
			keys[0] = false;
			menu.update(this);
			break;
		case LEVELS:
			if (keys[0]) {
				keys[0] = false;
				state = MENU;
			} else {
				levelMenu.update();
			}
			break;
		case LEVEL:
			updateLevel(p_elapsed);
			break;
		case SCORES:
			if (keys[6]) {
				keys[6] = false;
				state = MENU;
			}
			break;
		}
	}

	/**
	 * Select starts the idle scene, then scores while it plays; the level is complete once the
	 * playing scene has hidden itself, and select then returns to the level menu.
	 */
	private void updateLevel(long p_elapsed) {
		// Leaving for the menu keeps scene, score and complete, so choosing menu item 0 returns to
		// the same level.
		if (keys[0]) {
			keys[0] = false;
			state = MENU;
			return;
		}
		if (keys[6]) {
			keys[6] = false;
			if (complete) {
				// The level is over, so the menu's first item is left out again.
				menu.includeFirst = false;
				menu.reset();
				// Cursor goes to the next level, capped at 4, so finishing level 4 leaves it on 4.
				levelMenu.setState(true, unlockedCount, Math.min(level + 1, 4));
				state = LEVELS;
				return;
			}
			// The first select only starts the scene and the cycle effect. Each later select while
			// it plays scores 10 and restarts the "+10" text at the scene.
			if (scene.isPlaying()) {
				score += 10;
				scoreText.setPosition(scene.getX(), scene.getY());
				scoreText.reset();
			} else {
				scene.setPlaying(true);
				cycle.setPosition(scene.getX(), scene.getY());
				cycle.reset();
			}
		}
		// All three advance on every frame, including frames that handled a key.
		scene.update(p_elapsed);
		cycle.update(p_elapsed);
		scoreText.update(p_elapsed);
		// The complete flag makes this block run once per level, even while the hidden scene is
		// still updated.
		if (!complete && scene.isPlaying() && !scene.isVisible()) {
			complete = true;
			midlet.vibrate(700);
			gameSave.totalScore += score;
			gameSave.save();
			highScores.submitScore(score);
			highScores.saveEntries();
			// Never lowers the count. Finishing level 1 raises it from 1 to 2, and no level raises
			// it past 4.
			unlockedCount = Math.max(unlockedCount, Math.min(level + 1, 4));
		}
	}

	public final void onMenuSelect(int p_stage, int p_selected) {
		switch (p_selected) {
		case 0:
			// Resumes without calling startLevel, keeping the current scene and score.
			state = LEVEL;
			break;
		case 1:
			levelMenu.setState(true, unlockedCount, 0);
			state = LEVELS;
			break;
		case 2:
			state = SCORES;
			break;
		case 3:
			midlet.destroyApp(true);
			break;
		}
	}

	public final void startLevel(int p_level) {
		level = p_level;
		score = 0;
		complete = false;
		highScores.title = levelNames[p_level];
		// A fresh scene each time, after score and complete are reset.
		scene = new ScenePlayer(this, WTHDMIDlet.loadImage("scene"), WTHDMIDlet.loadImage("scene2"),
				WTHDMIDlet.loadImage("piece"), WTHDMIDlet.loadImage("extra"));
		scene.setPosition((getWidth() - scene.getWidth()) / 2, (getHeight() - scene.getHeight()) / 2);
		scene.setVisible(true);
		// Brings back the menu's first item for as long as this level can be resumed.
		menu.includeFirst = true;
		menu.reset();
		state = LEVEL;
	}

	protected final void paint(Graphics p_graphics) {
		// The whole screen is cleared to black each frame before the state draws.
		p_graphics.setClip(0, 0, getWidth(), getHeight());
		p_graphics.setColor(0x000000);
		p_graphics.fillRect(0, 0, getWidth(), getHeight());
		switch (state) {
		case MENU:
			menu.draw(p_graphics);
			break;
		case LEVELS:
			levelMenu.draw(p_graphics);
			font.drawString(p_graphics, StringTable.getString(28) + " " + gameSave.totalScore, getWidth() / 2, 4,
					Graphics.TOP | Graphics.HCENTER);
			break;
		case LEVEL:
			int x = getWidth() / 2;
			// Leaves room for two lines of text plus 12 px at the bottom.
			int y = getHeight() - 2 * font.getLineHeight() - 12;
			font.drawString(p_graphics, highScores.title, x, 8, Graphics.TOP | Graphics.HCENTER);
			font.drawString(p_graphics, StringTable.getString(28) + " " + score, x, 12 + font.getLineHeight(),
					Graphics.TOP | Graphics.HCENTER);
			scene.paint(p_graphics);
			cycle.paint(p_graphics);
			scoreText.paint(p_graphics);
			if (complete) {
				// String 11 is shown after the last level (index 4), string 12 after any other.
				font.drawString(p_graphics, StringTable.getString(level == 4 ? 11 : 12), x, y,
						Graphics.TOP | Graphics.HCENTER);
				font.drawString(p_graphics, StringTable.getString(38), x, y + font.getLineHeight() + 4,
						Graphics.TOP | Graphics.HCENTER);
			} else if (!scene.isPlaying()) {
				// A prompt shown only before the first select starts the scene.
				font.drawString(p_graphics, StringTable.getString(13), x, y, Graphics.TOP | Graphics.HCENTER);
			}
			break;
		case SCORES:
			highScores.drawTable(p_graphics);
			break;
		}
	}

	protected final void keyPressed(int p_keyCode) {
		// Code -6 is taken as the left soft key before game actions are checked.
		if (p_keyCode == -6) {
			keys[0] = true;
			return;
		}
		int action = getGameAction(p_keyCode);
		// OR-ing keeps a flag set until a state clears it. A game action or its numeric key both
		// count.
		keys[2] |= action == LEFT || p_keyCode == KEY_NUM4;
		keys[3] |= action == RIGHT || p_keyCode == KEY_NUM6;
		keys[4] |= action == UP || p_keyCode == KEY_NUM2;
		keys[5] |= action == DOWN || p_keyCode == KEY_NUM8;
		keys[6] |= action == FIRE || p_keyCode == KEY_NUM5;
	}
}
