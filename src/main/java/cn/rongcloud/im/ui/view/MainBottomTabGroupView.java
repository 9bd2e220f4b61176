/*
 * Builds one equal-width MainBottomTabItem per TabItem and keeps both the view and the item keyed
 * by the item's id. setSelected marks only the matching view as selected, then tells the listener.
 * A tap on a tab calls setSelected with that tab's id.
 */
package cn.rongcloud.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import cn.rongcloud.im.ui.widget.TabItem;

/**
 * A row of MainBottomTabItems; a tap or setSelected marks one selected and tells the listener.
 */
public class MainBottomTabGroupView extends LinearLayout {
    private final SparseArray<MainBottomTabItem> views = new SparseArray<>();
    private final SparseArray<TabItem> items = new SparseArray<>();
    private OnTabSelectedListener listener;

    public interface OnTabSelectedListener {
        void onSelected(View view, TabItem item);
    }

    public MainBottomTabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initView(List<TabItem> tabItems, OnTabSelectedListener listener) {
        this.listener = listener;
        removeAllViews();
        for (TabItem item : tabItems) {
            MainBottomTabItem view = new MainBottomTabItem(getContext(), item);
            view.setOnClickListener(v -> setSelected(item.id));
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // Keyed by item.id, so two items with the same id leave only the later one in both
            // maps.
            views.put(item.id, view);
            items.put(item.id, item);
        }
    }

    public void setSelected(int id) {
        // For example, with ids 0, 1 and 2, setSelected(1) selects view 1 and deselects views 0
        // and 2.
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).setSelected(views.keyAt(i) == id);
        }
        // An unknown id deselects every tab and calls no listener.
        if (listener != null && items.get(id) != null) {
            listener.onSelected(views.get(id), items.get(id));
        }
    }

    public View getView(int id) {
        return views.get(id);
    }
}
