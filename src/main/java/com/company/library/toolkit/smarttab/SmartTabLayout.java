/*
 * Builds one weighted TextView per pager page inside a private TabStrip and keeps the strip in
 * step with the ViewPager through PageListener. setViewPager rebuilds the tabs and registers the
 * listener. After that, scroll callbacks move the underline and the scroll position together, and
 * page selection flips the tabs' selected state. TabStrip redraws from the page and fraction it is
 * given, and scrollToTab reads the same tab geometry to keep the current tab centred.
 */
package com.company.library.toolkit.smarttab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable strip of text tabs for a ViewPager, one TextView per page title, with an underline
 * under the current page that follows swipes. Tabs share out any spare width; when they do not
 * fit, the strip scrolls and keeps the current tab in view. The current tab is selected
 * (setSelected), dark; the others are grey. A tap on a tab moves the pager there and then tells
 * the OnTabClickListener. It reads no XML attributes of its own.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * Sole child of this scroll view; the tabs are its children, so a child's index equals its
     * page position.
     */
    private final TabStrip tabStrip;
    private final PageListener pageListener = new PageListener();
    private ViewPager viewPager;
    private OnTabClickListener onTabClickListener;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower, which is what gives
        // the weights spare room to share.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page of the pager's current adapter, from getPageTitle. Call again after
     * setting a new adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        tabStrip.removeAllViews();
        // The pager must already have an adapter, since getCount is called on it without a check.
        PagerAdapter adapter = viewPager.getAdapter();
        float density = getResources().getDisplayMetrics().density;
        // ColorStateList takes the first state set that matches, so the selected set comes first
        // and the empty set, which matches any state, is the fallback.
        int[][] states = {{android.R.attr.state_selected}, {}};
        int[] colors = {Color.parseColor("#1B1C21"), Color.parseColor("#9DA0A8")};
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(new ColorStateList(states, colors));
            tab.setPadding((int) (14 * density), 0, (int) (14 * density), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so a tap always goes to the pager set by the
                    // latest setViewPager.
                    SmartTabLayout.this.viewPager.setCurrentItem(position);
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClicked(position);
                    }
                }
            });
            // Each tab is its text plus padding wide, with weight 1. When the strip is wider than
            // that, the spare width is split equally among the tabs.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Puts the selection and the underline on the current page at once, with no animation.
        select(viewPager.getCurrentItem());
        tabStrip.setOffset(viewPager.getCurrentItem(), 0f);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * The tab view of page position (a TextView), or null when there is none.
     */
    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Centres the tab at position, shifted by offset times its width while a swipe is in progress.
     * For example, left 300, width 100, offset 0.5 and a 400-wide view give x = 300 + 50 - 150 =
     * 200. HorizontalScrollView.scrollTo clamps x, so the first and last tabs stop at the strip's
     * ends.
     */
    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(x, 0);
    }

    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        /**
         * Last state reported by the pager, kept so onPageSelected can tell a running swipe from a
         * jump.
         */
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.setOffset(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            // During a drag or settle, onPageScrolled is already moving the underline and the
            // scroll; placing them here would snap them ahead of the animation.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setOffset(position, 0f);
                scrollToTab(position, 0f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    }

    /**
     * Row of tabs that draws the underline between the tab at position and the next one,
     * offset of the way across.
     */
    private static class TabStrip extends LinearLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Fixed 3 dp by 16 dp pill, centred under the tab rather than as wide as it.
         */
        private final float indicatorHeight;
        private final float indicatorWidth;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // A LinearLayout with no background skips onDraw; without this the underline would
            // never be drawn.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            indicatorHeight = 3 * density;
            indicatorWidth = 16 * density;
            paint.setColor(Color.parseColor("#1B1C21"));
        }

        void setOffset(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            View next = getChildAt(position + 1);
            if (next != null && offset > 0f) {
                // Linear move between the two tab centres: centres 50 and 150 with offset 0.25
                // give 75.
                center += offset * ((next.getLeft() + next.getRight()) / 2f - center);
            }
            float bottom = getHeight();
            // Bottom-aligned, with a corner radius of half the height so both ends are round.
            canvas.drawRoundRect(center - indicatorWidth / 2, bottom - indicatorHeight,
                    center + indicatorWidth / 2, bottom, indicatorHeight / 2, indicatorHeight / 2, paint);
        }
    }
}
