/*
 * Paints a white box with a one-pixel border and draws the stored image inside it. The image is
 * centered at natural size when it fits the inner area, and scaled down otherwise. newImage only
 * swaps the reference, so callers repaint afterwards.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {

    private BufferedImage image;
    private Color         bg = new Color(238, 238, 238);

    public ImagePanel(BufferedImage bi) {
        image = bi;
    }

    public void newImage(BufferedImage bi) {
        image = bi;
    }

    @Override
    public void paintComponent(Graphics g) {

        g.clearRect(0, 0, this.getWidth(), this.getHeight());

        g.setColor(new Color(255, 255, 255, 255));
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        g.setColor(new Color(99, 130, 191));
        g.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);

        this.setBackground(bg);
        // The two-pixel inset leaves room for the border; in a 215 by 115 panel a 100 by 50 image
        // fits and is drawn at ((213-100)/2+1, (113-50)/2+1) = (57, 32).
        if (image.getWidth() <= this.getWidth() - 2 && image.getHeight() <= this.getHeight() - 2)
            g.drawImage(image, (this.getWidth() - 2 - image.getWidth()) / 2 + 1,
                    (this.getHeight() - 2 - image.getHeight()) / 2 + 1, null);
        else {
            // Fitting to the height via yScale is tried first, and xScale is used instead when a
            // scaled size exceeds the inner width; a 52 by 302 image in a 215 by 115 panel comes
            // out about 19 by 113.
            double xScale = (double) (image.getWidth() - 2) / (double) (this.getWidth() - 2);
            double yScale = (double) (image.getHeight() - 2) / (double) (this.getHeight() - 2);
            int scaledWidth = (int) Math.ceil((image.getWidth() - 2) / yScale);
            int scaledHeight = (int) Math.ceil((image.getHeight() - 2) / yScale);
            if (scaledWidth > this.getWidth() - 2 || scaledHeight > this.getWidth() - 2) {
                scaledWidth = (int) Math.ceil((image.getWidth() - 2) / xScale);
                scaledHeight = (int) Math.ceil((image.getHeight() - 2) / xScale);
            }
            g.drawImage(image, (this.getWidth() - 2 - scaledWidth) / 2 + 1,
                    (this.getHeight() - 2 - scaledHeight) / 2 + 1, scaledWidth, scaledHeight, null);
        }

    }
}
