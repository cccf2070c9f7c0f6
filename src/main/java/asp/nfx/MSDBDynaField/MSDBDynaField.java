package asp.nfx.MSDBDynaField;

import asp.nfx.NfxComponent;

/**
 * The ASP field bound to a query column component.
 */
public class MSDBDynaField extends NfxComponent {
}
