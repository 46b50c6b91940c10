/*
 * Holds shared static Arial fonts for the interface: a 16-point bold headline, 12-point plain and
 * bold, and a 14-point plain size. Only the 14-point font can be replaced, and the replacement
 * reaches every later caller of its getter.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.Font;

public class Fonts {
	private static Font headline = new Font("Arial", Font.BOLD, 16);
	private static Font normal = new Font("Arial", Font.PLAIN, 12);
	private static Font normal_bigger = new Font("Arial", Font.PLAIN, 14);
	private static Font bold = new Font("Arial", Font.BOLD, 12);

	public static Font getFontHeadline() {
		return headline;
	}

	public static Font getFontNormal() {
		return normal;
	}

	public static Font getFontBold() {
		return bold;
	}

	public static void setFontNormal_bigger(final Font normal_bigger) {
		Fonts.normal_bigger = normal_bigger;
	}

	public static Font getFontNormal_bigger() {
		return normal_bigger;
	}

}
