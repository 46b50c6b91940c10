/*
 * Stand-in for JAI core (javax.media.jai), which no package registry here serves as a jar. It
 * holds only the operations that gnuThumbnailer calls and does their work at once on
 * java.awt.image and ImageIO. Every band holds 8 bits; alpha, where there is one, is the last band.
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.media.jai.operator.TransposeDescriptor;

public final class JAI {

    private JAI() {
    }

    /** "fileload" with the path of a picture. */
    public static RenderedOp create(String opName, Object param) {
        ParameterBlock pb = new ParameterBlock();
        pb.add(param);
        return create(opName, pb);
    }

    /** "SubsampleAverage" with a picture, the x and y factors and the rendering hints. */
    public static RenderedOp create(String opName, RenderedImage source, Object param0, Object param1, Object param2) {
        ParameterBlock pb = new ParameterBlock();
        pb.addSource(source);
        pb.add(param0);
        pb.add(param1);
        pb.add(param2);
        return create(opName, pb);
    }

    /**
     * Runs one operation: fileload (path), SubsampleAverage (x and y factors up to 1), transpose
     * (a TransposeDescriptor direction), rotate (x and y origin, angle in radians), bandcombine
     * (matrix) or scale (x and y factors, x and y translation, interpolation).
     */
    public static RenderedOp create(String opName, ParameterBlock pb) {
        switch (opName.toLowerCase()) {
        case "fileload":
            return new RenderedOp(load((String) pb.getObjectParameter(0)));
        case "subsampleaverage":
            return new RenderedOp(subsampleAverage(source(pb), number(pb, 0), number(pb, 1)));
        case "transpose":
            return new RenderedOp(flip(source(pb), TransposeDescriptor.FLIP_HORIZONTAL.equals(pb.getObjectParameter(0))));
        case "rotate":
            return new RenderedOp(rotate(source(pb), number(pb, 2)));
        case "bandcombine":
            return new RenderedOp(bandCombine(source(pb), (double[][]) pb.getObjectParameter(0)));
        case "scale":
            return new RenderedOp(scale(source(pb), number(pb, 0), number(pb, 1)));
        default:
            throw new IllegalArgumentException("Unknown operation: " + opName);
        }
    }

    private static BufferedImage source(ParameterBlock pb) {
        return PlanarImage.wrapRenderedImage((RenderedImage) pb.getSource(0)).getAsBufferedImage();
    }

    private static double number(ParameterBlock pb, int index) {
        return ((Number) pb.getObjectParameter(index)).doubleValue();
    }

    /** An empty picture of 8-bit bands: 1 grey, 2 grey and alpha, 3 RGB, 4 RGBA. */
    static BufferedImage create(int width, int height, int bands) {
        boolean alpha = bands == 2 || bands == 4;
        ColorSpace cs = ColorSpace.getInstance(bands < 3 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB);
        ComponentColorModel cm = new ComponentColorModel(cs, alpha, false,
                alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
        return new BufferedImage(cm, cm.createCompatibleWritableRaster(width, height), false, null);
    }

    /** Copies a picture whose samples have sampleSize bits into one of 8-bit bands. */
    static BufferedImage copy(BufferedImage src, int bands, int sampleSize) {
        BufferedImage dest = create(src.getWidth(), src.getHeight(), bands);
        Raster in = src.getRaster();
        WritableRaster out = dest.getRaster();
        int[] p = new int[bands];
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                in.getPixel(x, y, p);
                for (int b = 0; b < bands; b++) {
                    p[b] = (int) ((long) p[b] * 255 / ((1L << sampleSize) - 1));
                }
                out.setPixel(x, y, p);
            }
        }
        return dest;
    }

    private static BufferedImage load(String path) {
        try {
            BufferedImage bi = ImageIO.read(new File(path));
            if (bi == null) {
                throw new IllegalArgumentException("Not a readable picture: " + path);
            }
            return PlanarImage.wrapRenderedImage(bi).getAsBufferedImage();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Shrinks by averaging: the result is floor(width x fx) by floor(height x fy), and each of its
     * pixels is the mean of the source pixels that fall into it.
     */
    private static BufferedImage subsampleAverage(BufferedImage src, double fx, double fy) {
        int w = Math.max(1, (int) Math.floor(src.getWidth() * fx));
        int h = Math.max(1, (int) Math.floor(src.getHeight() * fy));
        Raster in = src.getRaster();
        int bands = in.getNumBands();
        BufferedImage dest = create(w, h, bands);
        WritableRaster out = dest.getRaster();
        int[] p = new int[bands];
        long[] sum = new long[bands];
        for (int y = 0; y < h; y++) {
            int y0 = (int) (y / fy);
            int y1 = Math.min(src.getHeight(), Math.max(y0 + 1, (int) ((y + 1) / fy)));
            for (int x = 0; x < w; x++) {
                int x0 = (int) (x / fx);
                int x1 = Math.min(src.getWidth(), Math.max(x0 + 1, (int) ((x + 1) / fx)));
                Arrays.fill(sum, 0);
                for (int sy = y0; sy < y1; sy++) {
                    for (int sx = x0; sx < x1; sx++) {
                        in.getPixel(sx, sy, p);
                        for (int b = 0; b < bands; b++) {
                            sum[b] += p[b];
                        }
                    }
                }
                int n = (y1 - y0) * (x1 - x0);
                for (int b = 0; b < bands; b++) {
                    p[b] = (int) ((sum[b] + n / 2) / n);
                }
                out.setPixel(x, y, p);
            }
        }
        return dest;
    }

    /** Mirrors left to right (horizontal) or top to bottom. */
    private static BufferedImage flip(BufferedImage src, boolean horizontal) {
        int w = src.getWidth();
        int h = src.getHeight();
        Raster in = src.getRaster();
        BufferedImage dest = create(w, h, in.getNumBands());
        WritableRaster out = dest.getRaster();
        int[] p = new int[in.getNumBands()];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                in.getPixel(x, y, p);
                out.setPixel(horizontal ? w - 1 - x : x, horizontal ? y : h - 1 - y, p);
            }
        }
        return dest;
    }

    /**
     * Turns the picture clockwise on screen by angle radians. The result holds the whole turned
     * picture; the corners that it does not cover are zero, so transparent where there is alpha.
     */
    private static BufferedImage rotate(BufferedImage src, double angle) {
        Rectangle2D turned = AffineTransform.getRotateInstance(angle)
                .createTransformedShape(new Rectangle(src.getWidth(), src.getHeight())).getBounds2D();
        // the margin keeps the rounding noise of right angles out of the size
        int minX = (int) Math.floor(turned.getMinX() + 0.01);
        int minY = (int) Math.floor(turned.getMinY() + 0.01);
        int w = (int) Math.ceil(turned.getMaxX() - 0.01) - minX;
        int h = (int) Math.ceil(turned.getMaxY() - 0.01) - minY;
        Raster in = src.getRaster();
        BufferedImage dest = create(w, h, in.getNumBands());
        WritableRaster out = dest.getRaster();
        int[] p = new int[in.getNumBands()];
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // turn the centre of each result pixel back onto the source
                double dx = x + minX + 0.5;
                double dy = y + minY + 0.5;
                int sx = (int) Math.floor(dx * cos + dy * sin);
                int sy = (int) Math.floor(dy * cos - dx * sin);
                if (sx >= 0 && sy >= 0 && sx < src.getWidth() && sy < src.getHeight()) {
                    out.setPixel(x, y, in.getPixel(sx, sy, p));
                }
            }
        }
        return dest;
    }

    /**
     * Each output band is the matrix row times the input bands, plus the last column as a
     * constant when the row is one longer; values are clamped to 0-255.
     */
    private static BufferedImage bandCombine(BufferedImage src, double[][] matrix) {
        Raster in = src.getRaster();
        int bands = in.getNumBands();
        BufferedImage dest = create(src.getWidth(), src.getHeight(), matrix.length);
        WritableRaster out = dest.getRaster();
        int[] p = new int[bands];
        int[] q = new int[matrix.length];
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                in.getPixel(x, y, p);
                for (int r = 0; r < matrix.length; r++) {
                    double v = matrix[r].length > bands ? matrix[r][bands] : 0;
                    for (int b = 0; b < bands; b++) {
                        v += matrix[r][b] * p[b];
                    }
                    q[r] = (int) Math.max(0, Math.min(255, Math.round(v)));
                }
                out.setPixel(x, y, q);
            }
        }
        return dest;
    }

    /**
     * Scales by fx and fy with bilinear interpolation. The translation, which gnuThumbnailer
     * passes as 0, would only move the origin, which a BufferedImage does not keep.
     */
    private static BufferedImage scale(BufferedImage src, double fx, double fy) {
        int w = Math.max(1, (int) Math.round(src.getWidth() * fx));
        int h = Math.max(1, (int) Math.round(src.getHeight() * fy));
        Raster in = src.getRaster();
        int bands = in.getNumBands();
        BufferedImage dest = create(w, h, bands);
        WritableRaster out = dest.getRaster();
        int[] p00 = new int[bands], p01 = new int[bands], p10 = new int[bands], p11 = new int[bands], q = new int[bands];
        for (int y = 0; y < h; y++) {
            double v = Math.min(Math.max((y + 0.5) / fy - 0.5, 0), src.getHeight() - 1);
            int y0 = (int) v;
            int y1 = Math.min(y0 + 1, src.getHeight() - 1);
            double ty = v - y0;
            for (int x = 0; x < w; x++) {
                double u = Math.min(Math.max((x + 0.5) / fx - 0.5, 0), src.getWidth() - 1);
                int x0 = (int) u;
                int x1 = Math.min(x0 + 1, src.getWidth() - 1);
                double tx = u - x0;
                in.getPixel(x0, y0, p00);
                in.getPixel(x1, y0, p01);
                in.getPixel(x0, y1, p10);
                in.getPixel(x1, y1, p11);
                for (int b = 0; b < bands; b++) {
                    double top = p00[b] + (p01[b] - p00[b]) * tx;
                    double bottom = p10[b] + (p11[b] - p10[b]) * tx;
                    q[b] = (int) Math.round(top + (bottom - top) * ty);
                }
                out.setPixel(x, y, q);
            }
        }
        return dest;
    }
}
