/*
 * Binds medal tiles in a three-column grid: the medal name, with a level suffix for upgraded
 * medals, and a square icon sized from the screen width. The icon URL prefers the lit level icon
 * and falls back to the base medal icon when that is empty.
 */
package com.prirazo.declutterclient.adapter.me;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.library.toolkit.utils.DisplayUtil;
import com.company.library.toolkit.utils.Validate;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.me.WearMetalInfo;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.util.List;

public class MedalFragmentAdapter extends BaseQuickAdapter<WearMetalInfo, BaseViewHolder> {
    public MedalFragmentAdapter(int layoutResId, @Nullable List<WearMetalInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WearMetalInfo item) {

        // A level of 0, or an isUpper value other than 1, shows the bare name. Otherwise a level-3
        // medal, for example, shows its name followed by "Lv.3".
        if (item.getMetalLevel() == 0 || item.getIsUpper() != 1) {
            holder.setText(R.id.tev_medalname, item.getMetalName());
        } else {
            holder.setText(R.id.tev_medalname, item.getMetalName() + "Lv." + item.getMetalLevel());
        }

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The screen width minus four 20dp gaps, shared by three tiles. If each gap converts to
        // 60px, a 1080px screen gives (1080 - 240) / 3 = 280px per tile.
        int itemWidth = (metrics.widthPixels - DisplayUtil.dip2Px(mContext, 20) * 4) / 3;

        // The icon's layout params get the tile width for both sides and are then assigned to the
        // item image container.
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.img_medalicon).getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        holder.getView(R.id.lay_item_img).setLayoutParams(layoutParams);
        // The name is given the tile width so it lines up under the icon.
        ViewGroup.LayoutParams nameParams = holder.getView(R.id.tev_medalname).getLayoutParams();
        nameParams.width = itemWidth;
        holder.getView(R.id.tev_medalname).setLayoutParams(nameParams);
        // The white color resource serves as the placeholder while the icon loads.
        GlideUtils.loadIMG(mContext, holder.getView(R.id.img_medalicon), Validate.isEmpty(item.getMetalLevelLightIcon())?item.getMetalIcon(): item.getMetalLevelLightIcon(), R.color.white);
    }
}
