// Replaces SwipeToLoadLayout 1.x (com.aspsine): a layout around its swipe_target child. Pulling the target
// down at its top refreshes; pulling it up at its bottom, or scrolling it to its bottom, loads more. The
// header and footer are plain progress spinners built in code.
package com.aspsine.swipetoloadlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeToLoadLayout extends ViewGroup {
    private View mTarget;
    private ProgressBar mHeader;
    private ProgressBar mFooter;
    /** Height of the strip the spinner sits in; pulling this far starts the refresh or load. */
    private final int mIndicatorHeight;
    private final int mSpinnerSize;
    private final int mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragging;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        // The layout attributes, swipe_style among them, are not read here, so the target always
        // moves with the pull, unlike the library, whose styles can keep it still.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (56 * density);
        mSpinnerSize = (int) (28 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        mTarget = id != 0 ? findViewById(id) : null;
        if (mTarget == null) {
            mTarget = getChildAt(0);
        }
        // The header and footer are plain spinners built here; the library uses the children with
        // ids swipe_refresh_header and swipe_load_more_footer, which this stub would measure and
        // lay out as content over the target.
        mHeader = new ProgressBar(getContext());
        mFooter = new ProgressBar(getContext());
        mHeader.setVisibility(INVISIBLE);
        mFooter.setVisibility(INVISIBLE);
        addView(mHeader);
        addView(mFooter);
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        onTargetScrolledDown();
                    }
                }
            });
        } else if (mTarget != null && Build.VERSION.SDK_INT >= 23) {
            mTarget.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        onTargetScrolledDown();
                    }
                }
            });
        }
    }

    private void onTargetScrolledDown() {
        if (!mTarget.canScrollVertically(1) && mLoadMoreEnabled && mLoadMoreListener != null
                && !mRefreshing && !mLoadingMore && mDragging == 0) {
            setLoadingMore(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The target, and any other child (an empty view laid over it, say), fills the padded area.
        int content = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int contentHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        int spinner = MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter) {
                child.measure(spinner, spinner);
            } else {
                child.measure(content, contentHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mTarget == null) {
            return;
        }
        int top = getPaddingTop();
        int bottom = top + mTarget.getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        int left = (getMeasuredWidth() - mSpinnerSize) / 2;
        int headerTop = top - (mIndicatorHeight + mSpinnerSize) / 2;
        mHeader.layout(left, headerTop, left + mSpinnerSize, headerTop + mSpinnerSize);
        int footerTop = bottom + (mIndicatorHeight - mSpinnerSize) / 2;
        mFooter.layout(left, footerTop, left + mSpinnerSize, footerTop + mSpinnerSize);
        applyOffset();
    }

    private void applyOffset() {
        mTarget.setTranslationY(mOffset);
        mHeader.setTranslationY(mOffset);
        mFooter.setTranslationY(mOffset);
        mHeader.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                if (mTarget != null) {
                    applyOffset();
                }
            }
        });
        mAnimator.start();
    }

    /** Starts a pull when the finger has moved past the slop toward an edge the target has reached. */
    private void checkDragStart(float y) {
        if (mTarget == null || mRefreshing || mLoadingMore) {
            return;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && mRefreshEnabled && mRefreshListener != null && !mTarget.canScrollVertically(-1)) {
            mDragging = 1;
            mDownY = y;
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && mLoadMoreListener != null && !mTarget.canScrollVertically(1)) {
            mDragging = -1;
            mDownY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) {
                    checkDragStart(ev.getY());
                }
                break;
        }
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) {
                    checkDragStart(ev.getY());
                } else {
                    float pull = (ev.getY() - mDownY) / 2;
                    float max = mIndicatorHeight * 2;
                    mOffset = mDragging > 0 ? Math.max(0, Math.min(pull, max)) : Math.min(0, Math.max(pull, -max));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging > 0 && mOffset >= mIndicatorHeight) {
                    mDragging = 0;
                    setRefreshing(true);
                } else if (mDragging < 0 && -mOffset >= mIndicatorHeight) {
                    mDragging = 0;
                    setLoadingMore(true);
                } else if (mDragging != 0) {
                    mDragging = 0;
                    animateTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Always true, since nothing here assigns mRefreshEnabled, whereas the library has
     * setRefreshEnabled to turn pull-to-refresh off.
     */
    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** true shows the header and calls onRefresh; false puts the target back. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        animateTo(refreshing ? mIndicatorHeight : 0);
        if (refreshing && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** true shows the footer and calls onLoadMore; false puts the target back. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == mLoadingMore) {
            return;
        }
        mLoadingMore = loadingMore;
        animateTo(loadingMore ? -mIndicatorHeight : 0);
        if (loadingMore && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }
}
