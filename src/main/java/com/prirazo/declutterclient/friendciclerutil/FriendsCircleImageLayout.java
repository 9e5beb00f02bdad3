/*
 * Arranges a list of image URLs as a grid of image views inside a custom ViewGroup and opens a
 * pager activity when one is tapped. setImageUrls rebuilds the children and picks the aspect
 * ratio. onMeasure then derives the item size and column count from the child count and the
 * available width, fixes each child to that size, and computes its own size when the parent does
 * not fix it. onLayout places the children in row-major order from the same fields, so it relies
 * on onMeasure having run first.
 */
package com.prirazo.declutterclient.friendciclerutil;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class FriendsCircleImageLayout extends ViewGroup {
    private int mItemWidth;
    private int mItemHeight;
    private int mColumnCount;
    private float mSpacing;
    private float mItemAspectRatio;
    /**
     * Spacing in dp; the constructor converts it to pixels.
     */
    private final float DEFAULT_SPACING = 3;
    /**
     * Fraction of the given width that a lone image may use.
     */
    private final float MAX_WIDTH_PERCENTAGE = 0.7714286f;

    public FriendsCircleImageLayout(Context context) {
        this(context, null);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Converts density-independent units to pixels, so at density 2 the gap is 6 px.
        mSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPACING, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        if (childCount == 1) {
            mColumnCount = 1;
            // With a width of 700 the capped size is (int)(700 * 0.7714286) = 540.
            int childWidth = (int) (width * MAX_WIDTH_PERCENTAGE);
            // A portrait image keeps the capped size as its height and narrows its width. With
            // height 540 and ratio 0.7267442 the width is 392. Otherwise the width is capped and
            // the height follows.
            if(mItemAspectRatio < 1.0f){
                mItemHeight = childWidth;
                mItemWidth = (int) (mItemHeight * mItemAspectRatio);
            }else{
                mItemWidth = childWidth;
                mItemHeight = (int) (mItemWidth / mItemAspectRatio);
            }
        } else {
            // Four or more children still use three columns, so four images form two rows.
            mColumnCount = childCount <= 3 ? childCount : 3;
            // Each item always takes a third of the inner width minus two gaps, even with only two
            // children. With width 700, no padding and 6 px spacing, it is (700 - 12) / 3 = 229.
            mItemWidth = (int) ((width - getPaddingLeft() - getPaddingRight() - mSpacing * 2) / 3);
            mItemHeight = (int) (mItemWidth / mItemAspectRatio);
        }

        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            LayoutParams layoutParams = child.getLayoutParams();
            // Fixed pixel sizes in the layout params make getChildMeasureSpec return exact specs
            // of that size.
            layoutParams.width = mItemWidth;
            layoutParams.height = mItemHeight;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the parent does not fix the height, it comes from the rows the children fill.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getDesiredHeight(mItemHeight), MeasureSpec.EXACTLY);
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getDesiredWidth(mItemWidth), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final LayoutParams layoutParams = child.getLayoutParams();
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width), getChildMeasureSpec(parentHeightMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.height));
    }

    private int getDesiredHeight(int itemHeight) {
        int desiredHeight = getPaddingTop() + getPaddingBottom();
        int count = getChildCount();
        if (count > 0) {
            // Rows are (count - 1) / columns + 1. With five children in three columns this gives
            // two rows, so the height is 2 * itemHeight plus one gap.
            int row = count - 1;
            row = row / mColumnCount;
            desiredHeight += ((row + 1) * itemHeight + (int) (row * mSpacing));
        }
        return desiredHeight;
    }

    private int getDesiredWidth(int itemWidth) {
        int desiredWidth = getPaddingLeft() + getPaddingRight();
        int count = getChildCount();
        if (count > 0) {
            // With three columns of 229 px and a 6 px gap, the width is 3 * 229 + 2 * 6 = 699 plus
            // padding.
            desiredWidth += (int) (count < mColumnCount ? itemWidth * count + (count-1) * mSpacing : itemWidth * mColumnCount + (mColumnCount-1) * mSpacing);
        }
        return desiredWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int index = 0; index < getChildCount(); index++) {
            View child = this.getChildAt(index);
            // Index 4 with three columns lands in column 1, row 1.
            int columnIndex = index % mColumnCount;
            int rowIndex = index / mColumnCount;
            int left = (int) (getPaddingLeft() + columnIndex * (mItemWidth + mSpacing));
            int top = (int) (getPaddingTop() + rowIndex * (mItemHeight + mSpacing));
            int right = left + mItemWidth;
            int bottom = top + mItemHeight;
            child.layout(left, top, right, bottom);
        }
    }

    public void setImageUrls(ArrayList<String> imageUrls, final Context context) {
        // A null or empty list leaves the layout empty and keeps the previous aspect ratio.
        removeAllViews();
        if(null != imageUrls && 0 != imageUrls.size()){
            if(imageUrls.size() == 1){
                // A lone image gets a portrait ratio, which takes the height branch in onMeasure.
                // Several images are square.
                mItemAspectRatio = 0.7267442f;
            }else{
                mItemAspectRatio = 1.0f;
            }

            for (int i = 0; i < imageUrls.size(); i++) {
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
                simpleDraweeView.setImageURI(imageUrls.get(i));

                // Copies the loop index into a final local so each listener keeps its own
                // position.
                final int index = i;
                addView(simpleDraweeView);

                simpleDraweeView.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v){
                        imageBrower(index, imageUrls, context);
                    }
                });
            }
        }
    }

    /**
     * Passes the whole list under "image_urls" and the tapped position under "image_index".
     */
    protected void imageBrower(int position, ArrayList<String> urls,Context context) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setColumnCount(int columnCount) {
        // The next onMeasure recomputes the column count from the child count and overwrites this
        // value.
        mColumnCount = columnCount;
        invalidate();
    }

    public float getSpacing() {
        return mSpacing;
    }

    public void setSpacing(float spacing) {
        mSpacing = spacing;
        invalidate();
    }

    public float getItemAspectRatio() {
        return mItemAspectRatio;
    }

    public void setItemAspectRatio(float itemAspectRatio) {
        // Has effect only at the next measure. setImageUrls overwrites it whenever the list is
        // non-empty.
        mItemAspectRatio = itemAspectRatio;
    }
}
