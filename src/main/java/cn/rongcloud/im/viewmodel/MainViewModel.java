/*
 * Feeds the main screen three LiveData values: the IM client's total unread count, kept current by
 * an unread listener; the pending friend-request count, fetched once from the app API; and the
 * friend found by startPrivateChat. The constructor starts the first two, and onCleared detaches
 * the listener.
 */
package cn.rongcloud.im.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrato.update.Constant;
import com.selrato.update.uitls.ApiUtils;

import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.SealTalkUrl;
import io.rong.imlib.IMClient;

public class MainViewModel extends ViewModel {
    private final MutableLiveData<Integer> unReadNum = new MutableLiveData<>();
    private final MutableLiveData<Integer> newFriendNum = new MutableLiveData<>();
    private final MutableLiveData<FriendShipInfo> privateChatLiveData = new MutableLiveData<>();
    /**
     * Kept in a field so onCleared removes the same object that was added. postValue is used so
     * the listener can be called from any thread.
     */
    private final IMClient.UnreadCountListener unreadCountListener = unReadNum::postValue;

    public MainViewModel() {
        // setValue gives an immediate value but must run on the main thread, so this view model
        // has to be created there.
        unReadNum.setValue(IMClient.getInstance().getTotalUnreadCount());
        IMClient.getInstance().addUnreadCountListener(unreadCountListener);
        ApiUtils.getInstance().postJSON(new JSONObject(), Constant.URL_APPLY_UNREAD, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The app API reports success as code 0, unlike the user service's "200". On any
                // other code, or on failure, the count is never set.
                if (jsonObject.getIntValue("code") == 0) {
                    newFriendNum.postValue(jsonObject.getIntValue("data"));
                }
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    /** The IM total of unread messages. */
    public LiveData<Integer> getUnReadNum() {
        return unReadNum;
    }

    /** The pending friend requests. */
    public LiveData<Integer> getNewFriendNum() {
        return newFriendNum;
    }

    public LiveData<FriendShipInfo> getPrivateChatLiveData() {
        return privateChatLiveData;
    }

    /** Looks the friend up in the friend list and posts it to getPrivateChatLiveData(). */
    public void startPrivateChat(String userId) {
        HttpClientManager.getInstance().get(SealTalkUrl.GET_FRIEND_ALL, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray friends = jsonObject.getJSONArray("result");
                // A missing result skips the loop. Only the first friend whose id matches is
                // posted, and no match posts nothing.
                for (int i = 0; friends != null && i < friends.size(); i++) {
                    JSONObject friend = friends.getJSONObject(i);
                    JSONObject user = friend.getJSONObject("user");
                    if (userId.equals(user.getString("id"))) {
                        privateChatLiveData.postValue(new FriendShipInfo(friend.getString("displayName"),
                                new FriendShipInfo.FriendDetailInfo(userId, user.getString("nickname"))));
                        return;
                    }
                }
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    public void clearMessageUnreadStatus() {
        IMClient.getInstance().clearMessagesUnreadStatus();
    }

    @Override
    protected void onCleared() {
        // Without this, the IM client would keep calling, and holding on to, this cleared view
        // model.
        IMClient.getInstance().removeUnreadCountListener(unreadCountListener);
    }
}
