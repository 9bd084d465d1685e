/*
 * Intercepts WebView URL loads and looks for a Base64-encoded JSON action placed between ":[" and
 * "]:" in the URL. urlAnalysis extracts and decodes it, handleActionJson parses it with fastjson,
 * and actionDo dispatches on its "action" field. The dispatched actions open login, reward-video
 * confirmation dialogs, cash-out, an in-app web page, the share page or the red bag dialog.
 */
package com.pelbelia.main.web;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import android.app.Dialog;
import android.util.Base64;
import android.webkit.WebView;

import com.pelbelia.common.AppContext;
import com.pelbelia.common.AppUrls;
import com.pelbelia.main.activity.MainWebViewActivity;
import com.pelbelia.common.utils.DialogHelper;
import com.pelbelia.common.utils.LogUtil;
import com.pelbelia.common.utils.NavUtil;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.video.ad.AdRewardHelper;
import com.pelbelia.video.dialog.RedbagEntryDialog;


import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DSPWebClient extends HYWebViewClient {
    public DSPWebClient(HYClientDelegate delegate) {
        super(delegate);
    }

    private void actionDo(JSONObject jsonObj) {

        String action = jsonObj.getString("action");
        if ("login".equals(action)) {
            LoginActivity.start(delegate.getActivity());
        }else {
            // Every action except "login" needs a logged-in user; otherwise the user is sent to
            // login and the action is dropped.
            if (!AppContext.getInstance().isLogin()) {
                LoginActivity.start(delegate.getActivity());
            }else {
                if ("adpage".equals(action)) {
                    DialogHelper.confirm(
                            delegate.getActivity(), "看视频赚金币，必须点击下载安装才有奖励，确定观看吗？", true, new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    AdRewardHelper.show(delegate.getActivity(), AppContext.getInstance().getUserBean().getId());
                                }
                            });
                }else if ("ad1page".equals(action)) {
                    DialogHelper.confirm(
                            delegate.getActivity(), "看视频赚金币，必须点击下载安装才有奖励，确定观看吗？", true, new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    AdRewardHelper.show(delegate.getActivity(), AppContext.getInstance().getUserBean().getId());
                                }
                            });
                } else if ("tixianpage".equals(action)) {
                    NavUtil.forwardCashOut();
                } else if ("openweb".equals(action)) {
                    // The target URL comes from the same JSON; if the key is absent, getString
                    // returns null and null is passed on.
                    String url = jsonObj.getString("url");
                    MainWebViewActivity.start(delegate.getActivity(), url);
                } else if ("MainPage".equals(action)) {
                    DialogHelper.confirm(
                            delegate.getActivity(), "看视频赚金币，必须点击下载安装才有奖励，确定观看吗？", true, new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    AdRewardHelper.show(delegate.getActivity(), AppContext.getInstance().getUserBean().getId());
                                }
                            });

                } else if ("fenxiangpage".equals(action)) {
                    MainWebViewActivity.start(delegate.getActivity(),AppUrls.SHARE_URL);
                }else if ("redbag".equals(action)) {
                    RedbagEntryDialog.fetchAndShow(delegate.getActivity());
                }
            }


        }
    }

    private void handleActionJson(String actionJson) {

        String json = actionJson.trim();
        // Blank, "undefined" and "null" are the strings a JavaScript caller yields for a missing
        // value, so they are logged instead of parsed.
        boolean isEmptyJson = "".equals(json) || "undefined".equals(json) || "null".equals(json);
        if (isEmptyJson) { //空url就不管了
            LogUtil.debug("laketony", "错误的json内容:" + json);
        } else {
            // Malformed JSON makes parseObject throw; a JSON object without "action" yields null,
            // which matches no branch in actionDo.
            JSONObject jsonObj = JSON.parseObject(json);
            actionDo(jsonObj);
        }

    }

    /**
     * Splits "a=1&b&c=2=3" into {a=1, c=2}: pairs without a value are dropped, text after a second
     * "=" is lost, and a repeated key keeps its last value.
     */
    private HashMap<String, String> paramsToMap(String params) {
        String[] pairs = params.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (String pair : pairs) {
            String[] keyValue = pair.split("=");
            if (keyValue.length > 1) {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        return map;
    }
    @Override
    public boolean urlAnalysis(WebView view, String url) {
        LogUtil.debug("laketony","==正则目标=="+url);

        // Greedy wildcards make group 1 run from the latest ":[" that still has a "]:" after it to
        // the last "]:" in the URL, e.g. "x:[QQ]:y" gives "QQ".
        boolean isfind= Pattern.matches(".*:\\[(.*)\\]:.*",url);
        LogUtil.debug("laketony","==正则结果==字符串中是否包含了 .*:\\[(.*)\\]:.* 子字符串? "+isfind);

        if(isfind){
            Matcher matcher = Pattern.compile(".*:\\[(.*)\\]:.*").matcher(url);
            if(matcher.find()){
                LogUtil.debug("laketony" , "Found value: " + matcher.group(0));
                LogUtil.debug("laketony" , "Found value: " + matcher.group(1));

                String encodedAction =matcher.group(1);
                // Input that is not valid Base64 makes decode throw IllegalArgumentException; the
                // bytes become a String in the platform default charset.
                String actionInfo= new String(Base64.decode(encodedAction,Base64.DEFAULT));
                LogUtil.debug("laketony","actionInfo: "+actionInfo);
                if (!"".equals(actionInfo)) {//空url就不管了
                        handleActionJson(actionInfo);

                }
                // A matched URL is reported as handled even when the decoded text is empty, so the
                // WebView never loads it.
                return true;
            }else{
                LogUtil.debug("laketony","NO MATCH");
            }
        }


        if ( !url.startsWith("http://") && url.startsWith("https://")) {
            return false;
        }
        // Every URL without the action marker returns false, whatever its scheme, so the WebView
        // loads it normally.
        return false;//跳转
    }


}
