/*
 * The main window of the thumbnail program. main applies Swing look-and-feel defaults, picks
 * German or English from the user.language property and builds the frame on the event thread. The
 * frame is a fixed-layout panel with a source directory chooser and three buttons that stay
 * disabled until a directory is approved. Each button shows one of three GUI_Thumbnails windows
 * and destroys the other two and the settings windows. Clicking the flag rebuilds the whole window
 * in the other language through changeLanguage, which replaces the static window. The static lang
 * field must be set before a GUI_Main is constructed, because initialize reads it to pick the flag
 * image.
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.basic.BasicBorders;

/**
 * The class is its own action and mouse listener; each handler tells components apart by comparing
 * the event source with the fields below.
 */
public class GUI_Main implements ActionListener, MouseListener
{
    private JFrame frame;
    private JButton choose_dir;
    private JButton submit1;
    private JButton submit2;
    private JButton submit3;
    
    /**
     * Directory chosen in the file chooser; null until a choice is approved and set back to null
     * when the chooser is cancelled.
     */
    private File source;
    private JLabel madeby;
    private JLabel info;
    
    /**
     * The current instance; changeLanguage replaces it, so handlers on a disposed frame no longer
     * match it.
     */
    private static GUI_Main window;
    /**
     * Flag image that shows the language a click switches to, not the current one.
     */
    private ImagePanelTransparent flag;
    
    /**
     * Either "de" or "en"; set in main's runnable and in changeLanguage, always before a new
     * GUI_Main runs initialize.
     */
    private static String lang;
    
	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
	    // disable the native mediaLib acceleration of JAI
        System.setProperty("com.sun.media.jai.disableMediaLib", "true");
        
        // Runs before any component is created, so every component built afterwards picks up these
        // UIManager values.
        setUIDefaults();
        
        // Mac is detected by an "os.name" prefix; setUIDefaults and initialize repeat the same
        // test.
        if(System.getProperty("os.name").toLowerCase().startsWith("mac"))
        {
            System.out.println("Some features are not available, because you are using Mac OS. (Sorry?!)");
        }
    
        // print memory usage
        MemoryInfo.printMemoryInformation();
        
		// Creation is queued on the event dispatch thread; main does not wait and goes straight on
		// to the update check.
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
				    // Any language other than "de" falls back to English.
				    if(System.getProperty("user.language").equals("de"))
				    {
				        Language.getInstance().setCurrentLang("de");
				        lang = "de";
				    }
				    else
				    {
				        Language.getInstance().setCurrentLang("en");
				        lang = "en";
				    }
				    
