/*
 * Font, size and caption constants shared by the wizard frame, panels and buttons. FRAME_WIDTH,
 * CONTROL_INSETS, IMAGE_WIDTH and TEXT_PANEL_HEIGHT feed WizardPageView's text canvas size.
 */
package asp.netobjects.nfx.wizard;

import java.awt.Font;

public class WizardConstants
{
	public static final String
		FONT_FAMILY = "MS Sans Serif";

	public static final int
		FONT_STYLE = Font.PLAIN,
		FONT_SIZE = 8;

	public static final int
		FRAME_WIDTH = 470,
		FRAME_HEIGHT = 318,
		PANEL_INSETS = 10,
		CONTROL_INSETS = 10,
		CONTROL_INSETS_SMALL = 2,
		BUTTON_WIDTH = 80,
		BUTTON_HEIGHT = 23,
		BUTTON_SPACE = 8,
		IMAGE_WIDTH = 70,
		IMAGE_HEIGHT = 230,
		TEXT_PANEL_HEIGHT = 66;

	public static final String
		WIZARD_PB_CANCEL = "Cancel",
		WIZARD_PB_PREVIOUS = "< Back",
		WIZARD_PB_NEXT = "Next >",
		WIZARD_PB_FINISH = "Finish";
}
