package asp.nfx.MSDBQuery;

import asp.nfx.NfxComponent;

/**
 * The ASP query on a connection component.
 */
public class MSDBQuery extends NfxComponent {
}
