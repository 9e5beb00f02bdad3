// Replaces CityPickerView 1.x (com.lljjcoder.citypickerview) CityPicker. No region list is bundled here,
// so instead of wheels over such a list the picker is a bottom dialog with a field for the province, the
// city and the district, filled with the values the builder is given and editable. Confirm reports
// province, city, district and an empty postcode; cancel or back reports onCancel. The wheel settings
// (cyclic, visible items) have nothing to act on and are kept only as builder calls.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CityPicker {
    private final Builder builder;
    private final Dialog dialog;
    private final EditText[] fields = new EditText[3];
    private OnCityItemClickListener listener;

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private CityPicker(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (builder.itemPadding * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancel = barText(context, "取消", builder.cancelTextColor, pad);
        TextView title = barText(context, builder.title, "#000000", pad);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(context, "确定", builder.confirmTextColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        String[] values = {builder.province, builder.city, builder.district};
        String[] hints = {"省份", "城市", "区县"};
        for (int i = 0; i < fields.length; i++) {
            EditText field = new EditText(context);
            field.setText(values[i]);
            field.setHint(hints[i]);
            field.setSingleLine(true);
            field.setTextColor(builder.textColor);
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
            field.setPadding(pad, pad, pad, pad);
            fields[i] = field;
            if (i < 2 || !builder.onlyShowProvinceAndCity) {
                root.addView(field);
            }
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    String district = CityPicker.this.builder.onlyShowProvinceAndCity ? "" : fields[2].getText().toString();
                    // The fields are reported as typed, possibly empty or naming no real place,
                    // whereas the library's wheels only report entries of its bundled region list.
                    listener.onSelected(fields[0].getText().toString(), fields[1].getText().toString(), district, "");
                }
            }
        });
    }

    private static TextView barText(Context context, String text, String color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad * 2, pad * 2, pad * 2, pad * 2);
        return view;
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "";
        private String titleBackgroundColor = "#FFFFFF";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
