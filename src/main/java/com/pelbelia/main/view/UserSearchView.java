/*
 * Shows user search results for a keyword as a paged, refreshable list, and opens a user's page
 * when a row is tapped. initView sets up the list with a helper that builds the adapter once,
 * requests each page through MainHttpUtil.searchUser, and parses the returned string array as a
 * JSON array of UserBean. It also registers with EventBus, so follow changes update matching rows
 * until onDestroy unregisters. refreshData reloads only when isReady() is true and the list
 * exists. onStop and onDestroy cancel requests tagged "searchUser", and onReset empties the
 * adapter.
 */
package com.pelbelia.main.view;

import com.alibaba.fastjson.JSON;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.event.FollowEvent;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.NavUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.UserSearchAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSearchView extends BaseContentView implements OnItemClickListener<UserBean> {

    private CommonRefreshView refreshView;
    private UserSearchAdapter userAdapter;


    public UserSearchView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void refreshData() {
        if (!isReady()) {
            return;
        }
        // refreshView is only assigned in initView, so a refresh asked for before that is silently
        // dropped.
        if(refreshView!=null){
            refreshView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The cancel uses the same "searchUser" tag as onStop, and runs before the base teardown.
        MainHttpUtil.cancel("searchUser");
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_search_user;
    }

    @Override
    public void initView() {
        refreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        refreshView.setEmptyLayoutId(R.layout.view_empty_search);
        refreshView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<UserBean>() {
            @Override
            public RefreshAdapter<UserBean> getAdapter() {
                // The adapter is created on the first getAdapter call and reused after that, so
                // the click listener is attached only once.
                if (userAdapter == null) {
                    userAdapter = new UserSearchAdapter(context);
                    userAdapter.setOnItemClickListener(UserSearchView.this);
                }
                return userAdapter;
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // With an empty keyword no request is sent and the callback is never invoked.
                if (!TextUtils.isEmpty(keyword)) {
                    MainHttpUtil.searchUser(keyword, p, callback);
                }
            }

            @Override
            public List<UserBean> processData(String[] info) {
                // Arrays.toString wraps the elements in brackets and joins them with ", ". For
                // example, {"{\"id\":\"1\"}","{\"id\":\"2\"}"} becomes "[{\"id\":\"1\"},
                // {\"id\":\"2\"}]", which parses as a two-element array.
                return JSON.parseArray(Arrays.toString(info), UserBean.class);
            }

            @Override
            public void onRefreshSuccess(List<UserBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreSuccess(List<UserBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Registration comes last in initView, so follow events reach this view only after the
        // list and its helper exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MainHttpUtil.cancel("searchUser");
    }

    @Override
    public void onReset() {
        super.onReset();
        if (userAdapter != null) {
            userAdapter.clearData();
        }
    }

    /**
     * 关注或取消关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Events can arrive before any page has loaded; the null check skips them then.
        if (userAdapter != null) {
            userAdapter.updateFollow(e.getUid(), e.getFollow());
        }
    }

    @Override
    public void onItemClick(UserBean bean, int position) {
        NavUtil.openUserPage(bean.getId());
    }
}
