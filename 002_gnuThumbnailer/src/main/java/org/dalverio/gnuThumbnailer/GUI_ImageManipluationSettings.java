/*
 * Shows a fixed-size settings dialog where the user picks a flip, a rotation and a colour change,
 * and sees them applied live to two sample images. One instance is shared through getInstance and
 * released with destroyInstance. The combo boxes, the angle field and the buttons report to
 * actionPerformed, and the three sliders report to stateChanged. Both handlers rebuild the edited
 * images ex1m and ex2m from the untouched ex1 and ex2 through ThumbnailGenerator and push them
 * into the lower preview panels. The same helpers that drive the preview also build the
 * ManipulationSettings that getManipulationSettings returns once the dialog is hidden.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Combo-box indices serve as the state throughout. Rotate 0 to 3 are preset angles, 4 unlocks the
 * free angle field, and 5 shares its label key with flipping index 3. Changecolors 0 leaves
 * colours alone, 1 and 2 are fixed presets, and 3 and 4 use the sliders.
 */
public class GUI_ImageManipluationSettings extends JDialog implements ActionListener, ChangeListener {

	private final JPanel contentPanel = new GradientPanel();
	private JTextField angle;
	private JComboBox rotate;
	private JComboBox changecolors;
	private JComboBox flipping;
	private JLabel angledot;
	private JLabel hue_h;
	private JLabel saturation_h;
	private JSlider hue;
	private JSlider saturation;
	private JPanel colorpreview;
	/**
	 * The top panels ex1p and ex2p show the untouched samples, and ex1mp and ex2mp below them show
	 * the edited copies.
	 */
	private ImagePanel ex1p;
	private ImagePanel ex2p;
	private ImagePanel ex2mp;
	private ImagePanel ex1mp;
	/**
	 * Every refresh reassigns ex1m and ex2m from ex1 and ex2 rather than building on their
	 * previous value.
	 */
	private BufferedImage ex1;
	private BufferedImage ex1m;
	private BufferedImage ex2;
	private BufferedImage ex2m;
	private JLabel brightness_h;
	private JSlider brightness;
	/**
	 * Null until the first getInstance call, and null again after destroyInstance.
	 */
	private static GUI_ImageManipluationSettings me;
	private JButton okButton;
	private JButton chooseprev;
	/**
	 * Only the colorpreview swatch uses this colour for the sepia entry; changeColors and the
	 * settings receive SEPIA instead.
	 */
	private Color SEPIA_PREV=new Color(176,140,90);
	public Color SEPIA=new Color(243,172,70);




	/**
	 * Builds the dialog on the first call and returns the same object afterwards, until
	 * destroyInstance clears it.
	 */
	public static GUI_ImageManipluationSettings getInstance() {
		if (me == null) {
			me = new GUI_ImageManipluationSettings();
		}
		return me;
	}

	/**
	 * The null layout places every control at absolute bounds tuned to the 666 by 415 panel, so
	 * moving a control means changing its setBounds numbers.
	 */
	private GUI_ImageManipluationSettings() {

		// Each original and its edited copy are read as two separate images from the same
		// resource. If a read fails, the stack trace is printed, the dialog is still built and
		// those images stay null.
		try {
			ex1 = ImageIO.read(GUI_ImageManipluationSettings.class.getResource("ex1.png"));
			ex1m = ImageIO.read(GUI_ImageManipluationSettings.class.getResource("ex1.png"));
			ex2 = ImageIO.read(GUI_ImageManipluationSettings.class.getResource("ex2.png"));
			ex2m = ImageIO.read(GUI_ImageManipluationSettings.class.getResource("ex2.png"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		setVisible(false);
		setIconImage(Toolkit.getDefaultToolkit().createImage(GUI_Main.class.getResource("icon.png")));
		setTitle(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_TITLE));
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.WEST);
		contentPanel.setLayout(null);
		contentPanel.setPreferredSize(new Dimension(666, 415));
		setResizable(false);
		// pack runs before centring because getSize only returns the packed size after it.
		pack();

		// Center the dialog window
		double screen_x = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		double screen_y = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		// Halves the free screen space on each axis. For example, a 700 by 450 window on a 1920 by
		// 1080 screen lands at (610, 315).
		setLocation((int) ((screen_x - this.getSize().getWidth()) / 2), (int) ((screen_y - this.getSize().getHeight()) / 2));

		chooseprev=new JButton(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_OWN_PREV));
		chooseprev.setBounds(492, 12, 160, 25);
		contentPanel.add(chooseprev);
		chooseprev.addActionListener(this);
		// The button is hidden when os.name, lower-cased, starts with "mac".
		if (System.getProperty("os.name").toLowerCase().startsWith("mac")) {
			chooseprev.setVisible(false);
		}

		JLabel lblImageManipulationSettings = new JLabel(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_TITLE));
		lblImageManipulationSettings.setFont(Fonts.getFontHeadline());
		lblImageManipulationSettings.setBounds(12, 12, 251, 24);

