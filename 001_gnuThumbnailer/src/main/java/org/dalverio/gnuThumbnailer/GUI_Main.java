/*
 * Runs a desktop tool's main window: main() sets global Swing look-and-feel defaults, then builds
 * the window on the event thread in German or English, picked from the system language. The user
 * picks a source directory, which enables three buttons; each opens one of three GUI_Thumbnails
 * windows and drops the other two and the border, image-manipulation and watermark settings
 * windows. The static fields window and lang are shared by main, changeLanguage, initialize and
 * mouseClicked, and lang must be set before a GUI_Main is built because initialize reads it to
 * choose the flag image. Clicking the flag rebuilds the whole window in the other language.
 */
package org.dalverio.gnuThumbnailer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Main GUI window.
 */
public class GUI_Main implements ActionListener, MouseListener{

	/**
	 * Top-level window; it is disposed and replaced when the language changes.
	 */
	private JFrame frame;

	/**
	 * Its text shows the chosen directory's absolute path, or the localized prompt when nothing is
	 * chosen.
	 */
	private JButton choose_dir;
	/**
	 * The three buttons stay disabled while source is null and are enabled together once a
	 * directory is approved.
	 */
	private JButton submit1, submit2, submit3;
	/**
	 * Chosen source directory; null until the chooser is approved, and reset to null when it is
	 * cancelled.
	 */
	private File source;
	private JLabel madeby;
	private JLabel info;
	/**
	 * The currently shown main window, which changeLanguage disposes and replaces.
	 */
	private static GUI_Main window;
	/**
	 * Clickable flag that switches language; it stays null if its image fails to load.
	 */
	private ImagePanelTransparent flag;
	/**
	 * Current GUI language, "de" or "en"; set in main and changeLanguage before any GUI_Main is
	 * constructed.
	 */
	private static String lang;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Disable the JAI native media library
		System.setProperty("com.sun.media.jai.disableMediaLib", "true");  
		
		// Set fonts, colors and gradients to UIManager defaults
		setUIDefaults();
		
		// Print warning that a few features are not available on Mac OS
		if(System.getProperty("os.name").toLowerCase().startsWith("mac")){
			System.out.println("Some features are not available, because you are using Mac OS. (Sorry?!)");
		}
		// Printed before the window is built, because the window is only queued on the next line.
		MemoryInfo.printMemoryInformation();
		
		// Builds the window on the Swing event thread; main does not wait for it and goes straight
		// on to the update check.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// Set Language - Depending on systems default language
					if(System.getProperty("user.language").equals("de")){
						// Only "de" selects German; any other system language, for example "fr",
						// falls through to English.
						Language.getInstance().setCurrentLang("de");
						lang = "de";
					}
					else{
						Language.getInstance().setCurrentLang("en");
						lang = "en";
					}
					
