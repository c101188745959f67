/*
 * Shows a level-select screen with five level icons at fixed offsets from the menu origin. It
 * draws a caption for the selected level and starts that level when confirmed. setState() sets how
 * many levels can be reached and whether the selection can move, and it chooses the sheet rows for
 * both icon sets. update() reads and clears the game's key flags. draw() paints the background,
 * the icons and the caption.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelMenu {

	private Display2 game;

	private int selected;
	
	private int x;

	private int y;

	private Image background;

	private BitmapFont font;

	/**
	 * Normal icons use sheet row 0, or row 2 when unlocked is false. Column i of the sheet picks
	 * the level.
	 */
	private LoopingSprite[] levelIcons;

	/**
	 * Drawn in place of the normal icon for the selected level: sheet row 1 for reachable levels,
	 * row 3 for the rest.
	 */
	private LoopingSprite[] selectedIcons;

	/**
	 * Highest level index that can be started. The bound is inclusive, so 1 allows levels 0 and 1.
	 */
	private int unlockedCount;
	
	private int positions[][];

	/**
	 * When false, the selection cannot move and the caption is drawn without its « » marks.
	 */
	public boolean unlocked;

	public LevelMenu(Display2 p_game, BitmapFont p_font, Image p_background, Image p_levels, int p_x, int p_y) {
		selected = 0;
		// Pixel offsets of each level icon from the menu origin (x, y).
		positions =  new int [][] { {44,185},{75,73},{149,36},{178,95},{189,230} };
		game = p_game;
		font = p_font;
		background = p_background;
		x = p_x;
		y = p_y;

		levelIcons = new LoopingSprite[5];
		selectedIcons = new LoopingSprite[5];
		

		for (int i = 0; i < 5; ++i) {
			levelIcons[i] = new LoopingSprite(p_game, p_levels);
			levelIcons[i].setRow(0);
			levelIcons[i].setColumn(i);
			levelIcons[i].setPosition(x+positions[i][0],y+positions[i][1]);

			selectedIcons[i] = new LoopingSprite(p_game, p_levels);
			selectedIcons[i].setRow(3);
			selectedIcons[i].setColumn(i);
			selectedIcons[i].setPosition(x+positions[i][0],y+positions[i][1]);
		}

		// Default state: selection can move, levels 0 and 1 are reachable, first level selected.
		setState(true, 1, 0);
	}
	
	
 

	public final void setState(boolean p_unlocked, int p_unlockedCount, int p_selected) {
		
		
		// Clearing these flags drops any press still pending from the previous screen, so it
		// cannot move or confirm this menu at once.
		game.keys[2] = false;

		game.keys[3] = false;

		game.keys[6] = false;
		unlocked = p_unlocked;
		unlockedCount = p_unlockedCount;
		selected = p_selected; 

		for (int i = 0; i < 5; ++i) {
			if (i <= unlockedCount) {
				selectedIcons[i].setRow(1);
			} else {
				selectedIcons[i].setRow(3);
			}

			if (unlocked) {
				levelIcons[i].setRow(0);
			} else {
				levelIcons[i].setRow(2);
			}
		}
	}

	public final void update() {
		if (unlocked) {
			if (game.keys[2]) {
				game.keys[2] = false;
				selected--;
				// Selection wraps: stepping down from 0 goes to 4, and stepping up from 4 goes
				// back to 0.
				if (selected < 0) {
					selected = 4;
				}
			}
			if (game.keys[3]) {
				game.keys[3] = false;
				selected++;
				if (selected >= 5) {
					selected = 0;
				}
			}
		}
		if (game.keys[6]) {
			game.keys[6] = false;
			// Confirming a level past unlockedCount does nothing, though the key is still used up.
			if (selected <= unlockedCount) {
				game.startLevel(selected);
			}
		}
	}

	public final void draw(Graphics p_graphics) {
		p_graphics.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < 5; ++i) {
			// Levels past unlockedCount get no icon at all unless selected, and then they show the
			// row-3 selected sprite.
			if (i == selected) {
				selectedIcons[i].paint(p_graphics);
			} else if (i <= unlockedCount) {
				levelIcons[i].paint(p_graphics);
			}
		}

		String levelText = "« Locked »";
		if (selected <= unlockedCount) {
			levelText = "« " + game.levelNames[selected] + " »";
		}

		if (!unlocked) {
			levelText = "Locked";

			if (selected <= unlockedCount) {
				levelText = game.levelNames[selected];
			}
		}
		// Caption is centred at a fixed point relative to the menu origin.
		int levelTextX = x + 120;
		int levelTextY = y + 301;
		font.drawString(p_graphics, levelText, levelTextX, levelTextY, Graphics.HCENTER | Graphics.VCENTER);
	}

}
