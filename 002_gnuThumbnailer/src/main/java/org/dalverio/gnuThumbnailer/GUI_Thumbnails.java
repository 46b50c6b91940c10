/*
 * Provides one thumbnail-generation window per mode (1, 2 or 3), each lazily created and cached in
 * its own static slot, that collects size, alignment, naming, format, quality and target-folder
 * settings and runs the generator on a SwingWorker. Pressing generate checks write access to the
 * target, bumps the run id and starts a GenThread1 worker. The worker reads the form, calls
 * ThumbnailGenerator.thumbnailing and reports progress back through response. The shared flags
 * gtshouldrun and killthread, the run counter gtid and a 3-second timer coordinate starting,
 * cancelling and recovering from a run that ended without a final status. The border, watermark
 * and image-manipulation settings come from their own singleton windows.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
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
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;

/**
 * Acts as the single listener for its buttons, combo boxes, checkbox, timer, prefix/postfix key
 * events and the colour preview, so each handler branches on the event source.
 */
public class GUI_Thumbnails extends JFrame implements ActionListener, KeyListener, MouseListener {

    private JPanel contentPane;

    private JPanel bgcolorpreview;

    private JProgressBar progressBar;

    private JTextField x;
    private JTextField y;
    private JTextField pre;
    private JTextField post;
    private File target;

    private JButton watermarks;
    private JButton choosetargetdir;
    private JButton generate;
    private JButton ims;
    private JButton border;

    /**
     * One cached window per mode; the getInstance and destroyInstance methods read and clear these
     * slots.
     */
    private static GUI_Thumbnails instance1 = null;
    private static GUI_Thumbnails instance2 = null;
    private static GUI_Thumbnails instance3 = null;

    private JComboBox choosealign;
    private JComboBox fileformatchooser;
    private JLabel currentfile;
    private JLabel lblQuality;
    private JLabel percentage;

    /**
     * The running worker, or null when none; done() clears it, and generate and the timer both
     * test it.
     */
    private GenThread1 gt;

    /**
     * Set when the user asks to cancel; the worker thread reads it through response and
     * stopThread, hence volatile.
     */
    private volatile boolean killthread = false;

    private JTextField qualitychooser;
    private JButton openDestination;
    private JButton bgcolor;
    private JCheckBox usetransparentbg;

    /**
     * Layout and generation switch on this: 1 and 3 take exact width and height plus an alignment,
     * 2 takes maximum width and height and has no alignment, and only 3 has a background colour.
     */
    private int mode;

    private JColorChooser cc;
    private AbstractColorChooserPanel accp;

    /**
     * Background colour passed to the generator in mode 3; fully transparent while the
     * transparency checkbox is ticked.
     */
    private Color color = Color.white;

    /**
     * True from the moment a run is started until the generator reports status 3 or a cancel is
     * requested.
     */
    private volatile boolean gtshouldrun = false;
    /**
     * Fires every 3000 ms with this window as listener, so it can notice a worker that finished
     * without sending the final status.
     */
    private Timer timer = new Timer(3000, this);

    /**
     * File-exists warning state shared with the worker through its getter and setter; reset to 0
     * before each run.
     */
    private int donotwarnfileexists = 0;
    /**
     * Incremented for every started run, so a worker can tell from its own id whether it is still
     * the current one.
     */
    private volatile int gtid = 0;

    private GUI_Main m;

    /**
     * Colour-picker window, created on the first click of the background-colour button and shown
     * again afterwards.
     */
    private JFrame colorframe;

    /**
     * Returns the mode-1 window, constructing it on first use with m as the source provider; later
     * calls ignore m and return the cached window.
     */
    public static GUI_Thumbnails getInstance1(GUI_Main m) {
	if (instance1 == null) {
	    instance1 = new GUI_Thumbnails(m, 1);
	}
	return instance1;
    }
    
    public static GUI_Thumbnails getInstance2(GUI_Main m) {
	if (instance2 == null) {
	    instance2 = new GUI_Thumbnails(m, 2);
	}
	return instance2;
    }
    
    public static GUI_Thumbnails getInstance3(GUI_Main m) {
	if (instance3 == null) {
	    instance3 = new GUI_Thumbnails(m, 3);
	}
	return instance3;
    }
    
    /**
     * Only clears the cached reference; the frame itself is neither hidden nor disposed here, and
     * the next getInstance1 call builds a new one.
     */
    public static void destroyInstance1() {
	instance1 = null;
    }
    
    public static void destroyInstance2() {
	instance2 = null;
    }
    
    public static void destroyInstance3() {
	instance3 = null;
    }
    

