/*
 * Serves as a generic RecyclerView adapter base. Subclasses supply one layout id and a bindItem
 * routine for each item. Each new row view stores its holder as its tag and uses this adapter as
 * its click listener. A click reads the holder back from the tag and reports the holder's adapter
 * position to the optional item listener.
 */
package app.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseItemAdapter<T>
        extends RecyclerView.Adapter<BaseItemAdapter.BaseViewHolder>
        implements View.OnClickListener {
    public static class BaseViewHolder
            extends RecyclerView.ViewHolder {

        /**
         * Each holder keeps a cache from resource id to child view, so findView searches the row
         * view only once per id.
         */
        public final View itemView;
        public final SparseArray<View> views;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.views = new SparseArray<>();
        }

        @SuppressWarnings("unchecked")
        public <T extends View>
        T findView(int resId) {
            T view = (T) views.get(resId);
            if (view == null) {
                // If the search finds nothing, null is stored, and the next call sees null again
                // and searches once more.
                view = (T) itemView.findViewById(resId);
                // 缓存查找到的视图
                views.put(resId, view);
            }
            return view;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public ArrayList<T> items;
    /**
     * This is optional, and clicks are ignored while it is null.
     */
    public OnItemClickListener itemClickListener;

    public BaseItemAdapter(Context context, ArrayList<T> items) {
        // 上下文
        this.context = context;
        // 数据列表
        this.items = items;
    }

    public abstract int getLayoutId();

    public abstract void bindItem(BaseViewHolder holder, T itemData);

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Positions come from RecyclerView and match indices in items.
        bindItem(holder, items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                getLayoutId(), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        // The tag is what onClick reads to find the row's holder, so removing it would stop clicks
        // from being reported.
        view.setTag(holder);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        BaseViewHolder holder = (BaseViewHolder) view.getTag();
        // The single & evaluates both sides, but getAdapterPosition is called only after the
        // holder is confirmed to be non-null. The reported position can be -1 (no position) if the
        // row is no longer bound.
        boolean visible = (holder != null) & (items != null);
        if (visible & itemClickListener != null) {
            itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }
}
