/*
 * Shows a two-tab screen holding a comment list and a like list. initView builds the tab titles,
 * and loadTag puts one fragment per title into a TabAdapter, attaches it to the ViewPager and
 * links the tab strip to that pager. The back image finishes the activity. The activity stays
 * registered on EventBus from initView until onDestroy.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.adapter.TabAdapter;
import com.company.library.toolkit.smarttab.SmartTabLayout;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.fragment.me.CommentFragment;
import com.prirazo.declutterclient.fragment.me.FabulousFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgCommentActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.smart_tab)
    SmartTabLayout stlTags;
    @BindView(R.id.viewpager_cotennt)
    ViewPager vpTags;
    private TabAdapter pageAdapter;
    private List<String> tagsList;
    private CommentFragment commentFragment;
    private FabulousFragment fabulousFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initView() {
        imgBack.setVisibility(View.VISIBLE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Creating the list when absent and clearing it when filled means a repeated initView
        // still ends with exactly two titles, not four.
        if (tagsList == null) {
            tagsList = new ArrayList<>();
        }
        if (tagsList != null && tagsList.size() > 0) {
            tagsList.clear();
        }
        tagsList.add("评论");
        tagsList.add("点赞");
        loadTag();
    }


    @Override
    public void initData() {
    }

    private void loadTag() {//加载二级标签
        pageAdapter = new TabAdapter(getSupportFragmentManager());
        // Index 0 gets a CommentFragment created with 0, and every later index gets a
        // FabulousFragment created with 1. The title order therefore decides which tab holds which
        // list.
        for (int i = 0; tagsList != null && i < tagsList.size(); i++) {
            if (i == 0) {
                commentFragment = CommentFragment.newInstance(0);
                pageAdapter.addFragment(commentFragment, tagsList.get(i));
            } else {
                fabulousFragment = FabulousFragment.newInstance(1);
                pageAdapter.addFragment(fabulousFragment, tagsList.get(i));
            }
        }
        // With two titles the limit is 4, more than the page count, so both fragments stay created
        // while the user swipes.
        vpTags.setOffscreenPageLimit(tagsList.size() + 2);
        vpTags.setAdapter(pageAdapter);
        vpTags.setCurrentItem(0);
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

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String error) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