    /**
     * Builds the whole form with absolute positioning (null layout) inside a 555x355 panel; which
     * controls exist depends on mode, and in mode 2 choosealign, bgcolor, bgcolorpreview,
     * usetransparentbg and cc stay null.
     */
    private GUI_Thumbnails(GUI_Main m, final int mode) {
	super();

	this.m = m;
	this.mode = mode;
	// The output folder starts as the source folder until the user picks another one.
	target = m.getSource();

	setTitle(Language.getInstance().getText(Language.GUI_THUMBNAILS_TITLE)
		+ " (" + mode + ")");
	setDefaultCloseOperation(closeOperation());
	setIconImage(Toolkit.getDefaultToolkit().createImage(
		GUI_Main.class.getResource("icon.png")));

	contentPane = new GradientPanel();
	contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
	contentPane.setLayout(new BorderLayout(0, 0));
	setContentPane(contentPane);

	JPanel panel = new GradientPanel();
	panel.setPreferredSize(new Dimension(555, 355));
	contentPane.add(panel, BorderLayout.CENTER);
	panel.setLayout(null);

	// pack() must come before centering because the centred position is computed from the packed
	// frame size.
	pack();
	setResizable(false);

	double screen_x = Toolkit.getDefaultToolkit().getScreenSize()
		.getWidth();
	double screen_y = Toolkit.getDefaultToolkit().getScreenSize()
		.getHeight();

	// Centres the frame: on a 1920x1080 screen with a 565x395 frame the position is ((1920-565)/2,
	// (1080-395)/2) = (677, 342).
	setLocation((int) ((screen_x - this.getSize().getWidth()) / 2),
		(int) ((screen_y - this.getSize().getHeight()) / 2));

	/**
	 * INITIALIZE
	 */

	JLabel lblSize = new JLabel(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_TITLE)
		+ " (" + mode + ")");
	lblSize.setFont(Fonts.getFontHeadline());
	lblSize.setHorizontalAlignment(SwingConstants.LEFT);
	lblSize.setVerticalAlignment(SwingConstants.TOP);
	lblSize.setBounds(12, 12, 226, 25);
	panel.add(lblSize);

	// Only mode 3 has a background colour, so the chooser and its HSV panel exist only then.
	if (mode == 3) {
	    // Color Chooser
	    cc = new JColorChooser();
	    
	    // Keeps only the chooser panel whose display name is "HSV"; this panel is later placed in
	    // the colour window and shares cc's selection model, so cc.getColor() reflects what the
	    // user picks there.
	    for (AbstractColorChooserPanel accp : cc.getChooserPanels()) {
	        if (accp.getDisplayName().equals("HSV")) {
	            this.accp = accp;
	            break;
	        }
	    }
	}
	
	progressBar = new JProgressBar();
	progressBar.setBounds(12, 313, 533, 14);
	panel.add(progressBar);

