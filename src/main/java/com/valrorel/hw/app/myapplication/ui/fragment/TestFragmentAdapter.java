/*
 * Serves pages from the list it is given, looking them up by pager position and reporting the list
 * size as the page count.
 */
package com.valrorel.hw.app.myapplication.ui.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class TestFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList;

    public TestFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions from 0 to getCount minus one.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
