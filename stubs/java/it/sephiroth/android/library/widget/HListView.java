/* Working replacement of HListView (it.sephiroth.android.library.widget): only the members this app calls.
 * A HorizontalScrollView holding a horizontal LinearLayout of the adapter's item views, rebuilt
 * whenever the adapter reports a data change. Tapping an item view calls the item click listener
 * with its position and the adapter's item id. */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item view is built and kept at once, unlike the library's HListView, which recycles item
 * views and lays out only those on screen.
 */
public class HListView extends HorizontalScrollView {

    /** Called with the tapped item's position in the adapter and its item id. */
    public interface OnItemClickListener {
        void onItemClick(HListView parent, View view, int position, long id);
    }

    private final LinearLayout mItems;
    private ListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mItems.removeAllViews();
        rebuild();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Calls the item click listener as a tap on the item view does. */
    private void performItemClick(View view, int position, long id) {
        if (mOnItemClickListener != null) {
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
            mOnItemClickListener.onItemClick(this, view, position, id);
        }
    }

    private void rebuild() {
        // Old item views are handed back to the adapter as convert views when there is a single
        // view type, as a list view would.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < mItems.getChildCount(); i++) {
            old.add(mItems.getChildAt(i));
        }
        mItems.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        boolean reuse = mAdapter.getViewTypeCount() == 1;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View convert = reuse && i < old.size() ? old.get(i) : null;
            final View item = mAdapter.getView(i, convert, mItems);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null && position < mAdapter.getCount()) {
                        performItemClick(item, position, mAdapter.getItemId(position));
                    }
                }
            });
            item.setEnabled(mAdapter.isEnabled(i));
            mItems.addView(item);
        }
    }
}