	generate = new JButton(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_BUTTON_GENERATE));
	generate.setIcon(new ImageIcon(GUI_Thumbnails.class
		.getResource("icon.png")));
	generate.setBounds(301, 220, 244, 55);
	generate.addActionListener(this);
	generate.setActionCommand("OK");
	panel.add(generate);

	JLabel lblDimensions = new JLabel(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_HOW_BIG));
	lblDimensions.setBounds(12, 49, 250, 15);
	panel.add(lblDimensions);

	// Modes 1 and 3 ask for exact width and height and place the fields further left; mode 2 asks
	// for maximum dimensions and shifts them right to fit its longer labels.
	if (mode == 1 || mode == 3) {
	    x = new JTextField();
	    x.setText("100");
	    x.setBounds(12, 93, 67, 24);
	    panel.add(x);
	    x.setColumns(10);

	    JLabel lblX = new JLabel("x");
	    lblX.setBounds(91, 95, 15, 15);
	    panel.add(lblX);

	    y = new JTextField();
	    y.setText("100");
	    y.setBounds(114, 93, 67, 24);
	    panel.add(y);
	    y.setColumns(10);

	} else {
	    x = new JTextField();
	    x.setText("100");
	    x.setBounds(48, 93, 61, 24);
	    panel.add(x);
	    x.setColumns(10);

	    JLabel lblX = new JLabel("x");
	    lblX.setBounds(127, 95, 15, 15);
	    panel.add(lblX);

	    y = new JTextField();
	    y.setText("100");
	    y.setBounds(153, 93, 61, 24);
	    panel.add(y);
	    y.setColumns(10);
	}

	if (mode == 1 || mode == 3) {
	    JLabel lblWidth = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_WIDTH_PX));
	    lblWidth.setBounds(12, 76, 90, 15);
	    panel.add(lblWidth);

	    JLabel lblHeight = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_HEIGHT_PX));
	    lblHeight.setBounds(114, 76, 81, 15);
	    panel.add(lblHeight);

	} else {
	    JLabel lblWidth = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_MAX_WIDTH_PX));
	    lblWidth.setBounds(12, 76, 109, 15);
	    panel.add(lblWidth);

	    JLabel lblHeight = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_MAX_HEIGHT_PX));
	    lblHeight.setBounds(154, 76, 118, 15);
	    panel.add(lblHeight);
	}

	// The alignment choices are top-left, centre and bottom-right; index 1 (centre) is preselected
	// and the generator receives index + 1, so 1 to 3.
	if (mode == 1) {
	    JLabel lblWhichPartOf = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_WHICH_PART));
	    lblWhichPartOf.setVerticalAlignment(SwingConstants.TOP);
	    lblWhichPartOf.setBounds(12, 130, 250, 48);
	    panel.add(lblWhichPartOf);

	    String values[] = new String[] {
		    Language.getInstance().getText(
			    Language.GUI_THUMBNAILS_TOP_LEFT),
		    Language.getInstance().getText(
			    Language.GUI_THUMBNAILS_MIDDLE_CENTER),
		    Language.getInstance().getText(
			    Language.GUI_THUMBNAILS_BOTTOM_RIGHT) };
	    choosealign = new JComboBox(values);
	    choosealign.setSelectedIndex(1);
	    choosealign.setBackground(Color.white);
	    choosealign.setFont(Fonts.getFontNormal());
	    choosealign.setBounds(12, 179, 169, 24);
	    panel.add(choosealign);

	} else if (mode == 3) {
	    JLabel lblWhichPartOf = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_WHERE_TO_PLACE));
	    lblWhichPartOf.setVerticalAlignment(SwingConstants.TOP);
	    lblWhichPartOf.setBounds(12, 120, 265, 35);
	    panel.add(lblWhichPartOf);

	    bgcolor = new JButton(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_BG_COLOR));
	    bgcolor.setBounds(12, 169, 202, 25);
	    bgcolor.addActionListener(this);
	    panel.add(bgcolor);

	    bgcolorpreview = new JPanel();
	    bgcolorpreview.setBackground(Color.white);
	    bgcolorpreview.setFont(Fonts.getFontNormal());
	    bgcolorpreview.setBorder(new LineBorder(new Color(0, 0, 0)));
	    bgcolorpreview.setBounds(226, 169, 36, 25);
	    bgcolorpreview.addMouseListener(this);
	    panel.add(bgcolorpreview);

	    String values[] = new String[] {
		    Language.getInstance().getText(
			    Language.GUI_THUMBNAILS_TOP_LEFT),
		    Language.getInstance().getText(
			    Language.GUI_THUMBNAILS_MIDDLE_CENTER),
		    Language.getInstance().getText(
			    Language.GUI_THUMBNAILS_BOTTOM_RIGHT) };
	    choosealign = new JComboBox(values);
	    choosealign.setSelectedIndex(1);
	    choosealign.setBackground(Color.white);
	    choosealign.setFont(Fonts.getFontNormal());
	    choosealign.setBounds(12, 137, 169, 24);
	    panel.add(choosealign);
	}

	currentfile = new JLabel(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_READY_WHEN_YOU_ARE));
	currentfile.setBounds(12, 333, 521, 15);
	panel.add(currentfile);

	JLabel lblWhereToSave = new JLabel(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_WHERE_TO_SAVE));
	lblWhereToSave.setBounds(301, 49, 232, 15);
	panel.add(lblWhereToSave);

	// A path longer than 24 characters is shortened to its last segment for the button caption:
	// "/home/user/pictures/holiday" (27 chars) becomes "holiday"; shorter paths are shown whole,
	// and a path with no separator stays unchanged.
	String str = m.getSource().getAbsolutePath();
	if (str.length() > 24) {
	    int idx = str.lastIndexOf("/");
	    if (idx == -1) {
		idx = str.lastIndexOf("\\");
	    }
	    if (idx != -1) {
		str = str.substring(idx + 1);
	    }
	}

	choosetargetdir = new JButton(str);
	choosetargetdir.setBounds(301, 71, 244, 25);
	panel.add(choosetargetdir);
	choosetargetdir.addActionListener(this);

	JLabel lblNewLabel = new JLabel(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_HOW_TO_NAME));
	lblNewLabel.setBounds(301, 145, 249, 15);
	panel.add(lblNewLabel);

	// Prefix and postfix fields get a key listener so that characters not allowed in file names
	// are removed as the user types; mode 3 only uses slightly different y positions.
	if (mode == 1 || mode == 2) {
	    JLabel lblNewLabel_1 = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_ORIGINAL_FILENAME));
	    lblNewLabel_1.setBounds(370, 185, 117, 15);
	    panel.add(lblNewLabel_1);

	    pre = new JTextField();
	    pre.setHorizontalAlignment(SwingConstants.RIGHT);
	    pre.setText("tn_");
	    pre.setBounds(301, 180, 61, 24);
	    panel.add(pre);
	    pre.setColumns(10);
	    pre.addKeyListener(this);

	    post = new JTextField();
	    post.setBounds(484, 180, 61, 24);
	    panel.add(post);
	    post.setColumns(10);
	    post.addKeyListener(this);

	    JLabel lblPrefix = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_PREFIX));
	    lblPrefix.setBounds(301, 164, 61, 15);
	    panel.add(lblPrefix);

	    JLabel lblPostfix = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_POSTFIX));
	    lblPostfix.setBounds(484, 164, 61, 15);
	    panel.add(lblPostfix);

	} else if (mode == 3) {
	    JLabel lblNewLabel_1 = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_ORIGINAL_FILENAME));
	    lblNewLabel_1.setBounds(370, 180, 117, 15);
	    panel.add(lblNewLabel_1);

	    pre = new JTextField();
	    pre.setHorizontalAlignment(SwingConstants.RIGHT);
	    pre.setText("tn_");
	    pre.setBounds(301, 176, 61, 24);
	    panel.add(pre);
	    pre.setColumns(10);
	    pre.addKeyListener(this);

	    post = new JTextField();
	    post.setBounds(484, 176, 61, 24);
	    panel.add(post);
	    post.setColumns(10);
	    post.addKeyListener(this);

	    JLabel lblPrefix = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_PREFIX));
	    lblPrefix.setBounds(301, 160, 61, 15);
	    panel.add(lblPrefix);

	    JLabel lblPostfix = new JLabel(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_POSTFIX));
	    lblPostfix.setBounds(484, 160, 61, 15);
	    panel.add(lblPostfix);

	    // Only mode 3 has the transparent-background option, which pairs with PNG output.
	    usetransparentbg = new JCheckBox(Language.getInstance().getText(
		    Language.GUI_THUMBNAILS_TRANSPARENT_BG));
	    usetransparentbg.setBounds(8, 195, 254, 20);
	    usetransparentbg.addActionListener(this);
	    panel.add(usetransparentbg);
	}

	JLabel lblNewLabel_2 = new JLabel(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_FILE_FORMAT));
	lblNewLabel_2.setBounds(301, 115, 78, 15);
	panel.add(lblNewLabel_2);

	// Index 0 is JPG and index 1 is PNG; the action handler and the worker both depend on this
	// order.
	String values[] = new String[] { "JPG", "PNG" };
	fileformatchooser = new JComboBox(values);
	fileformatchooser.setBounds(380, 110, 60, 24);
	fileformatchooser.setBackground(Color.white);
	fileformatchooser.setFont(Fonts.getFontNormal());
	panel.add(fileformatchooser);
	fileformatchooser.addActionListener(this);

	lblQuality = new JLabel(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_QUALITY));
	lblQuality.setBounds(444, 115, 51, 15);
	panel.add(lblQuality);

	qualitychooser = new JTextField();
	// JPEG quality is entered as a percentage; the worker divides it by 100.
	qualitychooser.setText("90");
	qualitychooser.setBounds(497, 110, 36, 24);
	panel.add(qualitychooser);
	qualitychooser.setColumns(10);

	percentage = new JLabel("%");
	percentage.setBounds(535, 115, 11, 15);
	panel.add(percentage);

	ims = new JButton(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_IMAGE_MANIPULATION_SETTINGS));
	ims.setBounds(12, 220, 250, 25);
	ims.addActionListener(this);
	panel.add(ims);

	border = new JButton(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_IMAGE_BORDER_SETTINGS));
	border.setBounds(12, 250, 250, 25);
	border.addActionListener(this);
	panel.add(border);

	watermarks = new JButton(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_ADD_WATERMARK));
	watermarks.setBounds(12, 280, 250, 25);
	watermarks.addActionListener(this);
	panel.add(watermarks);

	openDestination = new JButton(Language.getInstance().getText(
		Language.GUI_THUMBNAILS_OPEN_DESTINATION));
	openDestination.setBounds(301, 280, 244, 25);
	openDestination.addActionListener(this);
	panel.add(openDestination);
    }

    /**
     * Hides the frame and returns HIDE_ON_CLOSE, so closing the window keeps the instance and its
     * settings alive for the next getInstance call.
     */
    private int closeOperation() {
	this.setVisible(false);
	return JFrame.HIDE_ON_CLOSE;
    }

    /**
     * Handles every registered source in one pass; the source checks are independent ifs, so the
     * order only matters in that each branch runs in full before the next test.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
	
	if (e.getSource() == timer) {
	    // With no worker left but a flag still set, the worker ended without reaching status 3: if
	    // a run was still expected the memory-error message is shown, and in every case the flags
	    // and the generate button are restored. If the timer fires while a worker is still active,
	    // nothing happens.
	    if ((gtshouldrun || killthread) && gt == null) {
		if (gtshouldrun) {
		    JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.GUI_THUMBNAILS_ERROR_MEM_MSG), Language.getInstance().getText(Language.GUI_THUMBNAILS_ERROR_MEM_TIT), JOptionPane.ERROR_MESSAGE);
		    this.currentfile.setText(Language.getInstance().getText(Language.GUI_THUMBNAILS_ERROR_MEM_STATUS));
		}
		gtshouldrun = false;
		killthread = false;
		generate.setEnabled(true);
		generate.setText(Language.getInstance().getText(
			Language.GUI_THUMBNAILS_BUTTON_GENERATE));
	    }
	}
	
	// Opens the current target folder through the desktop file browser; a failure is reported in a
	// warning dialog.
	if (e.getSource() == openDestination) {
	    Desktop d = Desktop.getDesktop();
	    try {
		d.open(target);
	    } catch (IOException e1) {
		JOptionPane
		.showMessageDialog(
			null,
			Language.getInstance()
				.getText(
					Language.GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER),
			Language.getInstance()
				.getText(
					Language.GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER_TITLE),
			JOptionPane.WARNING_MESSAGE);
		e1.printStackTrace();
	    }

	}

	if (e.getSource() == border) {
	    GUI_BorderSettings.getInstance().setVisible(true);
	}

	// Only folders can be chosen; cancelling the dialog resets the target to the source folder,
	// not to the previously chosen target.
	if (e.getSource() == choosetargetdir) {
	    final JFileChooser fc = new JFileChooser();
	    fc.setMultiSelectionEnabled(false);
	    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

	    if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
		target = fc.getSelectedFile();
	    } else {
		target = m.getSource();
	    }

	    String str = target.getAbsolutePath();
	    if (str.length() > 24) {
		int idx = str.lastIndexOf("/");
		if (idx == -1) {
		    idx = str.lastIndexOf("\\");
		}
		if (idx != -1) {
		    str = str.substring(idx + 1);
		}
	    }
	    choosetargetdir.setText(str);
	}

	if (e.getSource() == watermarks) {
	    GUI_WatermarkSettings.getInstance().setVisible(true);
	}

	// JPG enables the quality controls; PNG disables them because no quality value is passed for
	// PNG.
	if (e.getSource() == fileformatchooser) {
	    if (fileformatchooser.getSelectedIndex() == 0) {
		// jpg
		qualitychooser.setEnabled(true);
		lblQuality.setEnabled(true);
		percentage.setEnabled(true);
		// Switching to JPG in mode 3 also unticks the transparency box and re-enables the colour
		// controls here, since setSelected does not raise an action event for the checkbox branch
		// to handle; the colour reverts to the chooser's current colour.
		if (mode == 3) {
		    usetransparentbg.setSelected(false);
		    bgcolorpreview.setEnabled(true);
		    bgcolor.setEnabled(true);
		    bgcolorpreview.setBorder(new LineBorder(new Color(0, 0, 0)));
		    color = cc.getColor();
		}
	    } else {
		// png
		qualitychooser.setEnabled(false);
		lblQuality.setEnabled(false);
		percentage.setEnabled(false);
	    }
	}

	// Generate toggles: while a run is active or a flag is still set it acts as a cancel button,
	// otherwise it validates the settings and starts a new run.
	if (e.getSource() == generate) {
	    if ((gt != null && !gt.isCancelled() && !gt.isDone()) || gtshouldrun
		    || killthread) {
		// The enabled check makes repeated clicks during stopping no-ops; the button stays
		// disabled until status 3 or the timer re-enables it.
		if (generate.isEnabled()) {
		    generate.setEnabled(false);
		    generate.setText(Language.getInstance().getText(
			    Language.GUI_THUMBNAILS_STOPPING_THREAD));
		    killthread = true;
		    if (gt != null) {
			gt.cancel(true);
		    }
		    gtshouldrun = false;
		}
	    } else {
		// Empty prefix and postfix combined with the source folder as target are rejected with a
		// warning asking for another folder.
		if (pre.getText().equals("") && post.getText().equals("")
			&& m.getSource().getAbsolutePath()
			.equals(target.getAbsolutePath())) {
		    JOptionPane
			    .showMessageDialog(
				    null,
				    Language.getInstance()
					    .getText(
						    Language.GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR),
				    Language.getInstance()
					    .getText(
						    Language.GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR_TITLE),
				    JOptionPane.WARNING_MESSAGE);
		} else {

		    // Write access is tested before starting so that an unwritable target produces a
		    // dialog rather than a worker run.
		    if (checkWriteAccess()) {

			// A new worker is created only when the previous one has finished and done() has
			// cleared gt.
			if (gt == null) {
			    progressBar.setValue(0);
			    killthread = false;
			    gtshouldrun = true;
			    // The incremented id marks this worker as the current run; any older worker that
			    // is still winding down then gets true from stopThread and is ignored by response
			    // status 3.
			    gtid++;
			    gt = new GenThread1(gtid);
			    gt.setDoNotWarnFileExists(0);
			    gt.execute();

			    generate.setText(Language.getInstance().getText(
				    Language.GUI_THUMBNAILS_CANCEL));

			    // Restarting the timer resets its 3-second delay, so the first check comes 3
			    // seconds after this start.
			    if (!timer.isRunning()) {
				timer.start();
			    } else {
				timer.restart();
			    }
			}

		    } else {
			JOptionPane
				.showMessageDialog(
					null,
					Language.getInstance()
						.getText(
							Language.GUI_THUMBNAILS_NO_WRITE_ACCESS),
					Language.getInstance()
						.getText(
							Language.GUI_THUMBNAILS_NO_WRITE_ACCESS_TITLE),
					JOptionPane.WARNING_MESSAGE);
		    }
		}
	    }
	}

	if (e.getSource() == ims) {
	    GUI_ImageManipluationSettings.getInstance().setVisible(true);
	}

	// The null check is needed because the checkbox exists only in mode 3. Unticking restores the
	// colour picked in the chooser; ticking makes the colour fully transparent (alpha 0), greys
	// out the colour controls and switches the format to PNG.
	if (usetransparentbg != null && e.getSource() == usetransparentbg) {
	    if (usetransparentbg.isSelected() == false) {
		bgcolorpreview.setEnabled(true);
		bgcolor.setEnabled(true);
		bgcolorpreview.setBorder(new LineBorder(new Color(0, 0, 0)));
		color = cc.getColor();
	    } else {
		bgcolorpreview.setEnabled(false);
		bgcolor.setEnabled(false);
		bgcolorpreview.setBorder(new LineBorder(new Color(153, 153, 153)));
		color = new Color(0,0,0,0);

		fileformatchooser.setSelectedIndex(1);
	    }
	}

	// The colour window holds only the HSV panel; the picked colour is copied into color and the
	// preview only when that window is closed.
	if (e.getSource() == bgcolor) {
	    if (colorframe == null) {
		colorframe = new JFrame();
		colorframe.setTitle("Choose a color");
		JPanel p = new JPanel();
		// Sizes the holder panel 10 px larger than the HSV panel in each direction to leave room
		// for the 5 px empty border on every side.
		p.setPreferredSize(new Dimension((int)accp.getPreferredSize().getWidth() + 10, (int)accp.getPreferredSize().getHeight()+10));
		colorframe.setResizable(false);
		colorframe.getContentPane().setLayout(new BorderLayout());
		p.setBorder(new EmptyBorder(5, 5, 5, 5));
		colorframe.getContentPane().add(p, BorderLayout.CENTER);
		colorframe.pack();
		colorframe.setIconImage(Toolkit.getDefaultToolkit().createImage(
				GUI_Main.class.getResource("icon.png")));
		p.add(accp);
		colorframe.setVisible(true);

		double screen_x = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		double screen_y = Toolkit.getDefaultToolkit().getScreenSize().getHeight();

		colorframe.setLocation((int) ((screen_x - colorframe.getSize().getWidth()) / 2), (int) ((screen_y - colorframe.getSize().getHeight()) / 2));
		
		// On closing, the chooser's colour is committed and the frame is disposed; a later click
		// on the button shows the same frame object again through the else branch.
		WindowListener l = new WindowAdapter() {
			
			@Override
			public void windowClosing (WindowEvent e) {
				color = cc.getColor();
				bgcolorpreview.setBackground(color);
				colorframe.setVisible(false);
				colorframe.dispose();
			}
		};
		colorframe.addWindowListener(l);
	    } else {
		colorframe.setVisible(true);
	    }
	}
    }

    /**
     * Background worker for one generation run; it also serves as the GenThread callback the
     * generator uses to report progress and to ask whether it should stop.
     */
    public class GenThread1 extends SwingWorker implements GenThread {

	int id;

	@Override
	public boolean stopThread(int thread_id) {
	    // Returns true, meaning stop, for a worker whose id is no longer the current gtid, or when
	    // a cancel is pending or the run is no longer expected; for example, worker 3 sees true as
	    // soon as gtid becomes 4.
	    if (thread_id != gtid) {
		return true;
	    } else {
		if (killthread == true || gtshouldrun == false) {
		    return true;
		} else {
		    return false;
		}
	    }
	}

	GenThread1(int i) {
	    id = i;
	}

	@Override
	public int getId() {
	    return id;
	}

	/**
	 * Reads and validates the form, falling back to defaults with a warning on bad input, then
	 * makes one blocking generator call for this window's mode; it always returns null.
	 */
	@Override
	protected Object doInBackground() throws Exception {

	    String ff;
	    Float quality;

	    /**
	     * Fileformat check
	     */

	    if (fileformatchooser.getSelectedIndex() == 0) {
		ff = "jpg";
		try {
		    // Percent to fraction: "90" becomes 0.9. Values outside 0–100, such as "150" giving
		    // 1.5, and text that is not a number fall back to 0.9 with a warning.
		    quality = Float.valueOf(qualitychooser.getText()) / 100;
		    if (quality < 0 || quality > 1) {
			throw new UnsupportedOperationException();
		    }
		} catch (Exception e) {
		    quality = 0.9f;
		    JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.GUI_THUMBNAIL_JPEG_QUALITY_ERROR), Language.getInstance().getText(Language.GUI_THUMBNAIL_JPEG_QUALITY_ERROR_TITLE), JOptionPane.WARNING_MESSAGE);
		}
	    } else {
		ff = "png";
		quality = null;
	    }

	    /**
	     * SIZE
	     */
	    int sx = 100;
	    int sy = 100;
	    try {
		sx = Integer.valueOf(x.getText());
		sy = Integer.valueOf(y.getText());
		// The product is computed in long so large inputs cannot overflow int: 20000 x 20000 =
		// 400,000,000 exceeds the 100,000,000 limit, and both sides are reset to 100 with a
		// warning.
		if ((long) sx * sy > 100000000) {
		    JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.GUI_THUMBNAIL_SIZE_TOO_BIG_MSG), Language.getInstance().getText(Language.GUI_THUMBNAIL_SIZE_TOO_BIG_TIT), JOptionPane.WARNING_MESSAGE);
		    sx = 100;
		    sy = 100;
		    x.setText("100");
		    y.setText("100");
		}
		// Zero, negative or unparsable sizes fall through to the catch block, which resets both
		// fields to 100 even if only one was bad.
		if (sx <= 0 || sy <= 0) {
		    throw new UnsupportedOperationException();
		}
	    } catch (Exception e) {
		JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.GUI_THUMBNAIL_SIZE_ERROR), Language.getInstance().getText(Language.GUI_THUMBNAIL_SIZE_ERROR_TITLE), JOptionPane.WARNING_MESSAGE);
		sx = 100;
		sy = 100;
		x.setText("100");
		y.setText("100");
	    }

	    /**
	     * BORDER SETTINGS
	     */
	    
	    BorderSettings bs = GUI_BorderSettings.getInstance().getBorderSettings();
	    
	    // A visible border (any side width above 0) whose colour is partly transparent cannot keep
	    // its transparency in JPG, so the user is warned; generation still proceeds.
	    if (((bs.getBottom() + bs.getTop() + bs.getLeft() + bs.getRight()) > 0) && bs.getCol().getAlpha() >= 0 && bs.getCol().getAlpha() < 255 && ff.equals("jpg")) {
		JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.GUI_THUMBNAIL_TRANSPARENCY_ERROR), Language.getInstance().getText(Language.GUI_THUMBNAIL_TRANSPARENCY_ERROR_TITLE), JOptionPane.WARNING_MESSAGE);
	    }
	    
	    /**
	     * GENERATE
	     */

	    if (mode == 1) {
		// Mode 1 passes the chosen alignment (1 to 3) and a fully transparent colour.
		ThumbnailGenerator.thumbnailing(1, m.getSource(), target, pre
			.getText(), post.getText(),
			choosealign.getSelectedIndex() + 1, sx, sy, ff,
			quality, new Color(0,0,0,0), GUI_ImageManipluationSettings.getInstance().getManipulationSettings(), bs, GUI_WatermarkSettings.getInstance().getWatermarkSettings(),
			this);
	    }

	    if (mode == 2) {
		// Mode 2 has no alignment control, so alignment is fixed at 1.
		ThumbnailGenerator.thumbnailing(2, m.getSource(), target, pre
			.getText(), post.getText(), 1, sx, sy, ff, quality, new Color(0,0,0,0), GUI_ImageManipluationSettings.getInstance().getManipulationSettings(), bs, GUI_WatermarkSettings.getInstance().getWatermarkSettings(),
			this);
	    }
	    
	    if (mode == 3) {
		// Mode 3 passes the user's background colour, which is transparent when the checkbox is
		// ticked.
		ThumbnailGenerator.thumbnailing(3, m.getSource(), target, pre
			.getText(), post.getText(), choosealign.getSelectedIndex() + 1,
			sx, sy, ff, quality, color, GUI_ImageManipluationSettings.getInstance().getManipulationSettings(), bs, GUI_WatermarkSettings.getInstance().getWatermarkSettings(), this);
	    }

	    return null;
	}

	/**
	 * Progress callback from the generator. Status 0 sets the progress maximum and 1 the current
	 * value; for both, text must parse as an integer. Status 2 shows the current file. Status 3
	 * marks the end of the run and resets the button and flags, unless a newer run has started
	 * since this worker was cancelled. The return value asks the
	 * generator to stop while a cancel is pending.
	 */
	@Override
	public boolean response(int statuscode, String text) {
	    if (statuscode == 0) {
		progressBar.setMaximum(Integer.valueOf(text));
	    }
	    if (statuscode == 1) {
		progressBar.setValue(Integer.valueOf(text));
	    }
	    if (statuscode == 2) {
		currentfile.setText(text);
		currentfile.setToolTipText(text);
	    }
	    // Only the current run may restore the button and flags, so a cancelled older worker
	    // finishing late cannot reset the state of a newer run.
	    if (statuscode == 3 && id == gtid) {
		generate.setEnabled(true);
		generate.setText(Language.getInstance().getText(
			Language.GUI_THUMBNAILS_BUTTON_GENERATE));
		killthread = false;
		currentfile.setText(text);
		currentfile.setToolTipText(text);
		gtshouldrun = false;
	    }
	    // Returning killthread lets the generator stop at its next progress report once a cancel
	    // has been requested.
	    return killthread;
	}

	@Override
	public void done() {
	    // Runs after doInBackground ends, whether normally, by exception or by cancel; clearing gt
	    // lets generate start a new run and lets the timer detect a run that ended without status
	    // 3.
	    gt = null;
	}

	@Override
	public int getDoNotWarnFileExists() {
	    return donotwarnfileexists;
	}

	@Override
	public void setDoNotWarnFileExists(int value) {
	    donotwarnfileexists = value;
	}

    }

    @Override
    public void keyPressed(KeyEvent e) {
	fixFilenames(e);
    }

    @Override
    public void keyReleased(KeyEvent e) {
	fixFilenames(e);
    }

    @Override
    public void keyTyped(KeyEvent e) {
	fixFilenames(e);
    }

    /**
     * Strips \ / : * ? " < > | from both fields on every key event on either field; keyReleased
     * fires after the typed character is in the field, so it is removed then. Example: "tn:1"
     * becomes "tn1".
     */
    private void fixFilenames(KeyEvent e) {

	if (e.getSource() == pre || e.getSource() == post) {
	    pre.setText(pre.getText().replace("\\", "").replace("/", "").replace(":", "").replace("*", "").replace("?", "").replace("\"", "").replace("<", "").replace(">", "").replace("|", ""));
	    post.setText(post.getText().replace("\\", "").replace("/", "").replace(":", "").replace("*", "").replace("?", "").replace("\"", "").replace("<", "").replace(">", "").replace("|", ""));
	}
    }
    
    /**
     * Probes the target by creating and deleting test.tmp; it returns false if the file cannot be
     * created, if it already exists (createNewFile then returns false), if deleting it fails, or
     * if any exception is thrown.
     */
    private boolean checkWriteAccess() {
	
	File t = new File(target.getAbsolutePath() + "/" + "test.tmp");
	boolean b = true;
	
	try {
	    if (t.createNewFile() == false) {
		b = false;
	    } else {
		if (t.delete() == false) {
		    b = false;
		}
	    }
	} catch (Exception e) {
	    b = false;
	}
	
	return b;
	
    }

    @Override
    public void mouseClicked(MouseEvent e) {
	// A click on the colour preview acts like the background-colour button, but only while the
	// preview is enabled, that is, while the transparency box is not ticked.
	if (e.getSource() == bgcolorpreview && bgcolorpreview.isEnabled()) {
	    bgcolor.doClick();
	}
    }

    @Override
    public void mouseEntered(MouseEvent e) {
	
    }

    @Override
    public void mouseExited(MouseEvent e) {
	
    }

    @Override
    public void mousePressed(MouseEvent e) {
	
    }

    @Override
    public void mouseReleased(MouseEvent e) {
	
    }
}
