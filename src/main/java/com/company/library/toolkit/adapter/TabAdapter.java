/*
 * Starts a FindAdapter on two empty lists and grows both in step, so page i and title i come from
 * the same addFragment call.
 */
package com.company.library.toolkit.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pager adapter filled page by page with addFragment; each page's title is the tab text.
 */
public class TabAdapter extends FindAdapter {

    public TabAdapter(FragmentManager fm) {
        // Fresh ArrayLists, because the inherited fields are final and addFragment must be able to
        // append to them.
        super(fm, new ArrayList<String>(), new ArrayList<Fragment>());
    }

    /**
     * Appends a page. Pages added after the adapter is set on a ViewPager need
     * notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
