package asp.nfx.MSDBConnection;

import asp.nfx.NfxComponent;

/**
 * The ASP database connection component.
 */
public class MSDBConnection extends NfxComponent {
}
