/*
 * Keeps one shared dialog in which the user picks a watermark image, its alignment and a signed
 * pixel offset, then reads those choices back as a WatermarkSettings. The checkbox switches every
 * other option control on or off together. The file button opens a chooser limited to image
 * extensions, shows a readable pick in the preview panel and remembers it in chosenfile. OK only
 * hides the dialog, so the controls keep their values until destroyInstance drops the instance.
 * getWatermarkSettings can be called at any time and builds its result from the current control
 * state, or returns null when the watermark is off or no file is held.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class GUI_WatermarkSettings extends JDialog implements ActionListener {

    /**
     * Uses a null layout, so every child below is placed only by its setBounds coordinates and
     * must fit inside the 450 by 317 preferred size.
     */
    private final JPanel contentPanel             = new GradientPanel();
    private JTextField   offset_x;
    private JTextField   offset_y;
    private JCheckBox    usewatermark;
    private JLabel       chooseWatermark_h;
    private JLabel       horizontal_h;
    private JLabel       vertical_h;
    private JLabel       offsetleftright_h;
    private JLabel       offsettopbottom_h;
    private JComboBox    horizontal;
    private JComboBox    vertical;
    private JComboBox    offsetleftright;
    private JComboBox    offsettopbottom;
    private JButton      chooseWatermark;
    private JButton      okButton;
    private ImagePanel   preview;
    private JFileChooser fc;
    /**
     * Created on the first getInstance call and reused until destroyInstance clears it.
     */
    private static GUI_WatermarkSettings me;
    /**
     * Set only when an approved file could be decoded as an image; set back to null when the
     * chooser is closed without approval; getWatermarkSettings returns null while it is null.
     */
    private File chosenfile;

    public static GUI_WatermarkSettings getInstance() {
        if (me == null)
            me = new GUI_WatermarkSettings();
        return me;
    }

    /**
     * Disposing and clearing the instance means the next getInstance builds a fresh dialog, so all
     * earlier choices, including the chosen file, are lost.
     */
    public static void destroyInstance() {
        if (me != null)
            me.dispose();
        me = null;
    }

    private GUI_WatermarkSettings() {

        setVisible(false);

        // set icon
        setIconImage(Toolkit.getDefaultToolkit().getImage(GUI_WatermarkSettings.class.getResource("icon.png")));

        // init gui
        setTitle(Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_TITLE));
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(null);
        contentPanel.setPreferredSize(new Dimension(450, 317));
        // pack must run before centering, because the centering step reads the packed window size
        // from getSize.
        pack();
        setResizable(false);

        // center window
        double screen_x = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        double screen_y = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        // The window's top-left corner is placed half the spare space in from each edge; for
        // example a 460 by 350 window on a 1920 by 1080 screen lands at (730, 365).
        setLocation((int) ((screen_x - getSize().getWidth()) / 2), (int) ((screen_y - getSize().getHeight()) / 2));

        JLabel lblNewLabel = new JLabel(Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_TITLE));
        lblNewLabel.setFont(Fonts.getFontHeadline());
        lblNewLabel.setVerticalAlignment(SwingConstants.TOP);
        lblNewLabel.setBounds(12, 12, 218, 22);
        contentPanel.add(lblNewLabel);

        chooseWatermark_h = new JLabel(Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_CHOOSE_WATERMARK));
        // Every option control starts disabled, and only the checkbox is enabled; actionPerformed
        // turns the rest on and off together.
        chooseWatermark_h.setEnabled(false);
        chooseWatermark_h.setFont(Fonts.getFontNormal());
        // This grey is the disabled look; actionPerformed sets it again when the watermark is
        // switched off.
        chooseWatermark_h.setForeground(new Color(153, 153, 153));
        chooseWatermark_h.setBounds(12, 69, 179, 30);
        contentPanel.add(chooseWatermark_h);

        chooseWatermark = new JButton(Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_CHOOSE_FILE));
        chooseWatermark.setEnabled(false);
        chooseWatermark.addActionListener(this);
        chooseWatermark.setBounds(12, 102, 160, 25);
        contentPanel.add(chooseWatermark);

        horizontal_h = new JLabel(Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_HORIZONTAL_ALIGN));
        horizontal_h.setEnabled(false);
        horizontal_h.setBounds(12, 139, 179, 15);
        contentPanel.add(horizontal_h);
        // The item order is left, center, right, so getWatermarkSettings passes index 0, 1 or 2 as
        // the horizontal alignment.
        String[] values = new String[] { Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_H_LEFT),
                Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_H_CENTER),
                Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_H_RIGHT) };
        horizontal = new JComboBox(values);
        horizontal.setBackground(Color.white);
        horizontal.setFont(Fonts.getFontNormal());
        horizontal.setEnabled(false);
        horizontal.setBounds(12, 157, 160, 24);
        contentPanel.add(horizontal);

        vertical_h = new JLabel(Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_VERTICAL_ALIGN));
        vertical_h.setEnabled(false);
        vertical_h.setBounds(12, 193, 160, 15);
        contentPanel.add(vertical_h);

        // The item order is top, middle, bottom, so getWatermarkSettings passes index 0, 1 or 2 as
        // the vertical alignment.
        String[] values2 = new String[] { Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_V_TOP),
                Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_V_MIDDLE),
                Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_V_BOTTOM) };
        vertical = new JComboBox(values2);
        vertical.setEnabled(false);
        vertical.setBackground(Color.white);
        vertical.setFont(Fonts.getFontNormal());
        vertical.setBounds(12, 210, 160, 24);
        contentPanel.add(vertical);

        // Starts at "0", which is parsed as a whole number in getWatermarkSettings; any text that
        // is not a whole number counts as 0 there.
        offset_x = new JTextField("0");
        offset_x.setEnabled(false);
        offset_x.setBounds(381, 158, 59, 24);
        contentPanel.add(offset_x);
        offset_x.setColumns(10);

        offset_y = new JTextField("0");
        offset_y.setEnabled(false);
        offset_y.setBounds(381, 211, 59, 24);
        contentPanel.add(offset_y);
        offset_y.setColumns(10);

        String[] values3 = new String[] { Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_MOVE_LEFT),
                Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_MOVE_RIGHT) };
        offsetleftright = new JComboBox(values3);
        offsetleftright.setEnabled(false);
        offsetleftright.setBackground(Color.white);
        offsetleftright.setFont(Fonts.getFontNormal());
        // Index 1, move right, is the default; index 0 makes getWatermarkSettings negate the x
        // offset.
        offsetleftright.setSelectedIndex(1);
        offsetleftright.setBounds(225, 157, 139, 24);
        contentPanel.add(offsetleftright);

        offsetleftright_h = new JLabel(Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_H_OFFSET));
        offsetleftright_h.setEnabled(false);
        offsetleftright_h.setBounds(225, 139, 179, 15);
        contentPanel.add(offsetleftright_h);

        offsettopbottom_h = new JLabel(Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_V_OFFSET));
        offsettopbottom_h.setEnabled(false);
        offsettopbottom_h.setBounds(225, 193, 179, 15);
        contentPanel.add(offsettopbottom_h);

        String[] values4 = new String[] { Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_MOVE_UP),
                Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_MOVE_DOWN) };
        offsettopbottom = new JComboBox(values4);
        // Index 1, move down, is the default; index 0 makes getWatermarkSettings negate the y
        // offset.
        offsettopbottom.setSelectedIndex(1);
        offsettopbottom.setEnabled(false);
        offsettopbottom.setBackground(Color.white);
        offsettopbottom.setFont(Fonts.getFontNormal());
        offsettopbottom.setBounds(225, 210, 139, 24);
        contentPanel.add(offsettopbottom);

        usewatermark = new JCheckBox(Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_ADD_WATERMARK));
        usewatermark.setBounds(8, 44, 217, 23);
        // The checkbox and both buttons share this dialog as their listener, and actionPerformed
        // tells them apart by event source.
        usewatermark.addActionListener(this);
        usewatermark.setOpaque(false);
        contentPanel.add(usewatermark);

        {
            okButton = new JButton(Language.getInstance().getText(Language.GUI_WATERMARK_SETTINGS_USE_THIS_SETTINGS));
            okButton.setBounds(225, 253, 215, 42);
            okButton.setActionCommand("OK");
            okButton.addActionListener(this);
            contentPanel.add(okButton);
        }

        // init default button
        getRootPane().setDefaultButton(okButton);

        // add preview
        try {
            // The preview starts with blank.png from the resources; any failure while loading it
            // is ignored and the preview is not added.
            preview = new ImagePanel(ImageIO.read(GUI_Main.class.getResource("blank.png")));
            preview.setBounds(225, 12, 215, 115);
            contentPanel.add(preview);
        } catch (Exception e) {
        }

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Both branches touch the same set of labels, combo boxes, fields and the file button, so
        // a control added later must be put in both.
        if (e.getSource() == usewatermark) {
            if (usewatermark.isSelected()) {
                chooseWatermark_h.setEnabled(true);
                // This label gets an explicit theme color when enabled, because the grey set in
                // the constructor would otherwise stay.
                chooseWatermark_h.setForeground(Theme.getFont());
                horizontal_h.setEnabled(true);
                vertical_h.setEnabled(true);
                offsetleftright_h.setEnabled(true);
                offsettopbottom_h.setEnabled(true);
                horizontal.setEnabled(true);
                vertical.setEnabled(true);
                offsetleftright.setEnabled(true);
                offsettopbottom.setEnabled(true);
                chooseWatermark.setEnabled(true);
                offset_x.setEnabled(true);
                offset_y.setEnabled(true);
            }
            else {
                chooseWatermark_h.setEnabled(false);
                chooseWatermark_h.setForeground(new Color(153, 153, 153));
                horizontal_h.setEnabled(false);
                vertical_h.setEnabled(false);
                offsetleftright_h.setEnabled(false);
                offsettopbottom_h.setEnabled(false);
                horizontal.setEnabled(false);
                vertical.setEnabled(false);
                offsetleftright.setEnabled(false);
                offsettopbottom.setEnabled(false);
                chooseWatermark.setEnabled(false);
                offset_x.setEnabled(false);
                offset_y.setEnabled(false);
            }
        }

        if (e.getSource() == chooseWatermark) {
            // A new chooser is created on every click; getWatermarkSettings later reads the
            // chosen file back from chosenfile.
            fc = new JFileChooser();
            fc.setMultiSelectionEnabled(false);
            ExtensionFileFilter filter = new ExtensionFileFilter("png, jpg, gif, bmp",
                    new String[] { "PNG", "png", "jpg", "JPG", "jpeg", "JPEG", "gif", "GIF", "bmp", "BMP" });
            fc.setFileFilter(filter);
            fc.setAcceptAllFileFilterUsed(false);
            int result = fc.showOpenDialog(this);
            // Any result other than approval goes to the else branch.
            if (result == JFileChooser.APPROVE_OPTION) {
                // update preview
                try {
                    // A file that cannot be read as a picture is not kept; the previous preview
                    // and choice stay.
                    BufferedImage bi = ImageIO.read(fc.getSelectedFile());
                    // ImageIO.read returns null when no installed reader recognises the file, and
                    // that case keeps the earlier file and preview.
                    if (bi != null) {
                        // store to field
                        chosenfile = fc.getSelectedFile();
                        preview.newImage(bi);
                        preview.repaint();
                    }
                } catch (Exception ex) {
                }
            }
            else {
                // store to field
                chosenfile = null;
            }
        }

        // Hiding rather than disposing keeps every control value for the later
        // getWatermarkSettings call.
        if (e.getSource() == okButton) {
            setVisible(false);
        }

    }

    /**
     * Returns null unless the checkbox is ticked and a file is held. Example: x text "15" with
     * "move left" selected gives an x offset of -15, and y text "8" with "move down" gives 8.
     */
    public WatermarkSettings getWatermarkSettings() {
        if (usewatermark.isSelected()) {
            if (chosenfile != null) {
                int x_mult = 1, y_mult = 1;
                int x = 0, y = 0;
                // offsets and negative values
                try {
                    // Commas are turned into dots before an integer parse, so "3,5" becomes "3.5",
                    // which fails to parse and gives 0; "-4" parses and is then still multiplied
                    // by the direction sign.
                    x = Integer.valueOf(offset_x.getText().replace(",", "."));
                }
                catch (Exception e) {
                    x = 0;
                }
                try {
                    y = Integer.valueOf(offset_y.getText().replace(",", "."));
                }
                catch (Exception e) {
                    y = 0;
                }
                // Index 0 is move left for x and move up for y; both flip the sign of the typed
                // value.
                if (offsetleftright.getSelectedIndex() == 0)
                    x_mult = -1;
                if (offsettopbottom.getSelectedIndex() == 0)
                    y_mult = -1;
                // Vertical comes before horizontal, and y before x, in this argument order.
                return new WatermarkSettings(chosenfile, vertical.getSelectedIndex(),
                        horizontal.getSelectedIndex(), y_mult * y, x_mult * x);
            }
            else
                return null;
        }
        else
            return null;
    }

}
