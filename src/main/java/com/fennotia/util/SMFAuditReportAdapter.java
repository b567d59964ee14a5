package com.fennotia.util;

import com.raldedex.fragment.AuditDetailFragment;
import com.raldedex.fragment.KeyFindingFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The two pages of a completed audit: its details, then its key findings (the tabs' order). */
public class SMFAuditReportAdapter extends FragmentPagerAdapter {

	public SMFAuditReportAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? new AuditDetailFragment() : new KeyFindingFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
