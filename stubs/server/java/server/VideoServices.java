package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Videos and the lists built on them: one video, a shop and its goods, the hot accounts with the
 * user's coin, a label's videos, the likes of the user's videos, and promoting a video.
 */
class VideoServices {

    static void register(StubServer s) {
        registerHotUp(s);
        s.add("Video.getVideo", true, req -> {
            JSONObject video = find(req.data.getJSONArray("videos"), "id", req.get("videoid"));
            return video == null ? StubServer.Result.fail(1001, "视频不存在") : StubServer.Result.ok("", withUser(req.data, video));
        });
        s.add("Shop.getShop", true, req -> {
            JSONObject shop = find(req.data.getJSONArray("shops"), "uid", req.get("touid"));
            if (shop == null) {
                return StubServer.Result.fail(1001, "店铺不存在");
            }
            JSONObject info = new JSONObject(true);
            info.put("shopinfo", shop);
            info.put("list", page(filter(req.data.getJSONArray("goods"), "shopUid", shop.getString("uid")), req));
            return StubServer.Result.ok("", info);
        });
        s.add("Popular.getHotAccount", true, req -> {
            JSONArray hot = new JSONArray();
            for (Object o : req.data.getJSONArray("videos")) {
                if (((JSONObject) o).getIntValue("hot") == 1) {
                    hot.add(withUser(req.data, (JSONObject) o));
                }
            }
            JSONObject info = new JSONObject(true);
            info.put("coin", coin(req));
            info.put("list", page(hot, req));
            return StubServer.Result.ok("", info);
        });
        s.add("Label.getLabelVideos", true, req -> {
            JSONObject label = find(req.data.getJSONArray("labels"), "id", req.get("labelid"));
            if (label == null) {
                return StubServer.Result.fail(1001, "话题不存在");
            }
            JSONArray videos = new JSONArray();
            for (Object o : filter(req.data.getJSONArray("videos"), "labelId", label.getString("id"))) {
                videos.add(withUser(req.data, (JSONObject) o));
            }
            JSONObject info = new JSONObject(true);
            info.put("label", label);
            info.put("count", videos.size());
            info.put("list", page(videos, req));
            return StubServer.Result.ok("", info);
        });
        s.add("Message.getLikes", true, req -> {
            JSONArray items = new JSONArray();
            for (Object o : filter(req.data.getJSONArray("likes"), "touid", req.user.getString("id"))) {
                JSONObject like = (JSONObject) o;
                JSONObject liker = StubServer.findUser(req.data, like.getString("uid"));
                JSONObject video = find(req.data.getJSONArray("videos"), "id", like.getString("videoId"));
                JSONObject item = new JSONObject(true);
                item.put("uid", liker.getString("id"));
                item.put("userNiceName", liker.getString("userNiceName"));
                item.put("avatar", liker.getString("avatar"));
                item.put("videoId", video.getString("id"));
                item.put("videoUid", video.getString("uid"));
                item.put("videoThumb", video.getString("thumb"));
                item.put("addtime", like.getString("addtime"));
                items.add(item);
            }
            return StubServer.Result.page(items, req);
        });
    }

    /**
     * Promoting a video (hot up): the options, the balance payment and the third-party orders.
     */
    static void registerHotUp(StubServer s) {
        s.add("Popular.getHotUpInfo", true, req -> {
            JSONObject info = (JSONObject) req.data.getJSONObject("hotUp").clone();
            info.put("coin", coin(req));
            return StubServer.Result.ok("", info);
        });
        s.add("Popular.coinPay", true, req -> {
            JSONObject video = find(req.data.getJSONArray("videos"), "id", req.get("videoid"));
            long money = req.getInt("money", 0);
            long coin = coin(req);
            if (video == null || money <= 0 || req.getInt("length", 0) <= 0) {
                return StubServer.Result.fail(1001, "参数错误");
            }
            if (coin < money) {
                return StubServer.Result.fail(1002, "余额不足");
            }
            req.data.getJSONObject("userCoins").put(req.user.getString("id"), coin - money);
            addOrder(req, "balance").put("status", 1);
            video.put("hot", 1);
            return StubServer.Result.ok("上热门成功");
        });
        s.add("Popular.getAliOrder", true, req -> StubServer.Result.ok("", addOrder(req, "ali")));
        s.add("Popular.getWxOrder", true, req -> {
            JSONObject order = addOrder(req, "wx");
            JSONObject info = new JSONObject(true);
            info.put("orderid", order.getString("orderid"));
            info.put("partnerid", req.data.getJSONObject("hotUp").getString("wx_partnerid"));
            info.put("prepayid", "wx" + order.getString("orderid"));
            info.put("package", "Sign=WXPay");
            info.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign and prepay id are only made up here. The sign is a hex Java hash of the
            // fields above, not a WeChat Pay signature made with a merchant key, and the prepay id
            // comes from the order id rather than from WeChat Pay. So the order can be shown but
            // never paid through WeChat.
            info.put("sign", Integer.toHexString(info.toJSONString().hashCode()));
            return StubServer.Result.ok("", info);
        });
    }

    /** Records an unpaid hot-up order of the signed-in user for the request's video, hours and money. */
    static JSONObject addOrder(StubServer.Request req, String type) {
        JSONArray orders = req.data.getJSONArray("hotUpOrders");
        JSONObject order = new JSONObject(true);
        order.put("orderid", String.valueOf(orders.size() + 1));
        order.put("uid", req.user.getString("id"));
        order.put("videoid", req.get("videoid"));
        order.put("length", req.getInt("length", 0));
        order.put("money", req.getInt("money", 0));
        order.put("type", type);
        order.put("status", 0);
        orders.add(order);
        return order;
    }

    /** The signed-in user's coin. */
    static long coin(StubServer.Request req) {
        return req.data.getJSONObject("userCoins").getLongValue(req.user.getString("id"));
    }

    static JSONObject find(JSONArray items, String key, String value) {
        for (Object o : items) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONArray filter(JSONArray items, String key, String value) {
        JSONArray out = new JSONArray();
        for (Object o : items) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Page p (from 1) of the items, StubServer.PAGE_SIZE at most. */
    static JSONArray page(JSONArray items, StubServer.Request req) {
        int p = Math.max(1, req.getInt("p", 1));
        int from = Math.min(items.size(), (p - 1) * StubServer.PAGE_SIZE);
        return new JSONArray(items.subList(from, Math.min(items.size(), p * StubServer.PAGE_SIZE)));
    }

    /** A copy of the video with its author under "userBean". */
    static JSONObject withUser(JSONObject data, JSONObject video) {
        JSONObject copy = (JSONObject) video.clone();
        copy.put("userBean", StubServer.publicUser(StubServer.findUser(data, video.getString("uid"))));
        return copy;
    }
}
