package io.rong.imkit.conversation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the IM kit's conversation screen (the kit is not served by any registry): shows the
 * conversation's title and target; no messaging.
 */
public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title") + " (" + getIntent().getStringExtra("targetId") + ")");
        setContentView(title);
    }
}
