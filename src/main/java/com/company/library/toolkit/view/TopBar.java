/*
 * A horizontal title bar that inflates layout_topbar_item into itself, styles its child views from
 * CustomTitleBar XML attributes, and forwards clicks to two optional listener interfaces. The
 * constructor reads the attributes into fields, then applies them through the same public setters
 * callers use, so later setter calls override the XML values. Click handlers read the listener
 * fields when a click happens, so listeners can be set or replaced after construction, and clicks
 * do nothing while they are null.
 */
package com.company.library.toolkit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.company.library.project_liblary.R;

public class TopBar extends LinearLayout {


    private RelativeLayout totbar_title;
    private TextView title;
    private ImageView left_button;
    private RelativeLayout rl_back;
    private TextView tv_left_title;
    private ImageView img_right;
    private TextView tv_right_title;
    /**
     * Receives clicks from rl_back, tv_left_title and img_right; while it is null those clicks are
     * ignored.
     */
    private TitleOnClickListener titleOnClickListener;
    /**
     * Receives clicks from tv_right_title only.
     */
    private ScreenOnClickListener screenOnClickListener;


    private int title_background_color;
    private String title_text;
    private int title_textColor;
    private int title_textSize;
    private int left_button_imageId;
    private String left_button_text;
    private int right_button_imageId;
    private String right_button_text;
    private int right_button_textColor;
    private int right_button_textSize;
    private boolean show_right_button;
    private int search_button_imageId;
    private boolean show_search_button;
    private boolean show_left_button;
    private boolean show_tv_screenicon;//顶部 屏幕戴数
    private int screentextSize;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views to this bar, so the findViewById calls below
        // find them as its children.
        LayoutInflater.from(context).inflate(R.layout.layout_topbar_item, this, true);
        totbar_title = findViewById(R.id.totbar_title);
        title = findViewById(R.id.title);
        left_button = findViewById(R.id.left_button);
        rl_back = findViewById(R.id.rl_back);
        tv_left_title = findViewById(R.id.tv_left_title);
        img_right = findViewById(R.id.img_right);
        tv_right_title = findViewById(R.id.tv_right_title);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        // This is kept as a resource id rather than a color value, because
        // setTitle_background_color hands it to setBackgroundResource.
        title_background_color = typedArray.getResourceId(R.styleable.CustomTitleBar_title_background, R.color.white_color);
        title_text = typedArray.getString(R.styleable.CustomTitleBar_title_text);
        // This is also a resource id; setTitle_textColor resolves it through
        // ContextCompat.getColor.
        title_textColor = typedArray.getResourceId(R.styleable.CustomTitleBar_title_textColor, R.color.text_color);
        // The size is read with getColor, with a default of 16, and later passed to
        // TextView.setTextSize, which treats it as scaled pixels.
        title_textSize = typedArray.getColor(R.styleable.CustomTitleBar_title_textSize, 16);
        left_button_imageId = typedArray.getResourceId(R.styleable.CustomTitleBar_left_button_image, R.drawable.icon_back);
        left_button_text = typedArray.getString(R.styleable.CustomTitleBar_left_button_text);
        show_left_button = typedArray.getBoolean(R.styleable.CustomTitleBar_show_left_button, true);
        // The default is 0, and setBackgroundResource(0) removes the background, so with no image
        // and no text the right view has none.
        right_button_imageId = typedArray.getResourceId(R.styleable.CustomTitleBar_right_button_image, 0);
        right_button_text = typedArray.getString(R.styleable.CustomTitleBar_right_button_text);
        right_button_textColor = typedArray.getColor(R.styleable.CustomTitleBar_right_button_textColor, ContextCompat.getColor(context, R.color.text_color));
        right_button_textSize = typedArray.getColor(R.styleable.CustomTitleBar_right_button_textSize, 14);
        show_right_button = typedArray.getBoolean(R.styleable.CustomTitleBar_show_right_button, false);
        // The search icon has its own attribute; without it the search shape is used.
        search_button_imageId = typedArray.getResourceId(R.styleable.CustomTitleBar_search_button_image, R.drawable.bg_shape_saerch);
        show_search_button = typedArray.getBoolean(R.styleable.CustomTitleBar_show_search_button, false);
        show_tv_screenicon = typedArray.getBoolean(R.styleable.CustomTitleBar_show_tv_screenicon, false);
        // This reads the same right_button_textSize attribute as the right button, with a default
        // of 16 instead of 14, so one XML value sizes both text views.
        screentextSize = typedArray.getColor(R.styleable.CustomTitleBar_right_button_textSize, 16);

