/*
 * Supplies the program's UI colors from one place. Many getters pass a base color through
 * doFilter, whose hue offset is fixed at 0 and which keeps the input's alpha. Others return fixed
 * colors or call another getter, so changing a base getter such as getOptionPaneBackground or
 * getFont also changes every getter that delegates to it.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.Color;

public class Theme {

    /**
     * Converts the color to hue, saturation and brightness, adds the hue offset and converts back.
     */
    private static Color doFilter(Color c) {
        // hue offset will never change
        float addhue = 0;
        float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        float h = hsb[0], s = hsb[1], b = hsb[2];
        // RGBtoHSB already gives saturation in the 0 to 1 range, so this clamp only guards the
        // range.
        if (s > 1)
            s = 1;
        try {
            // Turns a degree offset into the 0 to 1 hue scale; 0 stays 0.
            addhue = addhue / 360;
        }
        catch (Exception e) {
            addhue = 0;
        }
        // HSBtoRGB uses only the fractional part of the hue, so any offset past a full turn wraps
        // around the color wheel.
        h += addhue;
        // Color.getHSBColor always returns an opaque color, so the input's alpha is put back.
        c = new Color((Color.HSBtoRGB(h, s, b) & 0xffffff) | (c.getAlpha() << 24), true);
        return c;
    }

    public static Color getTransparent() {
        // Fully transparent white; doFilter keeps the alpha of 0.
        return Theme.doFilter(new Color(255, 255, 255, 0));
    }

    public static Color getFontSearchInactive() {
        return Color.LIGHT_GRAY;
    }

    public static Color getListItemMenu() {
        return Theme.doFilter(new Color(2, 22, 99));
    }

    public static Color getListItemWhatShouldIPractice() {
        return Theme.doFilter(new Color(2, 75, 99));
    }

    public static Color getFont() {
        return new Color(51, 51, 51);
    }

    public static Color getStatisticTableRowGreen() {
        return new Color(150, 255, 150);
    }

    public static Color getStatisticTableRowYellow() {
        return new Color(255, 255, 150);
    }

    public static Color getStatisticTableRowRed() {
        return new Color(255, 150, 150);
    }

    public static Color getOptionPaneBackground() {
        return Color.white;
    }

    public static Color getFrameBackground() {
        return Theme.doFilter(new Color(153, 197, 242));
    }

    public static Color getGradientTopLeft() {
        return Theme.doFilter(new Color(200, 221, 242));
    }

    public static Color getGradientBottomRight() {
        // Plain white with no filter applied, so a hue offset would leave this end of the gradient
        // unchanged.
        return getOptionPaneBackground();
    }

    public static Color getAccessibilityButtonForeground() {
        return Color.black;
    }

    public static Color getAccessibilityButtonBackground() {
        // White at alpha 120 of 255, roughly half see-through.
        return new Color(255, 255, 255, 120);
    }

    public static Color getButtonForeground() {
        return getFont();
    }

    public static Color getComboBoxBackground() {
        return getOptionPaneBackground();
    }

    public static Color getTabbedPaneArea() {
        // Shares the gradient's top-left color, as getTabbedPaneSelectedTab does.
        return getGradientTopLeft();
    }

    public static Color getError() {
        return Color.red;
    }

    public static Color getCorrectlyAnswered() {
        return new Color(11, 118, 0);
    }

    public static Color getAlmostCorrect() {
        return new Color(157, 85, 0);
    }

    public static Color getWronglyAnswered() {
        return new Color(193, 8, 8);
    }

    public static Color getScrollBarShadow() {
        return getSelectionBackground();
    }

    public static Color getScrollBarButtonShadow() {
        return getButtonBorder();
    }

    public static Color getTableBackground() {
        return getOptionPaneBackground();
    }

    public static Color getTableSuperBackground() {
        return getTableBackground();
    }

    public static Color getTableSuperSuperBackground() {
        // Resolves to the table header background, not the table background.
        return getTableHeaderBackground();
    }

    public static Color getTableHeaderBackground() {
        return Theme.doFilter(new Color(217, 228, 237));
    }

    public static Color getTabbedPaneHighlight() {
        return getSeparatorColor();
    }

    public static Color getTabbedPaneSelectedTab() {
        return getGradientTopLeft();
    }

    public static Color getTabbedPaneSelectedTabLight() {
        return Theme.doFilter(new Color(238, 238, 238));
    }

    public static Color getTabbedPaneTabDarkShadow() {
        return getFont();
    }

    public static Color getTabbedPaneSelectedTabShadow() {
        return getOptionPaneBackground();
    }

    public static Color getTabbedPaneFontColor() {
        return getFont();
    }

    public static Color getTabbedPaneFocus() {
        // Follows the chain selected tab, then gradient top-left, so all three always match.
        return getTabbedPaneSelectedTab();
    }

    public static Color getCursorColor() {
        return Color.black;
    }

    public static Color getSelectionBackground() {
        return Theme.doFilter(new Color(184, 207, 229));
    }

    public static Color getSelectionForeground() {
        return getFont();
    }

    public static Color getGradientButtonNormal1() {
        return Theme.doFilter(new Color(225, 235, 244));
    }

    public static Color getGradientButtonHover1() {
        return Theme.doFilter(new Color(205, 225, 244));
    }

    public static Color getGradientButtonClicked1() {
        return Theme.doFilter(new Color(182, 214, 244));
    }

    public static Color getGradientButtonNormal2() {
        return getOptionPaneBackground();
    }

    public static Color getGradientButtonHover2() {
        return getOptionPaneBackground();
    }

    public static Color getGradientButtonClicked2() {
        return getOptionPaneBackground();
    }

    public static Color getGradientButtonNormal3() {
        return Theme.doFilter(new Color(214, 227, 240));
    }

    public static Color getGradientButtonHover3() {
        return Theme.doFilter(new Color(191, 216, 240));
    }

    public static Color getGradientButtonClicked3() {
        return Theme.doFilter(new Color(168, 205, 243));
    }

    public static Color getGradientButtonNormal4() {
        return Theme.doFilter(new Color(190, 211, 231));
    }

    public static Color getGradientButtonHover4() {
        return Theme.doFilter(new Color(168, 200, 231));
    }

    public static Color getGradientButtonClicked4() {
        return Theme.doFilter(new Color(147, 190, 231));
    }

    public static Color getSeparatorColor() {
        // Has the same RGB value as the border that ImagePanel hardcodes, which does not come from
        // this getter.
        return Theme.doFilter(new Color(99, 130, 191));
    }

    public static Color getSelectedTableCellBorderColor() {
        return getSeparatorColor();
    }

    public static Color getTableGrid() {
        return getButtonBorder();
    }

    public static Color getTableSelectionBackground() {
        return getSelectionBackground();
    }

    public static Color getAsked() {
        return Color.red;
    }

    public static Color getButtonBorder() {
        // getScrollBarButtonShadow and getTableGrid both return this color.
        return Theme.doFilter(new Color(122, 138, 153));
    }

    public static Color getSearchResult() {
        // Passed through doFilter like the other dark list colors.
        return Theme.doFilter(new Color(18, 18, 94));
    }

}
