/*
 * Requests one user's profile from the user service as soon as it is constructed, and exposes the
 * result as LiveData. The Factory exists because the user id is a constructor argument that
 * ViewModelProvider's default factory cannot supply.
 */
package cn.rongcloud.im.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.selrato.update.uitls.ApiUtils;

import cn.rongcloud.im.db.model.UserInfo;
import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.net.HttpClientManager;
import cn.rongcloud.im.net.SealTalkUrl;

/**
 * One user's name and portrait, loaded from the user service.
 */
public class UserInfoViewModel extends AndroidViewModel {
    private final MutableLiveData<Resource<UserInfo>> userInfo = new MutableLiveData<>();

    public UserInfoViewModel(Application application, String userId) {
        super(application);
        // With userId "abc" the path is "user/abc", which HttpClientManager appends to
        // SealTalkUrl.DOMAIN.
        HttpClientManager.getInstance().get(String.format(SealTalkUrl.GET_USER_INFO, userId), new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only code "200" posts a value. Otherwise, and on failure, getUserInfo never
                // emits.
                if ("200".equals(jsonObject.getString("code"))) {
                    JSONObject user = jsonObject.getJSONObject("result");
                    userInfo.postValue(new Resource<>(new UserInfo(user.getString("nickname"), user.getString("portraitUri"))));
                }
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    public LiveData<Resource<UserInfo>> getUserInfo() {
        return userInfo;
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final String userId;
        private final Application application;

        public Factory(String userId, Application application) {
            this.userId = userId;
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Builds a UserInfoViewModel whatever class is asked for; the cast holds when
            // modelClass is UserInfoViewModel or a supertype.
            return (T) new UserInfoViewModel(application, userId);
        }
    }
}
