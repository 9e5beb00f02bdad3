/*
 * Shows article banners as an endlessly swipeable pager with indicator dots, each page showing a
 * cover image, title, author name, avatar and hit count, and opening the article's detail screen
 * when tapped. setData replaces the list, rebuilds all pages and calls setListener, which turns
 * auto-advance and swiping on or off by list size and recreates the dots. Auto-advance is a single
 * Runnable that moves to the next page every two seconds and reposts itself on mHandler; dragging
 * pauses it, settling after a drag restarts it, and focus changes and window attach or detach stop
 * and restart it. Each page also sizes the image, and the pager, to a 16:9 height.
 */
package com.prirazo.declutterclient.bannerview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.company.library.toolkit.log.DLOG;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.DisplayUtil;
import com.company.library.toolkit.utils.Validate;
import com.company.library.toolkit.view.CustomViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.bean.home.ListBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告滚动容器
 */
public class SlideShowView1 extends FrameLayout {
    private CustomViewPager mViewPager;
    /**
     * Two seconds per advance, so three banners complete a cycle in six seconds.
     */
    private final int LOOPTIME = 2 * 1000;//循环的时间间隔
    private List<ListBannerInfo> m_AdvImgs = new ArrayList<>();
    private Handler mHandler = new Handler();
    private LinearLayout llContainer;// 容纳指示圆点的容器
    private float oldX;//按下时记录的横坐标
    private boolean isDarged = false; // 是否手指在拖动广告控件
    private boolean isScroll = false;
    private MyAdatper adatper;
    private Runnable mRunnable;
    private Context context;
    private int clickPos;

    public SlideShowView1(Context context) {
        this(context, null);
    }

    public SlideShowView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView1(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initUI(context);
    }

    /**
     * 广告控件的数据源
     *
     * @param imgs 包含广告图片和文章信息的实体类
     */
    public void setData(List<ListBannerInfo> imgs) {
        // Clearing the handler first means the restart in setListener leaves a single queued
        // advance.
        stopLoopAdv();//删除所有消息方法
        m_AdvImgs.clear();
        m_AdvImgs.addAll(imgs);
        // getItemPosition returns POSITION_NONE, so this rebuilds every live page against the new
        // list.
        adatper.notifyDataSetChanged();
        setListener();
    }

    /**
     * 开始滚动广告
     */
    public void startLoopAdv() {
        // No existing post is removed here, so each caller clears the handler first to keep a
        // single advancing chain.
        if (m_AdvImgs.size() > 1) {
            mHandler.postDelayed(mRunnable, LOOPTIME);
        }
    }