					// window is assigned before the frame is shown, so changeLanguage can later
					// reach this frame through it.
					window = new GUI_Main();
					window.frame.setVisible(true);					
				}
				catch (Exception e)
				{
					// A failure while building the window is only printed, and the frame never
					// appears.
					e.printStackTrace();
				}
			}
		});
		
        // Update check
        UpdateCheck.checkUpdate();
	}

	/**
	 * Create the application.
	 */
	public GUI_Main()
	{		
		initialize();
	}
	
	/**
	 * Rebuilds the whole UI in the new language. The old frame is disposed and the static
	 * window is replaced, so later calls act on the new frame.
	 */
	public void changeLanguage(String lang)
	{
	    // The static field is set first because the new instance's initialize reads it to choose
	    // the flag image.
	    GUI_Main.lang = lang;
	    // dispose does not trigger EXIT_ON_CLOSE, which only fires when the user closes the
	    // window, so the program keeps running while the new frame is built.
	    window.frame.dispose();
	    Language.getInstance().setCurrentLang(lang);
	    
	    // The thumbnail and settings windows were built while the old language was current and are
	    // destroyed together with the old frame.
	    GUI_BorderSettings.destroyInstance();
	    GUI_ImageManipluationSettings.destroyInstance();
	    GUI_Thumbnails.destroyInstance1();
	    GUI_Thumbnails.destroyInstance2();
	    GUI_Thumbnails.destroyInstance3();
	    GUI_WatermarkSettings.destroyInstance();
	    
	    // The method runs on the old instance but acts on the static window, so the new frame
	    // takes over from here.
	    window = new GUI_Main();
        window.frame.setVisible(true);
	}

	/**
	 * Initialize the contents of the frame.
	 */
    private void initialize()
	{		
	    frame = new JFrame();
	    frame.setTitle(Language.getInstance().getText(Language.GUI_MAIN_TITLE));
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    // set window icon
	    frame.setIconImage(Toolkit.getDefaultToolkit().createImage(GUI_Main.class.getResource("icon.png")));
	    
	    // The panel uses a null layout, so every child below is placed by setBounds in pixels; the
	    // preferred size of 785 by 515 is what pack turns into the frame size.
	    JPanel panel = new GradientPanel();
	    panel.setPreferredSize(new Dimension(785, 515));
	    frame.getContentPane().add(panel, BorderLayout.CENTER);
	    panel.setLayout(null);
	    // pack comes before the centring step so that getSize returns the real frame size,
	    // decorations included.
	    frame.pack();
	    frame.setResizable(false);
	    
	    double screen_x = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        double screen_y = Toolkit.getDefaultToolkit().getScreenSize().getHeight();

        // Centres the frame; on a 1920 by 1080 screen a 795 by 545 frame lands at (562, 267), the
        // halves being truncated by the int cast.
        frame.setLocation((int) ((screen_x - frame.getSize().getWidth()) / 2), (int) ((screen_y - frame.getSize().getHeight()) / 2));
	    
	    try
        {
            // If the preview image cannot be read, the stack trace is printed and the window is
            // built without it.
            JPanel preview = new ImagePanelTransparent(ImageIO.read(ImagePanel.class.getResource("thumb.png")));
            preview.setBounds(508, 12, 264, 473);
            preview.setToolTipText(Language.getInstance().getText(Language.GUI_MAIN_PREVIEW_TOOLTIP));
            panel.add(preview);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	    
	    JLabel lblGnuthumbnailer = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_TITLE));
	    lblGnuthumbnailer.setVerticalAlignment(SwingConstants.TOP);
	    lblGnuthumbnailer.setHorizontalAlignment(SwingConstants.LEFT);
	    lblGnuthumbnailer.setFont(Fonts.getFontHeadline());
	    lblGnuthumbnailer.setBounds(32, 12, 150, 25);
	    panel.add(lblGnuthumbnailer);
	    
	    JLabel lblThisAp = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_INFO1));
	    lblThisAp.setHorizontalAlignment(SwingConstants.LEFT);
	    lblThisAp.setFont(Fonts.getFontNormal());
	    lblThisAp.setVerticalAlignment(SwingConstants.TOP);
	    lblThisAp.setBounds(12, 35, 478, 85);
	    panel.add(lblThisAp);
	    
	    // The three action buttons start disabled; actionPerformed enables them only after a
	    // directory is approved.
	    submit1 = new JButton(Language.getInstance().getText(Language.GUI_MAIN_BUTTON1));
	    submit1.setBounds(18, 233, 472, 25);
	    submit1.setEnabled(false);
	    submit1.addActionListener(this);
	    panel.add(submit1);
	    
	    JLabel lblTheThumbnails = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_INFO2));
	    lblTheThumbnails.setVerticalAlignment(SwingConstants.TOP);
	    lblTheThumbnails.setFont(Fonts.getFontNormal());
	    lblTheThumbnails.setBounds(18, 293, 472, 47);
	    panel.add(lblTheThumbnails);
	    
	    submit2 = new JButton(Language.getInstance().getText(Language.GUI_MAIN_BUTTON2));
	    submit2.setBounds(18, 346, 472, 25);
	    submit2.setEnabled(false);
	    submit2.addActionListener(this);
	    panel.add(submit2);
	    
	    JLabel lblAllThumbnails = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_INFO3));
	    lblAllThumbnails.setHorizontalAlignment(SwingConstants.LEFT);
	    lblAllThumbnails.setVerticalAlignment(SwingConstants.TOP);
	    lblAllThumbnails.setFont(Fonts.getFontNormal());
	    lblAllThumbnails.setBounds(18, 407, 472, 45);
	    panel.add(lblAllThumbnails);
	    
	    submit3 = new JButton(Language.getInstance().getText(Language.GUI_MAIN_BUTTON3));
	    submit3.setBounds(18, 460, 472, 25);
	    submit3.setEnabled(false);
	    submit3.addActionListener(this);
	    panel.add(submit3);
	    
	    // Creation order differs from screen order: top to bottom the panel shows the chooser at y
	    // 100, then INFO5, INFO4, button 1, INFO2, button 2, INFO3 and button 3.
	    JLabel lblAllThumbnails_1 = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_INFO4));
	    lblAllThumbnails_1.setHorizontalAlignment(SwingConstants.LEFT);
	    lblAllThumbnails_1.setFont(Fonts.getFontNormal());
	    lblAllThumbnails_1.setVerticalAlignment(SwingConstants.TOP);
	    lblAllThumbnails_1.setBounds(18, 180, 472, 53);
	    panel.add(lblAllThumbnails_1);
	    
	    JLabel lblasYouCan = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_INFO5));
	    lblasYouCan.setHorizontalAlignment(SwingConstants.LEFT);
	    lblasYouCan.setVerticalAlignment(SwingConstants.TOP);
	    lblasYouCan.setBounds(16, 135, 474, 37);
	    panel.add(lblasYouCan);
	    
	    choose_dir = new JButton(Language.getInstance().getText(Language.GUI_MAIN_CHOOSE_SOURCE));
	    choose_dir.setBounds(12, 100, 472, 25);
	    choose_dir.addActionListener(this);
	    panel.add(choose_dir);
	    
	    // Disabling the label gives its text the greyed look of a disabled component; clicks on it
	    // are handled in mouseClicked.
	    madeby = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_MADEBY)); 
	    madeby.setEnabled(false);
	    madeby.setFont(new Font("Arial", Font.PLAIN, 11));
	    madeby.setBounds(590, 487, 250, 25);
	    madeby.addMouseListener(this);
	    madeby.setToolTipText(Language.getInstance().getText(Language.GUI_MAIN_MADEBY_TOOLTIP));
	    panel.add(madeby);
	    
	    info = new JLabel(Language.getInstance().getText(Language.GUI_MAIN_LICENCE)); 
	    info.setEnabled(false);
	    info.setFont(new Font("Arial", Font.PLAIN, 11));
	    info.setBounds(20, 487, 250, 25);
	    info.addMouseListener(this);
	    info.setToolTipText(Language.getInstance().getText(Language.GUI_MAIN_LICENCE_TOOLTIP));
	    panel.add(info);
	    
	    
	    try
        {
            // The image is the opposite of the current language: with "de" active the English flag
            // is shown, and the reverse.
            if(lang.equals("de"))
            {
                flag = new ImagePanelTransparent(ImageIO.read(GUI_Main.class.getResource("ln_en.jpg")));
            }
            else
            {
                flag = new ImagePanelTransparent(ImageIO.read(GUI_Main.class.getResource("ln_de.jpg")));
            }
            
            // A 16 by 11 pixel flag at the top left, just before the title label that starts at x
            // 32.
            flag.setBounds(12, 16, 16, 11);
            flag.setToolTipText(Language.getInstance().getText(Language.GUI_CHANGE_LANG));
            flag.addMouseListener(this);
            panel.add(flag);
            
            
           // check for the Arial font, or show a warning if using a mac system
           if(!System.getProperty("os.name").toLowerCase().startsWith("mac"))
           {
                boolean arialfound = false;
                // Matches on the exact lowercased name "arial", so only the plain face counts; a
                // font named "Arial Bold" does not.
                for(Font f : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts())
                {
                    if(f.getName().toLowerCase().equals("arial"))
                    {
                        arialfound = true;
                        break;
                    }
                }
                
                if(!arialfound)
                {
                    // The modal dialog appears while the constructor is still running, so the main
                    // frame shows only after it is dismissed.
                    JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.ERR_ARIAL_NOT_FOUND), "Arial", JOptionPane.WARNING_MESSAGE);
                }
           }
           else // warn Mac OS users
           {
               JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.WARNING_MAC_OS), "Mac OS", JOptionPane.WARNING_MESSAGE);
           }
        }
        catch (Exception e)
        {
        }
	}
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The checks are separate ifs, but an event has one source, so at most one branch runs.
        if (e.getSource() == choose_dir)
        {
            JFileChooser fc = new JFileChooser();
            fc.setMultiSelectionEnabled(false);
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            // A modal chooser limited to one directory; null as parent centres it on the screen.
            int returnVal = fc.showOpenDialog(null);

            // Cancel and error both land in the else branch, which disables the buttons and clears
            // source, so getSource never returns an earlier choice.
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                // For example, picking /home/u/pics turns the chooser button's text into that
                // absolute path.
                choose_dir.setText(fc.getSelectedFile().getAbsolutePath());
                submit1.setEnabled(true);
                submit2.setEnabled(true);
                submit3.setEnabled(true);
                source = fc.getSelectedFile();
            }
            else
            {
                choose_dir.setText("Please choose the source directory!");
                submit1.setEnabled(false);
                submit2.setEnabled(false);
                submit3.setEnabled(false);
                source = null;
            }
        }
        // Keeps a single thumbnail window: the chosen one is shown, and the other two and the
        // three settings windows are hidden and destroyed.
        if (e.getSource() == submit1)
        {
            GUI_Thumbnails.getInstance1(this).setVisible(true);
            GUI_Thumbnails.getInstance2(this).setVisible(false);
            GUI_Thumbnails.getInstance3(this).setVisible(false);
            
            GUI_Thumbnails.destroyInstance2();
            GUI_Thumbnails.destroyInstance3();
            GUI_BorderSettings.destroyInstance();
            GUI_ImageManipluationSettings.destroyInstance();
            GUI_WatermarkSettings.destroyInstance();
        }
        if (e.getSource() == submit2)
        {
            GUI_Thumbnails.getInstance2(this).setVisible(true);
            GUI_Thumbnails.getInstance1(this).setVisible(false);
            GUI_Thumbnails.getInstance3(this).setVisible(false);
            
            GUI_Thumbnails.destroyInstance1();
            GUI_Thumbnails.destroyInstance3();
            GUI_BorderSettings.destroyInstance();
            GUI_ImageManipluationSettings.destroyInstance();
            GUI_WatermarkSettings.destroyInstance();
        }
        if (e.getSource() == submit3)
        {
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
    
    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Toggles between "de" and "en"; this frame is disposed during the call, and the later
        // checks cannot match because the source is the flag.
        if(e.getSource() == flag)
        {
            if(lang.equals("de"))
            {
                changeLanguage("en");
            }
            else
            {
                changeLanguage("de");
            }
        }
        
        if (e.getSource() == madeby)
        {
            try
            {
                // Desktop.getDesktop throws where desktop support is missing, and browse throws
                // when no browser can be started; either case only prints a message.
                Desktop.getDesktop().browse(new URI("http://www.maker.example/"));
            }
            catch (Exception ex)
            {
                System.out.println("Could not open your web browser.");
            }
        }
        if (e.getSource() == info)
        {
            // The dialog title carries the program's name and version, independent of the language.
            JOptionPane.showMessageDialog(null, Language.getInstance().getText(Language.GUI_MAIN_LICENCE_MESSAGE), Version.NAME + " " + Version.VERSION, JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Empty bodies required by MouseListener; only clicks are handled.
     */
    @Override
    public void mouseEntered(MouseEvent arg0)
    {
    }
    @Override
    public void mouseExited(MouseEvent arg0)
    {
    }
    @Override
    public void mousePressed(MouseEvent arg0)
    {
    }
    @Override
    public void mouseReleased(MouseEvent arg0)
    {
    }
    
    /**
     * Fonts and the tool tip colour apply on every platform; the theme colours, gradients and
     * borders are set only when the system is not Mac OS.
     */
    private static void setUIDefaults()
    {
        // buttons
        UIManager.put("Button.font", Fonts.getFontBold());
        // labels
        UIManager.put("Label.font", Fonts.getFontBold());
        // option pane
        UIManager.put("OptionPane.messageFont", Fonts.getFontNormal());
        
     // tabbed pane
        UIManager.put("TabbedPane.font", Fonts.getFontBold());
        // text field
        UIManager.put("TextField.font", new FontUIResource(Fonts.getFontNormal_bigger()));

        // tool tips
        UIManager.put("ToolTip.background", Theme.getGradientTopLeft());
        
        // check box
        UIManager.put("CheckBox.font", Fonts.getFontBold());
        
        if(!System.getProperty("os.name").toLowerCase().startsWith("mac"))
        {
            // tabbed pane
            UIManager.put("TabbedPane.contentAreaColor", Theme.getTabbedPaneArea());
            UIManager.put("TabbedPane.borderHightlightColor", Theme.getTabbedPaneHighlight());
            UIManager.put("TabbedPane.selected", Theme.getTabbedPaneSelectedTab());
            UIManager.put("TabbedPane.light", Theme.getTabbedPaneSelectedTabLight());
            UIManager.put("TabbedPane.darkShadow", Theme.getTabbedPaneTabDarkShadow());
            UIManager.put("TabbedPane.selectHighlight", Theme.getTabbedPaneSelectedTabShadow());
            UIManager.put("TabbedPane.foreground", Theme.getTabbedPaneFontColor());
            UIManager.put("TabbedPane.focus", Theme.getTabbedPaneFocus());
            
            
            // text cursor color
            UIManager.put("TextField.caretForeground", Theme.getCursorColor());
            UIManager.put("TextField.selectionBackground", Theme.getSelectionBackground());
            UIManager.put("TextField.selectionForeground", Theme.getSelectionForeground());
            
            // button
            //      gradient
            List<Object> gradients = new ArrayList<Object>(5);
            gradients.add(Float.valueOf(0.18f));
            gradients.add(Float.valueOf(0.17f));
            // A fully transparent colour (alpha 0) makes the focus ring invisible on buttons.
            UIManager.put("Button.focus", new Color(255, 255, 255, 0));
            UIManager.put("Button.select", Theme.getGradientButtonClicked1());
            gradients.add(Theme.getGradientButtonNormal1());
            gradients.add(Theme.getGradientButtonNormal2());
            gradients.add(Theme.getGradientButtonNormal4());
            UIManager.put("Button.gradient",gradients);
            
            // checkbox
            UIManager.put("CheckBox.gradient", gradients);
            UIManager.put("CheckBox.focus", new Color(255, 255, 255, 0));
            
            // slider
            List<Object> focusGradients = new ArrayList<Object>(5);
            focusGradients.add(Float.valueOf(0.18f));
            focusGradients.add(Float.valueOf(0.17f));
            focusGradients.add(Theme.getGradientButtonClicked1());
            focusGradients.add(Theme.getGradientButtonClicked2());
            focusGradients.add(Theme.getGradientButtonClicked4());
            
            UIManager.put("Slider.gradient",gradients);
            UIManager.put("Slider.focusGradient", focusGradients);
            
            // other
            UIManager.put("Label.foreground", Theme.getFont());
            UIManager.put("Button.foreground", Theme.getFont());
            
            // combobox
            UIManager.put("ComboBox.selectionBackground", Theme.getSelectionBackground());
            UIManager.put("ComboBox.selectionForeground", Theme.getSelectionForeground());
            
            // jtable
            UIManager.put("Table.gridColor", Theme.getTableGrid());
            UIManager.put("Table.selectionForeground", Theme.getFont());
            UIManager.put("Table.selectionBackground", Theme.getTableSelectionBackground());
            UIManager.put("Table.focusCellHighlightBorder",  Theme.getSelectedTableCellBorderColor());
            
            // scrollbar
            UIManager.put("ScrollBar.background", Theme.getTableHeaderBackground());
            UIManager.put("ScrollBar.highlight", Theme.getScrollBarButtonShadow());
            UIManager.put("ScrollBar.shadow", Theme.getScrollBarShadow());
            // Scroll bars are 17 pixels wide.
            UIManager.put("ScrollBar.width", Integer.valueOf(17));
            UIManager.put("ScrollPane.background", Theme.getTableHeaderBackground());
            UIManager.put("ScrollBar.gradient", gradients);
            
            // used as seperator color
            UIManager.put("Separator.foreground", Theme.getSeparatorColor());
            
            // One border instance, a line in the theme colour around the component's margin, is
            // shared by buttons, text fields, tables and table header cells.
            CompoundBorder border = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Theme.getButtonBorder()), new BasicBorders.MarginBorder());
            UIManager.put("Button.border", border);
            UIManager.put("TextField.border", border);
            UIManager.put("Table.border", border);
            UIManager.put("TableHeader.cellBorder", border);
        }
    }
    
    /**
     * Returns null until a directory is approved, and again after the chooser is cancelled.
     */
    public File getSource()
    {
        return source;
    }
}
