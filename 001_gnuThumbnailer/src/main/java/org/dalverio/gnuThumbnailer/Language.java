/*
 * Maps integer text ids to user-interface strings in German and English and returns the string for
 * whichever language was last selected. The public int constants are the ids, numbered
 * consecutively from zero by a static counter while the class initializes. A single lazily created
 * instance fills one HashMap per language in its private constructor. Callers get that instance
 * through getInstance, must call setCurrentLang before the first getText, and then look strings up
 * by id. setCurrentLang also sets the default locale that newly built Swing components take.
 */
package org.dalverio.gnuThumbnailer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Internationalization and translation of the program.
 */
public class Language {
	
	/**
	 * The one shared instance. It stays null until the first getInstance call builds it, and every
	 * getInstance call after that returns this same object.
	 */
	private static Language me;
	/**
	 * Language code chosen by setCurrentLang and compared against "de" by getText. The constructor
	 * never assigns it, so it is null until setCurrentLang runs: getText throws
	 * NullPointerException before then, and getCurrentLanguage returns null.
	 */
	private String currentLang;
	/**
	 * German table, keyed by the same ids as lang_en. It is created inside the constructor, after
	 * the English table has been filled, rather than at its declaration.
	 */
	private Map<Integer,String> lang_de;
	/**
	 * English table, created by this field initializer. Java runs instance field initializers
	 * before the constructor body, so this map already exists when the constructor's first put
	 * reaches it. getText falls back to this map for any language code other than "de".
	 */
	private Map<Integer,String> lang_en = new HashMap<Integer,String>();

	// Counter used to hand out consecutive ids to the text constants below.
	private static int nr=0;

	/**
	 * Each nr++ yields the counter's current value and then increments it, and static initializers
	 * run in textual order. So GUI_MAIN_TITLE gets 0, GUI_MAIN_LANGUAGE_HINT 1,
	 * GUI_MAIN_PREVIEW_TOOLTIP 2, and so on down the list. Inserting, removing or reordering a
	 * constant shifts every value after it. Lookups stay consistent because both tables are filled
	 * through these constants, not through literal numbers.
	 */
	public static final int GUI_MAIN_TITLE = nr++;
	public static final int GUI_MAIN_LANGUAGE_HINT = nr++;
	public static final int GUI_MAIN_PREVIEW_TOOLTIP = nr++;
	/**
	 * GUI_MAIN_INFO1 through GUI_MAIN_INFO5 hold ids 3 to 7. The numbers shown inside their texts
	 * do not follow the suffixes: INFO4 carries 1), INFO2 carries 2) and INFO3 carries 3).
	 */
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
	public static final int GUI_MAIN_LICENCE_FOUND = nr++;
	public static final int GUI_MAIN_LICENCE = nr++;
	public static final int GUI_MAIN_LICENCE_TOOLTIP = nr++;
	/**
	 * Last id of the main-window group, 17. Its text is assembled from pieces in the constructor
	 * rather than written as one literal.
	 */
	public static final int GUI_MAIN_LICENCE_MESSAGE = nr++;

	/**
	 * The thumbnail-dialog ids continue the same counter, so GUI_THUMBNAILS_TITLE is 18, right
	 * after GUI_MAIN_LICENCE_MESSAGE. The groups are only a visual arrangement: the blank lines
	 * between them neither reset nor skip the counter.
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
	 * This constant, the five after it and the two SIZE_TOO_BIG ones are spelled with the prefix
	 * GUI_THUMBNAIL_ without the S. They share the counter like the rest and must be referenced by
	 * that exact spelling.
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
	/**
	 * The out-of-memory texts get three separate ids, 60 to 62: a title, a short status line and a
	 * long explanation. They follow the _TIT and _MSG naming used elsewhere for a title and its
	 * body text.
	 */
	public static final int GUI_THUMBNAILS_ERROR_MEM_TIT = nr++;
	public static final int GUI_THUMBNAILS_ERROR_MEM_STATUS = nr++;
	public static final int GUI_THUMBNAILS_ERROR_MEM_MSG = nr++;

	/**
	 * The border-settings group begins at 63, one past GUI_THUMBNAILS_ERROR_MEM_MSG at 62.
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
	/**
	 * GUI_BORDER_SETTINGS_TRANSPARENT_BORDER (77) is a separate id from
	 * GUI_BORDER_SETTINGS_TRANSPARENT_BORDERS (67), though the names differ by one letter. Each
	 * table gives both an entry: the English texts are identical, while the German ones differ
	 * slightly.
	 */
	public static final int GUI_BORDER_SETTINGS_TRANSPARENT_BORDER = nr++;

	/**
	 * The image-manipulation group starts at 78. FLIP_H, FLIP_V and FLIP_N get 80, 81 and 82 in
	 * this order, while the constructor puts their texts in a different order. That does not
	 * matter, because each put is keyed by the constant.
	 */
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_TITLE = nr++;
	public static final int GUI_IMAGE_MANIPULATION_SETTINGS_FLIP = nr++;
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
	 * The watermark group starts at 105. GUI_WATERMARK_SETTINGS_ADD_WATERMARK (106) is a different
	 * id from GUI_THUMBNAILS_ADD_WATERMARK (42), and each carries its own text in both tables.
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
	 * Stands alone at 124, between the watermark and generation groups. Both tables word it in
	 * both languages, as HTML with a <br> between the two lines.
	 */
	public static final int GUI_CHANGE_LANG = nr++;

	/**
	 * Generation-status and file-exists texts, ids 125 to 134. The FILEX options come in pairs, as
	 * the English texts read: the plain id acts on the current file and the _A id on all files.
	 */
	public static final int THUMB_GEN_CANCELED = nr++;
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
	 * Font warning text, id 135. Both tables give it as plain text with \n line breaks.
	 */
	public static final int ERR_ARIAL_NOT_FOUND = nr++;

	/**
	 * Title and body pair for the same-folder warning, ids 136 and 137.
	 */
	public static final int WARNING_SAME_FOLDER_TIT = nr++;
	public static final int WARNING_SAME_FOLDER_TEXT = nr++;

	/**
	 * Update notice pair, ids 138 and 139. The message is phrased as a yes/no question in both
	 * tables.
	 */
	public static final int UPDATE_AVAILABLE_TIT = nr++;
	public static final int UPDATE_AVAILABLE_MSG = nr++;
	
