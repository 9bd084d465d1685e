/*
 * Drives the in-app web screen through its lifecycle and checks the path from page to native code
 * and back. This covers the WebViewClient that loads the page, hides the loading dialog and turns
 * coded links into native actions; the three JavaScript bridges registered on the WebView; the
 * sign-in and sign-out events pushed into the page; and the camera file chooser. setUp builds the
 * screen from the very intent its own start method sends, so the title and URL extras match a real
 * caller's. The last test reads the stub server's HTML pages and matches them against the bridges
 * by reflection and regular expressions, so a bridge method or link action with no matching page
 * control fails it.
 */
package com.pelbelia.main.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.TestSupport;
import com.pelbelia.common.AppContext;
import com.pelbelia.common.AppUrls;
import com.pelbelia.common.bean.MainPageSle;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.pelbelia.common.event.LoginSuccessEvent;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.activity.MainWebViewActivity;
import com.pelbelia.main.activity.MyProfitActivity;
import com.pelbelia.main.activity.RecentlyMoneyActivity;
import com.pelbelia.main.activity.SharePrenticeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private ActivityController<MainWebViewActivity> controller;
    private MainWebViewActivity activity;
    private WebView webView;
    private ShadowWebView page;
    private String loadedUrl;
    /**
     * Collects MainPageSle events, but only while the test has registered itself on EventBus; only
     * the router test does this, around toInvite.
     */
    private final List<MainPageSle> pages = new ArrayList<>();

    @Subscribe
    public void onEvent(MainPageSle e) {
        pages.add(e);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("13800000002", "123456");
        // start only queues an intent from a throwaway Activity; next() pops it so the screen
        // under test gets the same url and title extras a real caller passes.
        MainWebViewActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), AppUrls.SHOP, "商城");
        // Only create() runs here, so the WebView and the URL it loaded during creation can be
        // captured before the rest of the lifecycle runs.
        controller = Robolectric.buildActivity(MainWebViewActivity.class, next()).create();
        activity = controller.get();
        LinearLayout root = (LinearLayout) activity.findViewById(R.id.rootView);
        // The WebView is expected to be the last child of the root layout.
        webView = (WebView) root.getChildAt(root.getChildCount() - 1);
        page = shadowOf(webView);
        loadedUrl = page.getLastLoadedUrl();
        controller.start().postCreate(null).resume().visible();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
    }

    private static Intent next() {
        // Pops the next queued started-activity intent, or returns null when none is queued; it
        // does not wait.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String nextClass() throws InterruptedException {
        Intent[] intent = new Intent[1];
        // Polls until some activity is started; the one-slot array carries the popped intent out
        // of the lambda.
        TestSupport.waitFor(() -> (intent[0] = next()) != null);
        return intent[0].getComponent().getClassName();
    }

    private boolean openLink(String json) {
        // Builds the coded link the client intercepts: the page URL, then "#:[", the Base64 of the
        // JSON, then "]:". For "{}" this gives SHOP#:[e30=]:. NO_WRAP keeps a trailing line break
        // out of the brackets.
        String url = AppUrls.SHOP + "#:[" + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP) + "]:";
        // true means the client handled the link itself and the WebView will not load it.
        return page.getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void pageLoadsUnderItsTitleAndHearsSignInAndOut() {
        assertEquals("商城", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertEquals(AppUrls.SHOP, loadedUrl);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog shows from creation until onPageFinished.
        assertTrue(loading.isShowing());
        page.getWebViewClient().onPageFinished(webView, AppUrls.SHOP);
        assertFalse(loading.isShowing());
        assertTrue(page.getJavascriptInterface("device") instanceof DeviceInterface);
        assertTrue(page.getJavascriptInterface("router") instanceof RouterInterface);
        assertTrue(page.getJavascriptInterface("user") instanceof UserInterface);

        // Sign-in and sign-out reach the page as script calls: native.login with the user's JSON
        // and native.logout with an empty object.
        EventBus.getDefault().post(new LoginSuccessEvent());
        assertTrue(page.getLastEvaluatedJavascript().startsWith("native.login('{"));
        assertTrue(page.getLastEvaluatedJavascript().contains("\"uid\":\"1002\""));
        EventBus.getDefault().post(new LoginInvalidEvent());
        assertEquals("native.logout('{}')", page.getLastEvaluatedJavascript());

        // A page may still finish after the screen has closed.
        controller.pause().stop().destroy();
        // destroy() must also destroy the WebView; the onPageFinished call after it passes only if
        // the client copes with the closed screen without throwing.
        assertTrue(page.wasDestroyCalled());
        page.getWebViewClient().onPageFinished(webView, AppUrls.SHOP);
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheToken() throws Exception {
        UserInterface user = (UserInterface) page.getJavascriptInterface("user");
        String token = AppContext.getInstance().getToken();
        // The token answer follows the page last started: for the app's own page, the real token
        // comes back from getToken and is also part of the sign-in call.
        page.getWebViewClient().onPageStarted(webView, AppUrls.SHOP, null);
        assertEquals(token, JSON.parseObject(user.getToken("{}")).getString("token"));
        EventBus.getDefault().post(new LoginSuccessEvent());
        assertTrue(page.getLastEvaluatedJavascript().contains(token));

        // This URL begins with the app's host text but names another domain, so a plain prefix
        // match on the URL would accept it; the page must instead get an empty token and a sign-in
        // call without the token.
        page.getWebViewClient().onPageStarted(webView, AppUrls.HOST + ".example.com/", null);
        assertEquals("", JSON.parseObject(user.getToken("{}")).getString("token"));
        EventBus.getDefault().post(new LoginSuccessEvent());
        assertFalse(page.getLastEvaluatedJavascript().contains(token));
    }

    @Test
    public void linkActionsRunAndSignedOutUserGoesToSignIn() throws Exception {
        assertTrue(openLink("{\"action\":\"openweb\",\"url\":\"" + AppUrls.VIP_CENTRE + "\"}"));
        // openweb starts a screen at once with the given url as its extra, so next() needs no
        // wait.
        Intent web = next();
        assertEquals(AppUrls.VIP_CENTRE, web.getStringExtra("url"));
        assertTrue(openLink("{\"action\":\"tixianpage\"}"));
        // tixianpage leads to the profit screen; unlike openweb, its intent is awaited by polling.
        assertEquals(MyProfitActivity.class.getName(), nextClass());
        assertTrue(openLink("{\"action\":\"adpage\"}"));
        // adpage starts nothing at first; it asks for confirmation in an alert dialog.
        assertEquals("看视频赚金币，必须点击下载安装才有奖励，确定观看吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Clearing the login signs the user out; fenxiangpage must then lead to the sign-in screen
        // instead.
        AppContext.getInstance().setLogin(null, null, null);
        assertTrue(openLink("{\"action\":\"fenxiangpage\"}"));
        assertEquals(LoginActivity.class.getName(), nextClass());
    }

    @Test
    public void urlPatternAndItsEmptyCases() {
        // A plain page URL is not intercepted, so the WebView loads it.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(webView, AppUrls.SHOP));
        // An empty or "undefined" action is matched but runs nothing.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, AppUrls.SHOP + "#:[]:"));
        // Both this and the empty payload above leave the activity queue empty, which next()
        // returning null shows.
        assertTrue(openLink("undefined"));
        assertNull(next());
    }

    @Test
    public void appLinksGoToTheirAppsAndCaptureOpensTheCamera() throws Exception {
        // Robolectric resolves no intent unless told to; this ResolveInfo makes the weixin: link
        // resolve to an app, so the client can hand the link off.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.tencent.mm";
        app.activityInfo.name = "Pay";
        Uri weixin = Uri.parse("weixin://wxpay/bizpayurl?pr=1");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, weixin), app);
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, weixin.toString()));
        assertEquals(weixin, next().getData());

        // Registering a camera app and granting the camera permission lets the file chooser reach
        // the camera in this test.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), app);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // received[0] holds whatever the page's callback was last given; a null entry is how a
        // cancelled capture shows.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        // Chooser parameters for one image with capture enabled, the case that leads to the
        // camera.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return true;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
        assertTrue(page.getWebChromeClient().onShowFileChooser(webView, callback, params));
        // The camera is started for a result, with an output URI under the app's FileProvider
        // authority, so the photo is written there.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.pelbelia.main.h5sdk.fileprovider", output.getAuthority());
        // The photo goes back to the page; a cancelled capture gives it null.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // With RESULT_OK and no data intent, the callback gets the output URI itself, because the
        // photo sits at that URI.
        assertEquals(output, received[0][0]);
        // A second chooser call must start a new capture; cancelling that capture delivers null.
        page.getWebChromeClient().onShowFileChooser(webView, callback, params);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void routerOpensWhatItNamesAndAnswersAjax() throws Exception {
        // Most router calls below start their screen at once and are read with next(); withdraw is
        // awaited by polling.
        RouterInterface router = (RouterInterface) page.getJavascriptInterface("router");
        router.toVipCentre("{}");
        assertEquals(AppUrls.VIP_CENTRE, next().getStringExtra("url"));
        router.toContribute("{}");
        Intent money = next();
        assertEquals(RecentlyMoneyActivity.class.getName(), money.getComponent().getClassName());
        // toContribute opens the money screen in its contribute mode, passed as the Type extra; -1
        // marks a missing extra.
        assertEquals(RecentlyMoneyActivity.TYPE_CONTRIBUTE, money.getIntExtra("Type", -1));
        router.openWeb("{\"url\":\"" + AppUrls.SHARE_URL + "\"}");
        assertEquals(AppUrls.SHARE_URL, next().getStringExtra("url"));
        router.invite("{}");
        assertEquals(AppUrls.INVITE, next().getStringExtra("url"));
        router.login("{}");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // taskType 1 brings up the same confirmation dialog that the adpage link shows.
        router.doTask("{\"taskType\":1}");
        assertEquals("看视频赚金币，必须点击下载安装才有奖励，确定观看吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        router.toShareImg("{}");
        assertEquals(SharePrenticeActivity.class.getName(), next().getComponent().getClassName());
        // The cash value passes through as a double extra, 12.5 in and 12.5 out; the screen it
        // starts is awaited by polling.
        router.withdraw("{\"cash\":12.5}");
        Intent[] profit = new Intent[1];
        TestSupport.waitFor(() -> (profit[0] = next()) != null);
        assertEquals(MyProfitActivity.class.getName(), profit[0].getComponent().getClassName());
        assertEquals(12.5, profit[0].getDoubleExtra("cash", 0), 0);

        // nativeAjax sends the param to the server and answers by calling object.method in the
        // page, here app.onUser, with the server's JSON.
        router.nativeAjax("{\"object\":\"app\",\"method\":\"onUser\",\"param\":{\"service\":\"User.getBaseInfo\"}}");
        // String.valueOf turns the null returned before any script has run into "null", so polling
        // can start without a NullPointerException.
        TestSupport.waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("app.onUser("));
        assertTrue(page.getLastEvaluatedJavascript().contains("\"ret\":200"));
        assertTrue(page.getLastEvaluatedJavascript().contains("小红"));

        // The test is registered only around toInvite so the MainPageSle it posts lands in pages;
        // the finally unregisters even if the call throws, keeping this instance off the shared
        // EventBus.
        EventBus.getDefault().register(this);
        try {
            router.toInvite("{}");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // toInvite finishes the web screen and hands index 1 to listeners of MainPageSle.
        assertTrue(activity.isFinishing());
        assertEquals(1, pages.get(0).getIndex());
    }

    @Test
    public void pagesHaveAControlForEachCallAndLinkActionTheAppHandles() throws Exception {
        StringBuilder html = new StringBuilder();
        for (String url : new String[]{AppUrls.SHOP, AppUrls.INVITE, AppUrls.SHARE_URL, AppUrls.VIP_CENTRE}) {
            // The \A delimiter makes Scanner read each page's whole stream as one token; all four
            // pages are joined into one text.
            html.append(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next());
        }
        // The pages call each bridge call that does something; the page's reads of the user are no controls.
        Set<String> handled = new HashSet<>();
        Set<String> called = new HashSet<>();
        // handled collects every JavascriptInterface method of both bridges whose name does not
        // start with get, written as bridgeName.method, with the name taken from each class's
        // JS_INTERFACE_NAME field.
        for (Class<?> bridge : new Class<?>[]{RouterInterface.class, UserInterface.class}) {
            for (Method m : bridge.getDeclaredMethods()) {
                if (m.isAnnotationPresent(JavascriptInterface.class) && !m.getName().startsWith("get")) {
                    handled.add(bridge.getField("JS_INTERFACE_NAME").get(null) + "." + m.getName());
                }
            }
        }
        // called collects every router.x( or user.x( in the pages. The two sets must match
        // exactly, so a bridge method that no page calls fails the test, and so does a page call
        // to a method the bridges lack.
        Matcher call = Pattern.compile("(router|user)\\.(\\w+)\\(").matcher(html);
        while (call.find()) {
            called.add(call.group(1) + "." + call.group(2));
        }
        assertEquals(handled, called);

        // The profit figures reach the shop page's callback.
        call = Pattern.compile("router\\.nativeAjax\\('(.*)'\\)").matcher(html);
        assertTrue(call.find());
        ((RouterInterface) page.getJavascriptInterface("router")).nativeAjax(call.group(1));
        // The page's own request names shop.onProfit as its callback, and that callback must get
        // the server's profit with cash 8.5.
        TestSupport.waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("shop.onProfit("));
        assertTrue(page.getLastEvaluatedJavascript().contains("\"cash\":8.5"));

        // Each link is one DSPWebClient takes, and every action it handles has one.
        Set<String> actions = new HashSet<>();
        // group(1) is the whole dsp:[...]: link and group(2) its Base64 payload; each link must be
        // intercepted, and its decoded action is gathered.
        Matcher link = Pattern.compile("href=\"(dsp:\\[([^\\]]*)]:)\"").matcher(html);
        while (link.find()) {
            assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
            actions.add(JSON.parseObject(new String(Base64.decode(link.group(2), Base64.DEFAULT))).getString("action"));
        }
        // The pages must use exactly these eight actions, no more and no fewer.
        assertEquals(new HashSet<>(Arrays.asList("login", "adpage", "ad1page", "MainPage", "tixianpage", "openweb", "fenxiangpage", "redbag")), actions);

        // Each control's call, made on the bridge as the control makes it.
        call = Pattern.compile("onclick=\"(\\w+)\\.(\\w+)\\('([^']*)'\\)\"").matcher(html);
        while (call.find()) {
            Object bridge = page.getJavascriptInterface(call.group(1));
            // A control naming a method that has no single String parameter makes getMethod throw,
            // and an exception inside the call comes out wrapped, so either case fails the test.
            bridge.getClass().getMethod(call.group(2), String.class).invoke(bridge, call.group(3).replace("&quot;", "\""));
        }
    }
}
