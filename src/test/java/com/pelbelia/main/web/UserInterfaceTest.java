/*
 * Checks the bridge a web page uses to read the signed-in user and to share, against the test
 * server. Each test starts the server, signs in, and wraps a fresh WebView and a bare Activity in
 * a UserInterface. The tests cover the user id read, copying the server's invite link to the
 * clipboard with a toast, and handing that link to WeChat as a chat share and as a moments share.
 */
package com.pelbelia.main.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInterfaceTest {

    /**
     * The invite link the test server returns for this account; the clipboard copy and both WeChat
     * shares must carry it unchanged.
     */
    private static final String LINK = "http://127.0.0.1:8666/h5/invite.html?code=AAA111&type=1";

    private Activity activity;
    private UserInterface user;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("13800000001", "123456");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        user = new UserInterface(new WebView(activity), activity);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    @Test
    public void pageReadsUserId() {
        // The bridge answers with a JSON string rather than a plain value, so the id is read back
        // by parsing it; 1001 is the id the server holds for the account signed in above.
        assertEquals("1001", JSON.parseObject(user.getUserId("{}")).getString("userId"));
    }

    @Test
    public void shareLinkCopiesTheServersLink() throws Exception {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        user.shareLink("{}");
        // The copy lands only after the server's answer, so the test polls the clipboard instead
        // of reading it right after the call.
        TestSupport.waitFor(cm::hasPrimaryClip);
        assertEquals(LINK, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the request the share sends to WeChat and returns its content. */
    private Bundle nextWeChatRequest() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // One-slot holder, needed because the lambda below cannot assign a local variable but must
        // hand out the intent it pops.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", next[0].getComponent().getPackageName());
        return next[0].getExtras();
    }

    @Test
    public void weChatSharesHandTheLinkToWeChat() throws Exception {
        // Drops intents already started, so the first one popped after each share belongs to that
        // share.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        user.shareWeChat("{}");
        Bundle chat = nextWeChatRequest();
        assertEquals(LINK, chat.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("看视频领现金", chat.getString("_wxobject_title"));
        assertEquals(0, chat.getInt("_wxapi_sendmessagetowx_req_scene"));

        // The moments share must carry the same link, with scene 1 where the chat share carried 0.
        user.shareWeChatPyq("{}");
        Bundle moments = nextWeChatRequest();
        assertEquals(LINK, moments.getString("_wxwebpageobject_webpageUrl"));
        assertEquals(1, moments.getInt("_wxapi_sendmessagetowx_req_scene"));
    }
}
