/**
 * This class is used as the String Table. <br>
 * All of the strings displayed in the game are kept here.
 */

public final class StringTable {

	private static final String[][] strings = {

	{

	"Resume",

	"New Game",

	"High Scores",

	"Game Controls",

	"How to play",

	"Credits",

	"Quit",

	"Loading...",

	"Presents",

	"Level",

	"Game Over",

	"Great! You Win",

	"Level Completed",

	"Press 5 to Start",

	"Controls",

	"Keys",

	"Actions",

	"Rotate",

	"Speed Up",

	"Move Left",

	"Move Right",

	"Enter",

	"Menu",

	"Pause",

	"Paused",

	"Enter Your Name",

	"OK",

	"Actions",

	"Score",

	"Music On",

	"Music Off",

	"Sound On",

	"Sound Off",

	"High Score",

	"Back",

	"Career Mode",

	"Continue",

	"Instant Play",

	"Press 5 to Continue" }

	};

	/**
	 * Indexes the single language row. An index outside 0 to 38 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getString(int i) {

		return strings[0][i];

	}

}