	/**
	 * Last constant, id 140. After class initialization nr stays at 141, one past the highest id,
	 * and nothing here reads it again.
	 */
	public static final int WARNING_MAC_OS = nr++;
	
	/**
	 * 
	 * @param l The two character shortcut for the language (de or en)
	 */
	public void setCurrentLang(String l) {
		// The call is l.equals rather than "de".equals(l), so a null argument throws
		// NullPointerException. The match is exact and case-sensitive: "de" selects German, while
		// "DE", "de_DE" or "fr" all take the else branch. They end up English both here and in
		// getText, which uses the same test.
		if (l.equals("de")) {
			// JComponent.setDefaultLocale changes the locale that Swing components take when they
			// are constructed. Components built before this call keep the locale they already had,
			// so only components created afterwards pick up the new default.
			JComponent.setDefaultLocale(Locale.GERMAN);
		} else {
			JComponent.setDefaultLocale(Locale.ENGLISH);
		}
		// Stored unchanged, even when it is neither "de" nor "en". getCurrentLanguage returns this
		// exact string, so a caller that passed "fr" gets "fr" back while the texts come from the
		// English table.
		currentLang = l;
	}

	/**
	 * Lazy singleton accessor. The first call runs the private constructor, which builds both
	 * tables and evaluates the Version calls. Every later call returns the same object, so the
	 * tables are built once and all callers share the chosen language.
	 */
	public static Language getInstance() {
		if (me == null) me = new Language();
		return me;
	}
	