        setTitle_background_color(title_background_color);
        setTitle_text(title_text);
        setTitle_textSize(title_textSize);
        setTitle_textColor(title_textColor);
        setShow_left_button(show_left_button);
        setShow_right_button(show_right_button);
        setShow_Search_button(show_search_button);
        setSearch_button_imageid(search_button_imageId);
        setshow_tv_screenicon(show_tv_screenicon);
        setScreenTextSize(screentextSize);
        // The left image is applied only when no left text is given.
        if (TextUtils.isEmpty(left_button_text)) {
            setLeft_button_imageId(left_button_imageId);
        }

        // Text takes precedence over an image: with text, tv_left_title gets the text, color and
        // size; without text it gets only the background image.
        if (!TextUtils.isEmpty(right_button_text)) {
            setRight_button_text(right_button_text);
            setRight_button_textColor(right_button_textColor);
            setRight_button_textSize(right_button_textSize);
        } else {
            setRight_button_imageId(right_button_imageId);
        }

        // rl_back reports onLeftClick.
        rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleOnClickListener != null) {
                    titleOnClickListener.onLeftClick();
                }
            }
        });

        // tv_left_title, the view that every right-button setter styles, reports onRightClick.
        tv_left_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleOnClickListener != null) {
                    titleOnClickListener.onRightClick();
                }
            }
        });


        // img_right, the search view, reports onSearchClick.
        img_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleOnClickListener != null) {
                    titleOnClickListener.onSearchClick();
                }
            }
        });
        // tv_right_title uses the separate ScreenOnClickListener, so it responds even when no
        // TitleOnClickListener is set.
        tv_right_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenOnClickListener != null) {
                    screenOnClickListener.onScreenClick();
                }

            }
        });
    }




    //控制顶部 屏幕戴数 文字的大小
    public void setScreenTextSize(int size) {
        // TextView.setTextSize(float) interprets the int as scaled pixels; for example, 16 becomes
        // 16sp.
        tv_right_title.setTextSize(size);
    }
    //控制顶部 屏幕戴数 显示
    public void setshow_tv_screenicon(boolean show) {
        tv_right_title.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public ImageView getLeft_button() {
        return left_button;
    }

    public RelativeLayout getTotbar_title() {
        return totbar_title;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getTv_left_title() {
        return tv_left_title;
    }


    public void setLeft_button_imageId(int imageId) {
        // The drawable is set as the view background rather than its image source, so it stretches
        // to the button's bounds.
        left_button.setBackgroundResource(imageId);
    }

    public void setSearch_button_imageid(int imageId) {
        // img_right also takes the drawable as a background; the constructor's default is
        // bg_shape_saerch.
        img_right.setBackgroundResource(imageId);
    }

    public void setShow_left_button(boolean show) {
        left_button.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Every right-button setter targets tv_left_title; tv_right_title is changed only by the
     * screen methods.
     */
    public void setRight_button_imageId(int imageId) {
        tv_left_title.setBackgroundResource(imageId);
    }

    public void setRight_button_text(String text) {
        tv_left_title.setText(text);
    }

    public void setRight_button_textColor(int textColor) {
        tv_left_title.setTextColor(textColor);
    }

    public void setRight_button_textSize(int textSize) {
        tv_left_title.setTextSize(textSize);
    }

    public void setShow_right_button(boolean show) {
        tv_left_title.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShow_Search_button(boolean show) {
        img_right.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * This takes a color or drawable resource id, not an ARGB int, because it goes to
     * setBackgroundResource.
     */
    public void setTitle_background_color(int titleColor) {
        totbar_title.setBackgroundResource(titleColor);
    }

    public void setTitle_text(String title_text) {
        title.setText(title_text);
    }

    public void setTitle_textColor(int titletextColor) {
        // ContextCompat.getColor looks up a color resource id and throws
        // Resources.NotFoundException when the id is unknown, so callers must pass an R.color id.
        title.setTextColor(ContextCompat.getColor(getContext(), titletextColor));
    }

    public void setTitle_textSize(int textsize) {
        title.setTextSize(textsize);
    }

    public void setOnTitleClickListener(TitleOnClickListener titleOnClickListener) {
        // Passing null stops the three title views from forwarding clicks.
        this.titleOnClickListener = titleOnClickListener;
    }

    public void setOnScreenOnClickListener(ScreenOnClickListener onClickListener) {
        // Passing null stops tv_right_title from forwarding clicks.
        this.screenOnClickListener = onClickListener;
    }
    /**
     * The methods map to views as follows: onLeftClick comes from rl_back, onRightClick from
     * tv_left_title, and onSearchClick from img_right.
     */
    public interface TitleOnClickListener {
        void onRightClick();

        void onLeftClick();

        void onSearchClick();

    }

    /**
     * This is called only when tv_right_title is clicked.
     */
    public interface ScreenOnClickListener {
        void onScreenClick();
    }

}
