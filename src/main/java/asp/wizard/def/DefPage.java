/*
 * Models a page that holds elements as a collection and keeps its child pages in a second
 * collection, forming a tree; each page also carries an asset id that starts as INVALID_ASSET_ID.
 */
package asp.wizard.def;

import java.util.Enumeration;


public class DefPage extends DefCollection {

	public static final int INVALID_ASSET_ID = -1;

	private DefCollection _childPages;
	private int _assetId = INVALID_ASSET_ID;

	public DefPage() {
		_childPages = new DefCollection();
	}

	public void addChildPage( DefPage childPage )  {
		_childPages.addElement( childPage );
		childPage.setParent( this );
	}

	public void removeChildPage( DefPage childPage ) {
		_childPages.removeElement( childPage );
	}

	public DefCollection getChildPages()  {
		return _childPages;
	}

	// remove _all_ elements, including the child pages
	public void removeAll()  {
		removeAllElements();
		_childPages.removeAllElements();
	}

    /**
     * Counts each child once plus all of that child's descendants; a page with two children, one
     * of which has three children, returns 2 + 3 = 5, and a page without children returns 0.
     */
    public int getDescendantCount() {
	    int result = 0;
	    DefPage aChildPage = null;
	    Enumeration e = this.getChildPages().getElements();
	    while (e.hasMoreElements()) {
		    aChildPage = (DefPage) e.nextElement();
			result += aChildPage.getDescendantCount();
			result++;
	    }
	    return result;
    }

	public String getBaseName() {
		return "Page";
	}


	public int getAssetId() {
		return _assetId;
	}

	public void setAssetId( int id  ) {
		_assetId = id;
	}
}
