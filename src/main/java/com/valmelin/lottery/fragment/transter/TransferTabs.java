package com.valmelin.lottery.fragment.transter;

import android.support.v4.app.Fragment;

public class TransferTabs extends Fragment {

	public void resetFragemt() {
	}
}
