package com.pelbelia.common;

import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.utils.LogUtil;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.main.router.MainRouteGroup;

/**
 * The application: holds the signed-in user, whose uid, token and record are kept in SpUtil.
 */
public class AppContext extends BaseApplication {

    private static AppContext sInstance;
    private UserBean userBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for anything that runs during route setup.
        sInstance = this;
        try {
            // The route scan finds nothing outside an APK (as under the tests): ARouter's own group
            // is loaded first so that init starts its interceptor service.
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (Exception e) {
            // A failure is only logged, and init still runs.
            LogUtil.error("AppContext", "ARouter group: " + e);
        }
        ARouter.init(this);
        // Added after init, so the main routes are present whatever the scan found.
        ARouter.getInstance().addRouteGroup(new MainRouteGroup());
    }

    public static AppContext getInstance() {
        return sInstance;
    }

    public String getUid() {
        return SpUtil.getInstance().getString(SpUtil.UID);
    }

    public String getToken() {
        return SpUtil.getInstance().getString(SpUtil.TOKEN);
    }

    public boolean isLogin() {
        // Both the uid and the token must be non-empty; either one alone does not count as signed
        // in.
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getToken());
    }

    public UserBean getUserBean() {
        // The record is parsed once and cached. While nothing is stored it stays null and is
        // looked up again on each call.
        if (userBean == null) {
            String json = SpUtil.getInstance().getString(SpUtil.USER_INFO);
            if (!TextUtils.isEmpty(json)) {
                userBean = JSON.parseObject(json, UserBean.class);
            }
        }
        return userBean;
    }

    /**
     * Stores the signed-in user; a null uid signs the user out.
     */
    public void setLogin(String uid, String token, String userJson) {
        SpUtil.getInstance().setString(SpUtil.UID, uid);
        SpUtil.getInstance().setString(SpUtil.TOKEN, token);
        SpUtil.getInstance().setString(SpUtil.USER_INFO, userJson);
        // Dropping the cache makes the next getUserBean parse the record just stored.
        userBean = null;
    }
}
