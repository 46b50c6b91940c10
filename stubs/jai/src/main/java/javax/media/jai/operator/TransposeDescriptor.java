/*
 * Stand-in for JAI core (javax.media.jai), which no package registry here serves as a jar. It
 * holds only what gnuThumbnailer calls: the two mirror directions of "transpose".
 */
package javax.media.jai.operator;

public class TransposeDescriptor {

    /** Mirrors left to right. */
    public static final Object FLIP_HORIZONTAL = "FLIP_HORIZONTAL";

    /** Mirrors top to bottom. */
    public static final Object FLIP_VERTICAL = "FLIP_VERTICAL";
}
