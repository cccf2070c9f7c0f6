// Stand-in for NetObjects Fusion's API (com.netobjects.nfc.api): Fusion itself is not rebuilt.
package com.netobjects.nfc.api;

import javax.swing.JDialog;

/**
 * Fusion's own non-modal dialog class.
 */
public class NFXJDialog extends JDialog {
}
