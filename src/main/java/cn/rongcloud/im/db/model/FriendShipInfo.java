/*
 * Immutable holder for one friend from the friend list. It keeps the user's own name for the
 * friend, plus the friend's id and nickname from the entry's nested user object.
 * MainViewModel.startPrivateChat builds one from a friendship/all entry.
 */
package cn.rongcloud.im.db.model;

/**
 * A friend: the name the user gave them and the friend's own account.
 */
public class FriendShipInfo {
    private final String displayName;
    private final FriendDetailInfo user;

    public FriendShipInfo(String displayName, FriendDetailInfo user) {
        this.displayName = displayName;
        this.user = user;
    }

    /**
     * This may be null or empty when no name was set; SelectSingleFriendActivity shows the
     * nickname in that case.
     */
    public String getDisplayName() {
        return displayName;
    }

    public FriendDetailInfo getUser() {
        return user;
    }

    public static class FriendDetailInfo {
        private final String id;
        private final String nickname;

        public FriendDetailInfo(String id, String nickname) {
            this.id = id;
            this.nickname = nickname;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
