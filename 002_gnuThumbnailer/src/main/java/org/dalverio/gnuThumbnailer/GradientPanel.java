package org.dalverio.gnuThumbnailer;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Background panel of every window: a gradient from the theme's top left colour to its bottom
 * right colour.
 */
public class GradientPanel extends JPanel {

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2D = (Graphics2D) g;
        g2D.setPaint(new GradientPaint(0, 0, Theme.getGradientTopLeft(), getWidth(), getHeight(),
                Theme.getGradientBottomRight()));
        g2D.fillRect(0, 0, getWidth(), getHeight());
    }
}
