package cn.rongcloud.im.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.widget.TabItem;

/**
 * A bottom tab: the item's icon over its text, and a red badge that shows a number.
 */
public class MainBottomTabItem extends FrameLayout {
    private final TextView tvText;
    private final TextView tvNum;

    public MainBottomTabItem(Context context, TabItem item) {
        super(context);
        inflate(context, R.layout.main_bottom_tab_item, this);
        tvText = findViewById(R.id.tv_tab_text);
        tvNum = findViewById(R.id.tv_tab_num);
        tvText.setText(item.text);
        tvText.setCompoundDrawablesWithIntrinsicBounds(0, item.drawable, 0, 0);
    }

    public void setNum(String num) {
        tvNum.setText(num);
    }

    public void setNumVisibility(int visibility) {
        tvNum.setVisibility(visibility);
    }

    /** The red dot is the badge, so it shows with whatever number was set. */
    public void setRedVisibility(int visibility) {
        setNumVisibility(visibility);
    }
}
