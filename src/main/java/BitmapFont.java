import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text from one sheet image whose glyphs sit side by side in the order of the widths array;
 * the glyph height is the sheet's height.
 */
public final class BitmapFont
{
	private Image sheet;
	private int mode, height, spacing, spaceWidth;
	private int[] charWidths, charOffsets;
	private char[] chars;

	public BitmapFont(Image image, char[] chars, int[] charWidths,
			int charSpacing)
	{
		// The arrays are copied, so later changes to the caller's arrays do not reach the font.
		init(image, charWidths, chars, charSpacing); // setup the font
	}

	private final void init(Image sheet, int[] widths, char[] chars,
			int charSpacing)
	{
		// the image/font with all the characters needs to be stored
		this.sheet = sheet;

		// get the height of the font directly from the image
		height = sheet.getHeight();

		// copy the widths from the specified array to the internal width array
		charWidths = new int[widths.length];
		for (int i = 0; i < widths.length; ++i) {
			charWidths[i] = widths[i];
		}

		// now copy the characters to the internal array
		this.chars = new char[chars.length];
		for (int i = 0; i < chars.length; ++i) {
			this.chars[i] = chars[i];
		}

		// set the space width to be half the height of the font
		spaceWidth = height / 2;

		// save the spacing value between each character
		spacing = charSpacing;

		// calculate the offset values for each of the characters
		charOffsets = new int[widths.length];
		// Offsets are running sums of the widths in the original order, taken before sorting, so
		// each glyph keeps its x in the sheet; widths {4,6,5} give offsets {0,4,10}.
		for (int i = 1; i < widths.length; ++i)
			charOffsets[i] = charOffsets[i - 1] + widths[i - 1];

		// now set what type of font mode this is
		mode = 2;

		// sort the chars[] array in ascending order, keeping widths and offsets in step
		for (int i = 0; i < this.chars.length; i++) {
			// Swapping all three arrays together keeps each char with its own width and offset;
			// indexOf needs chars ascending. chars must not be longer than widths, or these swaps
			// index past the width and offset arrays.
			for (int j = i + 1; j < this.chars.length; j++) {
				if (this.chars[j] < this.chars[i]) {
					{
						char tempc = this.chars[i];
						this.chars[i] = this.chars[j];
						this.chars[j] = tempc;
						int tempi = this.charWidths[i];
						this.charWidths[i] = this.charWidths[j];
						this.charWidths[j] = tempi;
						int tempx = this.charOffsets[i];
						this.charOffsets[i] = this.charOffsets[j];
						this.charOffsets[j] = tempx;
					}
				}
			}
		}
	}

	private boolean isImageFont()
	{
		if (mode != 0)
		{
			return true;
		}

		return false;
	}

