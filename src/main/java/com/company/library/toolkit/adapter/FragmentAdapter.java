/*
 * Backs a ViewPager with a caller-owned list of fragments, kept by reference, so changes to that
 * list show after notifyDataSetChanged.
 */
package com.company.library.toolkit.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Untitled pager adapter over a fixed list of fragments.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    protected final List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the position
        // yet; after that it reattaches the one it already has.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
