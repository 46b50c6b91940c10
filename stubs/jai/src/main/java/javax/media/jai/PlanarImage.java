/*
 * Stand-in for JAI core (javax.media.jai), which no package registry here serves as a jar. It
 * holds only what gnuThumbnailer calls: a picture in memory that ImageIO can write.
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

public class PlanarImage implements RenderedImage {

    private final BufferedImage image;

    PlanarImage(BufferedImage image) {
        this.image = image;
    }

    /**
     * Wraps a picture. Palette pictures are expanded to RGB or RGBA and pictures with more than 8
     * bits a sample are brought to 8 bits, so that every band holds a value of 0 to 255.
     */
    public static PlanarImage wrapRenderedImage(RenderedImage im) {
        if (im instanceof PlanarImage) {
            return (PlanarImage) im;
        }
        // gnuThumbnailer only wraps BufferedImages
        BufferedImage bi = (BufferedImage) im;
        ColorModel cm = bi.getColorModel();
        if (cm instanceof IndexColorModel) {
            bi = ((IndexColorModel) cm).convertToIntDiscrete(bi.getRaster(), false);
        } else {
            for (int size : cm.getComponentSize()) {
                if (size != 8) {
                    bi = JAI.copy(bi, bi.getRaster().getNumBands(), size);
                    break;
                }
            }
        }
        return new PlanarImage(bi);
    }

    /** Returns the picture itself, not a copy. */
    public BufferedImage getAsBufferedImage() {
        return image;
    }

    /** Nothing to release: the memory goes with the garbage collector. */
    public void dispose() {
    }

    public Vector<RenderedImage> getSources() {
        return null;
    }

    public Object getProperty(String name) {
        return image.getProperty(name);
    }

    public String[] getPropertyNames() {
        return image.getPropertyNames();
    }

    public ColorModel getColorModel() {
        return image.getColorModel();
    }

    public SampleModel getSampleModel() {
        return image.getSampleModel();
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getMinX() {
        return image.getMinX();
    }

    public int getMinY() {
        return image.getMinY();
    }

    public int getNumXTiles() {
        return image.getNumXTiles();
    }

    public int getNumYTiles() {
        return image.getNumYTiles();
    }

    public int getMinTileX() {
        return image.getMinTileX();
    }

    public int getMinTileY() {
        return image.getMinTileY();
    }

    public int getTileWidth() {
        return image.getTileWidth();
    }

    public int getTileHeight() {
        return image.getTileHeight();
    }

    public int getTileGridXOffset() {
        return image.getTileGridXOffset();
    }

    public int getTileGridYOffset() {
        return image.getTileGridYOffset();
    }

    public Raster getTile(int tileX, int tileY) {
        return image.getTile(tileX, tileY);
    }

    public Raster getData() {
        return image.getData();
    }

    public Raster getData(Rectangle rect) {
        return image.getData(rect);
    }

    public WritableRaster copyData(WritableRaster raster) {
        return image.copyData(raster);
    }

}
