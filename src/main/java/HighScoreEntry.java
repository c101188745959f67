/**
 * Holds one name-and-score row of the high-score table.
 */
final class HighScoreEntry {

	public String name;
	public int score;

	public HighScoreEntry() {
		name = "";
		score = 0;
	}

	public HighScoreEntry(String p_name, int p_score) {
		name = p_name;
		score = p_score;
	}
}
