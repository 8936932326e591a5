package com.bradano.common.utils;

/**
 * Tab pages: the callbacks a host gets when a tab is checked or a page is selected.
 */
public class FragmentTabTextUtils {
	public interface OnRadioBtnCheckedChangedListener {
		void onCheckedChanged(int checkId);

		void onPagerSelect(int position);
	}
}
