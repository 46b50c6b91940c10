/*
 * Builds a single border-settings dialog. A combo box picks one of four modes, text fields hold
 * the widths of the four sides, and a swatch and chooser set the colour. actionPerformed enables
 * or disables controls for the chosen mode and keeps the shared color field in step. In modes 1
 * and 2, key events on the top field and getBorderSettings copy the top width onto the other
 * sides. The fields keep their values while the dialog is hidden, so getBorderSettings can parse
 * them after OK closes it, until destroyInstance disposes everything.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;

public class GUI_BorderSettings extends JDialog implements ActionListener,
MouseListener, KeyListener {
	private final JPanel contentPanel = new GradientPanel();
	private JFrame colorframe;
	/**
	 * colorchooserpanel also works as a flag. It stays null until the chooser button is first
	 * pressed, which builds the colour frame and panel; later presses only show the frame again.
	 */
	private JPanel chosencolor, colorchooserpanel;
	private JButton colorchooser;
	private JButton okButton;
	private AbstractColorChooserPanel accp;
	private JColorChooser cc;
	/**
	 * The colour handed to BorderSettings. It stays black until the first combo-box or checkbox
	 * event. After that it is transparent black in modes 0 and 2 or with the box ticked, and
	 * otherwise the swatch colour.
	 */
	private Color color = Color.black;
	private JTextField border_bottom;
	private JTextField border_top;
	private JTextField border_left;
	private JTextField border_right;
	private JComboBox kindofborder;
	private JLabel border_top_h;
	private JLabel border_bottom_h;
	private JLabel border_left_h;
	private JLabel border_right_h;
	private JLabel px1;
	private JLabel px2;
	private JLabel px3;
	private JLabel px4;
	private JCheckBox transparent_border;
	/**
	 * Created lazily by getInstance and cleared by destroyInstance, so the next getInstance starts
	 * again from the default values.
	 */
	private static GUI_BorderSettings me;

	public static GUI_BorderSettings getInstance() {
		if (me == null) {
			me = new GUI_BorderSettings();
		}
		return me;
	}

	/**
	 * The colour frame is a separate top-level JFrame that disposing the dialog does not reach, so
	 * it is disposed on its own first.
	 */
	public static void destroyInstance() {
		if (me != null) {
			if (me.colorframe != null) {
				me.colorframe.dispose();
			}
			me.setVisible(false);
			me.dispose();
			me = null;
		}
	}

	/**
	 * Create the dialog.
	 */
	private GUI_BorderSettings() {

		setTitle(Language.getInstance().getText(
				Language.GUI_BORDER_SETTINGS_TITLE));
		setVisible(false);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout, each child below is placed by its setBounds coordinates, and the
		// 448x228 preferred size is what pack uses.
		contentPanel.setLayout(null);
		contentPanel.setPreferredSize(new Dimension(448, 228));
		setResizable(false);
		pack();

		this.setIconImage(Toolkit.getDefaultToolkit().createImage(
				GUI_Main.class.getResource("icon.png")));

		final double screen_x = Toolkit.getDefaultToolkit().getScreenSize()
				.getWidth();
		final double screen_y = Toolkit.getDefaultToolkit().getScreenSize()
				.getHeight();

		// Centred from the packed size, so pack must run before this.
		setLocation((int) ((screen_x - getSize().getWidth()) / 2),
				(int) ((screen_y - getSize().getHeight()) / 2));

		cc = new JColorChooser();
		// Only the "HSV" panel is shown to the user. The window-closing handler reads the picked
		// colour back through cc.getColor(). If no panel has that name, accp stays null.
		for (final AbstractColorChooserPanel accp : cc.getChooserPanels()) {
			if (accp.getDisplayName().equals("HSV")) {
				this.accp = accp;
				break;
			}
		}

		{
			final JLabel lblBorderSettings = new JLabel(
					Language.getInstance().getText(
							Language.GUI_BORDER_SETTINGS_TITLE));
			lblBorderSettings.setFont(Fonts.getFontHeadline());
			lblBorderSettings.setBounds(12, 12, 200, 21);
			contentPanel.add(lblBorderSettings);
		}
		{
			final JLabel lblNewLabel = new JLabel(
					Language.getInstance().getText(
							Language.GUI_BORDER_SETTINGS_CREATE_BORDER));
			lblNewLabel.setBounds(12, 48, 180, 15);
			contentPanel.add(lblNewLabel);
		}

		final String[] values = {
				Language.getInstance().getText(
						Language.GUI_BORDER_SETTINGS_CHOOSE_NO_BORDERS),
				Language.getInstance().getText(
						Language.GUI_BORDER_SETTINGS_COLORED_BORDERS),
				Language.getInstance().getText(
						Language.GUI_BORDER_SETTINGS_TRANSPARENT_BORDERS),
				Language.getInstance().getText(
						Language.GUI_BORDER_SETTINGS_USERDEF_BORDERS) };

		// actionPerformed tests the index order of values: 0 no border, 1 coloured, 2 transparent,
		// 3 user-defined. Each label comes from the matching Language key.
		kindofborder = new JComboBox(values);
		kindofborder.addActionListener(this);
		kindofborder.setBackground(Color.white);
		kindofborder.setFont(Fonts.getFontNormal());
		kindofborder.setBounds(12, 65, 202, 24);
		contentPanel.add(kindofborder);

		{
			final JLabel lblColor = new JLabel(Language.getInstance().getText(
					Language.GUI_BORDER_SETTINGS_COLOR));
			lblColor.setBounds(226, 48, 61, 15);
			contentPanel.add(lblColor);
		}

		{
			colorchooser = new JButton(Language.getInstance().getText(
					Language.GUI_BORDER_SETTINGS_CHOOSE_A_COLOR));
			colorchooser.setBounds(226, 65, 153, 24);
			contentPanel.add(colorchooser);

			colorchooser.addActionListener(this);
		}

		{
			chosencolor = new JPanel();
			chosencolor.addMouseListener(this);
			chosencolor.setBackground(color);
			chosencolor.setBorder(new LineBorder(new Color(0, 0, 0)));
			chosencolor.setBounds(391, 65, 45, 24);
			contentPanel.add(chosencolor);
		}
		{

			border_top_h = new JLabel(Language.getInstance().getText(
					Language.GUI_BORDER_SETTINGS_BORDER_SETTINGS_WIDTH));
			border_top_h.setEnabled(false);
			border_top_h.setBounds(12, 112, 130, 15);
			contentPanel.add(border_top_h);
		}

		{
			border_bottom_h = new JLabel(Language.getInstance().getText(
					Language.GUI_BORDER_SETTINGS_BOTTOM_BORDER_SETTINGS_WIDTH));
			border_bottom_h.setEnabled(false);
			border_bottom_h.setBounds(12, 139, 140, 15);
			contentPanel.add(border_bottom_h);
		}

		{
			border_left_h = new JLabel(Language.getInstance().getText(
					Language.GUI_BORDER_SETTINGS_LEFT_BORDER_SETTINGS_WIDTH));
			border_left_h.setEnabled(false);
			border_left_h.setBounds(12, 166, 130, 15);
			contentPanel.add(border_left_h);
		}
		{
			border_right_h = new JLabel(Language.getInstance().getText(
					Language.GUI_BORDER_SETTINGS_RIGHT_BORDER_SETTINGS_WIDTH));
			border_right_h.setEnabled(false);
			border_right_h.setBounds(12, 193, 130, 15);
			contentPanel.add(border_right_h);
		}
		{
			// All four width fields start at "0" and disabled, to match mode 0.
			border_bottom = new JTextField();
			border_bottom.setText("0");
			border_bottom.setEnabled(false);
			border_bottom.setBounds(155, 134, 40, 24);
			contentPanel.add(border_bottom);
			border_bottom.setColumns(10);
		}

		{
			border_top = new JTextField();
			border_top.setText("0");
			// Only the top field gets the key listener, because in modes 1 and 2 it is the only
			// editable width and its text is copied to the other three.
			border_top.addKeyListener(this);
			border_top.setEnabled(false);
			border_top.setBounds(155, 107, 40, 24);
			contentPanel.add(border_top);
			border_top.setColumns(10);

		}

		{
			border_left = new JTextField();
			border_left.setText("0");
			border_left.setEnabled(false);
			border_left.setBounds(155, 161, 40, 24);
			contentPanel.add(border_left);
			border_left.setColumns(10);
		}

		{
			border_right = new JTextField();
			border_right.setText("0");
			border_right.setEnabled(false);
			border_right.setBounds(155, 188, 40, 24);
			contentPanel.add(border_right);
			border_right.setColumns(10);
		}

		okButton = new JButton(Language.getInstance().getText(
				Language.GUI_BORDER_SETTINGS_USE_THIS_SETTINGS));
		okButton.setBounds(226, 170, 210, 42);
		contentPanel.add(okButton);
		okButton.setActionCommand("OK");
		okButton.addActionListener(this);
		// As the root pane's default button, OK is pressed by Enter anywhere in the dialog.
		getRootPane().setDefaultButton(okButton);

		{
			px1 = new JLabel("px");
			px1.setEnabled(false);
			px1.setBounds(197, 112, 61, 15);
			contentPanel.add(px1);

			px2 = new JLabel("px");
			px2.setEnabled(false);
			px2.setBounds(197, 139, 61, 15);
			contentPanel.add(px2);

			px3 = new JLabel("px");
			px3.setEnabled(false);
			px3.setBounds(197, 166, 61, 15);
			contentPanel.add(px3);

			px4 = new JLabel("px");
			px4.setEnabled(false);
			px4.setBounds(197, 193, 61, 15);
			contentPanel.add(px4);
		}

		{
			transparent_border = new JCheckBox(Language.getInstance().getText(
					Language.GUI_BORDER_SETTINGS_TRANSPARENT_BORDER));
			transparent_border.setBounds(226, 108, 210, 23);
			transparent_border.addActionListener(this);
			transparent_border.setOpaque(false);
			transparent_border.setEnabled(false);
			contentPanel.add(transparent_border);
		}
		// Mode 0 is selected at start, so the swatch is hidden and the chooser disabled to match.
		chosencolor.setVisible(false);
		colorchooser.setEnabled(false);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Checking the box sets a fully transparent colour. Unchecking takes back the colour that
		// the swatch still shows.
		if (e.getSource() == transparent_border) {
			if (transparent_border.isSelected()) {
				color = new Color(0, 0, 0, 0);
				chosencolor.setVisible(false);
				colorchooser.setEnabled(false);
			} else {
				chosencolor.setVisible(true);
				colorchooser.setEnabled(true);
				color = chosencolor.getBackground();
			}
		}
		if (e.getSource() == kindofborder) {
			// Mode 0 disables every width control and the checkbox, and resets all four widths to
			// 0.
			if (kindofborder.getSelectedIndex() == 0) {
				border_top_h.setEnabled(false);
				border_bottom_h.setEnabled(false);
				border_left_h.setEnabled(false);
				border_right_h.setEnabled(false);

				border_top.setEnabled(false);
				border_bottom.setEnabled(false);
				border_left.setEnabled(false);
				border_right.setEnabled(false);

				px1.setEnabled(false);
				px2.setEnabled(false);
				px3.setEnabled(false);
				px4.setEnabled(false);

				transparent_border.setEnabled(false);

				border_top.setText("0");
				border_bottom.setText("0");
				border_left.setText("0");
				border_right.setText("0");
			}
			// Modes 1 and 2 use one width for every side, so only the top row is active. A top of
			// "0" becomes "2" on all sides. Any other value, such as a 5 left over from mode 3, is
			// kept and copied later by copyValues.
			if ((kindofborder.getSelectedIndex() == 1)
					|| (kindofborder.getSelectedIndex() == 2)) {
				border_top_h.setText(Language.getInstance().getText(
						Language.GUI_BORDER_SETTINGS_BORDER_SETTINGS_WIDTH));
				border_top_h.setEnabled(true);
				border_bottom_h.setEnabled(false);
				border_left_h.setEnabled(false);
				border_right_h.setEnabled(false);

				border_top.setEnabled(true);
				border_bottom.setEnabled(false);
				border_left.setEnabled(false);
				border_right.setEnabled(false);

				px1.setEnabled(true);
				px2.setEnabled(false);
				px3.setEnabled(false);
				px4.setEnabled(false);

				transparent_border.setEnabled(false);

				if (border_top.getText().equals("0")) {
					border_top.setText("2");
					border_bottom.setText("2");
					border_left.setText("2");
					border_right.setText("2");
				}
			}
			// The colour is user-chosen only in modes 1 and 3. Modes 0 and 2 force transparent
			// black (alpha 0); the picked colour stays on the swatch and comes back with modes 1
			// and 3, unless the transparent box is ticked in mode 3.
			if ((kindofborder.getSelectedIndex() != 2)
					&& (kindofborder.getSelectedIndex() != 0)) {
				chosencolor.setVisible(true);
				colorchooser.setEnabled(true);
				if ((kindofborder.getSelectedIndex() == 3) && transparent_border.isSelected()) {
					this.color = new Color(0, 0, 0, 0);
				} else {
					this.color = chosencolor.getBackground();
				}
			} else {
				chosencolor.setVisible(false);
				colorchooser.setEnabled(false);
				this.color = new Color(0, 0, 0, 0);
			}

			// Mode 3 enables all four widths and the transparent checkbox, and the top label
			// switches to its top-only text.
			if (kindofborder.getSelectedIndex() == 3) {
				border_top_h.setText(Language.getInstance().getText(
						Language.GUI_BORDER_SETTINGS_TOP_BORDER_SETTINGS_WIDTH));
				border_top_h.setEnabled(true);
				border_bottom_h.setEnabled(true);
				border_left_h.setEnabled(true);
				border_right_h.setEnabled(true);

				border_top.setEnabled(true);
				border_bottom.setEnabled(true);
				border_left.setEnabled(true);
				border_right.setEnabled(true);

				px1.setEnabled(true);
				px2.setEnabled(true);
				px3.setEnabled(true);
				px4.setEnabled(true);
				transparent_border.setEnabled(true);
			}
		}

		// The frame wraps only the HSV panel from cc. It is sized 10 pixels larger each way to
		// leave room for the 5-pixel empty border on every side.
		if (e.getSource() == colorchooser) {
			if (colorchooserpanel == null) {
				colorframe = new JFrame();
				colorframe.setTitle("Choose a color");
				colorchooserpanel = new JPanel();
				colorchooserpanel.setPreferredSize(new Dimension(
						(int) accp.getPreferredSize().getWidth() + 10,
						(int) accp.getPreferredSize().getHeight() + 10));
				colorframe.setResizable(false);
				colorframe.getContentPane().setLayout(new BorderLayout());
				colorchooserpanel.setBorder(new EmptyBorder(5, 5, 5, 5));
				colorframe.getContentPane().add(colorchooserpanel, BorderLayout.CENTER);
				colorframe.pack();

				colorframe.setIconImage(Toolkit.getDefaultToolkit().createImage(
						GUI_Main.class.getResource("icon.png")));

				colorchooserpanel.add(accp);

				colorframe.setVisible(true);

				final double screen_x = Toolkit.getDefaultToolkit()
						.getScreenSize().getWidth();
				final double screen_y = Toolkit.getDefaultToolkit()
						.getScreenSize().getHeight();

				// Centred after pack and show, so the packed frame size drives the offset.
				colorframe.setLocation((int) ((screen_x - colorframe.getSize().getWidth()) / 2),
						(int) ((screen_y - colorframe.getSize().getHeight()) / 2));

				// Listen for window closing events.
				final WindowListener l = new WindowAdapter() {
					@Override
					public void windowClosing(final WindowEvent e) {
						// The colour is taken only when the frame closes. It goes into both color
						// and the swatch, which later mode and checkbox changes read back.
						color = cc.getColor();
						chosencolor.setBackground(color);
						colorframe.setVisible(false);
					}
				};

				colorframe.addWindowListener(l);
			} else {
				colorframe.setVisible(true);
			}
		}

		if (e.getSource() == okButton) {
			setVisible(false);
		}
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		// Clicking the swatch acts like pressing the chooser button, through the same
		// actionPerformed path.
		if (e.getSource() == chosencolor) {
			colorchooser.doClick();
		}
	}

	@Override
	public void mouseEntered(final MouseEvent arg0) {
	}

	@Override
	public void mouseExited(final MouseEvent arg0) {
	}

	@Override
	public void mousePressed(final MouseEvent arg0) {
	}

	@Override
	public void mouseReleased(final MouseEvent arg0) {
	}

	/**
	 * copyValues runs first so that modes 1 and 2 parse the top width on all four sides. Arguments
	 * go bottom, top, left, right. If any field fails to parse, such as an empty field or "2a",
	 * all widths fall back to 0 with fully transparent white.
	 */
	public BorderSettings getBorderSettings() {
		copyValues();
		try {
			return new BorderSettings(Integer.valueOf(border_bottom.getText()),
					Integer.valueOf(border_top.getText()),
					Integer.valueOf(border_left.getText()),
					Integer.valueOf(border_right.getText()), color);
		} catch (final Exception e) {
			return new BorderSettings(0, 0, 0, 0, new Color(255, 255, 255, 0));
		}
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		if (e.getSource() == border_top) {
			copyValues();
		}

	}

	@Override
	public void keyReleased(final KeyEvent e) {
		if (e.getSource() == border_top) {
			copyValues();
		}
	}

	@Override
	public void keyTyped(final KeyEvent e) {
		if (e.getSource() == border_top) {
			copyValues();
		}
	}

	/**
	 * Only in modes 1 and 2 does the top width overwrite the other three; in mode 3 each side
	 * keeps its own value. For example, mode 1 with a top of "4" sets bottom, left and right to
	 * "4".
	 */
	private void copyValues() {
		if ((kindofborder.getSelectedIndex() == 1)
				|| (kindofborder.getSelectedIndex() == 2)) {
			border_bottom.setText(border_top.getText());
			border_left.setText(border_top.getText());
			border_right.setText(border_top.getText());
		}
	}
}
