/*
 * Holds the program's translatable texts in two string tables, one English and one German, each
 * keyed by the int constants declared in this class. getInstance creates the only instance lazily,
 * and its constructor fills both tables once; after that they are only read. setCurrentLang
 * records a language code and also sets Swing's default component locale. getText picks the German
 * table only when that code equals "de" and uses the English table otherwise. A language must be
 * set before the first getText call, because the recorded code starts out null.
 */
package org.dalverio.gnuThumbnailer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Provides the translations for the language customizable texts in gnuThumbnailer.
 * It is realized as a singleton.
 * 
 */
public class Language {

	/** The singleton instance of Language. There must be only one instance of this class. */
	private static Language me;
	
	/** The current language used. */
	private String currentLang;
	
	
	/** Additional language support could be added here. Put the translation for new language in a map. */
	/* These maps store the languages. */
	private Map <Integer, String> lang_de;
	/**
	 * One table per language, keyed by the boxed int constants declared below and filled only in
	 * the constructor. getText reads from exactly one of the two tables, this one or lang_de,
	 * depending on currentLang.
	 */
	private Map <Integer, String> lang_en;

	/* Constructor. */
	private Language() {
		// Both tables are built here, once, when getInstance first creates the object. They are
		// private and no other method here writes to them. A repeated key would silently replace
		// the earlier text, so each key should be put at most once per table. The order of the
		// puts does not affect lookup, because a key's number comes from the constant declarations
		// and not from this sequence.
		lang_en = new HashMap <Integer, String> ();

		// Error messages
		lang_en.put(ERR_ARIAL_NOT_FOUND, 
					"The font \"Arial\" was not found on your system. "+
					"Maybe the application looks not that pretty.\n"+
					"It is recommended to install the font. For more information "+
					"about how to install the required\nfont, have a look at the "+
					"FAQ section of gnuThumbnailer, which you can find on\n"+
					"http://www.thumbnailer.example/.");

		// The update notice's heading and body are separate keys, so showing both takes two
		// getText calls.
		lang_en.put(UPDATE_AVAILABLE_TIT, "Update available");

		// The embedded \n splits this into two lines only where the displaying component honours
		// newline characters. The HTML strings in this table use <br> for that instead.
		lang_en.put(UPDATE_AVAILABLE_MSG, 
					"There is a newer version of this application available.\n"+
					"Do you want to download it now?");
		
		// Put early in the English table but last in the German one. Lookup is by key, so the
		// differing positions have no effect.
		lang_en.put(WARNING_MAC_OS, 
					"gnuThumbnailer has detected that you are using Mac OS.\n"+
					"Please note that this application is not running stable on your "+
					"operation system until now.\n"+
					"Some features are disabled and it is possible that gnuThumbnailer "+
					"will create damaged images.\n\n"+
					"We will do our best to change these issues. Until we have done this, "+
					"you will be more happy\nby using this application under Linux or Windows.");
		
		/* General */
		lang_en.put(GUI_CHANGE_LANG, 
					"<html>Sprache auf Deutsch stellen"+
					"<br>Change the language to German</html>");

		// The bilingual GUI_CHANGE_LANG entry just above names German as the target, while the
		// German table's entry names English. Each table therefore holds the label for switching
		// away from its own language. The title put here is identical in both tables, so it does
		// not change when the language switches.
		lang_en.put(GUI_MAIN_TITLE, "gnuThumbNailer");

		// Swing renders a string that starts with <html> as HTML, which is what makes the <br> a
		// line break. Texts of this form must keep both the opening and closing tags, or the
		// markup shows as literal characters.
		lang_en.put(GUI_MAIN_PREVIEW_TOOLTIP, 
					"<html>In the first row you can see the original images.<br>"+
					"Below you can see the three kinds of creatable thumbnails.</html>");

		// Two <br> tags leave a blank line before the bold instruction that closes the text.
		lang_en.put(GUI_MAIN_INFO1, 
					"<html>This application allows you to create thumbnails for your "+
					"website gallery or to resize, rotate or colorize multiple pictures "+
					"by one click.<br><br><b>First of all, please choose the folder where "+
					"the source pictures are located.</b></html>");

		// The visible step number is written inside the text and does not follow the key suffix:
		// INFO4 carries "1)", INFO2 carries "2)" and INFO3 carries "3)".
		lang_en.put(GUI_MAIN_INFO2, 
					"<html><b>2)</b> The thumbnails are different sized and nothing will be cropped. "+
					"You have to set a maximum width and a maximum height for the thumbnails. "+
					"Your images will be resized to fit these values.</html>");

		// Mentions filling the surplus area with a color or transparency, matching the choices
		// later labelled by GUI_THUMBNAILS_BG_COLOR and GUI_THUMBNAILS_TRANSPARENT_BG.
		lang_en.put(GUI_MAIN_INFO3, 
					"<html><b>3)</b> All thumbnails will have the same size, but nothing will be cropped. "+
					"Instead, the surplus image will be filled with a color (or transparency).</html>");

		// Holds step "1)" although the key is INFO4. The order shown to the user lives in these
		// prefixes, so renumbering the keys would not reorder the steps.
		lang_en.put(GUI_MAIN_INFO4, 
					"<html><b>1)</b> All thumbnails will have the same size and will be completely "+
					"filled. For this purpose, depending on the size of the images, it can be necessary "+
					"to cut off the edges of the images.</html>");

		// Introductory sentence for the three numbered variants stored under INFO4, INFO2 and
		// INFO3.
		lang_en.put(GUI_MAIN_INFO5, 
					"<html>As you can see on the right side, there are different ways "+
					"in which the thumbnails can be created:</html>");

		lang_en.put(GUI_MAIN_CHOOSE_SOURCE, "Please choose the source directory!");

		// BUTTON1 to BUTTON3 each end in ">>>". The German captions keep the same suffix, so a new
		// caption in this group should keep it in both tables.
		lang_en.put(GUI_MAIN_BUTTON1, "I want to create such thumbnails. >>>");

		lang_en.put(GUI_MAIN_BUTTON2, "That's what I want. >>>");

		lang_en.put(GUI_MAIN_BUTTON3, "Looks good. Let's go! >>>");

		// Identical in both tables, like the main title.
		lang_en.put(GUI_MAIN_MADEBY, "(C) Jane Doe, thumbnailer.example");

		lang_en.put(GUI_MAIN_MADEBY_TOOLTIP, "Click here to open thumbnailer.example in your browser");

		// A fixed string, not computed from any runtime state, so the English and German entries
		// must be edited together.
		lang_en.put(GUI_MAIN_LICENCE, "gnuThumbnailer 1.1 (unregistered)");

		lang_en.put(GUI_MAIN_LICENCE_TOOLTIP, "Click here for further information!");

		// Multi-line plain text built with \n separators, where a double \n marks a paragraph gap.
		// Its German twin uses the same paragraph layout, but an edit here is not carried over to
		// it.
		lang_en.put(GUI_MAIN_LICENCE_MESSAGE,
					"gnuThumbnailer 1.1 (by Jane Doe)\n\n"+
					"This software is free for private use.\n"+
					"If you want to support this software project or want to use\n"+
					"this application for commercial purposes, please purchase\n"+
					"a license for 5 €. For further information, visit \n"+
					"http://www.thumbnailer.example/\n\n"+
					"Your feedback is important to improve this application!\n"+
					"What do you think about gnuThumbnailer? What is good,\n"+
					"what could be better and which features do you miss?\n"+
					"Write an email to feedback@thumbnailer.example!\n\n"+
		            "Thank you for using this software!");

		/* Thumbnail generation */
		lang_en.put(GUI_THUMBNAILS_TITLE, "Generate Thumbnails");

		lang_en.put(GUI_THUMBNAILS_BUTTON_GENERATE, "Generate the thumbnails!");

		lang_en.put(GUI_THUMBNAILS_HOW_BIG, "How big should the picture be?");

		lang_en.put(GUI_THUMBNAILS_WIDTH_PX, "Width (px)");

		lang_en.put(GUI_THUMBNAILS_HEIGHT_PX, "Height (px)");

		lang_en.put(GUI_THUMBNAILS_MAX_WIDTH_PX, "Max. width (px)");

		lang_en.put(GUI_THUMBNAILS_MAX_HEIGHT_PX, "Max. height (px)");

		// Wrapped in HTML, which lets Swing wrap this long question across lines when its
		// component is narrower than the text.
		lang_en.put(GUI_THUMBNAILS_WHICH_PART, 
					"<html>Which part of the picture should be used for the thumbnail, "+
					"in the case that it is necessary to crop the picture?</html>");

		// Each of these three alignment choices covers both axes at once, so one option stands for
		// both a vertical and a horizontal position.
		lang_en.put(GUI_THUMBNAILS_TOP_LEFT, "top / left");

		lang_en.put(GUI_THUMBNAILS_MIDDLE_CENTER, "middle / center");

		lang_en.put(GUI_THUMBNAILS_BOTTOM_RIGHT, "bottom / right");

		// Only a short question, yet still wrapped in <html> like the crop question above.
		lang_en.put(GUI_THUMBNAILS_WHERE_TO_PLACE, "<html>Where to place non-fitting pictures?</html>");

		lang_en.put(GUI_THUMBNAILS_BG_COLOR, "Background color");

		lang_en.put(GUI_THUMBNAILS_READY_WHEN_YOU_ARE, "Ready when you are!");

		lang_en.put(GUI_THUMBNAILS_WHERE_TO_SAVE, "Where to save the thumbnails?");

		lang_en.put(GUI_THUMBNAILS_HOW_TO_NAME, "How should the thumbnails be named?");

		lang_en.put(GUI_THUMBNAILS_ORIGINAL_FILENAME, "original filename");

		lang_en.put(GUI_THUMBNAILS_PREFIX, "prefix");

		lang_en.put(GUI_THUMBNAILS_POSTFIX, "postfix");

		// The PNG restriction is stated in the text itself. The same note appears on the
		// transparent border options and in GUI_THUMBNAIL_TRANSPARENCY_ERROR.
		lang_en.put(GUI_THUMBNAILS_TRANSPARENT_BG, "Transparent background (PNG only)");

		lang_en.put(GUI_THUMBNAILS_FILE_FORMAT, "File format");

		// The JPEG quality message further down bounds this value to 0 to 100 in its text.
		lang_en.put(GUI_THUMBNAILS_QUALITY, "Quality");

		lang_en.put(GUI_THUMBNAILS_IMAGE_MANIPULATION_SETTINGS, "Image Manipulation Settings");

		lang_en.put(GUI_THUMBNAILS_IMAGE_BORDER_SETTINGS, "Image border Settings");

		lang_en.put(GUI_THUMBNAILS_ADD_WATERMARK, "Add a watermark");

		lang_en.put(GUI_THUMBNAILS_OPEN_DESTINATION, "Open the destination directory");

		// The message and its heading are separate keys; the _TITLE key holds the short heading.
		lang_en.put(GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER, "Could not open your file browser. :(");

		lang_en.put(GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER_TITLE, "Error");

		// A single line here, while the German message splits the same request over two lines with
		// \n.
		lang_en.put(GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR,
					"Please choose another directory for the thumbnails or enter a pre- or a postfix.");

		lang_en.put(GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR_TITLE, "Conflict");

		lang_en.put(GUI_THUMBNAILS_NO_WRITE_ACCESS, 
					"I have no write access for the chosen directory. Please choose another one.");

		lang_en.put(GUI_THUMBNAILS_NO_WRITE_ACCESS_TITLE, "Write Access Error");

		// Plain text in English, whereas the German entry is HTML with a second line asking the
		// user to wait. Each table decides its own formatting per key.
		lang_en.put(GUI_THUMBNAILS_STOPPING_THREAD, "Stopping thread");

		// The range 0 to 100 and the fallback of 90% are fixed text here, not read from any
		// setting. If those values change, both translations must be edited by hand.
		lang_en.put(GUI_THUMBNAIL_JPEG_QUALITY_ERROR, 
					"The JPG quality setting needs to be a value between 0 and 100.\n"+
					"I will use the default value (90%).");

		lang_en.put(GUI_THUMBNAIL_JPEG_QUALITY_ERROR_TITLE, "Quality Error");

		// The default of 100x100 px is likewise fixed text, and it reappears in
		// GUI_THUMBNAIL_SIZE_TOO_BIG_MSG.
		lang_en.put(GUI_THUMBNAIL_SIZE_ERROR, 
					"The entered image size is invalid. I will use the default size (100x100 px).");

		lang_en.put(GUI_THUMBNAIL_SIZE_ERROR_TITLE, "Invalid size");

		// Plain text with \n breaks, explaining that JPEG output gets black borders where
		// transparent ones were chosen.
		lang_en.put(GUI_THUMBNAIL_TRANSPARENCY_ERROR, 
					"You have chosen to add a transparent border to the images.\n"+
					"Transparency is not supported by the JPEG file format.\n"+
					"The borders will be black. Choose the PNG file format to \n"+
					"make them transparent!");

		lang_en.put(GUI_THUMBNAIL_TRANSPARENCY_ERROR_TITLE, "Transparency");

		lang_en.put(GUI_THUMBNAILS_CANCEL, "Cancel!");
		
		// Keys ending in _TIT and _MSG follow the same heading and body split as the _TITLE keys.
		lang_en.put(GUI_THUMBNAIL_SIZE_TOO_BIG_TIT, "Resolution too large");
		
		// Limits width times height to at most 100 million pixels. For example, 10000 x 10000 =
		// 100,000,000 is exactly at the limit, while 10001 x 10000 = 100,010,000 exceeds it. The
		// figure is only text here; this class checks nothing.
		lang_en.put(GUI_THUMBNAIL_SIZE_TOO_BIG_MSG, 
				"The resolution you've entered for the creation of the thumbnail images is too large.\n"+
				"The default resolution (100x100 pixels) will be used.\n\n"+
				"You can cancel the thumbnail-creation and set a new resolution. Please make sure that\n"+
				"the product of width and height is not greater than 100 million pixels.");
		
		// The memory error has three keys: this heading, a short status line and the long
		// explanation.
		lang_en.put(GUI_THUMBNAILS_ERROR_MEM_TIT, "Out of memory");
		
		lang_en.put(GUI_THUMBNAILS_ERROR_MEM_STATUS, "The operation has been canceled. :(");
		
		// Lines are broken with \n and paragraphs with a double \n, the same structure as the
		// German counterpart.
		lang_en.put(GUI_THUMBNAILS_ERROR_MEM_MSG, 
				"The processing has been interrupted, because there is not enough memory to create the requested images.\n"+
				"Usually this error occurs, when your input graphics are very big or when you want to "+
				" produce very large output graphics.\n\n"+
				"If enough memory is installed in your computer, you can fix this error by giving more memory to Java's virtual machine.\n"+
				"Therefore you can find some alternative start scripts in the application folder of gnuThumbnailer.\n\n"+
				"More information about this error is available in the FAQ section of gnuThumbnailer, which you can find on\n"+
				"http://www.thumbnailer.example/.");

		/* Image border settings */
		lang_en.put(GUI_BORDER_SETTINGS_TITLE, "Border Settings");

		// Heading for the border choice, whose four options follow as separate keys.
		lang_en.put(GUI_BORDER_SETTINGS_CREATE_BORDER, "Create a border?");

		lang_en.put(GUI_BORDER_SETTINGS_CHOOSE_NO_BORDERS, "no borders");

		lang_en.put(GUI_BORDER_SETTINGS_COLORED_BORDERS, "colored border");

		// Same English text as GUI_BORDER_SETTINGS_TRANSPARENT_BORDER at the end of this group,
		// but the German entries differ ("nur PNG" versus "PNG"). The two keys therefore carry
		// distinct texts and stay separate.
		lang_en.put(GUI_BORDER_SETTINGS_TRANSPARENT_BORDERS, "transparent border (PNG only)");

		lang_en.put(GUI_BORDER_SETTINGS_USERDEF_BORDERS, "user-defined border");

		lang_en.put(GUI_BORDER_SETTINGS_COLOR, "Color");

		lang_en.put(GUI_BORDER_SETTINGS_CHOOSE_A_COLOR, "Choose a color");

		// A single width label, separate from the four per-side labels that follow.
		lang_en.put(GUI_BORDER_SETTINGS_BORDER_SETTINGS_WIDTH, "Border width");

		lang_en.put(GUI_BORDER_SETTINGS_TOP_BORDER_SETTINGS_WIDTH, "Top border width");

		lang_en.put(GUI_BORDER_SETTINGS_BOTTOM_BORDER_SETTINGS_WIDTH, "Bottom border width");

		lang_en.put(GUI_BORDER_SETTINGS_LEFT_BORDER_SETTINGS_WIDTH, "Left border width");

		lang_en.put(GUI_BORDER_SETTINGS_RIGHT_BORDER_SETTINGS_WIDTH, "Right border width");

		// Each of the three dialogs has its own "use these settings" key: border, image
		// manipulation and watermark. Their German texts are identical, but the keys stay
		// independent.
		lang_en.put(GUI_BORDER_SETTINGS_USE_THIS_SETTINGS, "Use this borders");

		lang_en.put(GUI_BORDER_SETTINGS_TRANSPARENT_BORDER, "transparent border (PNG only)");
		
		/* Image manipulation settings */
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_TITLE, "Image manipulation");
		
