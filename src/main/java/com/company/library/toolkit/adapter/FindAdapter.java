/*
 * Serves a pager from two parallel lists kept by reference, not copied: the fragments are held by
 * FragmentAdapter and the titles here, matched by index.
 */
package com.company.library.toolkit.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager adapter over ready-made lists: page i is fragments.get(i) and its title titles.get(i).
 * The page count is the number of fragments; titles are read only when a tab strip asks.
 */
public class FindAdapter extends FragmentAdapter {

    protected final List<String> titles;

    public FindAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry at every page position, or get throws IndexOutOfBoundsException
        // when a tab strip asks.
        return titles.get(position);
    }
}