					// Build window and set visible
					window = new GUI_Main();
					window.frame.setVisible(true);
				} 
				catch (Exception e) {
					// A failure here only prints the trace, leaving the application with no
					// visible window.
					e.printStackTrace();
				}
			}
		});
		
		// Check for updates
		UpdateCheck.checkUpdate();
	}

	/**
	 * Create the application.
	 */
	public GUI_Main() {
		// Builds all components, so the static lang must already hold "de" or "en".
		initialize();
	}
	
	/**
	 * Changes language of GUI
	 * @param lang String "de" or "en"
	 */
	public void changeLanguage(String lang){
		// Set first because the new GUI_Main built below reads lang to choose its flag image.
		GUI_Main.lang = lang;
		// Destroy windows and reset language
		window.frame.dispose();
		Language.getInstance().setCurrentLang(lang);
		// The child windows are dropped so they are rebuilt with the new language's texts; the new
		// main window also starts with no source directory selected.
		GUI_BorderSettings.destroyInstance();
		GUI_ImageManipluationSettings.destroyInstance();
		GUI_Thumbnails.destroyInstance1();
		GUI_Thumbnails.destroyInstance2();
		GUI_Thumbnails.destroyInstance3();
		GUI_WatermarkSettings.destroyInstance();
		window = new GUI_Main();
		window.frame.setVisible(true);
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setTitle(Language.getInstance().getText(Language.GUI_MAIN_TITLE)+ " "+Version.getInstance().getVERSION() );
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setIconImage(Toolkit.getDefaultToolkit().createImage(GUI_Main.class.getResource("icon.png")));
		
		// Panel for background gradient image
		JPanel panel = new GradientPanel();
		// The null layout below places every component by absolute bounds, so the panel's
		// preferred size sets the content area to 785x558 once pack() runs.
		panel.setPreferredSize(new Dimension(785, 558));
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		panel.setLayout(null);	
		frame.pack();
		frame.setResizable(false);
		// Center window
		double screen_x = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		double screen_y = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		// Centres the frame, decorations included: for example, an 800-pixel-wide frame on a
		// 1920-pixel screen gets x = (1920 - 800) / 2 = 560.
		frame.setLocation((int)((screen_x-frame.getSize().getWidth())/2), (int)((screen_y-frame.getSize().getHeight())/2));
		
		// Preview image
		try{
			// Loaded relative to this package; if it fails, the trace is printed and the window is
			// built without the preview.
			JPanel panel_1 = new ImagePanelTransparent(ImageIO.read(ImagePanel.class.getResource("thumb.png")));
			panel_1.setBounds(508, 42, 264, 550);
			panel_1.setToolTipText(Language.getInstance().getText(Language.GUI_MAIN_PREVIEW_TOOLTIP));
			panel.add(panel_1);
		}
		catch(Exception e){e.printStackTrace();}
		
		// Headline
		JLabel lblGnuthumbnailer = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_TITLE)+" "+Version.getInstance().getVERSION());
		lblGnuthumbnailer.setVerticalAlignment(SwingConstants.TOP);
		lblGnuthumbnailer.setHorizontalAlignment(SwingConstants.LEFT);
		lblGnuthumbnailer.setFont(Fonts.getFontHeadline());
		lblGnuthumbnailer.setBounds(12, 12,200, 25);
		panel.add(lblGnuthumbnailer);
		
		JLabel lblThisAp = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_INFO1));
		lblThisAp.setHorizontalAlignment(SwingConstants.LEFT);
		lblThisAp.setFont(Fonts.getFontNormal());
		lblThisAp.setVerticalAlignment(SwingConstants.TOP);
		// Components are added out of visual order; the y values decide the layout: headline 12,
		// text 35, chooser 100, hint 135, separator 197, text 210, first button 258, and so on
		// down to the footer at 529.
		lblThisAp.setBounds(12, 35, 478, 85);
		panel.add(lblThisAp);	
		
		// Submit buttons
		submit1 = new JButton(Language.getInstance().getText(Language.GUI_MAIN_BUTTON1));
		submit1.setBounds(18, 258, 472, 25);
		// Enabled only after a directory is approved in actionPerformed.
		submit1.setEnabled(false);
		submit1.addActionListener(this);
		panel.add(submit1);
		
		JSeparator sep2 = new JSeparator();
		// After pack() the panel is 785 wide, so the separator spans 749 pixels from x = 18,
		// leaving an 18-pixel margin on both sides.
		sep2.setBounds(18, 295, panel.getSize().width-36, 1);
		// Blue with alpha 20 of 255, so the line is only about 8 percent opaque.
		sep2.setForeground(new Color(0,0,255,20));
		panel.add(sep2);
		
		JLabel lblTheThumbnails = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_INFO2));
		lblTheThumbnails.setVerticalAlignment(SwingConstants.TOP);
		lblTheThumbnails.setFont(Fonts.getFontNormal());
		lblTheThumbnails.setBounds(18, 308, 472, 47);
		panel.add(lblTheThumbnails);
		
		submit2 = new JButton(Language.getInstance().getText(Language.GUI_MAIN_BUTTON2));
		submit2.setBounds(18, 375, 472, 25);
		submit2.setEnabled(false);
		submit2.addActionListener(this); 
		panel.add(submit2);
		
		JSeparator sep3 = new JSeparator();
		sep3.setBounds(18, 429, panel.getSize().width-36, 1);
		sep3.setForeground(new Color(0,0,255,20));
		panel.add(sep3);
		
		JLabel lblAllThumbnails = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_INFO3));
		lblAllThumbnails.setHorizontalAlignment(SwingConstants.LEFT);
		lblAllThumbnails.setVerticalAlignment(SwingConstants.TOP);
		lblAllThumbnails.setFont(Fonts.getFontNormal());
		lblAllThumbnails.setBounds(18, 442, 472, 45);
		panel.add(lblAllThumbnails);		
		
		submit3 = new JButton(Language.getInstance().getText(Language.GUI_MAIN_BUTTON3));
		submit3.setBounds(18, 491, 472, 25);
		submit3.setEnabled(false);
		submit3.addActionListener(this); 
		panel.add(submit3);	
		
		JSeparator sep1 = new JSeparator();
		sep1.setBounds(18, 197, panel.getSize().width-36, 1);
		sep1.setForeground(new Color(0,0,255,20));
		panel.add(sep1);
		
		JLabel lblAllThumbnails_1 = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_INFO4));
		lblAllThumbnails_1.setHorizontalAlignment(SwingConstants.LEFT);
		lblAllThumbnails_1.setFont(Fonts.getFontNormal());
		lblAllThumbnails_1.setVerticalAlignment(SwingConstants.TOP);
		lblAllThumbnails_1.setBounds(18, 210, 472, 53);
		panel.add(lblAllThumbnails_1);
		
		JLabel lblasYouCan = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_INFO5));
		lblasYouCan.setHorizontalAlignment(SwingConstants.LEFT);
		lblasYouCan.setVerticalAlignment(SwingConstants.TOP);
		lblasYouCan.setBounds(16, 135, 474, 60);
		panel.add(lblasYouCan);
			
		// Directory chooser button
		choose_dir = new JButton(Language.getInstance().getText(Language.GUI_MAIN_CHOOSE_SOURCE));
		choose_dir.setBounds(12, 100, 472, 25);
		choose_dir.addActionListener(this);
		panel.add(choose_dir);
		
		// Info label 
		madeby = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_MADEBY)); 
		// Disabled only greys the label; clicks on it are handled by mouseClicked.
		madeby.setEnabled(false);
		madeby.setFont(new Font("Arial", Font.PLAIN, 11));
		madeby.setBounds(590, 529, 250, 25);
		madeby.addMouseListener(this);
		madeby.setToolTipText(Language.getInstance().getText(Language.GUI_MAIN_MADEBY_TOOLTIP));
		panel.add(madeby);
		
		info = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_LICENCE)); 
		// With a licence reported by Version, the text shows it and is greyed like the footer
		// label.
		if(Version.getInstance().getLic()!=null){
			info.setText(Language.getInstance().getText(Language.GUI_MAIN_LICENCE_FOUND)+Version.getInstance().getLic());
			info.setEnabled(false);
		}
		info.setFont(new Font("Arial", Font.PLAIN, 11));
		info.setBounds(20, 529, 550, 25);
		info.addMouseListener(this);
		info.setToolTipText(Language.getInstance().getText(Language.GUI_MAIN_LICENCE_TOOLTIP));
		panel.add(info);
		
		// Set the flag-icon
		try{
			// The flag shows the language a click switches to: while German is active it shows the
			// English image, and the reverse.
			if(lang.equals("de")){
				flag = new ImagePanelTransparent(ImageIO.read(GUI_Main.class.getResource("ln_en.jpg")));
			}
			else{
				flag = new ImagePanelTransparent(ImageIO.read(GUI_Main.class.getResource("ln_de.jpg")));
			}
			// A 16x11 icon at the top right, ending at x = 772 inside the 785-pixel panel.
			flag.setBounds(756, 16, 16, 11);
			flag.setToolTipText(Language.getInstance().getText(Language.GUI_CHANGE_LANG));
			flag.addMouseListener(this);
			panel.add(flag);
			
			// Check if font "arial" is installed (not on Mac OS)
			if(!System.getProperty("os.name").toLowerCase().startsWith("mac")){
				boolean arialfound = false;
				// Scans every installed font for one named "arial", ignoring case, and stops at
				// the first match.
				for(Font f : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()){
					if(f.getName().toLowerCase().equals("arial")){
						arialfound = true;
						break;
					}
				}
				if(arialfound == false){
					JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.ERR_ARIAL_NOT_FOUND), "Arial", JOptionPane.WARNING_MESSAGE);
				}
			}
			else{
				JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.WARNING_MAC_OS), "Mac OS", JOptionPane.WARNING_MESSAGE);
			}
		}
		catch(Exception e){}
				
		// The hint appears only when the flag was created; this local JLabel named lang hides the
		// static field lang inside this block.
		if(flag!=null && flag.isVisible()){
			JLabel lang = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_LANGUAGE_HINT));
			// Right-aligned so its text ends at x = 748, just left of the flag at x = 756.
			lang.setBounds(548, 16, 200, 25);
			lang.setEnabled(false);
			lang.setHorizontalAlignment(SwingConstants.RIGHT);
			lang.setVerticalAlignment(SwingConstants.TOP);
			lang.setFont(new Font("Arial", Font.PLAIN, 11));
			panel.add(lang);
		}
	}

	/**
	 * Implementation of ActionListener - Only used for action events from the main GUI
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Open File chooser
		if(e.getSource()==choose_dir){
			JFileChooser fc = new JFileChooser();
			fc.setMultiSelectionEnabled(false);
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Starting in the user's home directory is optional, so any failure is ignored.
			try{fc.setCurrentDirectory(new File(System.getProperty("user.home")));}catch(Exception e1){}
			// Directories only and a single selection, so getSelectedFile is the one chosen
			// folder.
			if(fc.showOpenDialog(frame)==JFileChooser.APPROVE_OPTION){
				choose_dir.setText(fc.getSelectedFile().getAbsolutePath());
				submit1.setEnabled(true);
				submit2.setEnabled(true);
				submit3.setEnabled(true);
				source = fc.getSelectedFile();
			}
			else{
				// Cancel or an error clears the choice and disables all three buttons again,
				// keeping them in step with source being null.
				choose_dir.setText(Language.getInstance().getText(Language.GUI_MAIN_CHOOSE_SOURCE));
				submit1.setEnabled(false);
				submit2.setEnabled(false);
				submit3.setEnabled(false);
				source = null;
			}
		}

		// Open first thumbnails window
		if(e.getSource()==submit1){
			// Passes this window, whose getSource() exposes the chosen directory; the other two
			// thumbnail windows are hidden and then their destroy methods are called.
			GUI_Thumbnails.getInstance1(this).setVisible(true);
			GUI_Thumbnails.getInstance2(this).setVisible(false);
			GUI_Thumbnails.getInstance3(this).setVisible(false);
			GUI_Thumbnails.destroyInstance2();
			GUI_Thumbnails.destroyInstance3();
			// The settings windows are dropped each time a thumbnails window is chosen.
			GUI_BorderSettings.destroyInstance();
			GUI_ImageManipluationSettings.destroyInstance();
			GUI_WatermarkSettings.destroyInstance();
		}

		// Open second thumbnails window
		if(e.getSource()==submit2){
			// Same pattern as submit1, with the second window kept and the first and third
			// dropped.
			GUI_Thumbnails.getInstance2(this).setVisible(true);
			GUI_Thumbnails.getInstance1(this).setVisible(false);
			GUI_Thumbnails.getInstance3(this).setVisible(false);
			GUI_Thumbnails.destroyInstance1();
			GUI_Thumbnails.destroyInstance3();
			GUI_BorderSettings.destroyInstance();
			GUI_ImageManipluationSettings.destroyInstance();
			GUI_WatermarkSettings.destroyInstance();
		}

		// Open third thumbnails window
		if(e.getSource()==submit3){
			// Same pattern, keeping the third window and dropping the first and second.
			GUI_Thumbnails.getInstance3(this).setVisible(true);
			GUI_Thumbnails.getInstance2(this).setVisible(false);
			GUI_Thumbnails.getInstance1(this).setVisible(false);
			GUI_Thumbnails.destroyInstance2();
			GUI_Thumbnails.destroyInstance1();
			GUI_BorderSettings.destroyInstance();
			GUI_ImageManipluationSettings.destroyInstance();
			GUI_WatermarkSettings.destroyInstance();
		}
	}
	
	/**
	 * Implementation of MouseListener
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// Change language
		if(e.getSource()==flag){
			// Toggles between the two languages and rebuilds the window through changeLanguage.
			if(lang.equals("de"))changeLanguage("en");
			else changeLanguage("de");
		}
		// Open website
		if(e.getSource()==madeby){
			try
			{
				// Desktop browsing can throw, for example when the platform does not support it;
				// the catch below only prints a notice.
				Desktop.getDesktop().browse(new URI("http://www.maker.example/"));
			}
			catch(Exception ex){
				System.out.println("Could not open your web browser.");
			}
		}
		// Infos about the licence
		if(e.getSource()==info){
			// Dialog title is the program name, a space and the version.
			JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.GUI_MAIN_LICENCE_MESSAGE), Version.getInstance().getNAME()+" "+Version.getInstance().getVERSION(), JOptionPane.INFORMATION_MESSAGE);
		}
	}
	/**
	 * The remaining MouseListener methods are required by the interface and do nothing.
	 */
	@Override
	public void mouseEntered(MouseEvent arg0) {}
	@Override
	public void mouseExited(MouseEvent arg0) {}
	@Override
	public void mousePressed(MouseEvent arg0) {}
	@Override
	public void mouseReleased(MouseEvent arg0) {}
	
	/**
	 * Give all components of the application the same look and feel.
	 * This includes global fonts, colors and gradients as well as general skinning of components.
	 */
	private static void setUIDefaults(){
		// Defaults 
		UIManager.put("Button.font", Fonts.getFontBold());
		// These defaults must be in place before any component is created, because components read
		// them when they are built; main therefore calls this first.
		UIManager.put("Label.font", Fonts.getFontBold());
		UIManager.put("OptionPane.messageFont", Fonts.getFontNormal());
		UIManager.put("TabbedPane.font", Fonts.getFontBold());
		// Wrapped in FontUIResource, which marks the font as a look-and-feel default rather than a
		// per-component setting.
		UIManager.put("TextField.font", new FontUIResource(Fonts.getFontNormal_bigger()));
		UIManager.put("ToolTip.background", Theme.getGradientTopLeft());
		UIManager.put("CheckBox.font", Fonts.getFontBold());

		// Skinning is not applied on Mac OS
		if(!System.getProperty("os.name").toLowerCase().startsWith("mac")){
			// Tabbed pane
			UIManager.put("TabbedPane.contentAreaColor", Theme.getTabbedPaneArea());
			// The keys below are applied only outside Mac OS; the font defaults above apply
			// everywhere.
			UIManager.put("TabbedPane.borderHightlightColor",  Theme.getTabbedPaneHighlight());
			UIManager.put("TabbedPane.selected", Theme.getTabbedPaneSelectedTab()); 
			UIManager.put("TabbedPane.light",  Theme.getTabbedPaneSelectedTabLight());

			UIManager.put("TabbedPane.darkShadow", Theme.getTabbedPaneTabDarkShadow());   
			UIManager.put("TabbedPane.selectHighlight", Theme.getTabbedPaneSelectedTabShadow());
			UIManager.put("TabbedPane.foreground", Theme.getTabbedPaneFontColor());
			UIManager.put("TabbedPane.focus",Theme.getTabbedPaneFocus());

			// TextField
			UIManager.put("TextField.caretForeground", Theme.getCursorColor());
			UIManager.put("TextField.selectionBackground", Theme.getSelectionBackground());
			UIManager.put("TextField.selectionForeground", Theme.getSelectionForeground());

			// Buttons
			List<Object> gradients = new ArrayList<Object>(5);
			// Two floats followed by three colours is the layout the Metal look and feel reads for
			// gradient keys: with 0.18 and 0.17, a 25-pixel button gets about 4.5 pixels fading
			// from the first colour to the second, 4.25 solid, 4.5 fading back, and the remaining
			// 11.75 fading from the first to the third.
			gradients.add(0.18f); 
			gradients.add(0.17f); 

			// Fully transparent, so no focus rectangle is visible on buttons.
			UIManager.put("Button.focus", new Color(255,255,255,0));
			UIManager.put("Button.select",Theme.getGradientButtonClicked1());
			gradients.add(Theme.getGradientButtonNormal1());
			gradients.add(Theme.getGradientButtonNormal2());
			gradients.add(Theme.getGradientButtonNormal4());
			UIManager.put("Button.gradient", gradients); 
			// The same list instance is shared by the button, check box, slider and scroll bar
			// gradients.
			UIManager.put("CheckBox.gradient", gradients); 
			UIManager.put("CheckBox.focus", new Color(255,255,255,0));

			// Buttons focus
			List<Object> focusGradients = new ArrayList<Object>(5);
			// Same ratios as the normal gradient but with the clicked colours; it is only used for
			// the slider's focus state.
			focusGradients.add(0.18f); 
			focusGradients.add(0.17f); 
			focusGradients.add(Theme.getGradientButtonClicked1());
			focusGradients.add(Theme.getGradientButtonClicked2());
			focusGradients.add(Theme.getGradientButtonClicked4());

			// Track Slider 
			UIManager.put("Slider.gradient", gradients); 
			UIManager.put("Slider.focusGradient", focusGradients); 

			// Labels
			UIManager.put("Label.foreground", Theme.getFont());

			// Buttons text
			UIManager.put("Button.foreground", Theme.getFont());

			// Combobox
			UIManager.put("ComboBox.selectionBackground", Theme.getSelectionBackground());
			UIManager.put("ComboBox.selectionForeground", Theme.getSelectionForeground());

			// Table
			UIManager.put("Table.gridColor", Theme.getTableGrid());
			UIManager.put("Table.selectionForeground", Theme.getFont());
			UIManager.put("Table.selectionBackground", Theme.getTableSelectionBackground());
			UIManager.put("Table.focusCellHighlightBorder", Theme.getSelectedTableCellBorderColor());

			// Scrollbar
			UIManager.put("ScrollBar.background", Theme.getTableHeaderBackground());
			UIManager.put("ScrollBar.highlight",  Theme.getScrollBarButtonShadow());
			UIManager.put("ScrollBar.shadow", Theme.getScrollBarShadow());
			// Scroll bars are 17 pixels wide.
			UIManager.put("ScrollBar.width", 17);
			UIManager.put("ScrollPane.background", Theme.getTableHeaderBackground());
			UIManager.put("ScrollBar.gradient", gradients); 

			// Separator
			UIManager.put("Separator.foreground", Theme.getSeparatorColor());

			// Border
			CompoundBorder border = BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(Theme.getButtonBorder()), 
					new BasicBorders.MarginBorder());
			// A single compound border, a one-pixel line outside and the default margin inside, is
			// shared by buttons, text fields, tables and table header cells.
			UIManager.put("Button.border", border);
			UIManager.put("TextField.border", border);
			UIManager.put("Table.border", border);
			UIManager.put("TableHeader.cellBorder", border);
		}
	}
	
	/**
	 * Return source directory
	 * @return source-directory
	 */
	public File getSource() {
		// Null until a directory has been approved in the chooser.
		return source;
	}
}
