/*
 * Binds category entries into rows with a rounded cover image and a title. The list items are cast
 * to CategoryItem, so every entry must be one.
 */
package app.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.prinovik.image_loader.widget.view.RoundCornerImageView;

import app.classify.model.CategoryItem;
import app.decor.LayoutRes;
import app.decor.ResourceIds;
import app.stats.StatAgent;

import java.util.ArrayList;

/**
 * 分类列表的适配器
 */
@SuppressWarnings("unchecked")
public class ClassifyAdapter extends BaseItemAdapter {
    /**
     * The list is passed raw, so mixing other types fails only at bind time.
     */
    public ClassifyAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.item_recycler_classify;
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object itemData) {
        // 获取分类数据
        CategoryItem categoryItem = (CategoryItem) itemData;
        // 查找封面视图和标题视图
        RoundCornerImageView coverView = holder.findView(ResourceIds.img_cover);
        TextView titleView = holder.findView(ResourceIds.tv_title);
        // 给ImageView设置封面
        if (!TextUtils.isEmpty(categoryItem.coverUrl)) {
            // The zero arguments are passed as given, and an empty cover URL skips loading
            // entirely.
            StatAgent.loadImage(coverView, categoryItem.coverUrl, 0, 0, 0);
        }
        // 给TextView设置名称
        if (!TextUtils.isEmpty(categoryItem.name)) {
            // An empty name leaves the TextView untouched, so a reused row keeps its previous
            // text.
            titleView.setText(categoryItem.name);
        }
    }
}
