/*
 * Searches users by a typed key. The keyboard's search action trims the text, passes it to
 * UserSearchView and refreshes its results. Emptying the box resets the view. The view is added to
 * the layout's container in initView and gets the screen's onStop and onDestroy calls.
 */
package com.pelbelia.main.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.view.UserSearchView;

/**
 * 搜索用户：the search action lists the users whose name contains the typed key.
 */
public class SearchActivity extends AbsActivity {

    private EditText searchEdit;
    private UserSearchView userSearchView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // The search view fills the layout's container; addToParent attaches it there.
        userSearchView = new UserSearchView(mContext, (ViewGroup) findViewById(R.id.container));
        userSearchView.addToParent();
        searchEdit = (EditText) findViewById(R.id.edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and returning true consumes it. Other actions
                // return false, so the keyboard handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Emptying the box clears the results of the last key.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    userSearchView.onReset();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void search() {
        String key = searchEdit.getText().toString().trim();
        // A key made only of spaces trims to empty, so it shows a hint and no search is sent.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.show(R.string.content_empty);
            return;
        }
        // The keyword must be set before refreshData, because the refresh loads results for the
        // current keyword.
        userSearchView.setKeyword(key);
        userSearchView.refreshData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null checks cover the case where initView never ran, so the view was never created.
        if (userSearchView != null) {
            userSearchView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (userSearchView != null) {
            userSearchView.onDestroy();
        }
        super.onDestroy();
    }
}
