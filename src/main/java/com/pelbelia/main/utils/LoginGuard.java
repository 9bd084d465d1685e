package com.pelbelia.main.utils;

import com.pelbelia.common.AppContext;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.pelbelia.common.utils.AppInfo;
import com.pelbelia.main.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles a sign-in that the server no longer accepts.
 */
public class LoginGuard {

    /**
     * Clears the saved uid and token, tells the open screens and opens the sign-in screen.
     */
    public static void onLoginInvalid() {
        // The login is cleared before the event goes out, so screens reacting to it already see no
        // uid or token.
        AppContext.getInstance().setLogin(null, null, null);
        EventBus.getDefault().post(new LoginInvalidEvent());
        // The sign-in screen is started from the application context.
        LoginActivity.start(AppInfo.getAppContext());
    }
}
