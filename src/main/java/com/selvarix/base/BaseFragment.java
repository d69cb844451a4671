/*
 * Support-library fragment base adding a protected context field; nothing here assigns it.
 */
package com.selvarix.base;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	protected Context context;
}
