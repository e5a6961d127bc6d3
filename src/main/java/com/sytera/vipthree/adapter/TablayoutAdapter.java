/*
 * Feeds a fixed list of fragments to a ViewPager, with each page's tab title taken from either a
 * String array or a List, depending on which constructor was used. The page count comes from the
 * fragment list alone.
 */
package com.sytera.vipthree.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TablayoutAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragmentlist;
	private String[] mTitleArr;
	private List<String> mTitleList;

	public TablayoutAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		mFragmentlist = fragments;
		mTitleArr = titles;
	}

	public TablayoutAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		mFragmentlist = fragments;
		mTitleList = titles;
	}

	@Override
	public int getCount() {
		// Titles are indexed with the same positions, so a title array or list shorter than the
		// fragment list fails in getPageTitle.
		return mFragmentlist.size();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentlist.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Only one title source is ever set by a constructor. If both are null, an empty title is
		// returned.
		if (mTitleArr != null) {
			return mTitleArr[position];
		} else if (mTitleList != null) {
			return mTitleList.get(position);
		}
		return "";
	}
}
