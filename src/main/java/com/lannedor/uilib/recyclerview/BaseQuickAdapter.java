/*
 * RecyclerView adapter base: subclasses supply an item layout and a convert method.
 * onCreateViewHolder inflates the layout, builds the subclass's holder type by reflection, links
 * it back to the adapter and wires the row click. onBindViewHolder hands each row's item to
 * convert. With a header set, adapter position 0 is the header and every data row sits one place
 * later, so each place that reports or looks up a row adds or subtracts getHeaderLayoutCount. The
 * data list is held as given, not copied.
 */
package com.lannedor.uilib.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout, with an optional header row. Positions given to listeners
 * and getItem are data positions, the header not counted.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, int position);
    }

    /** For the children given to BaseViewHolder.addOnClickListener. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Only needs to differ from TYPE_ITEM; it routes creation, binding and span size to the header
     * case.
     */
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_ITEM = 0;

    private final int layoutResId;
    /**
     * getData returns this live list, so edits made by callers show up here but need a notify call
     * to redraw.
     */
    private List<T> data = new ArrayList<>();
    private View headerView;
    /**
     * Set only by bindToRecyclerView; a plain setAdapter leaves it null, and getViewByPosition
     * then returns null.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    /**
     * Package-private so BaseViewHolder can read it when a child view is clicked.
     */
    OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** null when out of range. */
    public T getItem(int position) {
        // Takes a data position: with 3 items, both 3 and -1 give null.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        // Keeps the caller's list itself, so later changes to that list are visible here; null
        // becomes a fresh empty list.
        data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        if (newData != null) {
            // Appends to whatever list is current and rebinds every row.
            data.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** The child of the item at that data position, or null when it is not laid out. */
    public View getViewByPosition(int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        // Data position 2 with a header is layout position 3; a row scrolled off screen has no
        // holder, which gives null.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    public void addHeaderView(View header) {
        headerView = header;
        // A full refresh, because adding or replacing a header shifts every row's position.
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // 5 items with a header give a count of 6.
        return data.size() + getHeaderLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when one is set.
        return position < getHeaderLayoutCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header holder is always a plain BaseViewHolder, with no adapter link and no
            // click listener, and it is never passed to convert.
            return (K) new BaseViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = createViewHolder(view);
        // Needed before any click set up by addOnClickListener can reach onItemChildClickListener.
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time: adapter position 4 with a header is data
                    // position 3. A row being removed reports NO_POSITION, so the listener can
                    // receive a negative value.
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // Header rows are skipped; an item row at adapter position p binds data.get(p - 1)
            // when a header is set.
            convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    /** The header spans a whole row of a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The layout manager is read at attach time, so it must be set on the RecyclerView before
        // the adapter is.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 spans, the header takes all 3 and each item takes 1.
                    return getItemViewType(position) == TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /** Builds the holder type K that the subclass names, through its (View) constructor. */
    @SuppressWarnings("unchecked")
    private K createViewHolder(View view) {
        // Reads the type arguments of the runtime class's direct superclass, so K is found when
        // the concrete adapter itself extends BaseQuickAdapter<T, SomeHolder>. If that superclass
        // is not parameterized, or its second argument is not a class, a plain BaseViewHolder is
        // built instead.
        Type type = getClass().getGenericSuperclass();
        try {
            if (type instanceof ParameterizedType) {
                Type holderType = ((ParameterizedType) type).getActualTypeArguments()[1];
                if (holderType instanceof Class) {
                    // The holder needs a constructor that takes exactly one View. A non-static
                    // inner holder class has none, because its constructor also takes the outer
                    // instance, and that ends in the IllegalStateException below.
                    Constructor<?> constructor = ((Class<?>) holderType).getDeclaredConstructor(View.class);
                    // Allows a private constructor to be used.
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(view);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the view holder of " + getClass(), e);
        }
        // Unchecked: if K is a subclass, the mismatch surfaces as a ClassCastException when a
        // method typed with K receives this holder.
        return (K) new BaseViewHolder(view);
    }
}
