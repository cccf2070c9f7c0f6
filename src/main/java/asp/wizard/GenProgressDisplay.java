package asp.wizard;

import asp.util.ResourceUtil;
import asp.wizard.def.DefAbstract;
import asp.wizard.def.DefCollection;
import asp.wizard.def.DefPage;
import asp.wizard.def.LayoutGeneratorEvent;
import asp.wizard.def.LayoutGeneratorListener;

import java.awt.Component;
import java.awt.Dialog;

/**
 * Displays a progress status window, updating it as the layout
 * generator processes pages and their objects.
 *
 */
class GenProgressDisplay implements LayoutGeneratorListener {

    private int     _pageCount;
    private int     _currPageIndex;
    private int     _pageIncrement;
    private int     _objectCount;
    private int     _currObjectIndex;
    private int     _objectIncrement;
	

    /**
     * Resets and shows the progress status dialog, counting the
     * pages to be generated.
     */
	public void genStarted(LayoutGeneratorEvent e) {
        ProgressStatus  ps = ProgressStatus.getInstance();

        DefPage firstDefPage = (DefPage) e.getCurrDefAbstract();
        // The first event carries the first page, which must be a DefPage or the cast fails; the
        // count is that page plus all of its descendants, so it is always at least 1.
        _pageCount           = firstDefPage.getDescendantCount() + 1;
        _pageIncrement       = 100 / _pageCount;
        _currPageIndex       = 0;
        
        // Resetting before the dialog is shown keeps the value and text of an earlier run from
        // reappearing.
        ps.reset();
        ((Dialog)ps).setTitle(ResourceUtil.getResourceString(
            ResourceUtil.RESBASE_ASPWIZ, 
            WizardManager.class, 
            "window.title.generate"));
        ((Component)ps).setVisible(true);
	}

    /**
	 *	Makes the progress status dissapear.  
	 */
	public void genEnded(LayoutGeneratorEvent evt) {
        ProgressStatus ps = ProgressStatus.getInstance();

        // Forces a full bar at the end, since the integer steps in genObjectEnded can stop short
        // of the maximum.
        ps.setValue(ProgressStatus.PROGRESSBAR_MAX);
        // Only lets other threads run before the dialog is hidden; nothing here waits for a
        // repaint.
        Thread.yield();
        ((Component)ps).setVisible(false);
	}

	/**
	 * Updates the progress status text with information about which
     * page or object is currently being generated.
	 */
	public void genObjectStarted(LayoutGeneratorEvent e) {
        if (e.getCurrDefAbstract() instanceof DefPage) {
            DefPage currPage = (DefPage) e.getCurrDefAbstract();
            StringBuffer sb = new StringBuffer();
            sb.append(currPage.getName());
            sb.append(" (");
            // _currPageIndex is advanced only when a page ends, so it counts finished pages and is
            // shown 1-based.
            sb.append(_currPageIndex + 1);
            sb.append("/");
            sb.append(_pageCount);
            sb.append(")");
            ProgressStatus.getInstance().setText(sb.toString());
            // Object counters restart for every page; the page's element count is the denominator
            // for its objects.
            _objectCount     = currPage.getElementCount();
            _currObjectIndex = 0;
        } else if (e.getCurrDefAbstract() instanceof DefCollection) {
        	// Collections are not shown in the progress status.
        } else {
            DefAbstract singleObj = e.getCurrDefAbstract();
            DefCollection currPage = singleObj.getParent();

            StringBuffer sb = new StringBuffer();

            // An object without a parent shows only its own name and position.
            if (currPage != null) {
                sb.append(currPage.getName());
                sb.append(" (");
                sb.append(_currPageIndex + 1);
                sb.append("/");
                sb.append(_pageCount);
                sb.append(")");
                sb.append(" - ");
            }

            sb.append(singleObj.getName());
            sb.append(" (");
            sb.append(_currObjectIndex + 1);
            sb.append("/");
            sb.append(_objectCount);
            sb.append(")");
            ProgressStatus.getInstance().setText(sb.toString());
        }
    }

	/**
	 * Advances the progress value after a page or object has been
	 * generated.
	 */
	public void genObjectEnded(LayoutGeneratorEvent e) {
        if (e.getCurrDefAbstract() instanceof DefPage) {
            // Guards the division; the pre-increment makes a finished page count, e.g. the first
            // of 4 pages gives 1 * 100 / 4 = 25.
            if (_pageCount > 0) {
                ProgressStatus.getInstance().setValue(
                    ++_currPageIndex * 100 / _pageCount);
            } 
        } else if (e.getCurrDefAbstract() instanceof DefCollection) {
            // Collections do not affect the progress value.
        } else {
            if (_objectCount > 0 && _pageCount > 0) {
                _currObjectIndex++;
                // Equals (page * objects + object) * 100 / (pages * objects), placing the object
                // inside the current page's slice. Pages 4, objects 5, page index 1, object 2: (20
                // + 8) * 100 / 80 = 35. The last object reaches the page-end value.
                int value = (_currPageIndex * _objectCount * _pageCount + 
                    _currObjectIndex * _pageCount)
                        * 100 / (_pageCount * _pageCount * _objectCount);
                ProgressStatus.getInstance().setValue(value);
            }
        }
    }
}