    /**
     * 停止循环广告
     */
    public void stopLoopAdv() {
        // Removing with a null token clears every pending runnable and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initUI(final Context context) {
        LayoutInflater
                .from(context)
                .inflate(R.layout.adverviewpager_layout, this, true);
        llContainer = findViewById(R.id.ll_container);
        mViewPager = findViewById(R.id.vp_pager);

        adatper = new MyAdatper();
        mViewPager.setAdapter(adatper);
        mViewPager.setScrollable(true);
        mRunnable = new Runnable() {
            public void run() {
                // 移动ViewPage到下一个位置，实现广告滚动
                int item = mViewPager.getCurrentItem();
                // The current item only grows; the adapter's modulo maps it back, e.g. item 4 with
                // 3 banners shows the banner at index 1.
                mViewPager.setCurrentItem(item + 1);
                // The runnable schedules its own next run, so one post starts an ongoing loop
                // until the handler is cleared.
                mHandler.postDelayed(this, LOOPTIME);
            }
        };
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        if (m_AdvImgs.size() > 1) {// 多张图片才需要轮播
            startLoopAdv();
            mViewPager.setScrollable(true);
            if (llContainer != null) {
                llContainer.setVisibility(VISIBLE);
            }
        } else {
            //只有一张图片不需要滚动
            mHandler.removeCallbacksAndMessages(null);
            // One or no banner: swiping is turned off and the dot row is hidden.
            mViewPager.setScrollable(false);
            if (llContainer != null) {
                llContainer.setVisibility(GONE);
            }
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                if (m_AdvImgs.size() == 0) {
                    return;
                }
                // Unbounded pager positions fold onto the list, e.g. position 8 with 3 banners
                // lights dot 2; the dot row has one child per banner because this method rebuilds
                // it below.
                int newPosition = position % m_AdvImgs.size();
                clickPos = newPosition;
                // 根据当前广告获取索引号，标识相应的圆点高亮
                for (int i = 0; i < llContainer.getChildCount(); i++) {
                    llContainer.getChildAt(i).setEnabled(false);// 标识为灰色
                }
                llContainer.getChildAt(newPosition).setEnabled(true);// 标识为白色
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                isScroll = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    //手指开始拖动
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isDarged = true;// 标识为手指正在滚动广告
                        // 手指拖动广告时停止轮播
                        stopLoopAdv();
                        break;
                    //滚动停止的时候
                    case ViewPager.SCROLL_STATE_IDLE:
                        isScroll = false;
                        if (isDarged) {// 标识为松开手指广告的情况
                            isDarged = false;
                            // 继续广告的轮询
                            startLoopAdv();
                        }
                        break;
                }
            }
        });


        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Recreating the dots on each setData keeps exactly one per banner.
        llContainer.removeAllViews();

        for (int i = 0; i < m_AdvImgs.size(); i++) {// 循环加入点点
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.drawable_pot_selector);
            // Dots are 20 by 10 pixels with an 8 pixel left margin after the first; only the first
            // starts enabled, matching the pager's initial item 0.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 10);
            if (i > 0) {
                layoutParams.leftMargin = 8;

                imageView.setEnabled(false);
            }
            imageView.setLayoutParams(layoutParams);

            llContainer.addView(imageView);
        }

    }

    // 广告切换的adapter
    class MyAdatper extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // An effectively unlimited count lets paging continue forward indefinitely; positions
            // are reduced modulo the banner count.
            return Integer.MAX_VALUE;
        }

        // 初始化view
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.banner_item_layout, container, false);
            SimpleDraweeView imageView = view.findViewById(R.id.banner_cover);

            //1.动态获取窗口管理者
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            //2.获取窗口管理者的默认显示对象
            Display display = wm.getDefaultDisplay();
            //3.获取手机分辨率
            DisplayMetrics disMetrics = new DisplayMetrics();
            // Screen width from the default display is the base for the banner height.
            display.getMetrics(disMetrics);
            int w = disMetrics.widthPixels;
            int marginW = DisplayUtil.dp2px(context, 20);
            // 按16:9计算图片高度
            int h = (int) (((w - marginW * 2) / 16f) * 9);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = h;
            imageView.setLayoutParams(layoutParams);

            // The pager is given the very same LayoutParams object, so it takes the image's
            // height; this is repeated for every page created.
            mViewPager.setLayoutParams(layoutParams);

            TextView titleText = view.findViewById(R.id.tv_detial_title);
            TextView nickNameTev = view.findViewById(R.id.tv_banner_finish_header);
            TextView numText = view.findViewById(R.id.tev_num);
            SimpleDraweeView header = view.findViewById(R.id.header);
            if (m_AdvImgs != null && m_AdvImgs.size() > 0) {
                final int realPos = position % m_AdvImgs.size();
                if (m_AdvImgs.get(realPos) != null) {
                    // An empty banner address falls back to a fixed default image address.
                    imageView.setImageURI(Validate.isEmpty(m_AdvImgs.get(realPos).getBannerUrl()) ? "https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg" : m_AdvImgs.get(realPos).getBannerUrl());
                    titleText.setText(m_AdvImgs.get(realPos).getTitle());
                    nickNameTev.setText(m_AdvImgs.get(realPos).getNickName());
                    // Hits are shown as their decimal text.
                    numText.setText(String.valueOf(m_AdvImgs.get(realPos).getHits()));
                    header.setImageURI(m_AdvImgs.get(realPos).getUserAvatar());
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The tapped page's article id and type "3" go to DetialActivity;
                            // realPos is captured per page, so each page opens its own article.
                            bundle.putString("articleId", String.valueOf(m_AdvImgs.get(realPos).getArticleId()));
                            bundle.putString("type", "3");
                            ActivityUtils.jump(context, DetialActivity.class, -1, bundle);
                        }
                    });
                } else {
                    DLOG.e("-=-=-=-=-=::" + "3333", "空空");
                }
                imageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            oldX = event.getX();
                        }
                        return false;
                    }
                });
            }

            // The page view itself is returned as the key, matched by identity in isViewFromObject
            // and removed in destroyItem.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every page count as changed after
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Stopping before the restart keeps repeated focus gains to one queued advance.
        stopLoopAdv();
        if (hasWindowFocus) {
            startLoopAdv();
        } else {
            stopLoopAdv();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Back in a window the loop resumes; stopping first keeps it to one runnable.
        stopLoopAdv();
        startLoopAdv();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Off its window the view stops the loop, so the reposting runnable no longer holds it.
        stopLoopAdv();
        super.onDetachedFromWindow();
    }
}
