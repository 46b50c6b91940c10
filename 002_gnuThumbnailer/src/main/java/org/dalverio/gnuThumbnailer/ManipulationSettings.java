/*
 * Carries a set of image manipulation options as one mutable object, stored exactly as given with
 * no checks or defaults applied. Rotation and flipping are boxed, so a caller that passes null
 * gets null back from the getter.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.Color;

public class ManipulationSettings {

    /**
     * These initial values are always replaced, because the only constructor assigns every field.
     */
    private Float   rotation      = 0f;
    private int     changecolors  = 0;
    private Color   col           = null;
    private float   brightness    = 0;
    private int     mode          = 0;
    private Integer flipping      = 0;

    public ManipulationSettings(Float rotation, int changecolors, Color col, float brightness, int mode, Integer flipping) {
        super();
        this.rotation = rotation;
        this.changecolors = changecolors;
        this.col = col;
        this.brightness = brightness;
        this.mode = mode;
        this.flipping = flipping;
    }

    /**
     * Returns null if the object was built with a null rotation, and unboxing that result would
     * throw.
     */
    public Float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getChangecolors() {
        return changecolors;
    }

    public void setChangecolors(int changecolors) {
        this.changecolors = changecolors;
    }

    public Color getCol() {
        return col;
    }

    public void setCol(Color col) {
        this.col = col;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Integer getFlipping() {
        return flipping;
    }

    public void setFlipping(int flipping) {
        this.flipping = flipping;
    }

}
