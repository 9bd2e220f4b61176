package io.rong.imkit.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.rong.imkit.conversation.ConversationActivity;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for the IM kit's router (the kit is not served by any registry): opens the stand-in
 * conversation screen.
 */
public class RouteUtils {

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type,
                                                   String targetId, Bundle bundle) {
        Intent intent = new Intent(context, ConversationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("conversationType", type.name());
        intent.putExtra("targetId", targetId);
        context.startActivity(intent);
    }
}
