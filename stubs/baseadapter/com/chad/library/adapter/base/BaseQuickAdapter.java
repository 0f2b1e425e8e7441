/*
 * Stand-in for BaseQuickAdapter of the BaseRecyclerViewAdapterHelper 2.x library (no registry
 * serves it), written from the app's calls: data rows from one layout, an empty view, a footer,
 * item / child click listeners and load-more requests. Only the members the app uses.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one layout per list item, an empty view in place of the rows when the list is empty, and
 * one footer row. Unlike the library, it has no header and no load-more row. It asks for more data
 * when the last data row is bound, posting the request to the RecyclerView so it runs after the
 * bind.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_FOOTER = 2;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;

    protected Context mContext;
    protected List<T> mData;

    private int layoutResId;
    private RecyclerView recyclerView;
    private FrameLayout emptyLayout;
    private View footerView;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    OnItemChildClickListener onItemChildClickListener;
    OnItemChildLongClickListener onItemChildLongClickListener;

    private boolean loadMoreEnable;
    private int loadStatus = LOAD_IDLE;
    private RequestLoadMoreListener requestLoadMoreListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
    }

    public void setEmptyView(int layoutResId) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false);
        if (emptyLayout == null) emptyLayout = new FrameLayout(recyclerView.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(params.width, params.height));
        emptyLayout.removeAllViews();
        emptyLayout.addView(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footer.getLayoutParams() == null) {
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerView = footer;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        onItemChildLongClickListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * In the library, setting this listener also turns load-more on. Here requests start only
     * after setEnableLoadMore(true).
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        requestLoadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        loadStatus = LOAD_IDLE;
    }

    /**
     * There is no footer row to tap for a retry, so the next bind of the last row asks again.
     */
    public void loadMoreFail() {
        loadStatus = LOAD_IDLE;
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * No load-more footer row is shown, so gone changes nothing beyond ending the requests.
     */
    public void loadMoreEnd(boolean gone) {
        // The library lets setEnableLoadMore(true) resume requests after an end. Here LOAD_END
        // stays until loadMoreComplete or loadMoreFail resets it.
        loadStatus = LOAD_END;
    }

    @Override
    public int getItemCount() {
        if (mData.isEmpty() && emptyLayout != null) return 1;
        return mData.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty() && emptyLayout != null) return TYPE_EMPTY;
        return position < mData.size() ? TYPE_DATA : TYPE_FOOTER;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_EMPTY) return (K) new BaseViewHolder(emptyLayout);
        if (viewType == TYPE_FOOTER) return (K) new BaseViewHolder(footerView);
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != TYPE_DATA) return;
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && loadMoreEnable && loadStatus == LOAD_IDLE && requestLoadMoreListener != null) {
            loadStatus = LOAD_LOADING;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    requestLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
