package org.dalverio.gnuThumbnailer;

import java.awt.Color;

/**
 * Holds the border widths in pixels and the border colour, which is transparent for transparent
 * borders.
 */
public class BorderSettings {

    private int   bottom;
    private int   top;
    private int   left;
    private int   right;
    private Color col;

    public BorderSettings(int bottom, int top, int left, int right, Color col) {
        this.bottom = bottom;
        this.top = top;
        this.left = left;
        this.right = right;
        this.col = col;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public Color getCol() {
        return col;
    }
}
