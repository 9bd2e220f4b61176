package io.rong.imkit.conversationlist;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the IM kit's conversation list (the kit is not served by any registry): a plain
 * Fragment; subclasses inflate their own layout.
 */
public class ConversationListFragment extends Fragment {
}
