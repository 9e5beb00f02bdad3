/*
 * Builds one FrameLayout state view holding three full-size columns (loading, empty and error), of
 * which show() makes at most one visible, and attaches it either as a child of the content or as
 * the sibling right after a chosen host. The constructor fixes the mode (overlay) and the host
 * once. place() does the attaching and first removes any older state view whose tag is the same
 * host. After that, show() and showContent() only change visibility, and the click listeners are
 * read at tap time.
 */
package com.company.library.toolkit.refresh.emptyview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Loading, empty and error states for a content view, shown in one state view laid over it:
 * <ul>
 * <li>a content view that stacks its children (a FrameLayout, RelativeLayout, SwipeToLoadLayout
 * and the like) gets the state view as its last child, filling it and drawn over the rest with
 * the content's background (white if it has none);</li>
 * <li>any other view (a RecyclerView, a LinearLayout, a scroll view) gets it beside itself in its
 * parent, with the same layout params, and is hidden while a state shows (GONE in a LinearLayout
 * parent, INVISIBLE elsewhere). A parent that holds only one child (a ScrollView) is skipped for
 * the nearest ancestor that sits in another kind of parent.</li>
 * </ul>
 * A new EmptyLayout on the same content replaces the previous one's state view. It starts
 * showing the content. A tap anywhere on the error view runs the error listener, and a tap
 * anywhere on the empty view, or on its button (hidden by default), runs the empty listener.
 */
public class EmptyLayout {

    /**
     * The view the state view overlays or stands beside: contentView itself, or in sibling mode
     * the outermost scroll view that directly wraps it.
     */
    private final View host;
    /**
     * true when the state view is a child of host rather than its sibling; it never changes for an
     * instance.
     */
    private final boolean overlay;
    /**
     * Holds the three state columns; it is GONE while the content shows.
     */
    private final FrameLayout stateView;
    private final LinearLayout loadingView;
    private final LinearLayout emptyView;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private final TextView emptySubText;
    private final TextView emptyButton;
    private final LinearLayout errorView;
    private final ImageView errorImage;
    private final TextView errorText;

    /**
     * Read at tap time, so they can be set before or after a state is shown.
     */
    private View.OnClickListener emptyButtonClickListener;
    private View.OnClickListener errorButtonClickListener;

