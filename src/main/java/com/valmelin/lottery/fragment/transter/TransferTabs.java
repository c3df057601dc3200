/*
 * Inflates a pager layout and gives it a FragmentPagerAdapter, on the child fragment manager, with
 * a single page: the TransferLowAll created in onCreateView. resetFragemt calls
 * setUserVisibleHint(true) on that page. It can only be used after onCreateView, because page is
 * null before then.
 */
package com.valmelin.lottery.fragment.transter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmelin.lottery.R;

/** The money records: TransferLowAll pages in a pager, held by the records screens' layouts. */
public class TransferTabs extends Fragment {

	private TransferLowAll page;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tabs_pager_fragment, container, false);
		page = new TransferLowAll();
		((ViewPager) view.findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Every position returns the same instance; since the count is 1, only position 0
				// is ever asked for.
				return page;
			}

			@Override
			public int getCount() {
				return 1;
			}
		});
		return view;
	}

	/** Shows the page again for the channel now chosen (TransferTabsPagerActivity.currentType). */
	public void resetFragemt() {
		page.setUserVisibleHint(true);
	}
}