	/**
	 * Fills both tables but leaves currentLang null, so getInstance must be followed by
	 * setCurrentLang before any getText. A second put under the same id in one table would replace
	 * the first text. An id a table never receives makes getText return null for that language.
	 */
	private Language() {
		
		lang_en.put(GUI_MAIN_LANGUAGE_HINT, "Lieber in Deutsch? \u2192");

		// Plain-text messages break lines with \n, while HTML messages such as GUI_CHANGE_LANG use
		// <br>. Swing renders a string that starts with <html> as HTML, where \n counts as
		// ordinary whitespace, so the two forms are not interchangeable.
		lang_en.put(ERR_ARIAL_NOT_FOUND, "The font \"Arial\" was not found on your system. Maybe the application looks not that pretty.\nIt is recommended to install the font. For more information about how to install the required\nfont, have a look at the FAQ section of gnuThumbnailer, which you can find on\nhttp://www.thumbnailer.example/.");
		lang_en.put(UPDATE_AVAILABLE_TIT, "Update available");
		lang_en.put(UPDATE_AVAILABLE_MSG, "There is a newer version of this application available.\nDo you want to download it now?" );
		lang_en.put(WARNING_MAC_OS, "gnuThumbnailer has detected that you are using Mac OS.\nPlease note that this application is not running stable on your operation system until now.\nSome features are disabled and it is possible that gnuThumbnailer will create damaged images.\n\nWe will do our best to change these issues. Until we have done this, you will be more happy\nby using this application under Linux or Windows.");
		
		// The German line comes first in this table and the English line first in the German
		// table, so each table leads with the other language.
		lang_en.put(GUI_CHANGE_LANG, "<html>Sprache auf Deutsch stellen<br>Change the language to German</html>");
		lang_en.put(GUI_MAIN_TITLE, "gnuThumbnailer");
		lang_en.put(GUI_MAIN_PREVIEW_TOOLTIP, "<html>In the first row you can see the original images.<br>Below you can see the three kinds of creatable thumbnails.</html>");
		lang_en.put(GUI_MAIN_INFO1, "<html>This application allows you to create thumbnails for your website gallery or to resize, rotate or colorize multiple pictures by one click.<br><br><b>First of all, please choose the folder where the source pictures are located.</b></html>");
		lang_en.put(GUI_MAIN_INFO2, "<html><b>2)</b> The thumbnails are different sized and nothing will be cropped. You have to set a maximum width and a maximum height for the thumbnails. Your images will be resized to fit these values.</html>");
		lang_en.put(GUI_MAIN_INFO3, "<html><b>3)</b> All the thumbnails will have the same size, but nothing will be cropped. Instead, the surplus image will be filled with a color (or transparency).</html>");
		lang_en.put(GUI_MAIN_INFO4, "<html><b>1)</b> All the thumbnails will have the same size and will be completely filled. For this purpose, depending on the size of the images, it can be necessary to cut off the edges of the images.</html>");
		// The inline style on the <font> tag colours only the last sentence blue; the rest of the
		// HTML text keeps the component's colour.
		lang_en.put(GUI_MAIN_INFO5, "<html>As you can see on the right side, there are different ways in which the thumbnails can be created (on top you see the original images). Take your pick!<br/><font style=\"color: blue;\">If you want to edit photos with this application, you should use Option 2).</font></html>");
		lang_en.put(GUI_MAIN_CHOOSE_SOURCE, "Please choose the source directory!");
		lang_en.put(GUI_MAIN_BUTTON1, "I want to create such thumbnails. >>>");
		lang_en.put(GUI_MAIN_BUTTON2, "That's what I want. >>>");
		lang_en.put(GUI_MAIN_BUTTON3, "Looks good. Let's go! >>>");
		
		lang_en.put(GUI_MAIN_MADEBY, "(C) Alex Sample, thumbnailer.example");
		lang_en.put(GUI_MAIN_MADEBY_TOOLTIP, "Click here to open thumbnailer.example in your browser");
		lang_en.put(GUI_MAIN_LICENCE, "<html><font style=\"color: blue;\">Unregistered version. Click here for details.</font></html>");
		lang_en.put(GUI_MAIN_LICENCE_TOOLTIP, "Click here for further information!");
		
		// Ends with a space, so any text concatenated after it is separated from the label by that
		// space.
		lang_en.put(GUI_MAIN_LICENCE_FOUND, "Software licensed for ");
		// Built with a StringBuilder chain and stored as one String. Version.getInstance() is
		// queried here only while the singleton is constructed. The getNAME and getVERSION results
		// are fixed into the stored text and keep those values for the life of the instance. The
		// name appears twice, in the heading and in the feedback question.
		lang_en.put(GUI_MAIN_LICENCE_MESSAGE, new StringBuilder(String.valueOf(Version.getInstance().getNAME())).append(" ").append(Version.getInstance().getVERSION()).append(" (by Alex Sample, Example Soft IT-Services)\n\n")
		.append("This software is free for private use without any restrictions.\n")
		.append("If you want to support this software project or want to use this\n")
		.append("application for commercial purposes, please purchase a license.\n")
		.append("The price for the license is not fixed. You choose it, because you\n")
		.append("know better than anyone else what this software is worth to you.\n")
		.append("For further information, visit http://www.thumbnailer.example/\n\n")
		.append("Your feedback is important to improve this application!\n")
		.append("What do you think about ").append(Version.getInstance().getNAME()).append("? What is good, what\n")
		.append("could be better and which features do you miss?\n")
		.append("Write an email to feedback@thumbnailer.example!")
		.append("\n\n")
		.append("Thank you for using this software!").toString());
	
		// The thumbnail-dialog texts follow roughly the order their ids were declared. The order
		// of the puts has no effect on lookups.
		lang_en.put(GUI_THUMBNAILS_TITLE, "Generate Thumbnails");
		lang_en.put(GUI_THUMBNAILS_BUTTON_GENERATE, "Generate the thumbnails!");
		lang_en.put(GUI_THUMBNAILS_HOW_BIG, "How big should the picture be?");
		lang_en.put(GUI_THUMBNAILS_WIDTH_PX, "Width (px)");
		lang_en.put(GUI_THUMBNAILS_HEIGHT_PX, "Height (px)");
		lang_en.put(GUI_THUMBNAILS_MAX_WIDTH_PX, "Max. width (px)");
		lang_en.put(GUI_THUMBNAILS_MAX_HEIGHT_PX, "Max. height (px)");
		lang_en.put(GUI_THUMBNAILS_WHICH_PART, "<html>Which part of the picture should be used for the thumbnail, in the case that it is necessary to crop the picture?</html>");
		lang_en.put(GUI_THUMBNAILS_TOP_LEFT, "top / left");
		lang_en.put(GUI_THUMBNAILS_MIDDLE_CENTER, "middle / center");
		lang_en.put(GUI_THUMBNAILS_BOTTOM_RIGHT, "bottom / right");
		lang_en.put(GUI_THUMBNAILS_WHERE_TO_PLACE, "<html>Where to place non-fitting pictures?</html>");
		lang_en.put(GUI_THUMBNAILS_BG_COLOR, "Background color");
		lang_en.put(GUI_THUMBNAILS_READY_WHEN_YOU_ARE, "Ready when you are!");
		lang_en.put(GUI_THUMBNAILS_WHERE_TO_SAVE, "Where to save the thumbnails?");
		lang_en.put(GUI_THUMBNAILS_HOW_TO_NAME, "How should the thumbnails be named?");
		lang_en.put(GUI_THUMBNAILS_ORIGINAL_FILENAME, "original filename");
		lang_en.put(GUI_THUMBNAILS_PREFIX, "prefix");
		lang_en.put(GUI_THUMBNAILS_POSTFIX, "postfix");
		lang_en.put(GUI_THUMBNAILS_TRANSPARENT_BG, "Transparent background (PNG only)");
		lang_en.put(GUI_THUMBNAILS_FILE_FORMAT, "File format");
		lang_en.put(GUI_THUMBNAILS_QUALITY, "Quality");
		lang_en.put(GUI_THUMBNAILS_IMAGE_MANIPULATION_SETTINGS, "Image Manipulation Settings");
		lang_en.put(GUI_THUMBNAILS_IMAGE_BORDER_SETTINGS, "Image border Settings");
		lang_en.put(GUI_THUMBNAILS_ADD_WATERMARK, "Add a watermark");
		lang_en.put(GUI_THUMBNAILS_OPEN_DESTINATION, "Open the destination directory");
		lang_en.put(GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER, "Could not open your file browser. :(");
		lang_en.put(GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER_TITLE, "Error");
		lang_en.put(GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR, "Please choose another directory for the thumbnails or enter a pre- or a postfix.");
		lang_en.put(GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR_TITLE, "Conflict");
		lang_en.put(GUI_THUMBNAILS_NO_WRITE_ACCESS, "I have no write access for the chosen directory. Please choose another one.");
		lang_en.put(GUI_THUMBNAILS_NO_WRITE_ACCESS_TITLE, "Write Access Error");
		lang_en.put(GUI_THUMBNAILS_STOPPING_THREAD, "Stopping thread");
		// The numbers in this message and in the size messages (0 to 100, 90, 100x100, 100 million
		// pixels) are text only. Nothing in this class checks or applies them, so a limit changed
		// elsewhere needs matching edits to these strings in both tables.
		lang_en.put(GUI_THUMBNAIL_JPEG_QUALITY_ERROR, "The JPG quality setting needs to be a value between 0 and 100.\nI will use the default value (90%).");
		lang_en.put(GUI_THUMBNAIL_JPEG_QUALITY_ERROR_TITLE, "Quality Error");
		lang_en.put(GUI_THUMBNAIL_SIZE_ERROR, "The entered image size is invalid. I will use the default size (100x100 px).");
		lang_en.put(GUI_THUMBNAIL_SIZE_ERROR_TITLE, "Invalid size");
		// The \n breaks split this plain message into four lines, one of them ending in a space
		// before its break.
		lang_en.put(GUI_THUMBNAIL_TRANSPARENCY_ERROR, "You have chosen to add a transparent border to the images.\nTransparency is not supported by the JPEG file format.\nThe borders will be black. Choose the PNG file format to \nmake them transparent!");
		lang_en.put(GUI_THUMBNAIL_TRANSPARENCY_ERROR_TITLE, "Transparency");
		lang_en.put(GUI_THUMBNAILS_CANCEL, "Cancel!");
		lang_en.put(GUI_THUMBNAIL_SIZE_TOO_BIG_TIT, "Resolution too large");
		lang_en.put(GUI_THUMBNAIL_SIZE_TOO_BIG_MSG, "The resolution you've entered for the creation of the thumbnail images is too large.\nThe default resolution (100x100 pixels) will be used.\n\nYou can cancel the thumbnail-creation and set a new resolution. Please make sure that\nthe product of width and height is not greater than 100 million pixels.");
		lang_en.put(GUI_THUMBNAILS_ERROR_MEM_TIT, "Out of memory");
		lang_en.put(GUI_THUMBNAILS_ERROR_MEM_STATUS, "The operation has been canceled. :(");
		lang_en.put(GUI_THUMBNAILS_ERROR_MEM_MSG, "The processing has been interrupted, because there is not enough memory to create the requested images.\nUsually this error occurs, when your input graphics are very big or when you want to  produce very large output graphics.\n\nIf enough memory is installed in your computer, you can fix this error by giving more memory to Java's virtual machine.\nTherefore you can find some alternative start scripts in the application folder of gnuThumbnailer.\n\nMore information about this error is available in the FAQ section of gnuThumbnailer, which you can find on\nhttp://www.thumbnailer.example/.");
		lang_en.put(GUI_BORDER_SETTINGS_TITLE, "Border Settings");
		lang_en.put(GUI_BORDER_SETTINGS_CREATE_BORDER, "Create a border?");
		lang_en.put(GUI_BORDER_SETTINGS_CHOOSE_NO_BORDERS, "no borders");
		lang_en.put(GUI_BORDER_SETTINGS_COLORED_BORDERS, "colored border");
		lang_en.put(GUI_BORDER_SETTINGS_TRANSPARENT_BORDERS, "transparent border (PNG only)");
		lang_en.put(GUI_BORDER_SETTINGS_USERDEF_BORDERS, "user-defined border");
		lang_en.put(GUI_BORDER_SETTINGS_COLOR, "Color");
		lang_en.put(GUI_BORDER_SETTINGS_CHOOSE_A_COLOR, "Choose a color");
		lang_en.put(GUI_BORDER_SETTINGS_BORDER_SETTINGS_WIDTH, "Border width");
		lang_en.put(GUI_BORDER_SETTINGS_TOP_BORDER_SETTINGS_WIDTH, "Top border width");
		lang_en.put(GUI_BORDER_SETTINGS_BOTTOM_BORDER_SETTINGS_WIDTH, "Bottom border width");
		lang_en.put(GUI_BORDER_SETTINGS_LEFT_BORDER_SETTINGS_WIDTH, "Left border width");
		lang_en.put(GUI_BORDER_SETTINGS_RIGHT_BORDER_SETTINGS_WIDTH, "Right border width");
		lang_en.put(GUI_BORDER_SETTINGS_USE_THIS_SETTINGS, "Use this borders");
		lang_en.put(GUI_BORDER_SETTINGS_TRANSPARENT_BORDER, "transparent border (PNG only)");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_TITLE, "Image manipulation");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP, "Flip the image");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_N, "no flipping");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_H, "horizontal");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_V, "vertical");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_ROTATE, "Rotate the image");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_NO_ROTATE, "no rotation");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_90, "90\u00b0 clockwise");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_180, "180\u00b0 clockwise");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_270, "270\u00b0 clockwise");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_U_D, "user-defined angle");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_CHANGE_THE_COLORS, "change the colors");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_CHANGE_NOTHING, "change nothing");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_GRAY, "grayscale image");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_SEPIA, "sepia image");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_COLOR, "user-defined color");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_EDIT_ORIG, "overlay original colors");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_HUE, "Hue");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_SAT, "Saturation");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_BRIGHT, "Brightness");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_PREVIEW, "Preview");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_USE_THIS_SETTINGS, "Use this settings");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_BY_EXIF, "by EXIF data");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_OWN_PREV, "My own preview image");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_MSG, "You can load two preview images.\nFor which slot do you want to load an preview image?");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_LEFT, "left slot");
		lang_en.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_RIGHT, "right slot");
		// In English this title and GUI_THUMBNAILS_ADD_WATERMARK read alike, but their German
		// texts differ, so the two cannot share one id.
		lang_en.put(GUI_WATERMARK_SETTINGS_TITLE, "Add a watermark");
		lang_en.put(GUI_WATERMARK_SETTINGS_CHOOSE_WATERMARK, "<html><b>Choose a file</b><br>(f.e. a transparent PNG file)</html>");
		lang_en.put(GUI_WATERMARK_SETTINGS_CHOOSE_FILE, "Choose a file");
		lang_en.put(GUI_WATERMARK_SETTINGS_HORIZONTAL_ALIGN, "Horizontal align");
		lang_en.put(GUI_WATERMARK_SETTINGS_VERTICAL_ALIGN, "Vertical align");
		lang_en.put(GUI_WATERMARK_SETTINGS_H_LEFT, "left");
		lang_en.put(GUI_WATERMARK_SETTINGS_H_CENTER, "center");
		lang_en.put(GUI_WATERMARK_SETTINGS_H_RIGHT, "right");
		lang_en.put(GUI_WATERMARK_SETTINGS_V_TOP, "top");
		lang_en.put(GUI_WATERMARK_SETTINGS_V_MIDDLE, "middle");
		lang_en.put(GUI_WATERMARK_SETTINGS_V_BOTTOM, "bottom");
		lang_en.put(GUI_WATERMARK_SETTINGS_MOVE_LEFT, "move left");
		lang_en.put(GUI_WATERMARK_SETTINGS_MOVE_RIGHT, "move right");
		lang_en.put(GUI_WATERMARK_SETTINGS_MOVE_UP, "move up");
		lang_en.put(GUI_WATERMARK_SETTINGS_MOVE_DOWN, "move down");
		lang_en.put(GUI_WATERMARK_SETTINGS_H_OFFSET, "Horizontal offset in pixels");
		lang_en.put(GUI_WATERMARK_SETTINGS_V_OFFSET, "Vertical offset in pixels");
		lang_en.put(GUI_WATERMARK_SETTINGS_ADD_WATERMARK, "add a watermark");
		lang_en.put(GUI_WATERMARK_SETTINGS_USE_THIS_SETTINGS, "Use this settings");
		lang_en.put(THUMB_GEN_CANCELED, "canceled");
		lang_en.put(THUMB_GEN_FINISHED, "finished");
		lang_en.put(THUMB_GEN_FILEX_TITLE, "File already exists");
		// This HTML text also contains a \n. Inside <html> that newline renders as a space, so the
		// visible breaks come only from the trailing <br><br>, which leaves empty space below the
		// text.
		lang_en.put(THUMB_GEN_FILEX_EXISTS, "<html>There is already a file with the same name in this location. Do you want to auto-rename\nthe new file, overwrite the existing file or skip the writing of the new file?<br><br></html>");
		lang_en.put(THUMB_GEN_FILEX_OPT_SKIP, "Skip this file");
		lang_en.put(THUMB_GEN_FILEX_OPT_SKIP_A, "Skip all already existing files");
		lang_en.put(THUMB_GEN_FILEX_OPT_OVERWRITE, "Overwrite this file");
		lang_en.put(THUMB_GEN_FILEX_OPT_OVERWRITE_A, "Overwrite the existing files always");
		lang_en.put(THUMB_GEN_FILEX_OPT_RENAME, "Rename the file automatically");
		lang_en.put(THUMB_GEN_FILEX_OPT_RENAME_A, "Rename the new files always");
		lang_en.put(WARNING_SAME_FOLDER_TIT, "Same folder");
		// Plain text with \n breaks, including a blank line between its two paragraphs.
		lang_en.put(WARNING_SAME_FOLDER_TEXT, "Do you really want to save the output images in the folder where the\ninput images are located?\n\nIf you do so and you start the generation of the thumbnails later again,\ngnuThumbnailer will produce thumbnails of thumbnails.");
		
		// The German table is created only here, so every put on it must come after this line, or
		// it would meet a null field.
		lang_de = new HashMap<Integer,String>();
		
		// Mirrors the English-table hint: it is written in English and offers the switch back.
		lang_de.put(GUI_MAIN_LANGUAGE_HINT, "Do you prefer English? \u2192");
		lang_de.put(GUI_CHANGE_LANG, "<html>Change the language to English<br>Sprache auf Englisch stellen</html>");
		
		// Each German entry must use the same constant as its English counterpart, because getText
		// first picks the table by language and then looks up the identical id.
		lang_de.put(ERR_ARIAL_NOT_FOUND, "Die Schriftart \"Arial\" wurde nicht gefunden. Ohne diese Schrift sieht das Programm\nvermutlich nicht besonders sch\u00f6n aus. Daher wird empfohlen die Schrift zu installieren.\nMehr Informationen hierzu finden Sie im FAQ-Bereich der Anwendung gnuThumbnailer,\nunter http://www.thumbnailer.example/");
		lang_de.put(UPDATE_AVAILABLE_TIT, "Update verf\u00fcgbar");
		lang_de.put(UPDATE_AVAILABLE_MSG, "Eine neue Version dieses Programms ist verf\u00fcgbar.\nM\u00f6chten Sie sie herunterladen?");
		
		
		// The window title text is identical in both tables.
		lang_de.put(GUI_MAIN_TITLE, "gnuThumbnailer");
		lang_de.put(GUI_MAIN_PREVIEW_TOOLTIP, "<html>Oben sehen Sie die Originalgrafiken.<br>Darunter sehen Sie die drei Varianten generierbarer Thumbnails.</html>");
		lang_de.put(GUI_MAIN_INFO1, "<html>Mit Hilfe dieses Programms k\u00f6nnen Sie Thumbnails f\u00fcr Ihre Webseite erstellen oder mehrere Bilder mit einem Klick verkleinern, drehen, f\u00e4rben, uvm.<br><br><b>Geben Sie bitte den Dateipfad an, unter dem Ihre Bilder liegen.</b></html>");
		lang_de.put(GUI_MAIN_INFO2, "<html><b>2)</b> Die Thumbnails sind unterschiedlich gro\u00df. Die Quellgrafiken werden auf eine von Ihnen angegebene Maximalbreite, bzw. -h\u00f6he skaliert. Es wird kein Bildbereich der Originalgrafik abgeschnitten.</html>");
		lang_de.put(GUI_MAIN_INFO3, "<html><b>3)</b> Alle Thumbnails sind gleich gro\u00df. Die Quellgrafiken werden auf die von Ihnen vorgegebene Gr\u00f6\u00dfe skaliert. Die eventuell entstehende, \u00fcbersch\u00fcssige Bildfl\u00e4che der Thumbnails wird mit einer Farbe (oder Transparenz) gef\u00fcllt.</html>");
		lang_de.put(GUI_MAIN_INFO4, "<html><b>1)</b> Alle Thumbnails sind gleich gro\u00df und vollst\u00e4ndig ausgef\u00fcllt. Um dies zu erm\u00f6glichen ist es, je nach Gr\u00f6\u00dfe und Seitenverh\u00e4ltnis der Bilder, n\u00f6tig, die Kanten der Bilder zu verschneiden.</html>");
		lang_de.put(GUI_MAIN_INFO5, "<html>Wie Sie auf der rechten Seite sehen k\u00f6nnen, gibt es drei Varianten, wie die Thumbnails erstellt werden k\u00f6nnen (oben sehen Sie die Original-Grafiken).<br/>Suchen Sie sich eine Variante aus.<br/><font style=\"color: blue;\">Um Fotos zu bearbeiten, sollten Sie Variante 2) ausw\u00e4hlen.</font></html>");
		lang_de.put(GUI_MAIN_CHOOSE_SOURCE, "Bitte geben Sie einen Dateipfad an!");
		lang_de.put(GUI_MAIN_BUTTON1, "Diese Thumbnails h\u00e4tte ich gern! >>>");
		lang_de.put(GUI_MAIN_BUTTON2, "Die nehmen wir! >>>");
		lang_de.put(GUI_MAIN_BUTTON3, "Sieht gut aus, los geht's! >>>");
		
		lang_de.put(GUI_MAIN_MADEBY, "(C) Alex Sample, thumbnailer.example");
		lang_de.put(GUI_MAIN_MADEBY_TOOLTIP, "Klicken Sie hier um thumbnailer.example in Ihrem Browser zu \u00f6ffnen");
		lang_de.put(GUI_MAIN_LICENCE, "<html><font style=\"color: blue;\">Nicht registrierte Version. F\u00fcr weitere Informationen hier klicken.</font></html>");
		lang_de.put(GUI_MAIN_LICENCE_TOOLTIP, "Klicken Sie hier f\u00fcr weitere Informationen!");
		
		lang_de.put(GUI_MAIN_LICENCE_FOUND, "Software lizenziert f\u00fcr ");
		// Built the same way as the English licence message, with a second pair of Version calls.
		// Both tables therefore depend on Version.getInstance() working when getInstance first
		// runs here; if it throws, no instance is created.
		lang_de.put(GUI_MAIN_LICENCE_MESSAGE, new StringBuilder(String.valueOf(Version.getInstance().getNAME())).append(" ").append(Version.getInstance().getVERSION()).append(" (Autor: Alex Sample, Example Soft IT-Dienstleistungen)\n\n")
		.append("Diese Software darf von Privatanwendern ohne Einschr\u00e4nkungen kostenlos\n")
		.append("verwendet werden. ").append("Falls Sie das Programm f\u00fcr kommerzielle Zwecke einsetzen\n")
		.append("oder dieses Softwareprojekt unterst\u00fctzen m\u00f6chten,").append(" erwerben Sie bitte eine Lizenz.\n")
		.append("\nDen Preis f\u00fcr die Lizenz bestimmen Sie selbst. Sie zahlen einfach einen Betrag,\n")
		.append("den Sie selbst f\u00fcr angemessen halten, ").append("denn Sie selbst wissen am besten, was\n")
		.append("Ihnen dieses Programm wert ist. ").append("Weitere Informationen finden Sie unter:\n")
		.append("http://www.thumbnailer.example/\n\n")
		.append("Ihre Meinung ist wichtig, um dieses Programm zu verbessern!\n")
		.append("Was gef\u00e4llt Ihnen an der Software, was k\u00f6nnte ").append("besser sein und welche Features\n")
		.append("vermissen Sie? Schreiben Sie eine E-Mail an: feedback@thumbnailer.example!")
		.append("\n\nVielen Dank, dass Sie diese Software benutzen!").toString());
		
		lang_de.put(GUI_THUMBNAILS_TITLE, "Thumbnails erstellen");
		lang_de.put(GUI_THUMBNAILS_BUTTON_GENERATE, "Thumbnails erstellen!");
		lang_de.put(GUI_THUMBNAILS_HOW_BIG, "Wie gro\u00df sollen die Thumbnails sein?");
		lang_de.put(GUI_THUMBNAILS_WIDTH_PX, "Breite (px)");
		lang_de.put(GUI_THUMBNAILS_HEIGHT_PX, "H\u00f6he (px)");
		lang_de.put(GUI_THUMBNAILS_MAX_WIDTH_PX, "Max. Breite (px)");
		lang_de.put(GUI_THUMBNAILS_MAX_HEIGHT_PX, "Max. H\u00f6he (px)");
		lang_de.put(GUI_THUMBNAILS_WHICH_PART, "<html>Welcher Teil des Bildes soll f\u00fcr das Thumbnail genutzt werden, falls das Bild beschnitten werden muss?</html>");
		lang_de.put(GUI_THUMBNAILS_TOP_LEFT, "Oben / Links");
		lang_de.put(GUI_THUMBNAILS_MIDDLE_CENTER, "Mitte / Mitte");
		lang_de.put(GUI_THUMBNAILS_BOTTOM_RIGHT, "Unten / Rechts");
		lang_de.put(GUI_THUMBNAILS_WHERE_TO_PLACE, "<html>Platzierung nicht genau passender Bilder</html>");
		lang_de.put(GUI_THUMBNAILS_BG_COLOR, "Hingergrundfarbe");
		lang_de.put(GUI_THUMBNAILS_READY_WHEN_YOU_ARE, "Kann losgehen!");
		lang_de.put(GUI_THUMBNAILS_WHERE_TO_SAVE, "Speicherpfad f\u00fcr die Thumbnails");
		lang_de.put(GUI_THUMBNAILS_HOW_TO_NAME, "Dateinamen f\u00fcr die Thumbnails");
		lang_de.put(GUI_THUMBNAILS_ORIGINAL_FILENAME, "urspr. Dateiname");
		lang_de.put(GUI_THUMBNAILS_PREFIX, "Pr\u00e4xifx");
		lang_de.put(GUI_THUMBNAILS_POSTFIX, "Postfix");
		lang_de.put(GUI_THUMBNAILS_TRANSPARENT_BG, "Transparenter Hintergrund (nur PNG)");
		lang_de.put(GUI_THUMBNAILS_FILE_FORMAT, "Dateiformat");
		lang_de.put(GUI_THUMBNAILS_QUALITY, "Qualit\u00e4t");
		lang_de.put(GUI_THUMBNAILS_IMAGE_MANIPULATION_SETTINGS, "Bildbearbeitungs-Einstellungen");
		lang_de.put(GUI_THUMBNAILS_IMAGE_BORDER_SETTINGS, "Bildrahmen-Einstellungen");
		lang_de.put(GUI_THUMBNAILS_ADD_WATERMARK, "ein Wasserzeichen hinzuf\u00fcgen");
		lang_de.put(GUI_THUMBNAILS_OPEN_DESTINATION, "Zielverzeichnis \u00f6ffnen");
		lang_de.put(GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER, "Ihr Dateibrowser konnte nicht ge\u00f6ffnet werden. :(");
		lang_de.put(GUI_THUMBNAILS_COULD_NOT_OPEN_FILEBROWSER_TITLE, "Fehler");
		lang_de.put(GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR, "Bitte w\u00e4hlen Sie einen anderen Speicherpfad f\u00fcr die Thumbnails\noder f\u00fcgen Sie einen Pr\u00e4fix/Postfix zum Dateinamen hinzu.");
		lang_de.put(GUI_THUMBNAILS_CHOOSE_ANOTHER_DIR_TITLE, "Conflict");
		lang_de.put(GUI_THUMBNAILS_NO_WRITE_ACCESS, "Die Anwendung hat keinen Schreibzugriff auf den angegeben Ordner.\nBitte geben Sie einen anderen Speicherpfad an.");
		lang_de.put(GUI_THUMBNAILS_NO_WRITE_ACCESS_TITLE, "kein Schreibzugriff");
		// Here the text is HTML with a <br>, while the English entry under the same id is plain
		// text. Whatever shows this id receives a different form depending on the language.
		lang_de.put(GUI_THUMBNAILS_STOPPING_THREAD, "<html>Thread wird beendet.<br>Einen Moment bitte.</html>");
		lang_de.put(GUI_THUMBNAIL_JPEG_QUALITY_ERROR, "Die JPEG-Qualit\u00e4t muss ein Wert zwischen 0 und 100 sein.\nDa Ihre Eingabe nicht gelesen werden konnte, wird der Standardwert (90%) genutzt.");
		lang_de.put(GUI_THUMBNAIL_JPEG_QUALITY_ERROR_TITLE, "Fehler");
		lang_de.put(GUI_THUMBNAIL_SIZE_ERROR, "Die eingegebene Gr\u00f6\u00dfe konnte nicht gelesen werden.\nEs werden Thumbnails in der Standardgr\u00f6\u00dfe (100x100 Pixel) erzeugt.");
		lang_de.put(GUI_THUMBNAIL_SIZE_ERROR_TITLE, "Fehler");
		lang_de.put(GUI_THUMBNAIL_TRANSPARENCY_ERROR, "Sie haben einen transparenten Rahmen f\u00fcr die Thumbnails konfiguriert.\nDas JPEG-Dateiformat unterst\u00fctzt keine Transparenz, daher werden\ndie Rahmen der Thumbnails schwarz sein. \u00c4ndern Sie das Ausgabe-\nformat auf \"PNG\" um transparente Rahmen zu erzeugen!");
		lang_de.put(GUI_THUMBNAIL_TRANSPARENCY_ERROR_TITLE, "Transparenz");
		lang_de.put(GUI_THUMBNAILS_CANCEL, "Abbrechen!");
		lang_de.put(GUI_THUMBNAILS_ERROR_MEM_TIT, "Speichermangel");
		lang_de.put(GUI_THUMBNAILS_ERROR_MEM_STATUS, "Die Operation musste abgebrochen werden. :(");
		// Adjacent string literals joined with + form one compile-time constant. The \n at the end
		// of each piece produces the line breaks; the + only keeps the source lines short.
		lang_de.put(GUI_THUMBNAILS_ERROR_MEM_MSG, "Die Bearbeitung wurde vom System abgebrochen, weil Java der Anwendung nicht gen\u00fcgend Arbeitsspeicher zur\n" +
				"Verf\u00fcgung stellt. Ursache f\u00fcr diesen Fehler kann auch sein, dass Sie sehr gro\u00dfe Eingabegrafiken verwenden\n" +
				"oder sehr gro\u00dfe Ausgabegrafiken erzeugen m\u00f6chten.\n\n" +
				"Der Fehler l\u00e4sst sich (vorausgesetzt Sie haben gen\u00fcgend Arbeittspeicher in Ihrem Computer verbaut) beheben,\n" +
				"indem Sie der virtuellen Java Maschine, zum Ausf\u00fchren dieser Anwendung, mehr Speicher zur Verf\u00fcgung stellen.\n" +
				"Im Programmverzeichnis von gnuThumbnailer finden Sie f\u00fcr diesen Zweck verschiedene Startskripte.\n\n" +
				"Weitere Informationen zu diesem Fehler finden Sie im FAQ-Bereich von gnuThumbnailer auf \n" +
				"http://www.thumbnailer.example/");
		lang_de.put(GUI_THUMBNAIL_SIZE_TOO_BIG_TIT, "Zu hohe Aufl\u00f6sung");
		// Also a single constant built from joined literals. Its wording states the
		// 100-million-pixel limit before the fallback, whereas the English entry mentions it last.
		lang_de.put(GUI_THUMBNAIL_SIZE_TOO_BIG_MSG, "Die von Ihnen eingegebene Wunschgr\u00f6\u00dfe f\u00fcr die Erstellung der Thumbnails \u00fcbersteigt die Obergrenze von 100 Millionen Pixeln.\n" +
				"Es wird mit der Standardeinstellung (100x100 Pixel) fortgefahren.\n" +
				"\nSie k\u00f6nnen den Vorgang abbrechen und eine neue Aufl\u00f6sung definieren. Achten Sie bitte darauf, dass das Produkt aus Breite\n" +
				"und H\u00f6he nicht \u00fcber 100 Millionen Pixeln liegt.");
		lang_de.put(GUI_BORDER_SETTINGS_TITLE, "Rahmen Einstellungen");
		lang_de.put(GUI_BORDER_SETTINGS_CREATE_BORDER, "einen Rahmen erstellen?");
		lang_de.put(GUI_BORDER_SETTINGS_CHOOSE_NO_BORDERS, "keine Rahmen");
		lang_de.put(GUI_BORDER_SETTINGS_COLORED_BORDERS, "farbiger Rahmen");
		lang_de.put(GUI_BORDER_SETTINGS_TRANSPARENT_BORDERS, "transparenter Rahmen (nur PNG)");
		lang_de.put(GUI_BORDER_SETTINGS_USERDEF_BORDERS, "benutzerdefinierter Rahmen");
		lang_de.put(GUI_BORDER_SETTINGS_COLOR, "Farbe");
		lang_de.put(GUI_BORDER_SETTINGS_CHOOSE_A_COLOR, "Farbe w\u00e4hlen");
		lang_de.put(GUI_BORDER_SETTINGS_BORDER_SETTINGS_WIDTH, "Rahmenbreite");
		lang_de.put(GUI_BORDER_SETTINGS_TOP_BORDER_SETTINGS_WIDTH, "Rahmenbreite oben");
		lang_de.put(GUI_BORDER_SETTINGS_BOTTOM_BORDER_SETTINGS_WIDTH, "Rahmenbreite unten");
		lang_de.put(GUI_BORDER_SETTINGS_LEFT_BORDER_SETTINGS_WIDTH, "Rahmenbreite links");
		lang_de.put(GUI_BORDER_SETTINGS_RIGHT_BORDER_SETTINGS_WIDTH, "Rahmenbreite rechts");
		lang_de.put(GUI_BORDER_SETTINGS_USE_THIS_SETTINGS, "Einstellungen \u00fcbernehmen");
		lang_de.put(GUI_BORDER_SETTINGS_TRANSPARENT_BORDER, "transparenter Rahmen (PNG)");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_TITLE, "Bildbearbeitungs-Einstellungen");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP, "Bild spiegeln");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_N, "nicht spiegeln");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_H, "horizontal");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_FLIP_V, "vertikal");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_ROTATE, "Bild drehen");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_NO_ROTATE, "keine Drehung");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_90, "90\u00b0 im Uhrzeigersinn");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_180, "180\u00b0 im Uhrzeigersinn");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_270, "270\u00b0 im Uhrzeigersinn");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_R_U_D, "benutzerdef. Winkel");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_CHANGE_THE_COLORS, "Farben \u00e4ndern");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_CHANGE_NOTHING, "nichts ver\u00e4ndern");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_GRAY, "Graustufen Bild");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_SEPIA, "Sepia Bild");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_COLOR, "benutzerdef. Farbe");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_C_EDIT_ORIG, "Farb\u00fcberlagerung");
		// HUE uses the same German text as GUI_BORDER_SETTINGS_COLOR, yet the two ids remain
		// distinct, with different English texts.
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_HUE, "Farbe");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_SAT, "S\u00e4ttigung");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_BRIGHT, "Helligkeit");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_PREVIEW, "Vorschau");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_USE_THIS_SETTINGS, "Einstellungen \u00fcbernehmen");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_BY_EXIF, "nach EXIF Daten");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_OWN_PREV, "Eigenes Vorschaubild");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_MSG, "Sie k\u00f6nnen zwei Beispielbilder gleichzeitig laden.\nF\u00fcr welche Vorschau m\u00f6chten Sie eine eigene Grafik laden?");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_LEFT, "linke Vorschau");
		lang_de.put(GUI_IMAGE_MANIPULATION_SETTINGS_CLK_RIGHT, "rechte Vorschau");
		lang_de.put(GUI_WATERMARK_SETTINGS_TITLE, "Wasserzeichen");
		lang_de.put(GUI_WATERMARK_SETTINGS_CHOOSE_WATERMARK, "<html><b>Grafik ausw\u00e4hlen</b><br>(z.B. ein transparentes PNG)</html>");
		lang_de.put(GUI_WATERMARK_SETTINGS_CHOOSE_FILE, "Datei w\u00e4hlen");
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
		// The horizontal and vertical offset labels share one German text, though they are
		// separate ids with different English texts.
		lang_de.put(GUI_WATERMARK_SETTINGS_H_OFFSET, "Positionskorrektur in Pixeln");
		lang_de.put(GUI_WATERMARK_SETTINGS_V_OFFSET, "Positionskorrektur in Pixeln");
		lang_de.put(GUI_WATERMARK_SETTINGS_ADD_WATERMARK, "Wasserzeichen hinzuf\u00fcgen");
		lang_de.put(GUI_WATERMARK_SETTINGS_USE_THIS_SETTINGS, "Einstellungen \u00fcbernehmen");
		lang_de.put(THUMB_GEN_CANCELED, "abgebrochen");
		lang_de.put(THUMB_GEN_FINISHED, "fertig");
		lang_de.put(THUMB_GEN_FILEX_TITLE, "Datei existiert bereits");
		// + joins two literals into one constant HTML string. The space at the end of the first
		// piece keeps the words apart.
		lang_de.put(THUMB_GEN_FILEX_EXISTS, "<html>Es es existiert bereits eine gleichnamige Datei im Zielordner. M\u00f6chten Sie die neue Datei automatisch umbenennen, die " +
				"bereits vorhandene Datei \u00fcberschreiben oder das Schreiben der neuen Datei \u00fcberspringen?<br><br></html>");
		lang_de.put(THUMB_GEN_FILEX_OPT_SKIP, "Schreiben dieser Datei \u00fcberspringen");
		lang_de.put(THUMB_GEN_FILEX_OPT_SKIP_A, "Schreiben immer \u00fcberspringen");
		lang_de.put(THUMB_GEN_FILEX_OPT_OVERWRITE, "Vorhandene Datei \u00fcberschreiben");
		lang_de.put(THUMB_GEN_FILEX_OPT_OVERWRITE_A, "Vorhandene Dateien immer \u00fcberschreiben");
		lang_de.put(THUMB_GEN_FILEX_OPT_RENAME, "Neue Datei automatisch umbenennen");
		lang_de.put(THUMB_GEN_FILEX_OPT_RENAME_A, "Alle neuen Dateien automatisch umbenennen");
		lang_de.put(WARNING_SAME_FOLDER_TIT, "Gleicher Ordner");
		// Three literal pieces joined at compile time, with \n inside them giving the line breaks.
		lang_de.put(WARNING_SAME_FOLDER_TEXT, "Sind Sie sich sicher, dass Sie die Thumbnails in den gleichen Ordner\nschreiben m\u00f6chten, in dem auch die Quelldateien liegen?\n\n" +
				"Wenn Sie dies tun und sp\u00e4ter noch einmal Thumbnails vom gleichen\nQuellverzeichnis erstellen, wird gnuThumbnailer Thumbnails von den\n" +
				"erstellten Thumbnails erstellen.");

		// Final entry of the German table. With it, the German table has an entry under every id,
		// 0 through 140, as the English table does.
		lang_de.put(WARNING_MAC_OS, "gnuThumbnailer hat festgestellt, dass Sie Mac OS benutzen.\nBitte beachten Sie, dass diese Anwendung auf Ihrem Betriebssystem bisher nicht\n" +
				"stabil l\u00e4uft. Einige Funktionen des Programms sind nicht verf\u00fcgbar und es kann auch\n" +
				"passieren, dass das Programm unbrauchbare Thumbnails erzeugt.\n\n" +
				"Wir arbeiten daran, diese Fehler zu beheben. Solange dies aber nocht nicht geschehen\n" +
				"ist, werden Sie mehr Freude an diesem Programm haben, wenn Sie es unter Linux oder\n" +
				"Windows verwenden.");
	}
	
	/**
	 * Chooses the table with the same exact "de" test as setCurrentLang, then returns HashMap.get
	 * on the int argument, auto-boxed to Integer. An id outside 0 to 140 returns null rather than
	 * throwing, and a null currentLang throws NullPointerException before any lookup. Example:
	 * after setCurrentLang("de"), getText(GUI_THUMBNAILS_CANCEL) looks up id 57 in lang_de.
	 */
	public String getText(int i) {
		if (currentLang.equals("de")) {
			return lang_de.get(i);
		} else {
			return lang_en.get(i);
		}
	}

	/**
	 * Returns the string last passed to setCurrentLang, or null if it was never called.
	 */
	public String getCurrentLanguage() {
		return currentLang;
	}
	
}
