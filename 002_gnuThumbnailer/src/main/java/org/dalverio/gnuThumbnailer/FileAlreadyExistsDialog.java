/*
 * Asks how to handle a file that already exists, offering six buttons in a fixed-size dialog
 * centred on the screen. All six buttons share one listener that stores a number from 0 to 5 in
 * answer and hides the dialog. The caller then reads the choice through getAnswer. With a modal
 * owner, the call that shows the dialog returns only once a button hides it, so getAnswer is read
 * after that call.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

class FileAlreadyExistsDialog extends JDialog implements ActionListener {
	JLabel label1 = new JLabel(Language.getInstance().getText(
			Language.THUMB_GEN_FILEX_EXISTS));
	JButton button1 = new JButton(Language.getInstance().getText(
			Language.THUMB_GEN_FILEX_OPT_RENAME));
	JButton button2 = new JButton(Language.getInstance().getText(
			Language.THUMB_GEN_FILEX_OPT_RENAME_A));
	JButton button3 = new JButton(Language.getInstance().getText(
			Language.THUMB_GEN_FILEX_OPT_OVERWRITE));
	JButton button4 = new JButton(Language.getInstance().getText(
			Language.THUMB_GEN_FILEX_OPT_OVERWRITE_A));
	JButton button5 = new JButton(Language.getInstance().getText(
			Language.THUMB_GEN_FILEX_OPT_SKIP));
	JButton button6 = new JButton(Language.getInstance().getText(
			Language.THUMB_GEN_FILEX_OPT_SKIP_A));

	/**
	 * Starts at 0, the same value button1 gives, and is never reset. A dialog closed from its
	 * title bar reports 0 on first use, or else the last button pressed before.
	 */
	private int answer = 0;

	public FileAlreadyExistsDialog(final Frame owner,
			final boolean modal) {
		super(owner, modal);

		// German labels need the wider 580-pixel box, and other languages use 470. Equal
		// preferred, minimum and maximum sizes, together with setResizable(false), pin the size.
		if (Language.getInstance().getCurrentLanguage().equals("de")) {
			setPreferredSize(new Dimension(580, 180));
			setMinimumSize(new Dimension(580, 180));
			setMaximumSize(new Dimension(580, 180));
		} else {
			setPreferredSize(new Dimension(470, 180));
			setMinimumSize(new Dimension(470, 180));
			setMaximumSize(new Dimension(470, 180));
		}

		// pack must run before centring, because the offset uses getSize. On a 1920x1080 screen a
		// 470x180 dialog gets its corner at (725, 450).
		pack();
		final double screen_x = Toolkit.getDefaultToolkit().getScreenSize()
				.getWidth();
		final double screen_y = Toolkit.getDefaultToolkit().getScreenSize()
				.getHeight();
		setLocation((int) ((screen_x - getSize().getWidth()) / 2),
				(int) ((screen_y - getSize().getHeight()) / 2));
		setResizable(false);
		this.setIconImage(Toolkit.getDefaultToolkit().createImage(
				GUI_Main.class.getResource("icon.png")));

		button1.setFont(Fonts.getFontBold());
		button1.addActionListener(this);
		button2.setFont(Fonts.getFontBold());
		button2.addActionListener(this);
		button3.setFont(Fonts.getFontBold());
		button3.addActionListener(this);
		button4.setFont(Fonts.getFontBold());
		button4.addActionListener(this);
		button5.setFont(Fonts.getFontBold());
		button5.addActionListener(this);
		button6.setFont(Fonts.getFontBold());
		button6.addActionListener(this);
		label1.setFont(Fonts.getFontNormal());

		setTitle(Language.getInstance().getText(Language.THUMB_GEN_FILEX_TITLE));

		setLayout(new GridBagLayout());
		// Row 0 holds the label across both columns. Rows 1 to 3 pair button1/button2,
		// button3/button4 and button5/button6, left and right.
		final GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 2;
		add(label1, c);
		c.gridwidth = 1;
		c.gridy = 1;
		add(button1, c);
		c.gridx = 1;
		add(button2, c);
		c.gridy = 2;
		c.gridx = 0;
		add(button3, c);
		c.gridx = 1;
		add(button4, c);
		c.gridy = 3;
		c.gridx = 0;
		add(button5, c);
		c.gridx = 1;
		add(button6, c);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (e.getSource() == button1) {
			answer = 0;
		}

		if (e.getSource() == button2) {
			answer = 1;
		}

		if (e.getSource() == button3) {
			answer = 2;
		}

		if (e.getSource() == button4) {
			answer = 3;
		}

		if (e.getSource() == button5) {
			answer = 4;
		}

		if (e.getSource() == button6) {
			answer = 5;
		}

		setVisible(false);
	}

	public int getAnswer() {
		return answer;
	}
}
