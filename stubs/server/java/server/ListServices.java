package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Block list, system messages, follows and user search. "blacks" and "follows" hold
 * {"uid": who, "touid": whom} pairs; the users' follow state is the signed-in user's.
 */
class ListServices {

    static void register(StubServer s) {
        s.add("User.getBlackList", true, req -> StubServer.Result.page(blackList(req), req));
        s.add("User.setBlack", true, req -> {
            JSONObject target = StubServer.findUser(req.data, req.get("touid"));
            if (target == null || target == req.user) {
                return StubServer.Result.fail(1001, "不能拉黑该用户");
            }
            toggle(req.data.getJSONArray("blacks"), req.user.getString("id"), target.getString("id"));
            return StubServer.Result.list(blackList(req));
        });
        s.add("Message.getSystemList", true, req -> StubServer.Result.page(req.data.getJSONArray("systemMsgs"), req));
        s.add("User.getFollowList", true, req -> {
            JSONArray list = new JSONArray();
            for (JSONObject u : users(req.data, "follows", req.get("touid"))) {
                if (matches(u, req.get("key"))) {
                    list.add(withFollow(u, req));
                }
            }
            return StubServer.Result.page(list, req);
        });
        s.add("Home.search", true, req -> {
            JSONArray list = new JSONArray();
            for (Object o : req.data.getJSONArray("users")) {
                JSONObject u = (JSONObject) o;
                if (u != req.user && matches(u, req.get("key"))) {
                    list.add(withFollow(u, req));
                }
            }
            return StubServer.Result.page(list, req);
        });
        s.add("User.getUserHome", true, req -> {
            JSONObject u = StubServer.findUser(req.data, req.get("touid"));
            if (u == null) {
                return StubServer.Result.fail(1001, "用户不存在");
            }
            return StubServer.Result.ok("", withFollow(u, req));
        });
        s.add("User.setAttent", true, req -> {
            JSONObject u = StubServer.findUser(req.data, req.get("touid"));
            if (u == null || u == req.user) {
                return StubServer.Result.fail(1001, "不能关注该用户");
            }
            boolean on = toggle(req.data.getJSONArray("follows"), req.user.getString("id"), u.getString("id"));
            JSONObject info = new JSONObject();
            info.put("follow", on ? 1 : 0);
            return StubServer.Result.ok(on ? "关注成功" : "取消关注成功", info);
        });
    }

    /** The signed-in user's blocked users. */
    private static JSONArray blackList(StubServer.Request req) {
        JSONArray list = new JSONArray();
        for (JSONObject u : users(req.data, "blacks", req.user.getString("id"))) {
            list.add(StubServer.publicUser(u));
        }
        return list;
    }

    /** The users that uid points at in the pair list named key, in the list's order. */
    private static List<JSONObject> users(JSONObject data, String key, String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray(key)) {
            JSONObject pair = (JSONObject) o;
            JSONObject u = StubServer.findUser(data, pair.getString("touid"));
            if (pair.getString("uid").equals(uid) && u != null) {
                list.add(u);
            }
        }
        return list;
    }

    /** Removes the pair uid -> touid if present, otherwise adds it; true when it is now present. */
    private static boolean toggle(JSONArray pairs, String uid, String touid) {
        for (int i = 0; i < pairs.size(); i++) {
            JSONObject pair = pairs.getJSONObject(i);
            if (pair.getString("uid").equals(uid) && pair.getString("touid").equals(touid)) {
                pairs.remove(i);
                return false;
            }
        }
        JSONObject pair = new JSONObject(true);
        pair.put("uid", uid);
        pair.put("touid", touid);
        pairs.add(pair);
        return true;
    }

    private static boolean matches(JSONObject u, String key) {
        return key == null || key.trim().isEmpty() || u.getString("userNiceName").contains(key.trim());
    }

    /** The user's public record with "follow": 1 when the signed-in user follows them. */
    private static JSONObject withFollow(JSONObject u, StubServer.Request req) {
        JSONObject copy = StubServer.publicUser(u);
        boolean on = false;
        for (Object o : req.data.getJSONArray("follows")) {
            JSONObject pair = (JSONObject) o;
            on |= pair.getString("uid").equals(req.user.getString("id")) && pair.getString("touid").equals(u.getString("id"));
        }
        copy.put("follow", on ? 1 : 0);
        return copy;
    }
}
