package io.rong.imlib.model;

/**
 * Stand-in for the IM library's conversation model (the library is not served by any registry).
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
