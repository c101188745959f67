import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas: it creates the screens, runs the loop and hands keys and menu choices between
 * them.
 */
public final class Display2 extends Canvas implements Runnable {

	static final int MENU = 0, LEVELS = 1, LEVEL = 2, SCORES = 3;

	// Every character the game draws; the space is not a glyph but half the font height.
	private static final char[] CHARS = "!+.0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u00ab\u00bb"
			.toCharArray();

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

	public Display2(WTHDMIDlet p_midlet, Display p_display) {
		midlet = p_midlet;
		random = new Random();
		keys = new boolean[7];
		unlockedCount = 1;
		state = MENU;
		setFullScreenMode(true);

		int[] widths = new int[CHARS.length];
		for (int i = 0; i < widths.length; ++i) {
			widths[i] = CHAR_WIDTH;
		}
		font = new BitmapFont(WTHDMIDlet.loadImage("font"), CHARS, widths, 1);
		highlightFont = new BitmapFont(WTHDMIDlet.loadImage("font_hl"), CHARS, widths, 1);

		gameSave = new GameSave();
		highScores = new HighScoreTable(levelNames[0], getWidth(), getHeight(), font, highlightFont);

		String[] labels = { StringTable.getString(0), StringTable.getString(1), StringTable.getString(2),
				StringTable.getString(6) };
		menu = new MenuList(0, labels, labels.length, new Layout(0, 0, getWidth(), getHeight()), font, highlightFont);
		levelMenu = new LevelMenu(this, font, WTHDMIDlet.loadImage("levelmenu"), WTHDMIDlet.loadImage("levels"),
				(getWidth() - 240) / 2, (getHeight() - 320) / 2);
	}

	public final void start() {
		running = true;
		new Thread(this).start();
	}

	public final void stop() {
		running = false;
	}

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
		return random.nextInt(p_max + 1);
	}

	private void update(long p_elapsed) {
		switch (state) {
		case MENU:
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
			if (keys[0]) {
				keys[0] = false;
				state = MENU;
			}
			break;
		case SCORES:
			if (keys[6]) {
				keys[6] = false;
				state = MENU;
			}
			break;
		}
	}

	public final void onMenuSelect(int p_stage, int p_selected) {
		switch (p_selected) {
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
		highScores.title = levelNames[p_level];
		state = LEVEL;
	}

	protected final void paint(Graphics p_graphics) {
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
			font.drawString(p_graphics, highScores.title, getWidth() / 2, 8, Graphics.TOP | Graphics.HCENTER);
			break;
		case SCORES:
			highScores.drawTable(p_graphics);
			break;
		}
	}

	protected final void keyPressed(int p_keyCode) {
		if (p_keyCode == -6) {
			keys[0] = true;
			return;
		}
		int action = getGameAction(p_keyCode);
		keys[2] |= action == LEFT || p_keyCode == KEY_NUM4;
		keys[3] |= action == RIGHT || p_keyCode == KEY_NUM6;
		keys[4] |= action == UP || p_keyCode == KEY_NUM2;
		keys[5] |= action == DOWN || p_keyCode == KEY_NUM8;
		keys[6] |= action == FIRE || p_keyCode == KEY_NUM5;
	}
}
