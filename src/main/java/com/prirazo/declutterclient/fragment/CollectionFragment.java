/*
 * Hosts two tabbed pages, CollectArticleFragment and CollectServiceFragment, in a ViewPager with a
 * SmartTabLayout strip. onCreateView inflates the root view only once and reuses it after that,
 * detaching it from any old parent, and builds no pages. fetchData calls initView, which registers
 * for EventBus, rebuilds tagsList with two titles and calls loadTag. loadTag creates the child
 * fragments and connects the pager and the tab strip. The article page is created with
 * newInstance(0) and the service page with newInstance(1).
 */
package com.prirazo.declutterclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.company.library.toolkit.adapter.FindAdapter;
import com.company.library.toolkit.adapter.TabAdapter;
import com.company.library.toolkit.smarttab.SmartTabLayout;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.smart_tab)
    SmartTabLayout stlTags;
    @BindView(R.id.viewpager_cotennt)
    ViewPager vpTags;
    View rootView;

    /**
     * Tab titles; their count decides how many pages loadTag creates.
     */
    private List<String> tagsList;
    /**
     * Pages in the same order as tagsList, so title i belongs to page i.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private TabAdapter pageAdapter;
    private CollectServiceFragment collectServiceFragment;
    private CollectArticleFragment collectArticleFragment;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void fetchData() {
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The list is created once, then cleared so that each call leaves exactly two titles.
        if (tagsList == null) {
            tagsList = new ArrayList<>();
        }
        if (tagsList != null && tagsList.size() > 0) {
            tagsList.clear();
        }
        tagsList.add("文章");
        tagsList.add("服务");
        loadTag();
    }

    /**
     * Index 0 gets the article fragment and any other index gets the service fragment, keeping
     * fragmentList in the same order as tagsList. fragmentList is emptied first, so repeated calls
     * do not add more pages.
     */
    private void loadTag() {
        pageAdapter = new TabAdapter(getFragmentManager());
        fragmentList.clear();
        for (int i = 0; tagsList != null && i < tagsList.size(); i++) {
            if (i == 0) {
                collectArticleFragment = CollectArticleFragment.newInstance(0);
                fragmentList.add(collectArticleFragment);
            } else {
                collectServiceFragment = CollectServiceFragment.newInstance(1);
                fragmentList.add(collectServiceFragment);
            }
        }
        // The child fragment manager makes both pages children of this fragment.
        FindAdapter findAdapter = new FindAdapter(getChildFragmentManager(), tagsList, fragmentList);
        vpTags.setAdapter(findAdapter);
        // With two tabs the limit is 4, which is more than the 1 neighbouring page a two-page
        // pager can have, so neither page is destroyed when the user swipes between them.
        vpTags.setOffscreenPageLimit(tagsList.size() + 2);
        vpTags.setCurrentItem(0);
        // Called after the adapter is set so that the strip has pages and titles to show.
        stlTags.setViewPager(vpTags);
        vpTags.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the saved root here lets the next onCreateView attach it to a new container.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running when fetchData never ran and the fragment was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