	public final int getLineHeight()
	{
		if (isImageFont())
		{
			return height;
		}
		else
		{
			return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, height).getHeight();
		}
	}

	public final int getStringWidth(String s)
	{
		if (isImageFont())
		{
			// get the length of the string
			final int len = s.length();
			// now add up the total width
			int width = 0;
			// Every non-space char must be in chars; otherwise indexOf returns -1 and the width
			// lookup throws.
			for (int i = 0; i < len; ++i)
			{
				// get the current char
				char ch = s.charAt(i);

				// if the char is a space, increase the width by the space width
				width += (ch == ' ') ? spaceWidth
						: (mode == 1) ? ((Image) null).getWidth()
								: (mode == 2) ? charWidths[indexOf(ch)]
										: 0;
				// increase the width with the spacing set previously
				width += spacing;
			}
			// Drops the spacing after the last char, so only gaps between chars count; an empty
			// string gives 0.
			if (s.length() > 0)
				width -= spacing;
			// return the width of the string
			return width;
		}
		else
		{
			return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, height)
					.stringWidth(s);
		}
	}

	protected final void drawString(Graphics g, String s, int x, int y,
			int anchor)
	{
		if (isImageFont())
		{
			// save the clip details in mode 2, to restore them later
			int clipX = 0, clipY = 0, clipWidth = 0, clipHeight = 0;
			// The caller's clip is restored after each glyph, so clipping to one glyph does not
			// leak out of this method.
			if (mode == 2)
			{
				clipX = g.getClipX();
				clipY = g.getClipY();
				clipWidth = g.getClipWidth();
				clipHeight = g.getClipHeight();
			}

			// draw the text
			if ((anchor & Graphics.RIGHT) != 0)
			{ // draw the characters from the right to the left along the
				// x-axis!
				// at this point "x" stores the right edge of the LAST letter of
				// the string
				for (int i = s.length() - 1; i >= 0; --i)
				{
					// if it is a space go to the next char
					if (s.charAt(i) == ' ')
					{
						// change the value of x to point to the left of the
						// current char
						x -= spaceWidth + spacing;
						continue;
					}

					// store the index of the current char
					int index = indexOf(s.charAt(i));

					// now draw the image at that position
					if (mode == 1)
					{
						Image image = null;

						// decrease the value of x and draw the image
						x -= image.getWidth();
						g.drawImage(image, x, y, 0);

						// go the next char and decrease the value of x
						x -= spacing;
					}
					else
					{
						// set the clipping rect around the char
						g.setClip(x - charWidths[index], y,
								charWidths[index], height);

						// decrease the value of x and draw the image
						x -= charWidths[index];
						// The whole sheet is shifted left by the glyph's offset so that only that
						// glyph falls inside the clip.
						g.drawImage(sheet, x - charOffsets[index], y, 0);

						// go the next char and decrease the value of x
						x -= spacing;

						// restore the clip details
						g.setClip(clipX, clipY, clipWidth, clipHeight);
					}
				}
			}
			else if ((anchor & Graphics.HCENTER) != 0)
			{
				// get half the width of the string
				int width = getStringWidth(s) / 2;
				// Every glyph is drawn half the string width to the left; a 30-pixel string starts
				// 15 pixels left of x.
				for (int i = 0; i < s.length(); ++i)
				{
					// if it is a space go to the next char
					if (s.charAt(i) == ' ')
					{
						// skip over the space
						x += spaceWidth + spacing;

						// continue
						continue;
					}

					// store the index of the current char
					int index = indexOf(s.charAt(i));

					// now draw the image at that position
					if (mode == 1)
					{
						g.drawImage(null, x - width, y, 0);

						// increase the value of x
						x += ((Image) null).getWidth() + spacing;
					}
					else
					{
						// set the clipping rect around the char
						g.setClip(x - width, y, charWidths[index], height);

						// draw the char from the sheet
						g.drawImage(sheet, x - charOffsets[index] - width, y, 0);

						// increase the value of x
						x += charWidths[index] + spacing;

						// restore the clip details
						g.setClip(clipX, clipY, clipWidth, clipHeight);
					}
				}
			}
			else if ((anchor & Graphics.LEFT) != 0 || anchor == 0)
			{
				for (int i = 0; i < s.length(); ++i)
				{
					// if it is a space go to the next char
					if (s.charAt(i) == ' ')
					{
						// skip over the space
						x += spaceWidth + spacing;

						// continue
						continue;
					}

					// store the index of the current char
					int index = indexOf(s.charAt(i));

					// now draw the image at that position
					if (mode == 1)
					{
						// draw the char at the specified values
						g.drawImage(null, x, y, 0);
						// increase the value of x
						x += ((Image) null).getWidth() + spacing;
					}
					else
					{
						// set the clipping rect around the char
						g.setClip(x, y, charWidths[index], height);

						// draw the char from the sheet
						g.drawImage(sheet, x - charOffsets[index], y, 0);

						// increase the value of x
						x += charWidths[index] + spacing;

						// restore the clip details
						g.setClip(clipX, clipY, clipWidth, clipHeight);
					}
				}
			}
			else
			{
				// Anchors without a horizontal part, such as TOP alone, are rejected; y is always
				// treated as the top edge.
				throw new IllegalArgumentException();
			}
		}
		else
		{
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, height));
			g.setColor(0x000000);
			g.drawString(s, x, y, anchor);
		}
	}

	/**
	 * Returns the lowest index holding ch, or -1. lo stays below the answer and hi at or above it,
	 * so the loop ends with hi on the first char not less than ch.
	 */
	private final int indexOf(char ch) {
		/* Binary search. */
		int lo = -1;
		int hi = chars.length;
		int mid;
		while (hi - lo > 1) {
			mid = (hi + lo) / 2;
			if (chars[mid] < ch)
				lo = mid;
			else
				hi = mid;
		}
		return (hi != chars.length  &&  chars[hi] == ch) ? hi : -1;
	}

	/**
	 * Byte-at-a-time lookup table for the reflected CRC-32 polynomial 0xedb88320.
	 */
	private final static int[] crcTable = new int[256];
	static {
		for (int i = 0;  i < 256;  ++i) {
			int crc = i;
			int j = 8;
			while (--j >= 0) {
				if ((crc & 1) != 0)
					crc = (crc >>> 1) ^ 0xedb88320;
				else
					crc >>>= 1;
			}
			crcTable[i] = crc;
		}
	}

	/**
	 * Entry i holds the low four bits of i moved to the top four bits; 0x2B gives 0xB0.
	 */
	private final static byte[] highNibbles = new byte[256];
	static {
		for (int i = 0; i < 256; ++i)
			highNibbles[i] = (byte)((i % 16) << 4);
	}
}
