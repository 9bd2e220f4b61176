package io.rong.imlib;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM library's client: the IM server is a host that can't be had here, so this
 * keeps the connection state and the unread count on the device. receiveMessages and
 * kickedByOtherClient are the server's part; a run or a test calls them to play it.
 */
public class IMClient {

    public enum ConnectionStatus {
        CONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);
    }

    public interface UnreadCountListener {
        void onCountChanged(int count);
    }

    private static IMClient instance = new IMClient();
    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<UnreadCountListener> unreadListeners = new CopyOnWriteArrayList<>();
    private String token;
    private int unreadCount;

    /** Starts a fresh client for this application process. */
    public static void init(Context context) {
        instance = new IMClient();
    }

    public static IMClient getInstance() {
        return instance;
    }

    public void connect(String token) {
        this.token = token;
        for (ConnectionStatusListener l : statusListeners) l.onChanged(ConnectionStatus.CONNECTED);
    }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.remove(listener);
    }

    public void addUnreadCountListener(UnreadCountListener listener) {
        unreadListeners.add(listener);
    }

    public void removeUnreadCountListener(UnreadCountListener listener) {
        unreadListeners.remove(listener);
    }

    public int getTotalUnreadCount() {
        return unreadCount;
    }

    public void clearMessagesUnreadStatus() {
        setUnreadCount(0);
    }

    /** The server delivers count messages; only a connected client receives them. */
    public void receiveMessages(int count) {
        if (token != null) setUnreadCount(unreadCount + count);
    }

    /** The server reports that the account logged in on another device. */
    public void kickedByOtherClient() {
        token = null;
        for (ConnectionStatusListener l : statusListeners) l.onChanged(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    private void setUnreadCount(int count) {
        unreadCount = count;
        for (UnreadCountListener l : unreadListeners) l.onCountChanged(count);
    }
}
