/*
 * Wraps whatever content a screen sets in a vertical LinearLayout whose first child is a TitleBar,
 * so each setContentView call gets a bar whose back arrow finishes the screen. setTitle is
 * mirrored into the bar once the bar exists.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.ui.BaseActivity;

/**
 * Puts the screen's layout under a title bar whose back arrow finishes the screen.
 */
public class TitleBaseActivity extends BaseActivity {
    private TitleBar titleBar;

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with no parent drops the layout root's own layout params; the View overload
        // below then gives it the space under the bar.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        root.addView(titleBar);
        // A height of 0 with weight 1 lets the content fill all the height the bar leaves.
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView there is no bar, so only the window title changes; call setTitle
        // afterwards. Each setContentView call makes a new bar, which loses any earlier title.
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * As an inner class, the back arrow's finish() closes the enclosing screen.
     */
    public class TitleBar extends LinearLayout {
        private final TextView tvTitle;

        TitleBar(Context context) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(Color.parseColor("#F5F5F5"));
            TextView back = new TextView(context);
            back.setText("〈");
            back.setTextSize(20);
            back.setPadding(32, 24, 32, 24);
            back.setContentDescription("返回");
            back.setOnClickListener(v -> finish());
            addView(back);
            tvTitle = new TextView(context);
            tvTitle.setTextSize(18);
            tvTitle.setTextColor(Color.parseColor("#212121"));
            addView(tvTitle);
        }

        public void setTitle(CharSequence title) {
            tvTitle.setText(title);
        }

        public TextView getTvTitle() {
            return tvTitle;
        }
    }
}
