package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * What the web pages and the screens they open ask for: the user's share link and share poster
 * images, the watched videos, the goods bought and the recent earnings.
 */
class WebServices {

    static void register(StubServer s) {
        s.add("Share.createLink", true, req -> {
            JSONObject share = req.data.getJSONObject("share");
            JSONObject info = new JSONObject(true);
            info.put("shareUrl", link(req, req.getInt("type", 1)));
            info.put("shareTitle", share.getString("title"));
            info.put("shareDes", share.getString("des"));
            return StubServer.Result.ok("", info);
        });
        s.add("Share.getShareImage", true, req -> {
            JSONArray list = new JSONArray();
            for (Object o : req.data.getJSONArray("shareImages")) {
                JSONObject image = new JSONObject(true);
                image.put("url", "http://127.0.0.1:" + StubServer.PORT + o);
                image.put("shareUrl", link(req, 2));
                list.add(image);
            }
            return StubServer.Result.list(list);
        });
        s.add("Video.getWatchRecord", true, req -> StubServer.Result.page(mine(req, "watchRecords", null), req));
        s.add("Shop.getGoodsRecord", true, req -> StubServer.Result.page(mine(req, "goodsRecords", null), req));
        s.add("User.getRecentlyMoney", true, req -> StubServer.Result.page(mine(req, "moneyRecords", req.getInt("type", 1)), req));
    }

    /** The user's invite link: the share page with the user's invite code and the link's type. */
    private static String link(StubServer.Request req, int type) {
        return req.data.getJSONObject("share").getString("url") + "?code=" + req.user.getString("inviteCode") + "&type=" + type;
    }

    /** The signed-in user's records under the key (of the type when given), newest first. */
    private static JSONArray mine(StubServer.Request req, String key, Integer type) {
        JSONArray list = new JSONArray();
        for (Object o : req.data.getJSONArray(key)) {
            JSONObject r = (JSONObject) o;
            if (r.getString("uid").equals(req.user.getString("id")) && (type == null || type == r.getIntValue("type"))) {
                list.add(r);
            }
        }
        list.sort((a, b) -> ((JSONObject) b).getString("addtime").compareTo(((JSONObject) a).getString("addtime")));
        return list;
    }
}
