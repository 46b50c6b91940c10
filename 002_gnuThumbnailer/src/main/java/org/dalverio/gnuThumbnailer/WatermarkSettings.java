/*
 * Holds one watermark image file plus four integer placement values, set through the constructor
 * and changeable later through the setters; no method checks or converts anything, so each getter
 * returns exactly what was last stored.
 */
package org.dalverio.gnuThumbnailer;

import java.io.File;

public class WatermarkSettings {

    /**
     * Keeps the very File reference passed in; null is accepted and nothing checks that the file
     * exists.
     */
    private File   watermark;
    private int    vertical_align;
    private int    horizontal_align;
    private int    vertical_offset;
    private int    horizontal_offset;

    /**
     * Arguments go vertical before horizontal for both pairs, so swapping two int arguments still
     * compiles.
     */
    public WatermarkSettings(
            File watermark,
            int vertical_align,
            int horizontal_align,
            int vertical_offset,
            int horizontal_offset) {
        this.watermark = watermark;
        this.vertical_align = vertical_align;
        this.horizontal_align = horizontal_align;
        this.vertical_offset = vertical_offset;
        this.horizontal_offset = horizontal_offset;
    }

    public File getWatermark() {
        return watermark;
    }

    public void setWatermark(File aWatermark) {
        watermark = aWatermark;
    }

    public int getVertical_align() {
        return vertical_align;
    }

    public void setVertical_align(int aVertical_align) {
        vertical_align = aVertical_align;
    }

    public int getHorizontal_align() {
        return horizontal_align;
    }

    public void setHorizontal_align(int aHorizontal_align) {
        horizontal_align = aHorizontal_align;
    }

    public int getVertical_offset() {
        return vertical_offset;
    }

    public void setVertical_offset(int aVertical_offset) {
        vertical_offset = aVertical_offset;
    }

    public int getHorizontal_offset() {
        return horizontal_offset;
    }

    public void setHorizontal_offset(int aHorizontal_offset) {
        horizontal_offset = aHorizontal_offset;
    }
}