		contentPanel.add(lblImageManipulationSettings);

		JLabel rotate_h = new JLabel(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_ROTATE));
		rotate_h.setBounds(12, 99, 136, 15);
		contentPanel.add(rotate_h);

		String values[] = { Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_R_NO_ROTATE),
				Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_R_90), Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_R_180),
				Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_R_270), Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_R_U_D),
				Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_BY_EXIF) };
		// actionPerformed and getManipulationSettings test these indices directly, so the entry
		// order must not change.
		rotate = new JComboBox(values);
		rotate.setBounds(12, 116, 155, 24);
		rotate.addActionListener(this);
		rotate.setBackground(Color.white);
		rotate.setFont(Fonts.getFontNormal());

		contentPanel.add(rotate);

		angle = new JTextField();
		angle.setHorizontalAlignment(SwingConstants.RIGHT);
		angle.setBounds(172, 116, 55, 24);
		contentPanel.add(angle);
		// Disabled until rotate index 4 is chosen; for indices 0 to 3, actionPerformed writes the
		// preset angle into the field.
		angle.setEnabled(false);
		angle.addActionListener(this);

		angle.setColumns(10);
		angledot = new JLabel("°");
		angledot.setFont(new Font("Arial", Font.BOLD, 14));
		angledot.setEnabled(false);
		angledot.setBounds(229, 120, 17, 15);
		contentPanel.add(angledot);

		JLabel lblNewLabel = new JLabel(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_CHANGE_THE_COLORS));
		lblNewLabel.setBounds(12, 150, 169, 15);
		contentPanel.add(lblNewLabel);

		// createColor divides the 0 to 360 value by 360 to get the HSB hue fraction.
		hue = new JSlider();
		hue.setBounds(12, 223, 215, 16);
		hue.setEnabled(false);
		hue.setMinimum(0);
		hue.setMaximum(360);
		hue.setValue(180);
		hue.addChangeListener(this);
		hue.setOpaque(false);
		contentPanel.add(hue);

		String values2[] = { Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_C_CHANGE_NOTHING),
				Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_C_GRAY),
				Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_C_SEPIA),
				Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_C_COLOR),
				Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_C_EDIT_ORIG) };
		// This index order drives createColor, getBrightness, getMode and the slider enabling in
		// actionPerformed.
		changecolors = new JComboBox(values2);
		changecolors.setBounds(12, 167, 155, 24);
		changecolors.setBackground(Color.white);
		changecolors.setFont(Fonts.getFontNormal());
		contentPanel.add(changecolors);
		changecolors.addActionListener(this);

		hue_h = new JLabel(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_HUE));
		hue_h.setBounds(12, 205, 61, 15);
		hue_h.setEnabled(false);
		contentPanel.add(hue_h);

		saturation_h = new JLabel(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_SAT));
		saturation_h.setBounds(12, 251, 103, 15);
		saturation_h.setEnabled(false);
		contentPanel.add(saturation_h);

		// Uses the same 0 to 360 scale as hue, so the starting value of 180 gives a saturation of
		// 0.5.
		saturation = new JSlider();
		saturation.setBounds(12, 269, 215, 16);
		saturation.setMinimum(0);
		saturation.setMaximum(360);
		saturation.setEnabled(false);
		saturation.setValue(180);
		saturation.addChangeListener(this);
		saturation.setOpaque(false);
		contentPanel.add(saturation);

		colorpreview = new JPanel();
		colorpreview.setBackground(Color.WHITE);
		colorpreview.setBorder(new LineBorder(new Color(0, 0, 0)));

		colorpreview.setBounds(172, 167, 55, 24);
		contentPanel.add(colorpreview);

		JSeparator separator = new JSeparator();
		separator.setOrientation(SwingConstants.VERTICAL);
		separator.setBounds(267, 12, 1, 385);
		contentPanel.add(separator);

		JLabel lblPreview = new JLabel(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_PREVIEW));
		lblPreview.setFont(Fonts.getFontHeadline());
		lblPreview.setBounds(308, 17, 122, 15);
		contentPanel.add(lblPreview);

		ex1p = new ImagePanel(ex1);
		ex1p.setBounds(308, 47, 160, 160);
		contentPanel.add(ex1p);

		ex1mp = new ImagePanel(ex1m);
		ex1mp.setBounds(308, 231, 160, 160);
		contentPanel.add(ex1mp);

		ex2p = new ImagePanel(ex2);
		ex2p.setBounds(492, 47, 160, 160);
		contentPanel.add(ex2p);

		ex2mp = new ImagePanel(ex2m);
		ex2mp.setBounds(492, 231, 160, 160);
		contentPanel.add(ex2mp);

		brightness_h = new JLabel(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_BRIGHT));
		brightness_h.setBounds(12, 297, 103, 15);
		brightness_h.setEnabled(false);
		contentPanel.add(brightness_h);

		brightness = new JSlider();
		brightness.setBounds(12, 315, 215, 27);
		brightness.setEnabled(false);
		brightness.setAlignmentY(Component.TOP_ALIGNMENT);
		// getBrightness divides by 1000, which gives -1.0 to 1.0. With minor ticks every 1000, the
		// only ticks are -1000, 0 and 1000.
		brightness.setMinimum(-1000);
		brightness.setMaximum(1000);
		brightness.setPaintTicks(true);
		brightness.setMinorTickSpacing(1000);
		brightness.setValue(0);
		brightness.addChangeListener(this);
		brightness.setOpaque(false);
		contentPanel.add(brightness);

		okButton = new JButton(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_USE_THIS_SETTINGS));
		okButton.setBounds(12, 349, 215, 42);
		okButton.addActionListener(this);
		contentPanel.add(okButton);
		// actionPerformed matches this button by its source, not by this command. As the default
		// button, it can also be fired with Enter.
		okButton.setActionCommand("OK");
		getRootPane().setDefaultButton(okButton);

		JLabel lblFlipTheImage = new JLabel(Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_FLIP));
		lblFlipTheImage.setBounds(12, 48, 145, 15);
		contentPanel.add(lblFlipTheImage);

		String values3[] = { Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_N),
				Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_H), Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_V),
				Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_BY_EXIF) };
		// Index 3 shares its label key with rotate index 5, and actionPerformed keeps those two
		// selections together.
		flipping = new JComboBox(values3);
		flipping.setBackground(Color.WHITE);
		flipping.setBounds(12, 65, 155, 24);
		flipping.setFont(Fonts.getFontNormal());
		flipping.addActionListener(this);
		contentPanel.add(flipping);
	}

	/**
	 * A single handler serves the combo boxes, the angle field and both buttons. The blocks run in
	 * sequence, and some of them change e's source so that the angle block runs as well.
	 */
	public void actionPerformed(ActionEvent e) {

		/**
		 * Handle EXIF-Changes by User
		 */
		if ((e.getSource() == rotate)&&(rotate.getSelectedIndex()==5)) {
			// Choosing rotate index 5 forces flipping to its partner index 3 and resets the angle
			// text. Leaving index 5 releases flipping back to 0 if it was on 3.
			flipping.setSelectedIndex(3);
			angle.setText("0.0");
		} else if ((e.getSource() == rotate)&&(rotate.getSelectedIndex()!=5)) {
			if (flipping.getSelectedIndex()==3) {
				flipping.setSelectedIndex(0);
			}
		}

		// Mirrors the rule above: flipping index 3 moves rotate to 5, and leaving 3 moves rotate
		// off 5 to 0.
		if ((e.getSource() == flipping)&&(flipping.getSelectedIndex()==3)) {
			rotate.setSelectedIndex(5);
			angle.setText("0.0");
		} else if ((e.getSource() == flipping)&&(flipping.getSelectedIndex()!=3)) {
			if (rotate.getSelectedIndex()==5) {
				rotate.setSelectedIndex(0);
			}
		}



		// Only rotate index 4 lets the user type an angle. Indices 0 to 3 overwrite the field with
		// their preset degrees, and 5 keeps the 0.0 written above.
		if ((e.getSource() == rotate) || (e.getSource() == flipping)) {
			if (rotate.getSelectedIndex() == 4) {
				angle.setEnabled(true);
				angledot.setEnabled(true);
			} else {
				angle.setEnabled(false);
				angledot.setEnabled(false);

				if (rotate.getSelectedIndex() == 0) {
					angle.setText("0");
				} else if (rotate.getSelectedIndex() == 1) {
					angle.setText("90");
				} else if (rotate.getSelectedIndex() == 2) {
					angle.setText("180");
				} else if (rotate.getSelectedIndex() == 3) {
					angle.setText("270");
				}
				// Redirect to the angle handling below to refresh the preview
				e.setSource(angle);
			}

			// A flip change always needs a new preview. When a rotate event picks index 4, there
			// is no redirect, so the preview waits until Enter is pressed in the angle field.
			if (e.getSource() == flipping) {
				e.setSource(angle);
			}
		}


		// With colour index 0, only flip and rotation are applied. Otherwise the colours are
		// changed first and the result is then flipped and rotated, which is the reverse of the
		// order used in the changecolors block and in stateChanged.
		if (e.getSource() == angle) {
			Double v = getAngle();
			if (changecolors.getSelectedIndex() == 0) {

				ex1m = ThumbnailGenerator.flipAndRotateForPreview(ex1, inputToAngle(v), flipping.getSelectedIndex());
				ex2m = ThumbnailGenerator.flipAndRotateForPreview(ex2, inputToAngle(v), flipping.getSelectedIndex());
			} else {
				ex1m = ThumbnailGenerator.flipAndRotateForPreview(ThumbnailGenerator.changeColors(ex1, createColor(), getBrightness(), getMode()), inputToAngle(v),
						flipping.getSelectedIndex());
				ex2m = ThumbnailGenerator.flipAndRotateForPreview(ThumbnailGenerator.changeColors(ex2, createColor(), getBrightness(), getMode()), inputToAngle(v),
						flipping.getSelectedIndex());
			}

			ex1mp.newImage(ex1m);
			ex1mp.repaint();
			ex2mp.newImage(ex2m);
			ex2mp.repaint();

		}
		
		
		if (e.getSource()==chooseprev) {
			
			Object[] options = {Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_CLK_LEFT),
	                    Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_CLK_RIGHT)};
			// The two options map to YES_OPTION for the first sample and NO_OPTION for the second.
			// Closing the question still opens the file chooser, but neither branch then loads an
			// image.
			int n = JOptionPane.showOptionDialog(null,
			    Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_CLK_MSG),
			    Language.getInstance().getText(Language.GUI_IMAGE_MANIPULATION_SETTINGS_OWN_PREV),
			    JOptionPane.YES_NO_CANCEL_OPTION,
			    JOptionPane.QUESTION_MESSAGE,
			    null,
			    options,
			    options[0]);
			
			JFileChooser fc = new JFileChooser();
			fc.setMultiSelectionEnabled(false);
			// Both letter cases are listed, and the accept-all filter is switched off, so only
			// these types can be picked.
			ExtensionFileFilter filter = new ExtensionFileFilter("png, jpg, gif, bmp", new String[] { "PNG", "png", "jpg", "JPG", "jpeg", "JPEG", "gif", "GIF", "bmp","BMP" });

			fc.setFileFilter(filter);
			fc.setAcceptAllFileFilterUsed(false);
						
			
			int result = fc.showOpenDialog(this);
			if (result == JFileChooser.APPROVE_OPTION) {

				try {
					if (n==JOptionPane.YES_OPTION) {
						// Scaled to 158x158 so it fits inside the 160x160 preview panels. The
						// edited copy is reset to the new image before the colour pass runs. A file
						// that is no picture throws before ex1 is replaced.
						ex1 = ThumbnailGenerator.resizePreviewImageAndChangeColorModel(ImageIO.read(fc.getSelectedFile()), 158, 158);
						ex1m=ex1;
						// Re-selecting the current entry makes the combo box fire its action event
						// again. The changecolors block then rebuilds ex1m and ex2m from the new
						// source, and the panels below show that result.
						changecolors.setSelectedIndex(changecolors.getSelectedIndex());
						ex1p.newImage(ex1);
						ex1p.repaint();
						ex1mp.newImage(ex1m);
						ex1mp.repaint();
						
					}
					if (n==JOptionPane.NO_OPTION) {
						// Same steps as above, for the right-hand pair of panels.
						ex2 = ThumbnailGenerator.resizePreviewImageAndChangeColorModel(ImageIO.read(fc.getSelectedFile()), 158, 158);
						ex2m=ex2;
						changecolors.setSelectedIndex(changecolors.getSelectedIndex());
						ex2p.newImage(ex2);
						ex2p.repaint();
						ex2mp.newImage(ex2m);
						ex2mp.repaint();
					}
				} catch (Exception ex) {
					// Only reached when reading or resizing throws, so the fields assigned above
					// keep their earlier images.
					System.out.println("Something went wrong...");
					ex.printStackTrace();
				}

			}
			
			
		}
		
		
		
		
		// Enables the sliders only for index 3 and above and paints the swatch, then rebuilds both
		// edited previews.
		if (e.getSource() == changecolors) {




			if (changecolors.getSelectedIndex() == 0) {
				hue_h.setEnabled(false);
				hue.setEnabled(false);
				saturation.setEnabled(false);
				saturation_h.setEnabled(false);
				brightness.setEnabled(false);
				brightness_h.setEnabled(false);
				colorpreview.setBackground(Color.white);

			} else if (changecolors.getSelectedIndex() == 1) {
				hue_h.setEnabled(false);
				hue.setEnabled(false);
				saturation.setEnabled(false);
				saturation_h.setEnabled(false);
				brightness.setEnabled(false);
				brightness_h.setEnabled(false);
				colorpreview.setBackground(Color.gray);
			} else if (changecolors.getSelectedIndex() == 2) {
				hue_h.setEnabled(false);
				hue.setEnabled(false);
				saturation.setEnabled(false);
				saturation_h.setEnabled(false);
				brightness.setEnabled(false);
				brightness_h.setEnabled(false);
				colorpreview.setBackground(SEPIA_PREV);
			} else {
				hue_h.setEnabled(true);
				hue.setEnabled(true);
				saturation.setEnabled(true);
				saturation_h.setEnabled(true);
				brightness.setEnabled(true);
				brightness_h.setEnabled(true);
				colorpreview.setBackground(createColor());
			}

			// Flip and rotation run before the colour change here, and are skipped when rotate and
			// flipping are both 0. In that case, with colour index 0, the edited previews simply
			// reuse the originals.
			if (changecolors.getSelectedIndex() != 0) {
				if ((rotate.getSelectedIndex() == 0) && (flipping.getSelectedIndex() == 0)) {
					ex1m = ThumbnailGenerator.changeColors(ex1, createColor(), getBrightness(), getMode());
					ex2m = ThumbnailGenerator.changeColors(ex2, createColor(), getBrightness(), getMode());
				} else {
					ex1m = ThumbnailGenerator.changeColors(
							ThumbnailGenerator.flipAndRotateForPreview(ex1, inputToAngle(getAngle()), flipping.getSelectedIndex()), createColor(), getBrightness(),
							getMode());
					ex2m = ThumbnailGenerator.changeColors(
							ThumbnailGenerator.flipAndRotateForPreview(ex2, inputToAngle(getAngle()), flipping.getSelectedIndex()), createColor(), getBrightness(),
							getMode());
				}
			} else {
				if ((rotate.getSelectedIndex() == 0) && (flipping.getSelectedIndex() == 0)) {
					ex1m = ex1;
					ex2m = ex2;
				} else {
					ex1m = ThumbnailGenerator.flipAndRotateForPreview(ex1, inputToAngle(getAngle()), flipping.getSelectedIndex());
					ex2m = ThumbnailGenerator.flipAndRotateForPreview(ex2, inputToAngle(getAngle()), flipping.getSelectedIndex());
				}
			}

			ex1mp.newImage(ex1m);
			ex1mp.repaint();
			ex2mp.newImage(ex2m);
			ex2mp.repaint();
		}
		// Only hides the dialog; the choices stay in the controls for getManipulationSettings and
		// for the next time the dialog is shown.
		if (e.getSource() == okButton) {
			this.setVisible(false);
		}
	}

	/**
	 * Accepts a comma as the decimal separator and falls back to 0 for empty or unparsable text.
	 * It then reduces the value modulo 360 and writes it back into the field. Java's remainder
	 * keeps the sign, so 450 becomes 90.0, -90 stays -90.0 and "12,5" becomes 12.5.
	 */
	private Double getAngle() {
		Double v = null;
		try {
			v = Double.valueOf(angle.getText().replace(",", "."));

		} catch (Exception ex) {
			v = 0.;
		}
		v = v % 360;
		angle.setText(v.toString());
		return v;
	}

	/**
	 * Gray returns white and sepia returns SEPIA. Indices 0, 3 and 4 build an HSB colour at full
	 * brightness from the sliders; for example, hue 180 and saturation 180 give HSB (0.5, 0.5, 1),
	 * about RGB (128, 255, 255).
	 */
	private Color createColor() {
		if (changecolors.getSelectedIndex() == 1) {
			return Color.white;
		} else if (changecolors.getSelectedIndex() == 2) {
			return SEPIA;
		} else {
			return Color.getHSBColor((float) hue.getValue() / 360, (float) saturation.getValue() / 360, 1f);
		}
	}

	/**
	 * Runs on every slider step and always applies the colour change, since the sliders can only
	 * be moved while colour index 3 or 4 has enabled them. Its getAngle calls also rewrite the
	 * angle field.
	 */
	public void stateChanged(ChangeEvent e) {
		if ((e.getSource() == hue) || (e.getSource() == saturation) || (e.getSource() == brightness)) {

			colorpreview.setBackground(createColor());

			if ((rotate.getSelectedIndex() == 0) && (flipping.getSelectedIndex() == 0)) {
				ex1m = ThumbnailGenerator.changeColors(ex1, createColor(), getBrightness(), getMode());
				ex2m = ThumbnailGenerator.changeColors(ex2, createColor(), getBrightness(), getMode());
			} else {
				ex1m = ThumbnailGenerator.changeColors(
						ThumbnailGenerator.flipAndRotateForPreview(ex1, inputToAngle(getAngle()), flipping.getSelectedIndex()), createColor(), getBrightness(),
						getMode());
				ex2m = ThumbnailGenerator.changeColors(
						ThumbnailGenerator.flipAndRotateForPreview(ex2, inputToAngle(getAngle()), flipping.getSelectedIndex()), createColor(), getBrightness(),
						getMode());
			}

			ex1mp.newImage(ex1m);
			ex1mp.repaint();
			ex2mp.newImage(ex2m);
			ex2mp.repaint();
		}
	}

	/**
	 * Converts degrees to radians as a float; for example, 90 gives about 1.5708.
	 */
	private float inputToAngle(double i) {
		return (float) (Math.PI * (i / 180));
	}

	/**
	 * Sepia uses a fixed 0.4, and the no-change and gray entries use 0. Indices 3 and 4 map the
	 * slider onto -1.0 to 1.0; for example, 250 gives 0.25.
	 */
	private float getBrightness() {
		if (changecolors.getSelectedIndex() == 2) {
			return 0.4f;
		} else if (changecolors.getSelectedIndex() < 3) {
			return 0f;
		} else {
			try {
				return (float) brightness.getValue() / 1000;

			} catch (Exception e) {
				return 0f;
			}

		}
	}

	/**
	 * Returns mode 2 only for changecolors index 4 and mode 1 for every other entry.
	 */
	private int getMode() {
		if (changecolors.getSelectedIndex() == 4) {
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * When rotate is on 5 and flipping on 3, angle and flip are passed as null. Otherwise the
	 * angle in radians and the flipping index are passed. The colour fields always come from the
	 * controls.
	 */
	public ManipulationSettings getManipulationSettings() {
		
		if ((rotate.getSelectedIndex()==5)&&(flipping.getSelectedIndex()==3)) {
			return new ManipulationSettings(null, changecolors.getSelectedIndex(), createColor(), getBrightness(), getMode(), null);
			
		} else {
		return new ManipulationSettings(inputToAngle(getAngle()), changecolors.getSelectedIndex(), createColor(), getBrightness(), getMode(), flipping.getSelectedIndex());
		}
		
	}

	/**
	 * Disposes the shared dialog and clears it, so the next getInstance call runs the constructor
	 * again, re-reading labels and sample images.
	 */
	public static void destroyInstance() {
		if (me != null) {
			me.dispose();
		}
		me = null;
	}
}
