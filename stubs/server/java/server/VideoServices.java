package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Videos and the lists built on them: one video, a shop and its goods, the hot accounts with the
 * user's coin, a label's videos and the likes of the user's videos.
 */
class VideoServices {

    static void register(StubServer s) {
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

    /** The signed-in user's coin. */
    static long coin(StubServer.Request req) {
        return req.data.getJSONObject("userCoins").getLongValue(req.user.getString("id"));
    }

    static JSONObject find(JSONArray items, String key, String value) {
        for (Object o : items) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONArray filter(JSONArray items, String key, String value) {
        JSONArray out = new JSONArray();
        for (Object o : items) {
            if (((JSONObject) o).getString(key).equals(value)) {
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
