/*
 * Keeps a high-score list sorted by score from high to low and draws it as a centred table. The
 * list is saved in its own record store, one record per row holding a UTF name and an int score.
 * The constructor loads that store and falls back to five zero-score rows when nothing is loaded.
 * submitScore() changes the list in memory only; saveEntries() must be called to persist it.
 * findIndex() and drawTable() match rows to title without regard to case.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class HighScoreTable {

	/**
	 * Always kept in descending score order, because every add goes through insertSorted.
	 */
	private Vector entries;

	private BitmapFont font, highlightFont;

	private int width, height;

	/**
	 * Name that submitScore records the score under, and the row that drawTable highlights.
	 */
	public String title;

	public HighScoreTable(String p_title, int p_width, int p_height, BitmapFont p_font, BitmapFont p_highlightFont) {

		title = p_title;
		font = p_font;
		highlightFont = p_highlightFont;
		width = p_width;
		height = p_height;
		entries = new Vector();

		// Anything partly loaded is thrown away here, so a failed load never leaves a mix of
		// stored and default rows.
		if (!loadEntries() || entries.size() <= 0) {
			entries.removeAllElements();

			entries.addElement(new HighScoreEntry("Business", 0));
			entries.addElement(new HighScoreEntry("Country", 0));
			entries.addElement(new HighScoreEntry("Island", 0));
			entries.addElement(new HighScoreEntry("A. Egypt", 0));
			entries.addElement(new HighScoreEntry("Night Life", 0));
		}
	}

	/**
	 * Each record holds one row and is added through insertSorted, so the order of records in the
	 * store does not matter. Returns false if any step threw; rows read before the failure stay in
	 * the list.
	 */
	private boolean loadEntries() {
		RecordStore rs = null;
		RecordEnumeration re = null;
		boolean success = true;

		try {
			rs = RecordStore.openRecordStore("wthd.hsc", true);
		} catch (RecordStoreException rse) {

			System.out.println(rse);
			rse.printStackTrace();
			success = false;

		}

		try {
			re = rs.enumerateRecords(null, null, false);
		} catch (RecordStoreException rse) {

			System.out.println(rse);
			rse.printStackTrace();
			success = false;

		}

		// Clearing first stops a repeated load from duplicating rows.
		entries.removeAllElements();

		try {

			while (re.hasNextElement()) {
				int id;

				id = re.nextRecordId();

				ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(id));
				DataInputStream dis = new DataInputStream(bais);

				try {
					// Java evaluates arguments from left to right, so readUTF runs before readInt,
					// matching the order saveEntries writes.
					insertSorted(new HighScoreEntry(dis.readUTF(), dis.readInt()));
				} catch (EOFException eof) {
					System.out.println(eof);
					eof.printStackTrace();
					success = false;
				}

			}

		} catch (RecordStoreException rse) {
			System.out.println(rse);
			rse.printStackTrace();
			success = false;
		} catch (IOException ioe) {
			System.out.println(ioe);
			ioe.printStackTrace();
			success = false;

		} // end catch

		try {
			rs.closeRecordStore();
		} catch (RecordStoreException rse) {
			System.out.println(rse);
			rse.printStackTrace();
			success = false;
		}

		return success;
	}

	/**
	 * Replaces the whole store: every existing record is deleted, then one record is added per row
	 * in table order. All rows share one buffer, which is emptied after each add so that each
	 * record holds a single row.
	 */
	public final void saveEntries() {
		RecordStore rs = null;
		RecordEnumeration re = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			rs = RecordStore.openRecordStore("wthd.hsc", true);
		} catch (RecordStoreException rse) {

			System.out.println(rse);
			rse.printStackTrace();

		}

		try {
			re = rs.enumerateRecords(null, null, false);
		} catch (RecordStoreException rse) {

			System.out.println(rse);
			rse.printStackTrace();

		}

		try {
			while (re.hasNextElement()) {
				int id;

				id = re.nextRecordId();

				try {

					rs.deleteRecord(id);
				} catch (RecordStoreException rse) {

					System.out.println(rse);
					rse.printStackTrace();

				}

			} // end while
		} catch (RecordStoreException rse) {
			System.out.println(rse);
			rse.printStackTrace();
		}

		for (int i = 0; i < entries.size(); i++) {
			HighScoreEntry hse = (HighScoreEntry) entries.elementAt(i);

			try {
				dos.writeUTF(hse.name);
				dos.writeInt(hse.score);
				dos.flush();
			} catch (IOException ioe) {
				System.out.println(ioe);
				ioe.printStackTrace();
			}

			byte[] dataBuf = baos.toByteArray();

			try {
				rs.addRecord(dataBuf, 0, dataBuf.length);

				baos.reset();
			} catch (RecordStoreException rse) {
				System.out.println(rse);
				rse.printStackTrace();

			} // end catch
		}

		try {
			rs.closeRecordStore();
		} catch (RecordStoreException rse) {
			System.out.println(rse);
			rse.printStackTrace();
		}
	}

	/**
	 * A title that already has a row is replaced only by a strictly higher score. A new title must
	 * beat the lowest row; it is then inserted and the last row removed, so the row count stays
	 * the same. Example: rows 50,40,30,20,10 and a new 25 give 50,40,30,25,20.
	 */
	public final void submitScore(int p_score) {
		HighScoreEntry hse = new HighScoreEntry(title, p_score);
		int index = findIndex();

		if (index != -1) {
			HighScoreEntry prevHSEntry = (HighScoreEntry) entries.elementAt(index);

			if (hse.score > prevHSEntry.score) {
				// Remove the previous record.
				entries.removeElementAt(index);
				// Add this record in sorted order.
				insertSorted(hse);
			}
		} else {
			HighScoreEntry lowHSEntry = (HighScoreEntry) entries.elementAt(entries.size() - 1);
			if (hse.score > lowHSEntry.score) {
				insertSorted(hse);
				entries.removeElementAt(entries.size() - 1);
			}
		}
	}

	/**
	 * Inserts before the first row with a strictly lower score, so a tie goes after the existing
	 * equal rows. If no row is lower, the entry is appended. Example: 50,30 plus a new 30 gives
	 * 50,30,30.
	 */
	private void insertSorted(HighScoreEntry entry) {
		HighScoreEntry hse;
		Enumeration scoreEntries;

		scoreEntries = entries.elements();

		while (scoreEntries.hasMoreElements()) {
			hse = (HighScoreEntry) scoreEntries.nextElement();

			if (hse.score < entry.score) {

				// indexOf finds this exact object because HighScoreEntry keeps Object's identity
				// equals. The return right after inserting stops the loop from going on over the
				// changed Vector.
				entries.insertElementAt(entry, entries.indexOf(hse));
				return;

			}
		}

		entries.addElement(entry);
	}

	/**
	 * Upper-cases both names before comparing, so matching ignores case; returns the first
	 * matching row, or -1.
	 */
	public final int findIndex() {
		HighScoreEntry hse;
		String hsTitle = title.toUpperCase();

		for (int i = 0; i < entries.size(); ++i) {
			hse = (HighScoreEntry) entries.elementAt(i);
			String hstblTitle = hse.name.toUpperCase();
			if (hsTitle.compareTo(hstblTitle) == 0) {

				return i;

			}
		}

		return -1;
	}

	public final void drawTable(Graphics p_graphics) {
		String heading = StringTable.getString(2);

		// Get the starting point.
		int linesHeight = (entries.size() + 2) * font.getLineHeight()
				+ 8 * (entries.size() + 1);
		int y = 0;
		// The block counts the heading, a blank line and one line per row, plus an 8-pixel gap
		// after the heading and after each row. With 5 rows and line height 10 that is 7*10 + 8*6
		// = 118, so on a 200-pixel screen it starts at y = 41.
		y = (height - linesHeight) / 2;

		int centerx = 0;
		centerx = (width - font.getStringWidth(heading)) / 2;

		// Draw the heading.
		font.drawString(p_graphics, heading, centerx, y, Graphics.TOP | Graphics.LEFT);
		// Skips past the heading, its gap and a blank line before the first row.
		y += font.getLineHeight() + 8 + font.getLineHeight();

		// This fixed sample sets the block width, so names line up on the left at centerx and
		// scores line up on the right at rightx whatever the real lengths are.
		final String longestString = "Alex Sample   9999";
		centerx = (width - font.getStringWidth(longestString)) / 2;
		int rightx = centerx + font.getStringWidth(longestString);
		String thisTitle = title.toUpperCase();

		for (int i = 0; i < entries.size(); ++i) {
			HighScoreEntry hse = (HighScoreEntry) entries.elementAt(i);
			String hstblTitle = hse.name.toUpperCase();

			// The current title's row is drawn in highlightFont, but it still advances
			// by the main font's line height.
			if (thisTitle.compareTo(hstblTitle) == 0) {
				highlightFont.drawString(p_graphics, hse.name, centerx, y, Graphics.TOP | Graphics.LEFT);
				String score = Integer.toString(hse.score);

				highlightFont.drawString(p_graphics, score, rightx - highlightFont.getStringWidth(score), y, Graphics.TOP
						| Graphics.LEFT);
			} else {
				font.drawString(p_graphics, hse.name, centerx, y, Graphics.TOP | Graphics.LEFT);
				String score = Integer.toString(hse.score);

				font.drawString(p_graphics, score, rightx - font.getStringWidth(score), y, Graphics.TOP | Graphics.LEFT);
			}

			// Rows always advance by the main font's height, even rows drawn in highlightFont.
			y += font.getLineHeight() + 8;
		}

	}

}
