package org.taptwo.android.widget;

import android.view.View;

/**
 * Small stand-in for the view-flow widget library, which no registry serves, written from the
 * app's calls: an indicator that a ViewFlow tells when its page changes.
 */
public interface FlowIndicator {

	/** The ViewFlow moved to the page at position, shown by view. */
	public void onSwitched(View view, int position);

	public void setViewFlow(ViewFlow view);
}
