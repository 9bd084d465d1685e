/*
 * Lets the user pick one user, either from their follow list or from a keyword search, and returns
 * that user's id and nickname to the caller as the activity result. Two CommonRefreshView lists
 * each use their own FollowListAdapter. The follow list loads at start, and the search list sits
 * inside searchGroup, which becomes visible only when a search runs. Typing schedules a search 500
 * ms after the last keystroke through Handler message 0, and the keyboard's search action runs a
 * search at once. Clearing the text hides the search group and empties its results.
 */
package com.pelbelia.main.activity;

import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ResUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.FollowListAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

@Route(path = "/main/AtFriendActivity")
public class AtFriendActivity extends AbsActivity implements OnItemClickListener<UserBean> {

    /**
     * Hides the keyboard on the search action and on back, and shows it when the clear button is
     * pressed.
     */
    private InputMethodManager imm;
    private View searchGroup;
    private CommonRefreshView followRefreshView;
    private CommonRefreshView searchRefreshView;
    private FollowListAdapter followAdapter;
    private FollowListAdapter searchAdapter;
    private EditText searchEdit;
    /**
     * Debounces typing: message 0, posted with a 500 ms delay, runs refreshSearchList. It is set
     * to null in onDestroy, and the text listeners check for null before scheduling anything.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_friend;
    }

    @Override
    protected void initView() {
        setTitleText(ResUtil.getString(R.string.video_at_friend));
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchGroup = findViewById(R.id.search_group);
        followRefreshView = findViewById(R.id.refreshView1);
        followRefreshView.setEmptyLayoutId(R.layout.view_empty_follow_1);
        followRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Supplies page p of the current user's follow list to the first list.
        followRefreshView.setDataHelper(new CommonRefreshView.DataHelper<UserBean>() {

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getFollowList(AppContext.getInstance().getUid(), p, null, callback);
            }

            @Override
            public RefreshAdapter<UserBean> getAdapter() {
                // The adapter is created on the first request and reused for every later page, and
                // its row clicks go to this activity's onItemClick.
                if (followAdapter == null) {
                    followAdapter = new FollowListAdapter(mContext);
                    followAdapter.setOnItemClickListener(AtFriendActivity.this);
                }
                return followAdapter;
            }

            @Override
            public List<UserBean> processData(String[] info) {
                // Arrays.toString joins the element strings as "[a, b]". When each element is a
                // JSON object, for example {"{..}","{..}"}, the result "[{..}, {..}]" is a JSON
                // array that fastjson parses into UserBeans.
                return JSON.parseArray(Arrays.toString(info), UserBean.class);
            }


            @Override
            public void onRefreshSuccess(List<UserBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreSuccess(List<UserBean> data, int dataCount) {

            }

        });
        searchRefreshView = findViewById(R.id.refreshView2);
        searchRefreshView.setEmptyLayoutId(R.layout.view_empty_search);
        searchRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        searchRefreshView.setDataHelper(new CommonRefreshView.DataHelper<UserBean>() {

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Each page load reads the current text of searchEdit, so loading more pages uses
                // whatever text is in the box at that moment.
                searchUsers(p, callback);
            }

            @Override
            public RefreshAdapter<UserBean> getAdapter() {
                if (searchAdapter == null) {
                    searchAdapter = new FollowListAdapter(mContext);
                    searchAdapter.setOnItemClickListener(AtFriendActivity.this);
                }
                return searchAdapter;
            }

            @Override
            public List<UserBean> processData(String[] info) {
                return JSON.parseArray(Arrays.toString(info), UserBean.class);
            }


            @Override
            public void onRefreshSuccess(List<UserBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreSuccess(List<UserBean> data, int dataCount) {

            }

        });
        // Every message triggers refreshSearchList, whatever its what value; only what 0 is ever
        // sent or removed. A Handler built without a Looper uses the looper of the thread that
        // creates it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                refreshSearchList();
            }
        };
        searchEdit = findViewById(R.id.edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key cancels requests tagged "getFollowList", hides the keyboard, and
                // drops any pending debounced search so the search does not run twice, then
                // searches immediately. It returns true to consume the action; any other action
                // returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    MainHttpUtil.cancel("getFollowList");
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    if (handler != null) {
                        handler.removeMessages(0);
                    }
                    refreshSearchList();
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the pending message and restarts the 500 ms timer. If "abc"
                // is typed quickly, only one search runs, 500 ms after the "c". Empty text
                // triggers no search; it hides the group with INVISIBLE, which keeps its layout
                // space, and clears the results.
                MainHttpUtil.cancel("getFollowList");
                if (handler != null) {
                    handler.removeMessages(0);
                    if (!TextUtils.isEmpty(s)) {
                        handler.sendEmptyMessageDelayed(0, 500);
                    } else {
                        if (searchGroup != null && searchGroup.getVisibility() == View.VISIBLE) {
                            searchGroup.setVisibility(View.INVISIBLE);
                        }
                        if (searchAdapter != null) {
                            searchAdapter.clearData();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the box is already empty. Otherwise it focuses the box, forces
                // the keyboard open, and sets the text to "", which fires onTextChanged and so
                // hides the search results.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    return;
                }
                searchEdit.requestFocus();
                imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
                searchEdit.setText("");
            }
        });
        // Only the follow list loads at start; the search list first refreshes when a search runs.
        followRefreshView.refresh();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity leaves so it does not stay open over the previous
        // screen.
        if (imm != null && searchEdit != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes pending debounced searches so handleMessage does not run after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        MainHttpUtil.cancel("getFollowList");
        super.onDestroy();
    }

    private void refreshSearchList() {
        // Reveals the search group before refreshing so its results are visible.
        if (searchGroup != null && searchGroup.getVisibility() != View.VISIBLE) {
            searchGroup.setVisibility(View.VISIBLE);
        }
        if (searchRefreshView != null) {
            searchRefreshView.refresh();
        }
    }

    private void searchUsers(int p, HttpCallback callback) {
        // The key is trimmed. A blank or whitespace-only key shows a toast and sends no request,
        // and in that case the callback is never called.
        String key = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            MainHttpUtil.searchUser(key, p, callback);
        } else {
            ToastUtil.show(ResUtil.getString(R.string.content_empty));
        }
    }

    @Override
    public void onItemClick(UserBean bean, int position) {
        // Sets the result before finish so the caller receives "toUid" and "toName" with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("toUid", bean.getId());
        intent.putExtra("toName", bean.getUserNiceName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
