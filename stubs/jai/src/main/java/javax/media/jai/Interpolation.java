/*
 * Stand-in for JAI core (javax.media.jai), which no package registry here serves as a jar. It
 * holds only what gnuThumbnailer calls: the choice of bilinear interpolation for "scale".
 */
package javax.media.jai;

public class Interpolation {

    public static final int INTERP_BILINEAR = 1;

    private static final Interpolation BILINEAR = new Interpolation();

    /** "scale" always interpolates bilinearly, the only kind asked for. */
    public static Interpolation getInstance(int type) {
        return BILINEAR;
    }
}
