/*
 * Conversation-list screen with a search button, a "more" popup menu and a scrolling notice
 * banner. Once the activity is created, the views are wired up and the latest notice is requested
 * by posting an empty JSON object. When the reply has code 0 and a non-empty data array, the first
 * entry's title and content are joined with a colon, stripped of whitespace and shown in the
 * marquee on the UI thread. Popup menu clicks are forwarded to the host activity, which each
 * handler casts to BlindboxMainActivity.
 */
package cn.rongcloud.im.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.rongcloud.im.R;
import cn.rongcloud.im.ui.activity.SealSearchActivity;
import cn.rongcloud.im.ui.blindbox.activity.BlindboxMainActivity;
import cn.rongcloud.im.ui.dialog.MorePopWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrato.ScrollingTextView;
import com.selrato.update.Constant;
import com.selrato.update.uitls.ApiUtils;
import com.selrato.yichat.utils.LoggerUtils;

import io.rong.imkit.conversationlist.ConversationListFragment;

import java.util.Arrays;

public class MainMsgFragment extends ConversationListFragment implements MorePopWindow.OnPopWindowItemClickListener {

    private RelativeLayout btnSearch;
    private ImageButton btnMore;
    ScrollingTextView marqueeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_msg, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

        // Assigned before the request starts, so the response callback always finds the banner
        // view set.
        marqueeView = getView().findViewById(R.id.mMarqueeView);

        getNotice();

    }


    private void getNotice() {


        ApiUtils.getInstance().postJSON(new JSONObject(), Constant.URL_NOTICE_LIST_LAST, new ApiUtils.HttpCallBack() {
            @Override
            public void onResponse(final JSONObject jsonObject) {

                int code = jsonObject.getIntValue("code");
                if (code == 0) {
                    // The reply can arrive after the fragment has detached; returning here skips
                    // the UI update rather than dereferencing a null activity.
                    if (getActivity() == null) {
                        return;
                    }
                    final JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // A missing or empty data array leaves the banner text unchanged.
                    if (jsonArray != null && jsonArray.size() > 0) {
                        // The response callback is not assumed to run on the main thread, so the
                        // view update is posted to it.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject firstNotice = jsonArray.getJSONObject(0);
                                String title = firstNotice.getString("title");
                                String content = firstNotice.getString("content");
                                // Only the first notice is shown. For example, title "New  rule"
                                // and content "Read\tit" become "Newrule:Readit".
                                String textFinal = checkString(title + ":" + content);

                                LoggerUtils.d("textFinal==>", textFinal);

                                marqueeView.setText(textFinal);


                            }
                        });

                    }


                }

            }

            // Request errors are ignored, so the banner keeps whatever text it already had.
            @Override
            public void onFailure(int errorCode) {

            }
        });

    }

    // Strips spaces, tabs and newlines from the string.
    public String checkString(String str) {
        // Null or empty input yields an empty string rather than null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int strLen = str.length();
        char[] chars = str.toCharArray();
        int i = 0;
        // This compacts the array in place: i is the write index and trails j, the read index. For
        // example, "a b\n" copies 'a' and 'b' forward, leaving i = 2 and giving "ab".
        for (int j = 0; j < strLen; j++) {
            if (' ' != chars[j] && '\t' != chars[j] && '\n' != chars[j]) {
                // Copying is skipped until the first removed character, because before that point
                // the two indices are equal.
                if (j != i) {
                    chars[i] = chars[j];
                }
                i++;
            }
        }
        return new String(Arrays.copyOf(chars, i));

    }


    private void initView() {

        btnSearch = getView().findViewById(R.id.btn_search);
        btnMore = getView().findViewById(R.id.btn_more);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SealSearchActivity.class);
                startActivity(intent);
            }
        });


        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MorePopWindow morePopWindow = new MorePopWindow(getActivity(), MainMsgFragment.this);
                // The offset is negated, so the popup is shifted left by the difference between
                // its width and the button's width.
                morePopWindow.showPopupWindow(btnMore, 0.8f, -getXOffset(), 0);
            }
        });

    }


    private int getXOffset() {

        // For example, a 150px popup width and a 40px button width give 110, which becomes -110 at
        // the call site.
        return (int) (getResources().getDimension(R.dimen.seal_main_title_popup_width) - btnMore.getWidth());
    }


    /**
     * Fails with a ClassCastException if the fragment is hosted by any activity other than
     * BlindboxMainActivity.
     */
    @Override
    public void onStartChatClick() {
        ((BlindboxMainActivity) getActivity()).onStartChatClick();
    }

    @Override
    public void onCreateGroupClick() {
        ((BlindboxMainActivity) getActivity()).onCreateGroupClick();
    }

    @Override
    public void onAddFriendClick() {
        ((BlindboxMainActivity) getActivity()).onAddFriendClick();
    }

    @Override
    public void onScanClick() {
        ((BlindboxMainActivity) getActivity()).onScanClick();
    }
}
