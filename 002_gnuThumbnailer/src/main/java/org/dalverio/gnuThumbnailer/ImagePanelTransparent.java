/*
 * Draws the stored image centered in the panel, scaled down when it does not fit. Unlike
 * ImagePanel there is no fill, border or inset, so only the image itself is painted. newImage only
 * swaps the reference, so callers repaint afterwards.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanelTransparent extends JPanel {

    private BufferedImage image;
    private Color         bg = new Color(238, 238, 238);

    public ImagePanelTransparent(BufferedImage bi) {
        image = bi;
    }

    public void newImage(BufferedImage bi) {
        image = bi;
    }

    @Override
    public void paintComponent(Graphics g) {

        this.setBackground(bg);

        // In a 200 by 100 panel a 50 by 40 image fits and is drawn at ((200-50)/2, (100-40)/2) =
        // (75, 30).
        if (image.getWidth() <= this.getWidth() && image.getHeight() <= this.getHeight())
            g.drawImage(image, (this.getWidth() - image.getWidth()) / 2, (this.getHeight() - image.getHeight()) / 2,
                    null);
        else {
            // Fitting to the full height via yScale is tried first, and xScale is used instead
            // when a scaled size exceeds the panel width.
            double xScale = (double) image.getWidth() / this.getWidth();
            double yScale = (double) image.getHeight() / this.getHeight();
            int scaledWidth = (int) Math.ceil(image.getWidth() / yScale);
            int scaledHeight = (int) Math.ceil(image.getHeight() / yScale);
            if (scaledWidth > this.getWidth() || scaledHeight > this.getWidth()) {
                scaledWidth = (int) Math.ceil(image.getWidth() / xScale);
                scaledHeight = (int) Math.ceil(image.getHeight() / xScale);
            }
            g.drawImage(image, (this.getWidth() - scaledWidth) / 2, (this.getHeight() - scaledHeight) / 2, scaledWidth,
                    scaledHeight, null);
        }

    }
}
