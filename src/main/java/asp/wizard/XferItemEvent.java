/*
 * AWT event telling listeners which way list items moved, carried as the event id and returned by
 * getDirection.
 */
package asp.wizard;

import java.awt.AWTEvent;

public class XferItemEvent extends AWTEvent {

	public final static int ALL_TO_LEFT = 400;
	public final static int TO_LEFT = 500;
	public final static int ALL_TO_RIGHT = 600;
	public final static int TO_RIGHT = 700;

	public XferItemEvent(Object source, int id) {
		super(source, id);
	}


	public int getDirection() {
		return id;
	}
}
