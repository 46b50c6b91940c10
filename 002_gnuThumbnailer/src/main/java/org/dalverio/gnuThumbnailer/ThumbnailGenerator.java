/*
 * Builds thumbnails for every image file in the top level of a folder and writes them as PNG or
 * JPEG into a target folder. thumbnailing filters and sorts the files. It then sends each one to
 * one of two per-file pipelines: one crops to an exact size, the other fits the whole picture into
 * the box, with or without a filled background. Each pipeline reads the picture with JAI and takes
 * its orientation from EXIF when the user set none. It then adjusts bands and colors, flips,
 * rotates, crops or fits, enlarges or downsamples, adds borders and a watermark, and writes
 * through the shared write methods. An optional GenThread receives progress codes, is polled
 * through stopThread between costly steps, and keeps the user's answer about existing files from
 * one write to the next until the run ends. Public helpers apply the same rotation, color and
 * resize logic to BufferedImages for previews.
 */
package org.dalverio.gnuThumbnailer;

import com.sun.imageio.plugins.jpeg.JPEGImageReader;
import com.sun.imageio.plugins.jpeg.JPEGImageWriter;
import com.sun.imageio.plugins.png.PNGImageWriter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.TransposeDescriptor;
import javax.swing.JOptionPane;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * All members are static and there are no fields, so everything shared between steps travels
 * through parameters and through the GenThread handed in.
 */
public class ThumbnailGenerator {
    
	/**
	 * Creates thumbnails from first level of originalfolder
	 * @param x
	 * @param y
	 * @param mode
	 * @param originalfolder
	 * @param targetfolder
	 */
	public static void thumbnailing(int mode, 
            File originalfolder,
            File targetfolder,
            String prefix,
            String postfix,	
            int align,
			int x, 
			int y, 
			String outputtype,
			Float quality, 
			Color backgroundcolor,
			ManipulationSettings ms,
			BorderSettings bs,
			WatermarkSettings ws,
			GenThread gui) {
		// check name of source and target folder
		if (originalfolder.getAbsolutePath().equals(targetfolder.getAbsolutePath())) {
			// "No" cancels the whole run. Without a GUI, writing into the source folder goes ahead
			// without a prompt.
			if (gui != null) {
				// The dialog has no parent window. Any answer other than No, including closing the
				// dialog, lets the run continue into the source folder.
				int n = JOptionPane.showConfirmDialog(null, Language.getInstance().getText(Language.WARNING_SAME_FOLDER_TEXT), Language.getInstance().getText(Language.WARNING_SAME_FOLDER_TIT), JOptionPane.YES_NO_OPTION);
				if (n == JOptionPane.NO_OPTION) {
					// Response code 3 carries the closing message; the normal end of the run sends
					// the same code with a finished or canceled text.
					gui.response(3, Language.getInstance().getText(Language.THUMB_GEN_CANCELED));
					return;
				}
			}
		}
		// gid identifies this run when stopThread is polled; without a GUI it stays 0 and is never
		// read.
		int gid = gui != null ? gui.getId() : 0;
		
		// get all files in the given folder
		File[] files = originalfolder.listFiles();
		// ignore files without ".jpg", ".jpeg", ".png", ".bmp" or ".gif"
		LinkedList<File> files2 = new LinkedList<File>();
		// The match is on the lowercased absolute path, so "A.JPG" and "a.jpg" both pass.
		// listFiles returns only direct entries, so subfolders are not searched.
		for (File f : files) {
			if (f.getAbsoluteFile().toString().toLowerCase().endsWith(".jpg") ||
					f.getAbsoluteFile().toString().toLowerCase().endsWith(".jpeg") ||
            		f.getAbsoluteFile().toString().toLowerCase().endsWith(".png") ||
					f.getAbsoluteFile().toString().toLowerCase().endsWith(".bmp") ||
					f.getAbsoluteFile().toString().toLowerCase().endsWith(".gif"))
					files2.add(f);
		}
		// File sorts by its abstract pathname, so thumbnails are made in path order, and that
		// order fixes the "(n/total)" numbers shown to the user.
		Collections.sort(files2);
		System.out.println("Found " + files2.size() + " files.");
		
		// Only the filtered list is used from here on, so the raw listing is dropped before the
		// long loop.
		files = null;
		
        System.gc();	// run gc
        
        int count = 0;
        // Code 0 announces the total number of files before any picture is read, giving the
        // receiver the range of the progress that code 1 reports.
        if (gui != null) gui.response(0, files2.size() + "");

        // read watermark
        PlanarImage watermark = null;
        // The watermark is decoded once here and shared by every file of the run. The per-file
        // methods read its size and band count but never change it, and they need it to be
        // non-null whenever ws is passed.
        if (ws != null && ws.getWatermark() != null) {
        	System.out.println("Reading watermark ...");
        	watermark = JAI.create("fileload", ws.getWatermark().getAbsolutePath());
        }
        
        // now run over each file and create a thumbnail
        boolean breaked = false;
		for (File f: files2) {
			if (gui != null) {
            	// A stop request returns at once. This skips the closing code 3 message and the
            	// reset of the stored file-exists choice done at the end.
            	if (gui.stopThread(gid)) {
            		return;
            	}
            }
			// The counter goes up before the file is reported, so the first file shows as
			// "(1/total)".
			count++;
			System.out.println("\nCreating thumbnail for " + f.getAbsoluteFile().toString());
            String s = f.getAbsoluteFile().toString();
            // Every file here passed the extension filter, so lastIndexOf finds a dot. The
            // extension keeps its dot: for "cat.jpeg" it is ".jpeg" and the name becomes "cat".
            String extension = s.substring(s.lastIndexOf("."));
            String name = f.getName().substring(0, f.getName().length() - extension.length());
			// Example: "IMG_1.JPG" with prefix "t_", postfix "_s" and output type "png" becomes
			// "t_IMG_1_s.png" in the target folder; the source extension is always replaced.
			File outputFile = new File(targetfolder.getAbsolutePath() + "/" + prefix + name + postfix + "." + outputtype);
			
			// report the current file
			if (gui != null) if (gui.response(2, "(" + count + "/" + files2.size() + ") " + f.getName() + " >> " + outputFile.getName())) {
			    // A true answer from response means the user canceled. breaked makes the closing
			    // message read canceled instead of finished.
			    breaked = true;
				break;
			}

			// Each file gets its own settings object, copied field by field from ms. When ms holds
			// neither a rotation nor a flipping, both stay null here, which makes the thumbnail
			// method read them from the file's EXIF header.
			ManipulationSettings ms2 = new ManipulationSettings(ms.getRotation(), ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), ms.getFlipping());
			
			// Mode 1 crops to exactly x by y. Mode 2 fits the picture inside x by y with no
			// background and no alignment. Mode 3 fits it and fills the rest of the x by y canvas
			// with backgroundcolor. Any other mode writes nothing, but the file is still counted.
			switch (mode) {
			case 1:
				completelyFilledThumbnail(f, 
						outputFile,
						x, y, 
						align, 
						outputtype,
						quality,
						ms2,
						bs,
						ws,
						watermark,
						gui,
						gid);
				break;
			case 2:
				simpleResizedThumbnails(f, 
						outputFile,
						x, y, 
						-1,
						outputtype,
						quality, 
						false,
						null,
						ms2,
						bs,
						ws,
						watermark,
						gui,
						gid);
				break;
			case 3:
				simpleResizedThumbnails(f, 
						outputFile,
						x, y, 
						align,
						outputtype,
						quality, 
						true,
						backgroundcolor,
						ms2,
						bs,
						ws,
						watermark,
						gui,
						gid);
				break;
			}
            
            // Code 1 reports how many files are done so far; as with code 2, a true answer ends
            // the loop early.
            if (gui != null) if (gui.response(1, count + "")) {
            	breaked = true;
            	break;
            }
        }
        watermark = null;
        System.gc();	// run gc
        