    public EmptyLayout(Context context, View contentView) {
        float density = context.getResources().getDisplayMetrics().density;

        overlay = stacksChildren(contentView);
        View view = contentView;
        if (!overlay) {
            // Example: a RecyclerView in a NestedScrollView in a LinearLayout gives the
            // NestedScrollView as host, since a scroll view accepts only one direct child and
            // would reject the state view as a second one.
            while (holdsOneChild(view.getParent())) {
                view = (View) view.getParent();
            }
        }
        host = view;

        stateView = new FrameLayout(context);
        stateView.setVisibility(View.GONE);
        // The tag links the state view to its host, so a later EmptyLayout can find and replace it.
        stateView.setTag(host);
        if (overlay) {
            Drawable background = host.getBackground();
            // newDrawable gives the state view its own copy, so sizing it for the overlay cannot
            // change the bounds of the host's Drawable.
            if (background != null && background.getConstantState() != null) {
                stateView.setBackground(background.getConstantState().newDrawable());
            } else {
                // Opaque fallback, so the content underneath never shows through a state.
                stateView.setBackgroundColor(Color.WHITE);
            }
        }

        // Each column starts GONE (see newColumn), and show() makes exactly one of them visible.
        loadingView = newColumn(context);
        ProgressBar progressBar = new ProgressBar(context);
        loadingView.addView(progressBar);
        TextView loadingText = newText(context, "加载中...", 14, "#9DA0A8");
        loadingText.setPadding(0, (int) (10 * density), 0, 0);
        loadingView.addView(loadingText);
        stateView.addView(loadingView, fill());

        emptyView = newColumn(context);
        emptyImage = new ImageView(context);
        emptyView.addView(emptyImage);
        emptyText = newText(context, "暂无数据", 14, "#9DA0A8");
        emptyText.setPadding(0, (int) (12 * density), 0, 0);
        emptyView.addView(emptyText);
        emptySubText = newText(context, "", 12, "#9DA0A8");
        emptySubText.setPadding(0, (int) (6 * density), 0, 0);
        emptySubText.setVisibility(View.GONE);
        emptyView.addView(emptySubText);
        emptyButton = newText(context, "", 14, "#1B1C21");
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setCornerRadius(18 * density);
        // A 1 dp stroke truncated to whole pixels: density 2.75 gives 2 px.
        buttonBackground.setStroke((int) density, Color.parseColor("#1B1C21"));
        emptyButton.setBackground(buttonBackground);
        emptyButton.setPadding((int) (28 * density), (int) (8 * density), (int) (28 * density), (int) (8 * density));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = (int) (20 * density);
        emptyButton.setVisibility(View.GONE);
        // One listener serves both the button and the whole empty view; the button consumes its
        // own tap, so one press runs emptyButtonClickListener once.
        View.OnClickListener emptyClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyButtonClickListener != null) {
                    emptyButtonClickListener.onClick(v);
                }
            }
        };
        emptyButton.setOnClickListener(emptyClick);
        emptyView.setOnClickListener(emptyClick);
        emptyView.addView(emptyButton, buttonParams);
        stateView.addView(emptyView, fill());

        errorView = newColumn(context);
        errorImage = new ImageView(context);
        errorView.addView(errorImage);
        errorText = newText(context, "网络异常，点击屏幕重新加载", 14, "#9DA0A8");
        errorText.setPadding(0, (int) (12 * density), 0, 0);
        errorView.addView(errorText);
        stateView.addView(errorView, fill());
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorButtonClickListener != null) {
                    errorButtonClickListener.onClick(v);
                }
            }
        });

        // A content view that is not in a parent yet (a fragment's root being built) gets the state
        // view when a state is first shown.
        if (overlay || host.getParent() != null) {
            place();
        }
    }

    /**
     * Attaches stateView to the tree, first removing any state view that an earlier EmptyLayout
     * left for the same host. It is called once, either from the constructor or from show() when
     * the host had no parent at construction.
     */
    private void place() {
        if (overlay) {
            ViewGroup group = (ViewGroup) host;
            // Runs backwards, so removing child i does not shift the children still to be checked.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                // Compares the tag by identity, so only state views built for this very host
                // match.
                if (group.getChildAt(i).getTag() == host) {
                    group.removeViewAt(i);
                }
            }
            // Added last, so in a FrameLayout or RelativeLayout it is drawn above the content.
            group.addView(stateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ViewGroup parent = (ViewGroup) host.getParent();
            int index = parent.indexOfChild(host);
            // An earlier state view, if there is one, sits right after the host, where this branch
            // puts it; getChildAt returns null past the end, for example when the host is the last
            // of 3 children and index 3 is asked for.
            View previous = parent.getChildAt(index + 1);
            if (previous != null && previous.getTag() == host) {
                parent.removeView(previous);
                // The removed state view may have left the host hidden.
                host.setVisibility(View.VISIBLE);
            }
            // Copied params put the state view in the host's slot with the same size, margins,
            // weight or rules; each view needs its own LayoutParams object.
            parent.addView(stateView, index + 1, copyParams(host.getLayoutParams()));
        }
    }

    private static boolean stacksChildren(View view) {
        // Only containers that lay children on top of each other qualify: LinearLayout lines them
        // up, scroll views take one child, and RecyclerView, AdapterView and ViewPager fill
        // themselves from adapters. A view that is not a ViewGroup always gives false.
        return view instanceof ViewGroup && !(view instanceof LinearLayout) && !holdsOneChild(view)
                && !(view instanceof RecyclerView) && !(view instanceof AdapterView)
                && !(view instanceof ViewPager);
    }

    /**
     * Takes Object so that a ViewParent, possibly null, can be tested directly; null gives false
     * and ends the climb.
     */
    private static boolean holdsOneChild(Object view) {
        return view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof HorizontalScrollView;
    }

    private static ViewGroup.LayoutParams copyParams(ViewGroup.LayoutParams params) {
        // The three subclasses are checked before MarginLayoutParams, which they all extend, so
        // weight, gravity or rules are kept.
        if (params instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) params);
        }
        if (params instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params);
        }
        if (params instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) params);
        }
        // Copies width and height only.
        return new ViewGroup.LayoutParams(params);
    }

    private static LinearLayout newColumn(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setVisibility(View.GONE);
        return column;
    }

    private static TextView newText(Context context, String text, int sp, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(Color.parseColor(color));
        return textView;
    }

    /**
     * The states fill the state view, so a tap anywhere on it reaches them; their content is
     * centred.
     */
    private static FrameLayout.LayoutParams fill() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    /**
     * -1, the code a failed request reports, shows the error view; any other code the empty view.
     */
    public void showEmptyOrError(int code) {
        show(code == -1 ? errorView : emptyView);
    }

    /**
     * A paged load failed. A later page is given back, to be asked for again by the next
     * load-more under the rows shown; a failed first page shows the error view with its retry.
     * Returns the page number to keep.
     */
    public int pageFailed(int pageNum) {
        // Example: when pageNum 3 fails, 2 is returned and the rows and the state view are left as
        // they are; page 1, or anything lower, shows the error view and keeps its number.
        if (pageNum > 1) {
            return pageNum - 1;
        }
        showEmptyOrError(-1);
        return pageNum;
    }

    /**
     * Hides the state view and shows the content again.
     */
    public void showContent() {
        // An overlay host is never hidden, so only the state view changes in that mode.
        stateView.setVisibility(View.GONE);
        if (!overlay) {
            host.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the three columns so that only state is visible, attaches stateView if the
     * constructor did not, then shows it. A non-overlay host that had no parent at construction
     * must have one by the first call.
     */
    private void show(View state) {
        loadingView.setVisibility(state == loadingView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == emptyView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == errorView ? View.VISIBLE : View.GONE);
        if (stateView.getParent() == null) {
            place();
        }
        stateView.setVisibility(View.VISIBLE);
        if (!overlay) {
            // GONE in a LinearLayout lets the state view move into the space the host leaves;
            // INVISIBLE elsewhere keeps the host measured, so siblings placed relative to it stay
            // where they are.
            host.setVisibility(host.getParent() instanceof LinearLayout ? View.GONE : View.INVISIBLE);
        }
    }

    public void setEmptyDrawable(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setErrorDrawable(int resId) {
        errorImage.setImageResource(resId);
    }

    /**
     * The empty view's main line and a second, smaller line; an empty second line is not shown.
     */
    public void setEmptyText(String text, String subText) {
        emptyText.setText(text);
        emptySubText.setText(subText);
        // null and "" both hide the line; setText(null) clears the text.
        emptySubText.setVisibility(subText == null || subText.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }

    public void setEmptyButtonShow(boolean show) {
        // Tapping the empty view runs the listener whether or not the button shows.
        emptyButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setEmptyButtonText(String text) {
        emptyButton.setText(text);
    }

    public void setEmptyButtonClickListener(View.OnClickListener listener) {
        this.emptyButtonClickListener = listener;
    }

    public void setErrorButtonClickListener(View.OnClickListener listener) {
        this.errorButtonClickListener = listener;
    }
}