		// The tables put the flip choices in the order none, horizontal, vertical, while the
		// constants are declared horizontal, vertical, none. Only the constants' values matter for
		// lookup.
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP, "Flip the image");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_N, "no flipping");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_H, "horizontal");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_V, "vertical");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_ROTATE, "Rotate the image");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_NO_ROTATE, "no rotation");
		
		// The degree sign is a literal non-ASCII character. It survives only if the source is
		// compiled with the encoding the file was saved in.
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_90, "90° clockwise");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_180, "180° clockwise");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_270, "270° clockwise");
		
		// No angle appears in this text; it only names the choice.
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_U_D, "user-defined angle");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_CHANGE_THE_COLORS, "change the colors");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_CHANGE_NOTHING, "change nothing");
		
		// The colour choices are none, gray, sepia, user colour and overlay, each under its own C_
		// key.
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_GRAY, "grayscale image");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_SEPIA, "sepia image");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_COLOR, "user-defined color");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_EDIT_ORIG, "overlay original colors");
		
		// First of three labels that follow one another: hue, saturation and brightness.
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_HUE, "Hue");

		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_SAT, "Saturation");

		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_BRIGHT, "Brightness");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_PREVIEW, "Preview");

		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_USE_THIS_SETTINGS, "Use this settings");

		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_BY_EXIF, "by EXIF data");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_OWN_PREV, "My own preview image");
		
		// Plain two-line prompt offering two slots. The answers are the separate keys CLK_LEFT and
		// CLK_RIGHT.
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_MSG,
					"You can load two preview images.\n"+
					"For which slot do you want to load an preview image?");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_LEFT, "left slot");
		
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_RIGHT, "right slot");
		
		/* Watermark settings */
		lang_en.put(GUI_WATERMARK_SETTINGS_TITLE, "Add a watermark");
		
		// HTML with a bold first line, then a hint on a second line after <br>.
		lang_en.put(GUI_WATERMARK_SETTINGS_CHOOSE_WATERMARK, 
				"<html><b>Choose a file</b><br>(f.e. a transparent PNG file)</html>");
			
		lang_en.put(GUI_WATERMARK_SETTINGS_CHOOSE_FILE, "Choose a file");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_HORIZONTAL_ALIGN, "Horizontal align");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_VERTICAL_ALIGN, "Vertical align");
		
		// Horizontal choices use H_ keys and vertical ones use V_ keys. English distinguishes
		// "center" from "middle", while German uses the same word for both.
		lang_en.put(GUI_WATERMARK_SETTINGS_H_LEFT, "left");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_H_CENTER, "center");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_H_RIGHT, "right");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_V_TOP, "top");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_V_MIDDLE, "middle");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_V_BOTTOM, "bottom");
				
		// Four direction captions, one key per direction.
		lang_en.put(GUI_WATERMARK_SETTINGS_MOVE_LEFT, "move left");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_MOVE_RIGHT, "move right");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_MOVE_UP, "move up");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_MOVE_DOWN, "move down");
		
		// English names the axis in each offset label; the German pair further down uses one
		// wording for both.
		lang_en.put(GUI_WATERMARK_SETTINGS_H_OFFSET, "Horizontal offset in pixels");
		
		lang_en.put(GUI_WATERMARK_SETTINGS_V_OFFSET, "Vertical offset in pixels");

		lang_en.put(GUI_WATERMARK_SETTINGS_ADD_WATERMARK, "add a watermark");

		lang_en.put(GUI_WATERMARK_SETTINGS_USE_THIS_SETTINGS, "Use this settings");
		
		/* While generating the thumbnails */
		
		lang_en.put(THUMB_GEN_CANCELED, "canceled");
		
		lang_en.put(THUMB_GEN_FINISHED, "finished");

		// Heading for the file-conflict prompt stored under THUMB_GEN_FILEX_EXISTS.
		lang_en.put(THUMB_GEN_FILEX_TITLE, "File already exists");

		// Contains both \n and <br>. Inside HTML, Swing treats the \n as ordinary whitespace, so
		// only the <br> tags break lines.
		lang_en.put(THUMB_GEN_FILEX_EXISTS, 
				
				"<html>There is already a file with the same name in this location. Do you want to auto-rename\n"+
				"the new file, overwrite the existing file or skip the writing of the new file?<br><br></html>");
		
		// Six answers for the file conflict: skip, overwrite or rename. Each comes once as a
		// single-file key and once as an _A key whose text applies the choice to all remaining
		// files.
		lang_en.put(THUMB_GEN_FILEX_OPT_SKIP, "Skip this file");
		
		lang_en.put(THUMB_GEN_FILEX_OPT_SKIP_A, "Skip all already existing files");
		
		lang_en.put(THUMB_GEN_FILEX_OPT_OVERWRITE, "Overwrite this file");
		
		lang_en.put(THUMB_GEN_FILEX_OPT_OVERWRITE_A, "Overwrite the existing files always");
		
		lang_en.put(THUMB_GEN_FILEX_OPT_RENAME, "Rename the file automatically");
		
		lang_en.put(THUMB_GEN_FILEX_OPT_RENAME_A, "Rename the new files always");
		
		// Heading for the same-folder warning; the body is under WARNING_SAME_FOLDER_TEXT.
		lang_en.put(WARNING_SAME_FOLDER_TIT, "Same folder");
		
		// Explains the risk: a later run over the same source folder would take its own output as
		// input.
		lang_en.put(WARNING_SAME_FOLDER_TEXT, 
					"Do you really want to save the output images in the folder where the\n"+
					"input images are located?\n\n"+
					"If you do so and you start the generation of the thumbnails later again,\n"+
					"gnuThumbnailer will produce thumbnails of thumbnails.");
		
		/* Here additional Locales could be initialized by adding the texts to a
		   new map. */
		
		/* German */			
		lang_de = new HashMap <Integer, String> ();

		// Error messages
		lang_de.put(ERR_ARIAL_NOT_FOUND, 
					"Die Schriftart \"Arial\" wurde nicht gefunden. Ohne diese Schrift sieht das "+
					"Programm\nvermutlich nicht besonders schön aus. Daher wird empfohlen die Schrift "+
					"zu installieren.\nMehr Informationen hierzu finden Sie im FAQ-Bereich der Anwendung "+
					"gnuThumbnailer,\nunter http://www.thumbnailer.example/");
		
		// The German texts contain umlauts and ß as literal characters. They read correctly only
		// if the source is compiled with the encoding it was saved in.
		lang_de.put(UPDATE_AVAILABLE_TIT, "Update verfügbar");
		
		lang_de.put(UPDATE_AVAILABLE_MSG, 
					"Eine neue Version dieses Programms ist verfügbar.\nMöchten Sie sie herunterladen?");
		
		/* General */
		lang_de.put(GUI_CHANGE_LANG, "<html>Change the language to English"+
										"<br>"+
										"Sprache auf Englisch stellen</html>");
		
		lang_de.put(GUI_MAIN_TITLE, "gnuThumbNailer");
		
		// Keeps the HTML wrapper and <br> of its English twin. Each translation must carry the
		// markup on its own.
		lang_de.put(GUI_MAIN_PREVIEW_TOOLTIP, 
					"<html>Oben sehen Sie die Originalgrafiken.<br>"+
					"Darunter sehen Sie die drei Varianten generierbarer Thumbnails.</html>");
		
		lang_de.put(GUI_MAIN_INFO1, 
					"<html>Mit Hilfe dieses Programms können Sie Thumbnails für Ihre Webseite "+
					"erstellen oder mehrere Bilder mit einem Klick verkleinern, drehen, färben, uvm.<br>"+
					"<br><b>Geben Sie bitte den Dateipfad an, unter dem Ihre Bilder liegen.</b></html>");
														
		// The step prefixes 2), 3) and 1) are repeated in the German texts, so the numbering is
		// the same in both languages.
		lang_de.put(GUI_MAIN_INFO2, 
					"<html><b>2)</b> Die Thumbnails sind unterschiedlich groß. Die Quellgrafiken werden "+
					"auf eine von Ihnen angegebene Maximalbreite, bzw. -höhe skaliert. Es wird kein "+
					"Bildbereich der Originalgrafik abgeschnitten.</html>");
		
		lang_de.put(GUI_MAIN_INFO3, 
					"<html><b>3)</b> Alle Thumbnails sind gleich groß. Die Quellgrafiken werden auf die "+
					"Größe passende Größe skaliert. Die überschüssige Bildfläche des Thumbnails wird mit "+
					"einer Farbe (oder Transparenz) gefüllt.</html>");
		
		lang_de.put(GUI_MAIN_INFO4, 
					"<html><b>1)</b> Alle Thumbnails sind gleich groß und vollständig ausgefüllt. "+
					"Um dies zu ermöglichen ist es, je nach Größe und Seitenverhältnis der Bilder, "+
					"nötig, die Kanten der Bilder zu verschneiden.</html>");
		
		lang_de.put(GUI_MAIN_INFO5, 
					"<html>Wie Sie auf der rechten Seite sehen können, gibt es drei Varianten, wie "+
					"die Thumbnails erstellt werden können:</html>");
		
		lang_de.put(GUI_MAIN_CHOOSE_SOURCE, "Bitte geben Sie einen Dateipfad an!");
		
		lang_de.put(GUI_MAIN_BUTTON1, "Diese Thumbnails hätte ich gern! >>>");
		
		lang_de.put(GUI_MAIN_BUTTON2, "Die nehmen wir! >>>");
		
		lang_de.put(GUI_MAIN_BUTTON3, "Sieht gut aus, los geht's! >>>");
		
		lang_de.put(GUI_MAIN_MADEBY, "(C) Jane Doe, thumbnailer.example");
		
		lang_de.put(GUI_MAIN_MADEBY_TOOLTIP, "Klicken Sie hier um thumbnailer.example in Ihrem Browser zu öffnen");
		
		// Only the part in parentheses differs from the English entry.
		lang_de.put(GUI_MAIN_LICENCE, "gnuThumbnailer 1.1 (nicht registriert)");
		
		lang_de.put(GUI_MAIN_LICENCE_TOOLTIP, "Klicken Sie hier für weitere Informationen!");
		
		// Same \n paragraph layout as the English license text. Changes to either one must be
		// copied to the other by hand.
		lang_de.put(GUI_MAIN_LICENCE_MESSAGE, 
					"gnuThumbnailer 1.1 (Autor: Jane Doe)\n\n"+
					"Diese Software darf von Privatanwendern kostenlos verwendet werden.\n"+
					"Falls Sie das Programm für kommerzielle Zwecke einsetzen oder dieses\n"+
					"Softwareprojekt unterstützen möchten, erwerben Sie bitte eine Lizenz.\n"+
					"Diese kostet einmalig 5 €. Weitere Informationen finden Sie unter:\n"+
					"http://www.thumbnailer.example/\n\n"+
					"Ihre Meinung ist wichtig, um dieses Programm zu verbessern!\n"+
					"Was gefällt Ihnen an der Software, was könnte besser sein und\n"+
					"welche Features vermissen Sie? Schreiben Sie eine Email an:\n"+
		            "feedback@thumbnailer.example!\n\n"+
		            "Vielen Dank, dass Sie diese Software benutzen!");
		
		/* Thumbnail generation */
		lang_de.put(GUI_THUMBNAILS_TITLE, "Thumbnails erstellen");
		
		lang_de.put(GUI_THUMBNAILS_BUTTON_GENERATE, "Thumbnails erstellen!");
		
		lang_de.put(GUI_THUMBNAILS_HOW_BIG, "Wie groß sollen die Thumbnails sein?");
		
		lang_de.put(GUI_THUMBNAILS_WIDTH_PX, "Breite (px)");
		
		lang_de.put(GUI_THUMBNAILS_HEIGHT_PX, "Höhe (px)");
		
		lang_de.put(GUI_THUMBNAILS_MAX_WIDTH_PX, "Max. Breite (px)");
		
		lang_de.put(GUI_THUMBNAILS_MAX_HEIGHT_PX, "Max. Höhe (px)");
		
		lang_de.put(GUI_THUMBNAILS_WHICH_PART, 
					"<html>Welcher Teil des Bildes soll für das Thumbnail genutzt werden, "+
					"falls das Bild beschnitten werden muss?</html>");
		
		lang_de.put(GUI_THUMBNAILS_TOP_LEFT, "Oben / Links");
		
		lang_de.put(GUI_THUMBNAILS_MIDDLE_CENTER, "Mitte / Mitte");
		
		lang_de.put(GUI_THUMBNAILS_BOTTOM_RIGHT, "Unten / Rechts");
		
		lang_de.put(GUI_THUMBNAILS_WHERE_TO_PLACE, "<html>Platzierung nicht genau passender Bilder</html>");
		
		lang_de.put(GUI_THUMBNAILS_BG_COLOR, "Hingergrundfarbe");
		
		lang_de.put(GUI_THUMBNAILS_READY_WHEN_YOU_ARE, "Kann losgehen!");
		
		lang_de.put(GUI_THUMBNAILS_WHERE_TO_SAVE, "Speicherpfad für die Thumbnails");
		
		lang_de.put(GUI_THUMBNAILS_HOW_TO_NAME, "Dateinamen für die Thumbnails");
		
		lang_de.put(GUI_THUMBNAILS_ORIGINAL_FILENAME, "urspr. Dateiname");
		
		lang_de.put(GUI_THUMBNAILS_PREFIX, "Präxifx");
		
		lang_de.put(GUI_THUMBNAILS_POSTFIX, "Postfix");
		
		lang_de.put(GUI_THUMBNAILS_TRANSPARENT_BG, "Transparenter Hintergrund (nur PNG)");
		
		lang_de.put(GUI_THUMBNAILS_FILE_FORMAT, "Dateiformat");
		
		lang_de.put(GUI_THUMBNAILS_QUALITY, "Qualität");
		
		lang_de.put(GUI_THUMBNAILS_IMAGE_MANIPULATION_SETTINGS, "Bildbearbeitungs-Einstellungen");
		
		lang_de.put(GUI_THUMBNAILS_IMAGE_BORDER_SETTINGS, "Bildrahmen-Einstellungen");
		
		lang_de.put(GUI_THUMBNAILS_ADD_WATERMARK, "ein Wasserzeichen hinzufügen");
		
		lang_de.put(GUI_THUMBNAILS_OPEN_DESTINATION, "Zielverzeichnis öffnen");
		
		lang_de.put(GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER, "Ihr Dateibrowser konnte nicht geöffnet werden. :(");
		
		lang_de.put(GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER_TITLE, "Fehler");
		
		// Adds a \n line break where the English message is a single line.
		lang_de.put(GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR,
					"Bitte wählen Sie einen anderen Speicherpfad für die Thumbnails\n"+
					"oder fügen Sie einen Präfix/Postfix zum Dateinamen hinzu.");
		
		lang_de.put(GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR_TITLE, "Conflict");
		
		lang_de.put(GUI_THUMBNAILS_NO_WRITE_ACCESS, 
					"Die Anwendung hat keinen Schreibzugriff auf den angegeben Ordner.\n"+
					"Bitte geben Sie einen anderen Speicherpfad an.");
		
		lang_de.put(GUI_THUMBNAILS_NO_WRITE_ACCESS_TITLE, "kein Schreibzugriff");
		
		// Unlike the English entry, this is HTML with a <br> adding a second line.
		lang_de.put(GUI_THUMBNAILS_STOPPING_THREAD, "<html>Thread wird beendet.<br>Einen Moment bitte.</html>");
		
		// Repeats the 0 to 100 range and the 90% fallback as fixed text, so this must change
		// together with the English message.
		lang_de.put(GUI_THUMBNAIL_JPEG_QUALITY_ERROR, 
					"Die JPEG-Qualität muss ein Wert zwischen 0 und 100 sein.\n"+
					"Da Ihre Eingabe nicht gelesen werden konnte, wird der Standardwert (90%) genutzt.");
		
		lang_de.put(GUI_THUMBNAIL_JPEG_QUALITY_ERROR_TITLE, "Fehler");
		
		// Keeps the 100x100 default written into the text, as the English version does.
		lang_de.put(GUI_THUMBNAIL_SIZE_ERROR, 
					"Die eingegebene Größe konnte nicht gelesen werden.\n"+
					"Es werden Thumbnails in der Standardgröße (100x100 Pixel) erzeugt.");
		
		// Shares the heading text with the JPEG quality title and the file-browser title, but
		// these remain three distinct keys.
		lang_de.put(GUI_THUMBNAIL_SIZE_ERROR_TITLE, "Fehler");

		lang_de.put(GUI_THUMBNAIL_TRANSPARENCY_ERROR, 
					"Sie haben einen transparenten Rahmen für die Thumbnails konfiguriert.\n"+
					"Das JPEG-Dateiformat unterstützt keine Transparenz, daher werden\n"+
					"die Rahmen der Thumbnails schwarz sein. Ändern Sie das Ausgabe-\n"+
					"format auf \"PNG\" um transparente Rahmen zu erzeugen!");

		lang_de.put(GUI_THUMBNAIL_TRANSPARENCY_ERROR_TITLE, "Transparenz");
		
		lang_de.put(GUI_THUMBNAILS_CANCEL, "Abbrechen!");
		
		lang_de.put(GUI_THUMBNAILS_ERROR_MEM_TIT, "Speichermangel");
		
		lang_de.put(GUI_THUMBNAILS_ERROR_MEM_STATUS, "Die Operation musste abgebrochen werden. :(");
		
		// Uses \n breaks and a double \n between paragraphs, the same structure as the English
		// explanation.
		lang_de.put(GUI_THUMBNAILS_ERROR_MEM_MSG,
				"Die Bearbeitung wurde vom System abgebrochen, weil Java der Anwendung nicht genügend Arbeitsspeicher zur\n"+
				"Verfügung stellt. Ursache für diesen Fehler kann auch sein, dass Sie sehr große Eingabegrafiken verwenden\n"+
				"oder sehr große Ausgabegrafiken erzeugen möchten.\n\n"+
				"Der Fehler lässt sich (vorausgesetzt Sie haben genügend Arbeittspeicher in Ihrem Computer verbaut) beheben,\n"+
				"indem Sie der virtuellen Java Maschine, zum Ausführen dieser Anwendung, mehr Speicher zur Verfügung stellen.\n"+
				"Im Programmverzeichnis von gnuThumbnailer finden Sie für diesen Zweck verschiedene Startskripte.\n\n"+				
				"Weitere Informationen zu diesem Fehler finden Sie im FAQ-Bereich von gnuThumbnailer auf \n"+
				"http://www.thumbnailer.example/");
		
		// Put after the memory keys here but before them in the English table; key order in the
		// tables is irrelevant.
		lang_de.put(GUI_THUMBNAIL_SIZE_TOO_BIG_TIT, "Zu hohe Auflösung");
		
		// States the same 100 million pixel limit. For example, 12000 x 9000 = 108,000,000 would
		// be over it.
		lang_de.put(GUI_THUMBNAIL_SIZE_TOO_BIG_MSG, 
				"Die von Ihnen eingegebene Wunschgröße für die Erstellung der Thumbnails übersteigt die Obergrenze von 100 Millionen Pixeln.\n"+
				"Es wird mit der Standardeinstellung (100x100 Pixel) fortgefahren.\n\n"+
				"Sie können den Vorgang abbrechen und eine neue Auflösung definieren. Achten Sie bitte darauf, dass das Produkt aus Breite\n"+
				"und Höhe nicht über 100 Millionen Pixeln liegt.");
		
		/* Image border settings */
		lang_de.put(GUI_BORDER_SETTINGS_TITLE, "Rahmen Einstellungen");
		
		lang_de.put(GUI_BORDER_SETTINGS_CREATE_BORDER, "einen Rahmen erstellen?");
		
		lang_de.put(GUI_BORDER_SETTINGS_CHOOSE_NO_BORDERS, "keine Rahmen");
		
		lang_de.put(GUI_BORDER_SETTINGS_COLORED_BORDERS, "farbiger Rahmen");
		
		lang_de.put(GUI_BORDER_SETTINGS_TRANSPARENT_BORDERS, "transparenter Rahmen (nur PNG)");
		
		lang_de.put(GUI_BORDER_SETTINGS_USERDEF_BORDERS, "benutzerdefinierter Rahmen");
		
		lang_de.put(GUI_BORDER_SETTINGS_COLOR, "Farbe");
		
		lang_de.put(GUI_BORDER_SETTINGS_CHOOSE_A_COLOR, "Farbe wählen");
		
		lang_de.put(GUI_BORDER_SETTINGS_BORDER_SETTINGS_WIDTH, "Rahmenbreite");
		
		lang_de.put(GUI_BORDER_SETTINGS_TOP_BORDER_SETTINGS_WIDTH, "Rahmenbreite oben");
		
		lang_de.put(GUI_BORDER_SETTINGS_BOTTOM_BORDER_SETTINGS_WIDTH, "Rahmenbreite unten");
		
		lang_de.put(GUI_BORDER_SETTINGS_LEFT_BORDER_SETTINGS_WIDTH, "Rahmenbreite links");
		
		lang_de.put(GUI_BORDER_SETTINGS_RIGHT_BORDER_SETTINGS_WIDTH, "Rahmenbreite rechts");
		
		lang_de.put(GUI_BORDER_SETTINGS_USE_THIS_SETTINGS, "Einstellungen übernehmen");
		
		// Differs from GUI_BORDER_SETTINGS_TRANSPARENT_BORDERS only in the parenthetical, whereas
		// in English both texts are identical.
		lang_de.put(GUI_BORDER_SETTINGS_TRANSPARENT_BORDER, "transparenter Rahmen (PNG)");
		
		/* Image manipulation settings */
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_TITLE, "Bildbearbeitungs-Einstellungen");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP, "Bild spiegeln");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_N, "nicht spiegeln");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_H, "horizontal");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_V, "vertikal");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_ROTATE, "Bild drehen");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_NO_ROTATE, "keine Drehung");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_90, "90° im Uhrzeigersinn");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_180, "180° im Uhrzeigersinn");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_270, "270° im Uhrzeigersinn");
		
		// Abbreviated with "benutzerdef.", as the user-defined colour entry below is too.
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_U_D, "benutzerdef. Winkel");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_CHANGE_THE_COLORS, "Farben ändern");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_CHANGE_NOTHING, "nichts verändern");

		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_GRAY, "Graustufen Bild");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_SEPIA, "Sepia Bild");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_COLOR, "benutzerdef. Farbe");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_EDIT_ORIG, "Farbüberlagerung");
		
		// The same word as GUI_BORDER_SETTINGS_COLOR, but the keys stay separate, so either can
		// change alone.
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_HUE, "Farbe");

		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_SAT, "Sättigung");

		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_BRIGHT, "Helligkeit");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_PREVIEW, "Vorschau");

		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_USE_THIS_SETTINGS, "Einstellungen übernehmen");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_BY_EXIF, "nach EXIF Daten");
		
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_OWN_PREV, "Eigenes Vorschaubild");
		
		// Plain two-line prompt; the slot answers follow as CLK_LEFT and CLK_RIGHT.
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_MSG, 
					"Sie können zwei Beispielbilder gleichzeitig laden.\n"+
					"Für welche Vorschau möchten Sie eine eigene Grafik laden?");

		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_LEFT, "linke Vorschau");

		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_RIGHT, "rechte Vorschau");
		
		/* Watermark settings */
		lang_de.put(GUI_WATERMARK_SETTINGS_TITLE, "Wasserzeichen");
		
		// Same structure as the English entry: a bold first line, <br>, then a hint in
		// parentheses.
		lang_de.put(GUI_WATERMARK_SETTINGS_CHOOSE_WATERMARK, 
					"<html><b>Grafik auswählen</b><br>(z.B. ein transparentes PNG)</html>");
				
		lang_de.put(GUI_WATERMARK_SETTINGS_CHOOSE_FILE, "Datei wählen");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_HORIZONTAL_ALIGN, "Horizontale Ausrichtung");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_VERTICAL_ALIGN, "Vertikale Ausrichtung");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_H_LEFT, "links");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_H_CENTER, "mittig");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_H_RIGHT, "rechts");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_V_TOP, "oben");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_V_MIDDLE, "mittig");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_V_BOTTOM, "unten");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_MOVE_LEFT, "nach links");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_MOVE_RIGHT, "nach rechts");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_MOVE_UP, "nach oben");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_MOVE_DOWN, "nach unten");
		
		// H_OFFSET and V_OFFSET receive the same German text. They are still separate entries, so
		// either can get its own wording later.
		lang_de.put(GUI_WATERMARK_SETTINGS_H_OFFSET, "Positionskorrektur in Pixeln");
		
		lang_de.put(GUI_WATERMARK_SETTINGS_V_OFFSET, "Positionskorrektur in Pixeln");

		lang_de.put(GUI_WATERMARK_SETTINGS_ADD_WATERMARK, "Wasserzeichen hinzufügen");

		lang_de.put(GUI_WATERMARK_SETTINGS_USE_THIS_SETTINGS, "Einstellungen übernehmen");
		
		/* While generating the thumbnails */
		lang_de.put(THUMB_GEN_CANCELED, "abgebrochen");
		
		lang_de.put(THUMB_GEN_FINISHED, "fertig");

		lang_de.put(THUMB_GEN_FILEX_TITLE, "Datei existiert bereits");
	
		// Unlike its English twin, this HTML text has no \n; the trailing <br> tags alone add the
		// empty line at the end.
		lang_de.put(THUMB_GEN_FILEX_EXISTS, 
					"<html>Es es existiert bereits eine gleichnamige Datei im Zielordner."+
					" Möchten Sie die neue Datei automatisch umbenennen, die bereits vorhandene"+
					" Datei überschreiben oder das Schreiben der neuen Datei überspringen?<br>"+
					"<br></html>");
		
		lang_de.put(THUMB_GEN_FILEX_OPT_SKIP, "Schreiben dieser Datei überspringen");
		
		// The _A variants read as "always" choices in German too, mirroring the English wording.
		lang_de.put(THUMB_GEN_FILEX_OPT_SKIP_A, "Schreiben immer überspringen");
		
		lang_de.put(THUMB_GEN_FILEX_OPT_OVERWRITE, "Vorhandene Datei überschreiben");
		
		lang_de.put(THUMB_GEN_FILEX_OPT_OVERWRITE_A, "Vorhandene Dateien immer überschreiben");
		
		lang_de.put(THUMB_GEN_FILEX_OPT_RENAME, "Neue Datei automatisch umbenennen");
		
		lang_de.put(THUMB_GEN_FILEX_OPT_RENAME_A, "Alle neuen Dateien automatisch umbenennen");
		
		lang_de.put(WARNING_SAME_FOLDER_TIT, "Gleicher Ordner");
		
		lang_de.put(WARNING_SAME_FOLDER_TEXT, 
					"Sind Sie sich sicher, dass Sie die Thumbnails in den gleichen Ordner\n"+
					"schreiben möchten, in dem auch die Quelldateien liegen?\n\n"+
					"Wenn Sie dies tun und später noch einmal Thumbnails vom gleichen\n"+
					"Quellverzeichnis erstellen, wird gnuThumbnailer Thumbnails von den\n"+
					"erstellten Thumbnails erstellen.");
		
		// Last put of the constructor; both tables are complete once it returns.
		lang_de.put(WARNING_MAC_OS, 
					"gnuThumbnailer hat festgestellt, dass Sie Mac OS benutzen.\n"+
					"Bitte beachten Sie, dass diese Anwendung auf Ihrem Betriebssystem bisher nicht\n"+
					"stabil läuft. Einige Funktionen des Programms sind nicht verfügbar und es kann auch\n"+
					"passieren, dass das Programm unbrauchbare Thumbnails erzeugt.\n\n"+
					"Wir arbeiten daran, diese Fehler zu beheben. Solange dies aber nocht nicht geschehen\n"+
					"ist, werden Sie mehr Freude an diesem Programm haben, wenn Sie es unter Linux oder\n"+
					"Windows verwenden.");
	}

	/** Constants used as keys for the different language maps 
	 *  (like an enumeration, but can be extended by additional languages). 
	 * 
	 * @see #lang_de
	 * @see #lang_en
	 * @see #getText(int) 
	 * 
	 * */
	private static int nr = 0;
	/**
	 * Static fields are initialized in textual order, so each constant takes the next value of nr:
	 * GUI_MAIN_TITLE is 0, GUI_MAIN_PREVIEW_TOOLTIP is 1, and so on. Inserting or reordering a
	 * declaration shifts the number of every later key. That is harmless within one run, but these
	 * numbers should not be stored or compared across builds. They are not constant expressions,
	 * so none of them can be used as a case label in a switch.
	 */
	public static final int GUI_MAIN_TITLE = nr++;
	public static final int GUI_MAIN_PREVIEW_TOOLTIP = nr++;
	public static final int GUI_MAIN_INFO1 = nr++;
	public static final int GUI_MAIN_INFO2 = nr++;
	public static final int GUI_MAIN_INFO3 = nr++;
	public static final int GUI_MAIN_INFO4 = nr++;
	public static final int GUI_MAIN_INFO5 = nr++;
	public static final int GUI_MAIN_CHOOSE_SOURCE = nr++;
	public static final int GUI_MAIN_BUTTON1 = nr++;
	public static final int GUI_MAIN_BUTTON2 = nr++;
	public static final int GUI_MAIN_BUTTON3 = nr++;
	public static final int GUI_MAIN_MADEBY = nr++;
	public static final int GUI_MAIN_MADEBY_TOOLTIP = nr++;
	public static final int GUI_MAIN_LICENCE = nr++;
	public static final int GUI_MAIN_LICENCE_TOOLTIP = nr++;
	public static final int GUI_MAIN_LICENCE_MESSAGE = nr++;
	
	/**
	 * The GUI_THUMBNAILS_ group starts at 16, right after the sixteen GUI_MAIN_ keys numbered 0 to
	 * 15.
	 */
	public static final int GUI_THUMBNAILS_TITLE = nr++;
	public static final int GUI_THUMBNAILS_BUTTON_GENERATE = nr++;
	public static final int GUI_THUMBNAILS_HOW_BIG = nr++;
	public static final int GUI_THUMBNAILS_WIDTH_PX = nr++;
	public static final int GUI_THUMBNAILS_HEIGHT_PX = nr++;
	public static final int GUI_THUMBNAILS_MAX_WIDTH_PX = nr++;
	public static final int GUI_THUMBNAILS_MAX_HEIGHT_PX = nr++;
	public static final int GUI_THUMBNAILS_WHICH_PART = nr++;
	public static final int GUI_THUMBNAILS_TOP_LEFT = nr++;
	public static final int GUI_THUMBNAILS_MIDDLE_CENTER = nr++;
	public static final int GUI_THUMBNAILS_BOTTOM_RIGHT = nr++;
	public static final int GUI_THUMBNAILS_WHERE_TO_PLACE = nr++;
	public static final int GUI_THUMBNAILS_BG_COLOR = nr++;
	public static final int GUI_THUMBNAILS_READY_WHEN_YOU_ARE = nr++;
	public static final int GUI_THUMBNAILS_WHERE_TO_SAVE = nr++;
	public static final int GUI_THUMBNAILS_HOW_TO_NAME = nr++;
	public static final int GUI_THUMBNAILS_ORIGINAL_FILENAME = nr++;
	public static final int GUI_THUMBNAILS_PREFIX = nr++;
	public static final int GUI_THUMBNAILS_POSTFIX = nr++;
	public static final int GUI_THUMBNAILS_TRANSPARENT_BG = nr++;
	public static final int GUI_THUMBNAILS_FILE_FORMAT = nr++;
	public static final int GUI_THUMBNAILS_QUALITY = nr++;
	public static final int GUI_THUMBNAILS_IMAGE_MANIPULATION_SETTINGS = nr++;
	public static final int GUI_THUMBNAILS_IMAGE_BORDER_SETTINGS = nr++;
	public static final int GUI_THUMBNAILS_ADD_WATERMARK = nr++;
	public static final int GUI_THUMBNAILS_OPEN_DESTINATION = nr++;
	public static final int GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER = nr++;
	public static final int GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER_TITLE = nr++;
	public static final int GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR = nr++;
	public static final int GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR_TITLE = nr++;
	public static final int GUI_THUMBNAILS_NO_WRITE_ACCESS = nr++;
	public static final int GUI_THUMBNAILS_NO_WRITE_ACCESS_TITLE = nr++;
	public static final int GUI_THUMBNAILS_STOPPING_THREAD = nr++;
	/**
	 * The three error messages are declared before their three titles, while the tables put each
	 * title right after its message. Only the uniqueness of the numbers matters.
	 */
	public static final int GUI_THUMBNAIL_JPEG_QUALITY_ERROR = nr++;
	public static final int GUI_THUMBNAIL_SIZE_ERROR = nr++;
	public static final int GUI_THUMBNAIL_TRANSPARENCY_ERROR = nr++;
	public static final int GUI_THUMBNAIL_JPEG_QUALITY_ERROR_TITLE = nr++;
	public static final int GUI_THUMBNAIL_SIZE_ERROR_TITLE = nr++;
	public static final int GUI_THUMBNAIL_TRANSPARENCY_ERROR_TITLE = nr++;
	public static final int GUI_THUMBNAILS_CANCEL = nr++;
	public static final int GUI_THUMBNAIL_SIZE_TOO_BIG_TIT = nr++;
	public static final int GUI_THUMBNAIL_SIZE_TOO_BIG_MSG = nr++;
	public static final int GUI_THUMBNAILS_ERROR_MEM_TIT = nr++;
	public static final int GUI_THUMBNAILS_ERROR_MEM_STATUS = nr++;
	public static final int GUI_THUMBNAILS_ERROR_MEM_MSG = nr++;
	
	/**
	 * The counter runs on without gaps between groups, so a key's number says nothing about its
	 * group.
	 */
	public static final int GUI_BORDER_SETTINGS_TITLE = nr++;
	public static final int GUI_BORDER_SETTINGS_CREATE_BORDER = nr++;
	public static final int GUI_BORDER_SETTINGS_CHOOSE_NO_BORDERS = nr++;
	public static final int GUI_BORDER_SETTINGS_COLORED_BORDERS = nr++;
	public static final int GUI_BORDER_SETTINGS_TRANSPARENT_BORDERS = nr++;
	public static final int GUI_BORDER_SETTINGS_USERDEF_BORDERS = nr++;
	public static final int GUI_BORDER_SETTINGS_COLOR = nr++;
	public static final int GUI_BORDER_SETTINGS_CHOOSE_A_COLOR = nr++;
	public static final int GUI_BORDER_SETTINGS_BORDER_SETTINGS_WIDTH = nr++;
	public static final int GUI_BORDER_SETTINGS_TOP_BORDER_SETTINGS_WIDTH = nr++;
	public static final int GUI_BORDER_SETTINGS_BOTTOM_BORDER_SETTINGS_WIDTH = nr++;
	public static final int GUI_BORDER_SETTINGS_LEFT_BORDER_SETTINGS_WIDTH = nr++;
	public static final int GUI_BORDER_SETTINGS_RIGHT_BORDER_SETTINGS_WIDTH = nr++;
	public static final int GUI_BORDER_SETTINGS_USE_THIS_SETTINGS = nr++;
	public static final int GUI_BORDER_SETTINGS_TRANSPARENT_BORDER = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_TITLE = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_FLIP = nr++;
	
	/**
	 * FLIP_H and FLIP_V are declared before FLIP_N, the reverse of the order in which the tables
	 * list them.
	 */
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_H = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_V = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_N = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_ROTATE = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_R_NO_ROTATE = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_R_90 = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_R_180 = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_R_270 = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_R_U_D = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_CHANGE_THE_COLORS = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_C_CHANGE_NOTHING = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_C_GRAY = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_C_SEPIA = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_C_COLOR = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_C_EDIT_ORIG = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_HUE = nr++;

	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_SAT = nr++;

	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_BRIGHT = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_USE_THIS_SETTINGS = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_PREVIEW = nr++;

	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_BY_EXIF = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_OWN_PREV = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_CLK_MSG = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_CLK_LEFT = nr++;
	
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_CLK_RIGHT = nr++;
	
	/**
	 * ADD_WATERMARK is declared second in this group but put near the end of each table's
	 * watermark section.
	 */
	public static final int GUI_WATERMARK_SETTINGS_TITLE = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_ADD_WATERMARK = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_CHOOSE_WATERMARK = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_CHOOSE_FILE = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_HORIZONTAL_ALIGN = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_VERTICAL_ALIGN = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_H_LEFT = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_H_CENTER = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_H_RIGHT = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_V_TOP = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_V_MIDDLE = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_V_BOTTOM = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_MOVE_LEFT = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_MOVE_RIGHT = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_MOVE_UP = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_MOVE_DOWN = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_H_OFFSET = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_V_OFFSET = nr++;
	
	public static final int GUI_WATERMARK_SETTINGS_USE_THIS_SETTINGS = nr++;

	/**
	 * Declared after the dialog groups, although both tables put this key among the general texts
	 * near the top.
	 */
	public static final int GUI_CHANGE_LANG = nr++;

	public static final int THUMB_GEN_CANCELED = nr++;

	/**
	 * Declared between CANCELED and FINISHED, so FINISHED gets a higher number than FILEX_TITLE.
	 */
	public static final int THUMB_GEN_FILEX_TITLE = nr++;
	
	public static final int THUMB_GEN_FINISHED = nr++;
	
	public static final int THUMB_GEN_FILEX_EXISTS = nr++;
	
	public static final int THUMB_GEN_FILEX_OPT_SKIP = nr++;
	
	public static final int THUMB_GEN_FILEX_OPT_SKIP_A = nr++;
	
	public static final int THUMB_GEN_FILEX_OPT_OVERWRITE = nr++;
	
	public static final int THUMB_GEN_FILEX_OPT_OVERWRITE_A = nr++;
	
	public static final int THUMB_GEN_FILEX_OPT_RENAME = nr++;
	
	public static final int THUMB_GEN_FILEX_OPT_RENAME_A = nr++;
	
	/**
	 * Declared near the end, yet it is the first key put into each table.
	 */
	public static final int ERR_ARIAL_NOT_FOUND = nr++;
	
	public static final int WARNING_SAME_FOLDER_TIT = nr++;
	
	public static final int WARNING_SAME_FOLDER_TEXT = nr++;
	
	public static final int UPDATE_AVAILABLE_TIT = nr++;
	
	public static final int UPDATE_AVAILABLE_MSG = nr++;

	/**
	 * Last key, so nr ends one past its value. A key appended after this one gets the next free
	 * number without shifting any existing key. It must also be put into both tables, or getText
	 * returns null for it in the language that lacks it.
	 */
	public static final int WARNING_MAC_OS = nr++;
	
	/** Can be called to change the current language used for generating the thumbnails.
	 *  Any value other than "de" selects English.
	 * 
	 * @param lang		The language shortcut - possible values: "de" or "en".
	 */
	public void setCurrentLang(String lang) {

		// String.equals is case-sensitive and needs a non-null lang. "de" selects German, while
		// "DE", "en" or any other code falls back to English. A null lang throws
		// NullPointerException before anything changes. JComponent.setDefaultLocale only affects
		// Swing components created afterwards; existing ones keep their locale.
		if (lang.equals("de"))
			JComponent.setDefaultLocale(Locale.GERMAN);
		else
			JComponent.setDefaultLocale(Locale.ENGLISH);
		
		// Stores the raw code without normalizing it. getText repeats the "de" test on every
		// lookup, so "fr" behaves as English there, while getCurrentLanguage still reports "fr".
		this.currentLang = lang;
	}

    /** Returns the singleton instance of this class.
     * 
     * @return	The Language object.
     */
    public static Language getInstance() {
    	// The first call builds the instance and both tables; later calls return that same object.
    	// A language set through any reference is therefore seen by all callers.
    	if (me == null) me = new Language();
    	return me;
    }
    
    /** Request a text in the current language by specifying the key (use the constants of this class!).
     * 
     * @param key		The key, which shall be returned in the translation.
     * @return			A text in the current language used.
     */
    public String getText(int key) {
    	// setCurrentLang must have been called first, because currentLang starts as null and
    	// equals is invoked on it. The int key is boxed to Integer for the lookup, and a key
    	// absent from the chosen table yields null instead of falling back to English. For
    	// example, with currentLang "en", getText(GUI_THUMBNAILS_CANCEL) returns "Cancel!".
    	if (currentLang.equals("de"))
    		return lang_de.get(key);
    	else
    		return lang_en.get(key);
    }
    
    /** @return The shortcut of the language which is currently used for the text generation. */
    public String getCurrentLanguage() {
    	// Null until setCurrentLang is first called. After that it is whatever code was passed,
    	// even one that getText treats as English.
    	return currentLang;
    }
}