        if (gui != null) {
        	if (!breaked) {
        		gui.response(3, Language.getInstance().getText(Language.THUMB_GEN_FINISHED));
        	} else {
        		gui.response(3, Language.getInstance().getText(Language.THUMB_GEN_CANCELED));
        	}
        	// Setting the value back to 0 makes the next run ask again about existing target
        	// files, because the write methods store the user's "always" choices in this GenThread
        	// value.
        	gui.setDoNotWarnFileExists(0);
        }
	}

	/**
	 * Creates a completely filled thumbnail with fixed size
	 * @param inputfile
	 * @param outputfile
	 * @param result_x
	 * @param result_y
	 * @param align
	 */
	private static void completelyFilledThumbnail(final File inputfile, 
											final File outputfile, 
											int result_x,
											int result_y,
											int align,
											String outputtype,
											Float quality,
											ManipulationSettings ms,
											BorderSettings bs,
											WatermarkSettings ws,
											PlanarImage watermark,
											GenThread gui,
											int gid) {
		
		// bordersfound records that result_x and result_y were shrunk, so the final canvas must be
		// built at the outer size saved in the copies below.
		boolean bordersfound = false;

		// The copies keep the requested outer size, while result_x and result_y become the inner
		// picture size once the borders are subtracted.
		final int result_x_copy = result_x;
		final int result_y_copy = result_y;
		
		PlanarImage outputImage = null;	// the output image (can be JPEG or PNG)
		
		if (inputfile.exists()) {
			try {
				
				// Orientation comes from the file only when the user fixed neither rotation nor
				// flipping. doExif returns settings with both set, so the comparisons with 0
				// further down can unbox them.
				if (ms.getFlipping() == null && ms.getRotation() == null) {
				    // extract rotation and flipping parameters out of exif header
				    System.out.println("Checking for EXIF data...");
				    ms = doExif(inputfile, ms);
				}

				// read the input file with JAI
				PlanarImage input = JAI.create("fileload", inputfile.getAbsolutePath());

				// The stop checks sit between the costly steps, so a stop request abandons the
				// current file without writing anything for it.
				if (gui != null) {
					if (gui.stopThread(gid)) return;
				}
								
				// JPEGs don't support transparent colors
				if (input.getSampleModel().getNumBands() >= 4 && outputtype.equals("jpg")) {
					System.out.println("Changing sample model...");
					// get rid of transparent colors, remove alpha channel
					input = changeColors(input, Color.white, 0, 3);
				}
				if (gui != null) {
					if (gui.stopThread(gid)) return;
				}
				
				// Gray input with one or two bands is spread into three equal bands when the
				// watermark has more bands than the picture. Mode 1 with white and brightness 0
				// gives a factor of exactly 1 for each channel, and a gray alpha band is dropped.
				if (ws != null && input.getSampleModel().getNumBands() < 3) {
					if (watermark.getSampleModel().getNumBands() > input.getSampleModel().getNumBands()) {
						System.out.println("Changing sample model...");
						input = changeColors(input, Color.white, 0, 1);
					}
				}

				// Flipping and rotating come before the crop, so the crop takes the target's
				// ratio from the turned picture.
				if (ms.getRotation() != 0 || ms.getFlipping() != 0) {
					// For a rotation that is not a multiple of 90 and PNG output, a picture
					// without alpha is first redrawn into a BufferedImage of the type
					// getOutputImageType picks. For such a rotation that type is ARGB, so the
					// rotated picture carries an alpha band.
					if (ms.getRotation() % 90 != 0 && outputtype.equals("png") && input.getSampleModel().getNumBands() < 4) {
						System.out.println("Flipping and rotating...");
						BufferedImage temp = new BufferedImage(input.getWidth(), input.getHeight(), getOutputImageType(outputtype, bs, input, ms, ws, null, watermark));
						Graphics2D g2D = temp.createGraphics();
						g2D.drawImage(input.getAsBufferedImage(), 0, 0, null);
						g2D.dispose();
						input = PlanarImage.wrapRenderedImage(temp);
						temp = null;
						System.gc();
					}
					// flipAndRotate mirrors first and then turns around the image origin. The
					// angle is read as radians, the unit doExif supplies.
					input = flipAndRotate(input, ms.getRotation(), ms.getFlipping());
				}

				// reserve space for borders
				if (bs.getBottom() != 0 || bs.getLeft() != 0 || bs.getRight() != 0 || bs.getTop() != 0) {
					System.out.println("Borders (top, bottom, left, right): " + bs.getTop() + "px, " + bs.getBottom() + "px, " + bs.getLeft() + "px, " + bs.getRight() + "px)");
					bordersfound = true;
					result_x = result_x - bs.getLeft() - bs.getRight();
					result_y = result_y - bs.getTop() - bs.getBottom();
				}

				// get range ...
				double res_ratio = ((double) result_x / (double) result_y); 
				double inp_ratio = ((double) input.getWidth() / (double) input.getHeight());

				double fx = 0, fy = 0;
				double crop_x = 0.0, crop_y = 0.0;
				// The crop has the target's ratio and spans the whole image along its tighter
				// side. Example: 4000 by 2000 into 200 by 200 gives res_ratio 1 and inp_ratio 2,
				// fy = 2000 / 200 = 10, and a crop of 2000 by 2000. A 2000 by 4000 input takes the
				// else branch, with fx = 10 and the same crop.
				if (res_ratio < inp_ratio) {
					// image is "wider"
					fy = (double) input.getHeight() / (double) result_y;
					crop_x = result_x * fy;
					crop_y = result_y * fy;
				} else {
					// image is "taller"
					fx = (double) input.getWidth() / (double) result_x;
					crop_x = result_x * fx;
					crop_y = result_y * fx;
				}
				
				int x = 0, y = 0;
				// Align 2 centers the crop, align 3 takes the right or bottom end, and any other
				// value keeps the top-left corner. For the 4000 by 2000 example, align 2 gives x =
				// 1000, y = 0 and align 3 gives x = 2000, y = 0.
				if (align == 2) {
					x = (int) ((input.getWidth() - crop_x) / 2);
					y = (int) ((input.getHeight() - crop_y) / 2);
				}
				else if (align == 3) {
					x = (int) (input.getWidth() - crop_x);
					y = (int) (input.getHeight() - crop_y);
				}

				// The double sizes are truncated to int. getSubimage throws if the rectangle
				// reaches outside the image, and the catch at the end of this method prints that.
				input = cropImage(input, x, y, (int) crop_x, (int) crop_y);
				
				if (gui != null) {
					if (gui.stopThread(gid)) return;
				}
				
				// Colors are changed after the crop, so only the pixels that are kept get
				// recolored.
				if ((ms.getChangecolors() != 0)) {
					System.out.println("changing colors...");
					input = changeColors(input, ms.getCol(), ms.getBrightness(), ms.getMode());
				}
				if (gui != null) {
					if (gui.stopThread(gid)) return;
				}
				
				// enlarge scale image
				if (result_x > input.getWidth() || result_y > input.getHeight()) {
					System.out.println("The given image is smaller than the thumbnail! I will enlarge it.");
					if (gui != null) {
						if (gui.stopThread(gid)) return;
					}
					input = scaleImage(input, result_x, result_y, 1, outputtype);
				}
				
				// resize the image
				PlanarImage buf = input;
				// Downscaling with SubsampleAverage. The crop has the target's ratio up to the
				// pixel it was cut to, so both sides are scaled to exactly the target size.
				if (result_x != buf.getWidth() || result_y != buf.getHeight()) {
					// Both sides are scaled on their own, because the crop already carries the
					// target's ratio up to the truncation of its size.
					int resized_x = result_x;
					int resized_y = result_y;
					// Example: a 2000 by 2000 crop and a 200 by 200 target give scale_x = 0.1. If
					// 0.1 × 2000 comes out below 200 in floating point, the loop below raises the
					// factor by 0.0000001 per step until the product reaches 200.
					double scale_x = (double) resized_x / (double) buf.getWidth();
					double scale_y = (double) resized_y / (double) buf.getHeight();
					
					// fix rounding errors
					while (scale_x * (double) buf.getWidth() < (double) resized_x && scale_x <= 1.0) {
						scale_x = scale_x + 0.0000001;
					}
					while (scale_y * (double) buf.getHeight() < (double) resized_y && scale_y <= 1.0) {
						scale_y = scale_y + 0.0000001;					
					}
					if (scale_x > 1.0) {
						scale_x = 1.0;
					}
					if (scale_y > 1.0) {
						scale_y = 1.0;					
					}
					
					if (input.getWidth() == resized_x && input.getHeight() == resized_y) {
						buf = input;
					} else {
						System.out.println("Input image resolution: " + buf.getWidth() + " x " + buf.getHeight());
						System.out.println("Resized image: " + resized_x + " x " + resized_y);
						
						if (gui != null) {
							if (gui.stopThread(gid)) return;
						}
						// SubsampleAverage averages source pixels into each output pixel and only
						// shrinks. The hints ask for bicubic, quality-first processing.
						RenderedOp resizedImage = JAI.create("SubsampleAverage", buf, scale_x, scale_y, getJPEGRenderingHints());
						buf = resizedImage;
					}
					System.gc();	// run gc
				}
				
				outputImage = buf;
				
				if (gui != null) {
					if (gui.stopThread(gid)) return;
				}
				
			    // Example: a 200 by 150 target with 5 px borders places the 190 by 140 picture at
			    // (5, 5). The strips are then painted: 200 by 5 at the top, 5 by 150 on the left,
			    // 200 by 5 from y 145, and 5 by 150 from x 195.
			    if (bordersfound) {
					// The background color is passed as null, so for PNG this canvas becomes ARGB
					// only through the picture's bands, the rotation, a partly transparent border
					// color or an alpha watermark.
					BufferedImage bufimage = new BufferedImage(result_x_copy, result_y_copy, getOutputImageType(outputtype, bs, input, ms, ws, null, watermark));
					Graphics2D g2D = bufimage.createGraphics();
					g2D.drawImage(outputImage.getAsBufferedImage(), bs.getLeft(), bs.getTop(), null);
				    g2D.setColor(bs.getCol());
				    Rectangle r = new Rectangle(0, 0, result_x_copy, bs.getTop()); g2D.fill(r); g2D.draw(r);
				    r = new Rectangle(0, 0, bs.getLeft(), result_y_copy); g2D.fill(r); g2D.draw(r);
				    r = new Rectangle(0, result_y_copy - bs.getBottom(), result_x_copy, bs.getBottom()); g2D.fill(r); g2D.draw(r);
				    r = new Rectangle(result_x_copy - bs.getRight(), 0, bs.getRight(), result_y_copy); g2D.fill(r); g2D.draw(r);
				    g2D.dispose();
				    g2D = null;
				    r = null;
				    System.gc();	// run gc
				    // overwrite outputImage
					outputImage = PlanarImage.wrapRenderedImage(bufimage);
					bufimage = null;
			    }
	            
				// apply watermark
				if (ws != null) {
					outputImage = addWatermark(outputImage, watermark, ws);					
				}
				
				// write only if the thread was not stopped
				if (gui == null || !gui.stopThread(gid)) {
					
		            System.gc();	// run gc

		            // Any output type other than "png" goes to the JPEG writer.
		            if (outputtype.equals("png")) writePNGImage(outputImage, outputfile, gui);
					else { 
						System.out.println("WRITING");
						 writeJPGImage(outputfile, outputImage, quality, gui);
					}
					
					// dispose images
					input.dispose();
					input = null;
					outputImage = null;
		            System.gc();	// run gc

				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A missing input file is only logged; thumbnailing still counts it and reports it as
			// done.
			System.out.println("File does not exist.");
		}
	}

	/**
	 * Creates a resized image
	 * @param inputfile
	 * @param outputfile
	 * @param result_x
	 * @param result_y
	 * @param completelyfilled
	 * @param backgroundcolor
	 */
	private static void simpleResizedThumbnails(
			final File inputfile, 
			final File outputfile, 
			int result_x,
			int result_y,
			int align,
			String outputtype,
			Float quality,
			boolean completelyfilled,
			Color backgroundcolor,
			ManipulationSettings ms,
			BorderSettings bs,
			WatermarkSettings ws,
			PlanarImage watermark,
			GenThread gui,
			int gid) {
		
		// Keeps the whole picture and fits it into result_x by result_y instead of cropping. The
		// steps match completelyFilledThumbnail, except that colors change before flipping and
		// rotating and that nothing is cut away.
		boolean bordersfound = false;

		// The copies hold the outer size for the canvas with borders in the filled branch; the
		// unfilled branch overwrites them with the fitted size plus borders.
		int result_x_copy = result_x;
		int result_y_copy = result_y;
		
		PlanarImage outputImage = null;	// the output image (can be JPEG or PNG)
		
		if (inputfile.exists()) {
			try {
				
				// As in the filled mode, EXIF orientation is used only when the user fixed neither
				// rotation nor flipping.
				if (ms.getFlipping() == null && ms.getRotation() == null) {
				    ms = doExif(inputfile, ms);
				}

				// read the input file with JAI
				PlanarImage input = JAI.create("fileload", inputfile.getAbsolutePath());

				if (gui != null) {
					if (gui.stopThread(gid)) return;
				}
				
				// JPEGs don't support transparent colors
				if (input.getSampleModel().getNumBands() >= 4 && outputtype.equals("jpg")) {
					// get rid of transparent colors, remove alpha channel
					input = changeColors(input, Color.white, 0, 3);
				}

				if (gui != null) {
					if (gui.stopThread(gid)) return;
				}
				// This is the same gray-to-three-band step as in the filled mode. It runs before
				// recoloring, so modes 1 and 2 of changeColors then see three bands.
				if (ws != null && input.getSampleModel().getNumBands() < 3) {
					if (watermark.getSampleModel().getNumBands() > input.getSampleModel().getNumBands()) {
						input = changeColors(input, Color.white, 0, 1);
					}
				}
				
				if (gui != null) {
					if (gui.stopThread(gid)) return;
				}

				// Recoloring runs on the full-size picture, before flipping, rotating and
				// resizing.
				if (ms.getChangecolors() != 0) {
					input = changeColors(input, ms.getCol(), ms.getBrightness(), ms.getMode());
				}
				if ((gui != null)) {
					if (gui.stopThread(gid)) return;
				}
				if (ms.getRotation() != 0 || ms.getFlipping() != 0) {
					// This is the same alpha preparation as in the filled mode. Here the
					// background color also feeds getOutputImageType, so a partly transparent
					// background also yields ARGB.
					if (ms.getRotation() % 90 != 0 && outputtype.equals("png") && input.getSampleModel().getNumBands() < 4) {
						System.out.println("Flipping and rotating...");
						BufferedImage temp = new BufferedImage(input.getWidth(), input.getHeight(), getOutputImageType(outputtype, bs, input, ms, ws, backgroundcolor, watermark));
						Graphics2D g2D = temp.createGraphics();
						g2D.drawImage(input.getAsBufferedImage(), 0, 0, null);
						g2D.dispose();
						System.gc();	// run gc
						input = PlanarImage.wrapRenderedImage(temp);
						temp = null;
					}
					input = flipAndRotate(input, ms.getRotation(), ms.getFlipping());
				}
				
				// As in the filled mode, borders are subtracted after rotation, so the fit uses
				// the rotated image's dimensions.
				if (bs.getBottom() != 0 || bs.getLeft() != 0 || bs.getRight() != 0 || bs.getTop() != 0) {
					System.out.println("Borders (top, bottom, left, right): " + bs.getTop() + "px, " + bs.getBottom() + "px, " + bs.getLeft() + "px, " + bs.getRight() + ")");
					bordersfound = true;
					result_x = result_x - bs.getLeft() - bs.getRight();
					result_y = result_y - bs.getTop() - bs.getBottom();
				}

				// If the box is larger than the picture on either side, scaleImage mode 2 rescales
				// it with its ratio kept, so that the tighter side meets the box. This can also
				// shrink: 100 by 50 in 300 by 200 becomes 300 by 150, and 400 by 100 becomes 300
				// by 75.
				if (result_x > input.getWidth() || result_y > input.getHeight()) {
					System.out.println("The given image (" + input.getWidth() + "x" + input.getHeight() + ") is smaller than the thumbnail (" + result_x + "x" + result_y + ")! I will enlarge it.");
					if (gui != null) {
						if (gui.stopThread(gid)) return;
					}
					input = PlanarImage.wrapRenderedImage(scaleImage(input, result_x, result_y, 2, outputtype));
				}
				double result_ratio = ((double) result_x / (double) result_y); 
				double input_ratio = ((double) input.getWidth() / (double) input.getHeight());
				int resized_x = 0;
				int resized_y = 0;
				/*
				 * Important: according to the ratio, the resolution of the thumbnail
				 * can be different from requested x * y
				 */
				/* Example:
				 * x = 200
				 * y = 200
				 * Thumbnails:
				 * image 5000x3000 * 200x200 = ~ 200x120
				 * image 3000x5000 * 200x200 = ~ 120x200
				 * image 3000x3000 * 200x200 = ~ 200x200
				 */
				double d;
				// border is not included!
				if (result_ratio > input_ratio) {			
					// input image is "taller"
					d = (double) input.getHeight() / (double) result_y;
					// Taller example: 3000 by 4000 in a 300 by 200 box gives ratios 1.5 and 0.75,
					// d = 4000 / 200 = 20, and a fitted size of 150 by 200. Math.ceil rounds a
					// fractional side up.
					resized_y = (int) Math.ceil((double) input.getHeight() / d);
					resized_x = (int) Math.ceil((double) input.getWidth() / d);
				} else {
					// input image is "wider"
					d = (double) input.getWidth() / (double) result_x;
					resized_y = (int) Math.ceil((double) input.getHeight() / d);
					resized_x = (int) Math.ceil((double) input.getWidth() / d);
				}
				
				System.out.println("Input image resolution: " + input.getWidth() + " x " + input.getHeight());
				System.out.println("Resized image: " + resized_x + " x " + resized_y);

				// The factors get the same nudging as in the filled mode: each is raised by
				// 0.0000001 until factor times size reaches the fitted size, then held at most
				// 1.0. For 3000 by 4000 into 150 by 200 both start at 0.05.
				double scale_x = (double) resized_x / (double) input.getWidth();
				double scale_y = (double) resized_y / (double) input.getHeight();
				// fix rounding errors
				while (scale_x * (double) input.getWidth() < (double) resized_x && scale_x <= 1.0) {
					scale_x = scale_x + 0.0000001;
				}
				while (scale_y * (double) input.getHeight() < (double) resized_y && scale_y <= 1.0) {
					scale_y = scale_y + 0.0000001;					
				}
				if (scale_x > 1.0) {
					scale_x = 1.0;
				}
				if (scale_y > 1.0) {
					scale_y = 1.0;					
				}

				PlanarImage resizedImage = null;

				// Resampling is skipped only when the picture already equals the box on both
				// sides. Otherwise SubsampleAverage runs, and a factor of 1.0 leaves that side
				// unchanged.
				if (result_x == input.getWidth() && result_y == input.getHeight()) {
					resizedImage = input;
				} else {
					if (gui != null) {
						if (gui.stopThread(gid)) return;
					}
					resizedImage = JAI.create("SubsampleAverage", input, scale_x, scale_y, getJPEGRenderingHints());
				}

				outputImage = null;
	            
	            System.gc();	// run gc
	            
	            // For mode 3 the canvas is exactly the inner box, filled with backgroundcolor, and
	            // the fitted picture is placed by align. Align 3 puts it at the bottom-right,
	            // align 2 centers it, and other values keep it at the top-left. Example: a 200 by
	            // 120 picture in a 200 by 200 box with align 2 lands at (0, 40).
	            if (completelyfilled) {

					// create Thumbnail with background color
					BufferedImage bufimage = new BufferedImage(result_x, result_y, getOutputImageType(outputtype, bs, input, ms, ws, backgroundcolor, watermark));
					Graphics2D g2D = bufimage.createGraphics();
					g2D.setColor(backgroundcolor);
					Rectangle r = new Rectangle(0, 0, result_x, result_y);
					g2D.fill(r);
					g2D.draw(r);
	                int pos_x = 0;
	                int pos_y = 0;
	                if (align == 3)  {
	                    pos_x = result_x - resizedImage.getWidth();
	                    pos_y = result_y - resizedImage.getHeight();
	                }
	                else if (align == 2) {
	                    pos_x = (result_x - resizedImage.getWidth()) / 2;
	                    pos_y = (result_y - resizedImage.getHeight()) / 2;
	                }
					g2D.drawImage(resizedImage.getAsBufferedImage(), pos_x, pos_y, null);
					g2D.dispose();
		            System.gc();	// run gc
					
					if (gui != null) {
						if (gui.stopThread(gid)) return;
					}
					
					// The border canvas takes the same type as the thumbnail, so transparent
					// pixels of the background, the rotation and the borders survive in PNG.
					if (bordersfound) {
					    BufferedImage bufimage2 = new BufferedImage(result_x_copy, result_y_copy, getOutputImageType(outputtype, bs, input, ms, ws, backgroundcolor, watermark));
		                g2D = bufimage2.createGraphics();
		                // The filled canvas is drawn at (left, top) of the outer canvas, and the
		                // four border strips are painted over the outer edge as in the filled
		                // mode.
		                g2D.drawImage(bufimage, bs.getLeft(), bs.getTop(), null);
		                g2D.setColor(bs.getCol());
		                r = new Rectangle(0, 0, result_x_copy, bs.getTop()); g2D.fill(r); g2D.draw(r);
		                r = new Rectangle(0, 0, bs.getLeft(), result_y_copy); g2D.fill(r); g2D.draw(r);
		                r = new Rectangle(0, result_y_copy - bs.getBottom(), result_x_copy, bs.getBottom()); g2D.fill(r); g2D.draw(r);
		                r = new Rectangle(result_x_copy - bs.getRight(), 0, bs.getRight(), result_y_copy); g2D.fill(r); g2D.draw(r);
		                g2D.dispose();
		                System.gc();	// run gc
		                // overwrite bufimage
		                bufimage = bufimage2;
		                bufimage2 = null;
				    }
		            outputImage = PlanarImage.wrapRenderedImage(bufimage);
		            bufimage = null;
				    
	                // In the filled branch the watermark is aligned against the final image,
	                // borders included.
	                if (ws != null) {
	                		if (gui != null) {
	    						if (gui.stopThread(gid)) return;
	    					}
	                    // apply watermark
	                    outputImage = addWatermark(outputImage, watermark, ws);
	                }

	            } else {

					// Without a background the output follows the fitted picture. Example: 150 by
					// 200 with 5 px borders on every side becomes 160 by 210. The chained
					// assignment stores these sizes in the copies as well.
					int w = result_x_copy = resized_x + bs.getLeft() + bs.getRight();
					int h = result_y_copy = resized_y + bs.getTop() + bs.getBottom();
					if (bordersfound) {
						if (gui != null) {
							if (gui.stopThread(gid)) return;
						}
						// The canvas here is the fitted size plus borders rather than the
						// requested box, so thumbnails of different ratios come out in different
						// sizes.
						BufferedImage bufimage = new BufferedImage(w, h, getOutputImageType(outputtype, bs, input, ms, ws, backgroundcolor, watermark));
						Graphics2D g2D = bufimage.createGraphics();
						g2D.drawImage(resizedImage.getAsBufferedImage(), bs.getLeft(), bs.getTop(), null);
					    g2D.setColor(bs.getCol());
					    Rectangle r = new Rectangle(0, 0, w, bs.getTop()); g2D.fill(r); g2D.draw(r);
					    r = new Rectangle(0, 0, bs.getLeft(), h); g2D.fill(r); g2D.draw(r);
					    r = new Rectangle(0, h - bs.getBottom(), w, bs.getBottom()); g2D.fill(r); g2D.draw(r);
					    r = new Rectangle(w - bs.getRight(), 0, bs.getRight(), h); g2D.fill(r); g2D.draw(r);
					    g2D.dispose();
					    System.gc();	// run gc
						// overwrite outputImage
					    outputImage = PlanarImage.wrapRenderedImage(bufimage);
						bufimage = null;
						// Here too the watermark goes on after the borders and is aligned against
						// the bordered image.
						if (ws != null) {
							outputImage = addWatermark(outputImage, watermark, ws);
						}		            
						
					} else {
					    // no borders
					    if (ws != null) {
                    		if (gui != null) {
        						if (gui.stopThread(gid)) return;
        					}
	                    // apply watermark
						outputImage = addWatermark(resizedImage, watermark, ws);
					    } else {
					    	// With neither borders nor watermark, the resized image itself is
					    	// written.
					    	outputImage = resizedImage;
					    }
					}
				}
				
				if (gui != null) {
					if (gui.stopThread(gid)) return;
				}

				System.gc();	// run gc

	            // Any output type other than "png" is written as JPEG; the write methods may still
	            // rename the file or skip it when it already exists.
	            if (outputtype.equals("png")) writePNGImage(outputImage, outputfile, gui);
				else writeJPGImage(outputfile, outputImage, quality, gui);
				
				// release resources
				input.dispose();
				outputImage = null;

			} catch (Exception e) {
				// An exception ends only this file; it is printed and thumbnailing goes on with
				// the next one.
				e.printStackTrace();
			}
		} else {
			System.out.println("File does not exist.");
		}
	}
	
	/**
	 * Enlarges an image up to the defined size.
	 * @param input
	 * @param x
	 * @param y
	 * @param mode (1 = complete scale, 2/3 = fitted scale)
	 * @return
	 */
	public static PlanarImage enlargePicture(PlanarImage input, int x, int y, int mode) {
		// Scales uniformly with bilinear interpolation through the JAI "scale" operation, without
		// translation. Mode 1 scales so the picture covers the box, and modes 2 and 3 so it fits
		// inside. Example: 100 by 50 into 300 by 200 gives a scale of 4 (400 by 200) in mode 1 and
		// 3 (300 by 150) in mode 2.
		System.out.println("Enlarging image ...");
		Float scale = null;
		double result_ratio = (double) x / (double) y;
		double input_ratio = (double) input.getWidth() / (double) input.getHeight();
		if (mode == 1) {
			if (result_ratio <= input_ratio) {
				// input image is "wider"
			    scale = (float) ((double) y / input.getHeight());
			} else {
				// input image is "taller"
			    scale = (float) ((double) x / input.getWidth());
			} 
		}
		if (mode == 2 || mode == 3) {
			// border is not included!
			if (result_ratio > input_ratio) {								
				// input image is "taller"
			    scale = (float) ((double) y / input.getHeight());
			} else {
				// input image is "wider"
			    scale = (float) ((double) x / input.getWidth());
			}
		}
		// The same factor goes to both axes, so the ratio is kept. The factors and translations
		// are added as Float objects, the types the JAI scale operation takes.
		Interpolation interp = Interpolation.getInstance(Interpolation.INTERP_BILINEAR);
		ParameterBlock params = new ParameterBlock();
		params.addSource(input); // Source
		params.add(scale); // x scale factor
		params.add(scale); // y scale factor
		params.add(0.0F); // x translate
		params.add(0.0F); // y translate
		params.add(interp); // interpolation method
		RenderedOp image = JAI.create("scale", params);
		return image;
	}

    /**
     * Writes the image to a png file
     * @param bi
     * @param outputFile
     * @param gui
     * @throws IOException
     */
    public static void writePNGImage(BufferedImage bi, File outputFile, GenThread gui) throws IOException {

        // Public overload for a BufferedImage; its existing-file handling and writing match the
        // RenderedImage version below. With a GUI, the stored choice decides: 0 asks, 1 renames, 5
        // skips, and any other value, such as 3, overwrites.
        if (gui != null) {
			if (outputFile.exists()) {
				if (gui.getDoNotWarnFileExists() == 0) {
					// ask
					FileAlreadyExistsDialog faed = new FileAlreadyExistsDialog(null, true);
					faed.setVisible(true);
					int selected = faed.getAnswer();
					// Dialog answers: 0 renames once, 1 renames and stores that choice, 3 stores
					// overwrite, 4 skips this file, and 5 skips and stores that. An answer with no
					// case leaves the name as is, so the file is overwritten.
					switch (selected) {
					
					case 0:
						// rename
						while (outputFile.exists()) {
							String a = outputFile.getAbsolutePath();
							a = a.substring(0, a.length() - 4);
							a = a + "_.png";
							outputFile = new File(a);
							a = null;
						}
						break;
					case 4:
						// skip this file
						return;
					case 1:
						// always rename
						gui.setDoNotWarnFileExists(1);
						while (outputFile.exists()) {
							String b = outputFile.getAbsolutePath();
							b = b.substring(0, b.length() - 4);
							b = b + "_.png";
							outputFile = new File(b);
							b = null;
						}
						break;
					case 3:
						// always overwrite
						gui.setDoNotWarnFileExists(3);
						break;
					case 5:
						// skip all existing files
						gui.setDoNotWarnFileExists(5);
						return;
					}				
				} else if (gui.getDoNotWarnFileExists() == 1) {
					// always rename
					while (outputFile.exists()) {
						String b = outputFile.getAbsolutePath();
						b = b.substring(0, b.length() - 4);
						b = b + "_.png";
						outputFile = new File(b);
						b = null;
					}
				} else if (gui.getDoNotWarnFileExists() == 5) {
					// skip all existing files
					return;
				}
			}
		}
        
		System.out.println("Preparing to write the PNG file");
		// The first registered PNG writer supplies only its provider; the file is written by a
		// PNGImageWriter built on that provider.
		Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("png");
		ImageWriter writer = iter.next();
		ImageWriteParam writeParam = writer.getDefaultWriteParam();
		OutputStream os =new FileOutputStream(outputFile);
		PNGImageWriter pn = new PNGImageWriter(writer.getOriginatingProvider());
		pn.setOutput(new MemoryCacheImageOutputStream(os));
		// write meta data to output file
		IIOMetadata metadata = pn.getDefaultImageMetadata(new ImageTypeSpecifier(bi), writeParam);
		IIOMetadataNode textEntry = new IIOMetadataNode("tEXtEntry");
		textEntry.setAttribute("keyword", "Software");
		textEntry.setAttribute("value", "gnuThumbnailer 1.1 by Jane Roe (http://www.thumbmaker.example) 000000");
		IIOMetadataNode text = new IIOMetadataNode("tEXt");
		text.appendChild(textEntry);
		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
		root.appendChild(text);
		metadata.mergeTree("javax_imageio_png_1.0", root);
		IIOImage iioImage = new IIOImage(bi, null, metadata);
		System.out.println("Writing PNG file ...");
		pn.write(metadata, iioImage, writeParam);
		// After writing, the file stream is closed and both writers are disposed.
		os.close();
		pn.dispose();
		writer.dispose();
		bi = null;
		System.out.println("Writing PNG file done.");
        System.gc();	// run gc
	}
    
    /**
     * Writes the image to a png file
     * @param ri
     * @param outputFile
     * @param gui
     * @throws IOException
     */
    private static void writePNGImage(RenderedImage ri, File outputFile, GenThread gui) throws IOException {

		// Takes a RenderedImage, so the PlanarImage results of the thumbnail methods are passed to
		// this overload without conversion. The existing-file rules and the added text chunk are
		// the same as in the public version.
		if (gui != null) {
			if (outputFile.exists()) {
				if (gui.getDoNotWarnFileExists() == 0) {
					// ask
					FileAlreadyExistsDialog faed = new FileAlreadyExistsDialog(null, true);
					faed.setVisible(true);
					int selected = faed.getAnswer();
					switch (selected) {
					
					case 0:
						// rename
						while (outputFile.exists()) {
							String a = outputFile.getAbsolutePath();
							a = a.substring(0, a.length() - 4);
							a = a + "_.png";
							outputFile = new File(a);
							a = null;
						}
						// Renaming once does not change the stored choice, so the next existing
						// file brings up the dialog again.
						break;
					case 4:
						// skip this file
						return;
					case 1:
						// always rename
						gui.setDoNotWarnFileExists(1);
						while (outputFile.exists()) {
							String b = outputFile.getAbsolutePath();
							b = b.substring(0, b.length() - 4);
							b = b + "_.png";
							outputFile = new File(b);
							b = null;
						}
						break;
					case 3:
						// always overwrite
						gui.setDoNotWarnFileExists(3);
						break;
					case 5:
						// skip all existing files
						gui.setDoNotWarnFileExists(5);
						return;
					}				
				} else if (gui.getDoNotWarnFileExists() == 1) {
					// always rename
					while (outputFile.exists()) {
						String b = outputFile.getAbsolutePath();
						b = b.substring(0, b.length() - 4);
						b = b + "_.png";
						outputFile = new File(b);
						b = null;
					}
				} else if (gui.getDoNotWarnFileExists() == 5) {
					// skip all existing files
					return;
				}
			}
		}
        
		System.out.println("Preparing to write the PNG file");
		// Same writer setup as the public overload; ImageTypeSpecifier is built from the rendered
		// image's color and sample models.
		Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("png");
		ImageWriter writer = iter.next();
		ImageWriteParam writeParam = writer.getDefaultWriteParam();
		OutputStream os =new FileOutputStream(outputFile);
		PNGImageWriter pn = new PNGImageWriter(writer.getOriginatingProvider());
		pn.setOutput(new MemoryCacheImageOutputStream(os));
		// write meta data to output file
		IIOMetadata metadata = pn.getDefaultImageMetadata(new ImageTypeSpecifier(ri), writeParam);
		IIOMetadataNode textEntry = new IIOMetadataNode("tEXtEntry");
		textEntry.setAttribute("keyword", "Software");
		textEntry.setAttribute("value", "gnuThumbnailer 1.1 by Jane Roe (http://www.thumbmaker.example) 000000");
		IIOMetadataNode text = new IIOMetadataNode("tEXt");
		text.appendChild(textEntry);
		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
		root.appendChild(text);
		metadata.mergeTree("javax_imageio_png_1.0", root);
		IIOImage iioImage = new IIOImage(ri, null, metadata);
		System.out.println("Writing PNG file ...");
		pn.write(metadata, iioImage, writeParam);
		os.close();
		pn.dispose();
		writer.dispose();
		ri = null;
		System.out.println("Writing PNG file done.");
        System.gc();	// run gc
	}

    /**
     * Writes image to jpg file
     * @param outputFile
     * @param outputImage
     * @param quality
     * @param gui
     * @throws IOException
     */
	private static void writeJPGImage(
			File outputFile,
			RenderedImage outputImage,
			float quality,
			GenThread gui) throws IOException {
		
		// Uses the same existing-file rules as the PNG writers, with ".jpg" names; the quality
		// float is unboxed from the caller's Float.
		if (gui != null) {
			if (outputFile.exists()) {
				if (gui.getDoNotWarnFileExists() == 0) {
					// ask
					FileAlreadyExistsDialog faed = new FileAlreadyExistsDialog(null, true);
					faed.setVisible(true);
					int selected = faed.getAnswer();
					switch (selected) {
					
					case 0:
						// rename
						while (outputFile.exists()) {
							String a = outputFile.getAbsolutePath();
							a = a.substring(0, a.length() - 4);
							// Example of a rename: "t_a.jpg" becomes "t_a_.jpg" and then
							// "t_a__.jpg" until no file has that name.
							a = a + "_.jpg";
							outputFile = new File(a);
							a = null;
						}
						break;
					case 4:
						// skip this file
						return;
					case 1:
						// always rename
						gui.setDoNotWarnFileExists(1);
						while (outputFile.exists()) {
							String b = outputFile.getAbsolutePath();
							b = b.substring(0, b.length() - 4);
							b = b + "_.jpg";
							outputFile = new File(b);
							b = null;
						}
						break;
					case 3:
						// always overwrite
						gui.setDoNotWarnFileExists(3);
						break;
					case 5:
						// skip all existing files
						gui.setDoNotWarnFileExists(5);
						return;
					}				
				} else if (gui.getDoNotWarnFileExists() == 1) {
					// always rename
					while (outputFile.exists()) {
						String b = outputFile.getAbsolutePath();
						b = b.substring(0, b.length() - 4);
						b = b + "_.jpg";
						outputFile = new File(b);
						b = null;
					}
				} else if (gui.getDoNotWarnFileExists() == 5) {
					// skip all existing files
					return;
				}
			}
		}
        
		System.out.println("Preparing to write the JPEG file");
		Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName("JPEG");
		ImageWriter writer = iter.next();
		ImageWriteParam writeParam = writer.getDefaultWriteParam();
		OutputStream os =new FileOutputStream(outputFile);
		// Compression quality in ImageWriteParam runs from 0.0 to 1.0, higher meaning better
		// quality and larger files, and it applies only in explicit mode.
		writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		writeParam.setCompressionQuality(quality);
		JPEGImageWriteParam param = new JPEGImageWriteParam(Locale.getDefault());
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality);
		JPEGImageWriter jpegwriter = new JPEGImageWriter(writer.getOriginatingProvider());
		jpegwriter.setOutput(new MemoryCacheImageOutputStream(os));
		// write meta data to output file
		IIOMetadata metadata = jpegwriter.getDefaultImageMetadata(new ImageTypeSpecifier(outputImage), param);
		IIOMetadataNode node1 = new IIOMetadataNode("JPEGvariety");
		IIOMetadataNode node2 = new IIOMetadataNode("markerSequence");
		IIOMetadataNode node3 = new IIOMetadataNode("com");
		node3.setUserObject("gnuThumbnailer 1.1 by Jane Roe (http://www.thumbmaker.example) 000000".getBytes());
		node2.appendChild(node3);
		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_jpeg_image_1.0");
		root.appendChild(node1);
		root.appendChild(node2);
		metadata.mergeTree("javax_imageio_jpeg_image_1.0", root);
		IIOImage iioImage = null;
		// A PlanarImage is first rendered into a BufferedImage and handed to the writer in that
		// form.
		if (outputImage instanceof PlanarImage) iioImage = new IIOImage(((PlanarImage) outputImage).getAsBufferedImage(), null, metadata);
		else iioImage = new IIOImage(outputImage, null, metadata);
		System.out.println("Writing JPEG file ...");
		jpegwriter.write(metadata, iioImage, param);
		os.close();
		jpegwriter.dispose();
		writer.dispose();
		outputImage = null;
		System.out.println("Writing JPEG file done.");
        System.gc();	// run gc
	}

	/**
	 * Flips and rotates an Image 
	 * @param image
	 * @param angle
	 * @param flipping
	 * @return
	 */
	public static BufferedImage flipAndRotateForPreview(BufferedImage image, float angle, int flipping) {
		// Preview version working on BufferedImages. Flipping 1 mirrors left to right, 2 mirrors
		// top to bottom, and other values do neither. JAI "rotate" then turns the picture by the
		// angle in radians around (0, 0) with its default interpolation, and the result is
		// rendered into a BufferedImage.
		if (flipping == 1) {
			ParameterBlock pb0 = new ParameterBlock();
			pb0.addSource(image);
			pb0.add(TransposeDescriptor.FLIP_HORIZONTAL);
			PlanarImage bi2 = JAI.create("transpose", pb0);
			image = bi2.getAsBufferedImage();
		} else if (flipping == 2) {
			ParameterBlock pb0 = new ParameterBlock();
			pb0.addSource(image);
			pb0.add(TransposeDescriptor.FLIP_VERTICAL);
			PlanarImage bi2 = JAI.create("transpose", pb0);
			image = bi2.getAsBufferedImage();
		}
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(image);
        pb.add(0f);
        pb.add(0f);
        pb.add(angle);
		return JAI.create("rotate", pb).getAsBufferedImage();
	}
	
	/**
	 * Flips and rotates an Image 
	 * @param bi
	 * @param angle
	 * @param flipping
	 * @return
	 */
	private static PlanarImage flipAndRotate(PlanarImage bi, float angle, int flipping) {
		// Same steps as the preview version, but it stays in JAI types. The flip source is first
		// rendered to a BufferedImage, and the rotate operation is returned unrendered, so its
		// pixels are computed when a caller reads them.
		if (flipping == 1) {
			ParameterBlock pb0 = new ParameterBlock();
			pb0.addSource(bi.getAsBufferedImage());
			pb0.add(TransposeDescriptor.FLIP_HORIZONTAL);
			bi = JAI.create("transpose", pb0);
		} else if (flipping == 2) {
			ParameterBlock pb0 = new ParameterBlock();
			pb0.addSource(bi.getAsBufferedImage());
			pb0.add(TransposeDescriptor.FLIP_VERTICAL);
			bi = JAI.create("transpose", pb0);
		}
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(bi);
        pb.add(0f);
        pb.add(0f);
        pb.add(angle);
		RenderedOp renderedOp = JAI.create("rotate", pb);
		System.gc();	// run gc
		return renderedOp;
	}
	
	/**
	 * Sets brightness and changes color on all pixels to a given color c
	 * @param bi
	 * @param c
	 * @param brightness 
	 * @param mode (1 - one color, 2 - overlay, 3 - remove alpha channel for jpg)
	 * @return
	 */
	public static BufferedImage changeColors(BufferedImage bi, Color c, float brightness, int mode) {
		// Wraps the BufferedImage for the PlanarImage version and renders the result; modes and
		// band rules are the same.
		return changeColors(PlanarImage.wrapRenderedImage(bi), c, brightness, mode).getAsBufferedImage();
	}
	
	/**
	 * Sets brightness and changes color on all pixels to a given color c
	 * @param bi
	 * @param c
	 * @param brightness 
	 * @param mode (1 - one color, 2 - overlay, 3 - remove alpha channel for jpg)
	 * @return
	 */
	private static PlanarImage changeColors(PlanarImage bi, Color c, float brightness, int mode) { 
		// The picture is first rendered into a BufferedImage, and all eight matrices are built
		// before the mode picks one. Each factor is brightness + channel / 255. For example, the
		// color (255, 128, 0) with brightness 0 gives 1.0, about 0.502 and 0.0.
		BufferedImage bim = bi.getAsBufferedImage();
		
		// band combine matrices: one row per output band, one column per input band plus a constant
		double [][] one_color_matrix1 = {
											{brightness + (float) c.getRed() / 255f, 0.0},
											{brightness + (float) c.getGreen() / 255f, 0.0},
											{brightness + (float) c.getBlue() / 255f, 0.0}
										};

		double [][] one_color_matrix2 = {
				{brightness + (float) c.getRed() / 255f, 0.0, 0.0},
				{brightness + (float) c.getGreen() / 255f, 0.0, 0.0},
				{brightness + (float) c.getBlue() / 255f, 0.0, 0.0}
				};

		double [][] one_color_matrix3 = {
				{brightness + (float) c.getRed() / 255f, 0.0, 0.0, 0.0},
				{brightness + (float) c.getGreen() / 255f, 0.0, 0.0, 0.0},
				{brightness + (float) c.getBlue() / 255f, 0.0, 0.0, 0.0}
				};

		double [][] one_color_matrix4 = {
				{brightness + (float) c.getRed() / 255f, 0.0, 0.0, 0.0, 0.0},
				{brightness + (float) c.getGreen() / 255f, 0.0, 0.0, 0.0, 0.0},
				{brightness + (float) c.getBlue() / 255f, 0.0, 0.0, 0.0, 0.0},
				{0.0, 0.0, 0.0, 1.0, 0.0}	// keep alpha
				};

		double [][] overlay_color_matrix1 = one_color_matrix1;
		
		double [][] overlay_color_matrix2 = one_color_matrix2;

		double [][] overlay_color_matrix3 = {{brightness + (float) c.getRed() / 255f, 0.0, 0.0, 0.0},
				{0.0, brightness + (float) c.getGreen() / 255f, 0.0, 0.0},
				{0.0, 0.0, brightness + (float) c.getBlue() / 255f, 0.0}
				};

		double [][] overlay_color_matrix4 = {{brightness + (float) c.getRed() / 255f, 0.0, 0.0, 0.0, 0.0},
				{0.0, brightness + (float) c.getGreen() / 255f, 0.0, 0.0, 0.0},
				{0.0, 0.0, brightness + (float) c.getBlue() / 255f, 0.0, 0.0},
				{0.0, 0.0, 0.0, 1.0, 0.0}
				};
		
		double [][] matrix = null;
		
		// Mode 1 reads only the first input band: each output channel is that band times the
		// color's factor, so an RGB picture becomes a tint of its red channel. Alpha is kept only
		// for four bands, and one- or two-band input becomes three bands.
		if (mode == 1) {
			// set to the given color (one color)
			if (bim.getSampleModel().getNumBands() == 4) {
				// RGBA
				matrix = one_color_matrix4;
			} else if (bim.getSampleModel().getNumBands() == 3) {
				// RGB
				matrix = one_color_matrix3;				
			} else if (bim.getSampleModel().getNumBands() == 2) {
				// RA
				matrix = one_color_matrix2;				
			} else if (bim.getSampleModel().getNumBands() == 1) {
				// R
				matrix = one_color_matrix1;				
			} else {
				throw new UnsupportedOperationException();
			}
		}
		// Mode 2 on RGB or RGBA scales each channel by its own factor; for example, white with
		// brightness 0.2 multiplies all three by 1.2. One- and two-band input uses the mode 1
		// matrices. In modes 1 and 2, band counts other than 1 to 4 throw
		// UnsupportedOperationException.
		if (mode == 2) {
			// overlay color and brightness
			if (bim.getSampleModel().getNumBands() == 4) {
				// RGBA
				matrix = overlay_color_matrix4;
			} else if (bim.getSampleModel().getNumBands() == 3) {
				// RGB
				matrix = overlay_color_matrix3;				
			} else if (bim.getSampleModel().getNumBands() == 2) {
				// RA
				matrix = overlay_color_matrix2;				
			} else if (bim.getSampleModel().getNumBands() == 1) {
				// R
				matrix = overlay_color_matrix1;				
			} else {
				throw new UnsupportedOperationException();
			}
		}
		// The mode 3 matrix has five columns, so it needs exactly four input bands; it copies the
		// first three unchanged.
		if (mode == 3) {
			// Only RGB, remove alpha value
			double [][] correctPNGtoJPEG = {{1.0, 0.0, 0.0, 0.0, 0.0},
					{0.0, 1.0,  0.0, 0.0, 0.0},
					{0.0, 0.0, 1.0, 0.0, 0.0}
					};
			matrix = correctPNGtoJPEG;
		}

		// change color
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(bim);
		pb.add(matrix);
		// The bandcombine result is returned unrendered; callers render it when they read pixels
		// or write the file.
		PlanarImage pi = JAI.create("bandcombine", pb);
		bim = null;
		System.gc();
		return pi;
	}

	/**
	 * Returns the correct Image type for the current thumbnail
	 * @param outputtype
	 * @param bs
	 * @param input
	 * @param ms
	 * @param ws
	 * @param backgroundcolor
	 * @param watermark
	 * @return
	 */
	private static int getOutputImageType(String outputtype, BorderSettings bs, PlanarImage input, ManipulationSettings ms, WatermarkSettings ws, Color backgroundcolor, PlanarImage watermark) {
		// JPEG canvases are always RGB. For PNG, ARGB is chosen when the picture has more than
		// three bands, the background or border color is partly transparent, the rotation is not a
		// multiple of 90, or a watermark with four or more bands is used. The border rule needs a
		// nonzero border sum, and any other output type gets RGB.
		if (outputtype.equals("jpg")) return BufferedImage.TYPE_INT_RGB;
		if (outputtype.equals("png")) {
			if (input.getSampleModel().getNumBands() > 3) return BufferedImage.TYPE_INT_ARGB;
			if ((backgroundcolor != null && backgroundcolor.getAlpha() < 255 && backgroundcolor.getAlpha() >= 0)) return BufferedImage.TYPE_INT_ARGB;
			if (ms.getRotation() % 90 != 0) return BufferedImage.TYPE_INT_ARGB;
	        // transparent borders
			if (bs.getLeft() + bs.getRight() + bs.getTop() + bs.getBottom() > 0 && (bs.getCol().getAlpha() < 255 && bs.getCol().getAlpha() >= 0)) return BufferedImage.TYPE_INT_ARGB;
			// watermark with alpha channel
			if (ws != null) {
				if (watermark.getSampleModel().getNumBands() >= 4) return BufferedImage.TYPE_INT_ARGB;
			}
		}
        System.gc();	// run gc
		return BufferedImage.TYPE_INT_RGB;
	}
 
	/**
	 * Returns JPEG rendering hints for resizing
	 * @return
	 */
	private static RenderingHints getJPEGRenderingHints() {
		// The same hints are passed to every SubsampleAverage call and to scaleImage's Graphics2D:
		// bicubic interpolation and quality-first color and rendering.
		Map<RenderingHints.Key, Object> map = new HashMap<RenderingHints.Key, Object>();
		map.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		map.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		map.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		map.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);	    	
		RenderingHints hints = new RenderingHints(map);
        System.gc();	// run gc
		return hints;
	}
	
	/**
	 * Adds a watermark to the outputImage
	 * @param outputImage
	 * @param watermark
	 * @param ws
	 * @return
	 */
	private static PlanarImage addWatermark(PlanarImage outputImage, PlanarImage watermark, WatermarkSettings ws) {
		// Draws onto the BufferedImage that getAsBufferedImage returns and wraps it again.
		// Horizontal align 1 centers and 2 aligns right, and vertical align works the same way;
		// other values keep 0. Offsets are added afterwards. Example: a 200 px image, a 50 px
		// watermark, align 2 and offset -10 give x = 140. Parts outside the image are clipped.
		System.out.println("Adding watermark...");
		BufferedImage temp = outputImage.getAsBufferedImage();
		Graphics2D g2D = temp.createGraphics();
        int pos_x = 0; int pos_y = 0; 
        if (ws.getHorizontal_align() == 1)  {
            pos_x = (outputImage.getWidth() - watermark.getWidth()) / 2;
        } else if (ws.getHorizontal_align() == 2)  {
            pos_x = outputImage.getWidth() - watermark.getWidth();
        }
        if (ws.getVertical_align() == 1)  {
            pos_y = (outputImage.getHeight() - watermark.getHeight()) / 2;
        } else if (ws.getVertical_align() == 2)  {
            pos_y = outputImage.getHeight() - watermark.getHeight();
        }
        pos_x = pos_x + ws.getHorizontal_offset();
        pos_y = pos_y + ws.getVertical_offset();
		g2D.drawImage(watermark.getAsBufferedImage(), pos_x, pos_y, null);
		g2D.dispose();
		System.gc();	// run gc
		return PlanarImage.wrapRenderedImage(temp);
	}

	/**
	 * Extracts EXIF data
	 * @param inputfile
	 * @param ms
	 * @return
	 */
	private static ManipulationSettings doExif(File inputfile, ManipulationSettings ms) {
	    // Only names ending in .jpg or .jpeg are examined. Any other file, a JPEG without an APP1
	    // segment, or an exception ends with the settings at the bottom: rotation 0 and no
	    // flipping, with the color settings kept from ms.
	    try {
	        if (inputfile.getAbsolutePath().toLowerCase().endsWith(".jpg") || inputfile.getAbsolutePath().toLowerCase().endsWith(".jpeg")) {
	            // Find a jpg reader
	            Iterator<ImageReader> iter = ImageIO.getImageReadersBySuffix("jpg");
	            ImageInputStream in = ImageIO.createImageInputStream(inputfile);
	             
	            // The first JPEG reader supplies only its provider; a JPEGImageReader built on it
	            // reads the metadata from the same input stream.
	            ImageReader reader = iter.next();
	            JPEGImageReader jir = new JPEGImageReader(reader.getOriginatingProvider());
	            // Read metadata
	            reader.setInput(in);
	            jir.setInput(reader.getInput());
	            IIOMetadata metadata = jir.getImageMetadata(0);
	            Node root = metadata.getAsTree(metadata.getNativeMetadataFormatName());
	            List<Node> nodes = null;
	            byte [] bytes = null;
	            // In the native JPEG metadata tree, segments the reader does not parse appear as
	            // "unknown" nodes whose first attribute is the marker number; 225 is APP1, the
	            // segment that holds EXIF data.
	            nodes = findNodes(root, new ArrayList<Node>(2), "unknown");
	            // look for the APP1 (EXIF) marker
	            for (Iterator<Node> iterator = nodes.iterator(); iterator.hasNext();) {
	                Node n = iterator.next();
	                Node marker = n.getAttributes().item(0);
	                if (marker.getNodeValue().equals("225")) {
	            		// The node's user object holds the segment bytes, which findOrientation
	            		// expects to start with the EXIF identifier.
	            		bytes = (byte[]) ((IIOMetadataNode) n).getUserObject();
	                    break;
	                }
	            }
	            if (bytes != null) {
	            	in.close();
		            int orientation = findOrientation(bytes);
		            // Orientations map to a flip followed by a rotation in radians. 3 gives π and
		            // 6 gives π/2. 5 and 7 add vertical or horizontal flipping to π/2. 8 gives
		            // 3π/2. 2 and 4 only flip. A result of -1, meaning no tag, and unknown values
		            // take the default.
		            switch (orientation) {
		            	case 1:
		            		return new ManipulationSettings(0f, ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), 0);
		            	case 2:
		            		// flip horizontal
		            		return new ManipulationSettings(0f, ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), 1);
		            	case 3: 
		            		// rotate 180 degree
		            		return new ManipulationSettings((float) Math.PI, ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), 0);
		            	case 4:
		            		// flip vertical
		            		return new ManipulationSettings(0f, ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), 2);
		            	case 5:	
		            		// flip vertical, then rotate 90 degree
		            		return new ManipulationSettings((float) (Math.PI / 2), ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), 2);
		            	case 6:
		            		// rotate 90 degree
		            		return new ManipulationSettings((float) (Math.PI / 2), ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), 0);
		            	case 7:
		            		// flip horizontal, then rotate 90 degree
		            		return new ManipulationSettings((float) (Math.PI / 2), ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), 1);
		            	case 8:
		            		// rotate 270 degree
		            		return new ManipulationSettings((float) ((Math.PI / 2) * 3), ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), 0);
		            	default:
		            		// no change
		            		return new ManipulationSettings(0f, ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), 0);
		            }
	            } else {
	            	ImageInputStream stream = new FileImageInputStream(inputfile);
	            	reader.setInput(stream);
	            }
	        }
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    System.gc();
		// This fallback is reached for non-JPEG names, for JPEGs without APP1 data and after any
		// exception.
		return new ManipulationSettings(0f, ms.getChangecolors(), ms.getCol(), ms.getBrightness(), ms.getMode(), 0);
	}

	/**
	 * Depth-first search: it checks the node itself, then its attribute nodes, then its children
	 * in document order. Every match goes into the same list, which is returned so that recursive
	 * calls keep adding to it; a null parent adds nothing.
	 */
	private static List<Node> findNodes( Node parent, List<Node> foundNodes, String wantedNode) {

		if ( parent == null ) return foundNodes;
		if ( wantedNode.equals(parent.getNodeName()) ) {
			foundNodes.add( parent );
		}
		if ( parent.hasAttributes() ) {
			NamedNodeMap attr = parent.getAttributes();
			for ( int i = 0; i < attr.getLength(); i++ ) {
				foundNodes = findNodes( attr.item(i), foundNodes, wantedNode );
			}
		}
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			foundNodes = findNodes( child, foundNodes, wantedNode);
		}
		return foundNodes;
	}

	private static int findOrientation(byte[] exifData) {

		ByteBuffer buf = ByteBuffer.wrap( exifData );
		// The data must begin with the four-byte EXIF identifier and two zero bytes. Otherwise, as
		// with a bad byte order or TIFF header, an IllegalArgumentException is thrown, which
		// doExif catches.
		if ( buf.getInt() == 0x45786966 && buf.getShort() == 0x0000 ) {
			// After the slice, position 0 is the start of the TIFF header, the base from which
			// EXIF counts its IFD offsets.
			buf = buf.slice(); // everything after the byte-alignment
			ByteOrder bo;
			// The byte-order mark is read in the buffer's default big-endian order; both accepted
			// values are the same byte twice, so the read order does not matter.
			switch ( buf.getShort() ) {
				case 0x4d4d: bo = ByteOrder.BIG_ENDIAN; break;
				case 0x4949: bo = ByteOrder.LITTLE_ENDIAN; break;
				default: throw new IllegalArgumentException("Invalid byte order!");
			}
			buf.order( bo );
			if ( buf.getShort() == 0x002a ) {
				// ok, we have a valid TIFF header.
			} else {
				throw new IllegalArgumentException("Invalid TIFF Header!");
			}
			// The offset of the first IFD is read in the file's byte order, relative to the TIFF
			// header, as the slice arranged.
			buf.position( buf.getInt() ); // shift to start of first IFD
			// Masking with 0xFFFF reads the two-byte entry count as unsigned.
			int numOfTags = 0xFFFF & buf.getShort();
			for ( int i = 0; i < numOfTags; i++ ) {
				// tags are 12 byte long
				if ( buf.getShort() == 0x0112 ) {
					buf.position( buf.position() + 6 ); // shift to start of value
					// A two-byte value sits at the start of the value field; the mask keeps the
					// low byte, which is enough for orientations 1 to 8.
					return buf.getShort()&0xFF;
				} else {
					buf.position( buf.position() + 10 ); // next tag is 10 bytes further (2 byte type + 4 byte count + 4 byte value)
				}
			}
			return -1; // no orientation
		}
		throw new IllegalArgumentException("Invalid EXIF Header!");
	}

	private static PlanarImage cropImage(PlanarImage src, int x, int y, int width, int height) {
		// getSubimage shares pixel data with the rendered full image instead of copying it, and it
		// throws RasterFormatException when the rectangle reaches outside the image.
		BufferedImage dest = src.getAsBufferedImage().getSubimage(x, y, width, height);
		PlanarImage pi = PlanarImage.wrapRenderedImage(dest);
		return pi;
	}	

	/**
	 * Scales a given Image
	 * @param bi
	 * @param target_width
	 * @param target_height
	 * @param mode (1 = complete scale, 2/3 = fitted scale)
	 * @param format (jpg, png)
	 * @return
	 */
	private static PlanarImage scaleImage(PlanarImage bi, int target_width, int target_height, int mode, String format) {		
		// Mode 1 stretches the picture to exactly the target size, distorting it when the ratios
		// differ. Modes 2 and 3 compute one uniform scale and truncate the resulting sides. PNG
		// output gets an ARGB canvas and everything else an RGB one.
		System.out.println("Scaling image...");
		PlanarImage resizedImage = null;
		Float scale = null;
		double result_ratio = ((double) target_width / (double) target_height); 
		double input_ratio = ((double) bi.getWidth() / (double) bi.getHeight());
		if (mode == 2 || mode == 3) {
			// border is not included!
			if (result_ratio > input_ratio) {				
				// input image is "taller"
			    scale = (float) ((double) target_height / bi.getHeight());
			} else {
				// input image is "wider"
			    scale = (float) ((double) target_width / bi.getWidth());
			}
			// Example: 100 by 50 into 300 by 200 gives ratios 1.5 and 2. The wider branch then
			// sets scale = 300 / 100 = 3, so the size is 300 by 150.
			target_width = (int) (bi.getWidth() * scale);
			target_height = (int) (bi.getHeight() * scale);
		}
		BufferedImage resized = null;
		if (format.equals("png")) {
			resized = new BufferedImage(target_width, target_height, BufferedImage.TYPE_INT_ARGB);
		} else {
			resized = new BufferedImage(target_width, target_height, BufferedImage.TYPE_INT_RGB);			
		}				
		Graphics2D g = resized.createGraphics();
		g.setRenderingHints(getJPEGRenderingHints());
		// drawImage with a target width and height does the scaling itself, following the hints
		// set just before.
		g.drawImage(bi.getAsBufferedImage(), 0, 0, target_width, target_height, null); 
		g.setComposite(AlphaComposite.Src);
		g.dispose();
		System.gc();	// run gc
		resizedImage = PlanarImage.wrapRenderedImage(resized);
		return resizedImage;
	}
	
	/**
	 * Resizes a preview's BufferedImage with SubsampleAverage, 
	 * changes the color model and returns a
	 * BufferedImage of type TYPE_INT_ARGB.
	 * @param buf
	 * @param result_x
	 * @param result_y
	 * @return
	 */
	public static BufferedImage resizePreviewImageAndChangeColorModel(BufferedImage buf, int result_x, int result_y) {
		// resize the image
		double result_ratio = ((double) result_x / (double) result_y); 
		// Fits the preview into result_x by result_y like simpleResizedThumbnails. Because the
		// factors are held at most 1.0, a picture smaller than the box keeps its size: 100 by 50
		// in 300 by 200 gives a factor of 3, which is clamped to 1.
		double input_ratio = ((double) buf.getWidth() / (double) buf.getHeight());
		double d;

		int resized_x = 0;
		int resized_y = 0;
		/*
		 * Important: according to the ratio, the resolution of the thumbnail
		 * can be different from requested x * y
		 */
		/* Example:
		 * x = 200
		 * y = 200
		 * Thumbnails:
		 * image 5000x3000 * 200x200 = ~ 200x120
		 * image 3000x5000 * 200x200 = ~ 120x200
		 * image 3000x3000 * 200x200 = ~ 200x200
		 */
		if (result_ratio > input_ratio) {								
			// input image is "taller"
			d = (double) buf.getHeight() / (double) result_y;
			resized_y = (int) Math.ceil((double) buf.getHeight() / d);
			resized_x = (int) Math.ceil((double) buf.getWidth() / d);
		} else {
			// input image is "wider"
			d = (double) buf.getWidth() / (double) result_x;
			resized_y = (int) Math.ceil((double) buf.getHeight() / d);
			resized_x = (int) Math.ceil((double) buf.getWidth() / d);
		}
		double scale_x = (double) resized_x / (double) buf.getWidth();
		double scale_y = (double) resized_y / (double) buf.getHeight();
		// fix rounding errors
		while (scale_x * (double) buf.getWidth() < (double) resized_x && scale_x <= 1.0) {
			scale_x = scale_x + 0.0000001;
		}
		while (scale_y * (double) buf.getHeight() < (double) resized_y && scale_y <= 1.0) {
			scale_y = scale_y + 0.0000001;					
		}
		if (scale_x > 1.0) {
			scale_x = 1.0;
		}
		if (scale_y > 1.0) {
			scale_y = 1.0;					
		}
		
		// Resampling is skipped when the fitted size already equals the picture on both sides.
		if (buf.getWidth() != resized_x || buf.getHeight() != resized_y) {
			System.out.println("Input image resolution: " + buf.getWidth() + " x " + buf.getHeight());
			System.out.println("Resized image: " + resized_x + " x " + resized_y);
			buf = JAI.create("SubsampleAverage", buf, scale_x, scale_y, getJPEGRenderingHints()).getAsBufferedImage();
		}

		// convert to ARGB
		BufferedImage temp = new BufferedImage(buf.getWidth(), buf.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = temp.createGraphics();
		g2d.drawImage(buf, 0, 0, null);
		g2d.dispose();
		return temp;
	}
    
}
