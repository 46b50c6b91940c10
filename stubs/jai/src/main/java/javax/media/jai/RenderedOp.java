/*
 * Stand-in for JAI core (javax.media.jai), which no package registry here serves as a jar. It
 * holds only what gnuThumbnailer calls: the result of JAI.create, computed at once.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends PlanarImage {

    RenderedOp(BufferedImage image) {
        super(image);
    }
}
