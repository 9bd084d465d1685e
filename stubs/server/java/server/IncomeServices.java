package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The home screen's video types and videos by type, the rank lists, and the user's income: videos
 * ranked by their earnings, task earnings, coin and cash records, withdrawals.
 */
class IncomeServices {

    static void register(StubServer s) {
        s.add("Video.getTypeVideos", false, req -> {
            int typeId = req.getInt("typeid", 0);
            JSONArray items = new JSONArray();
            for (Object o : req.data.getJSONArray("videos")) {
                if (((JSONObject) o).getIntValue("typeId") == typeId) {
                    items.add(o);
                }
            }
            return StubServer.Result.page(newestFirst(items), req);
        });
        s.add("Video.getRankList", false, req -> {
            String[] fields = {"views", "likes", "shares"};
            int type = req.getInt("type", 1);
            if (type < 1 || type > fields.length) {
                return StubServer.Result.fail(1001, "榜单不存在");
            }
            String field = fields[type - 1];
            JSONArray items = new JSONArray();
            for (Object o : req.data.getJSONArray("videos")) {
                if (((JSONObject) o).containsKey(field)) {
                    items.add(o);
                }
            }
            items.sort(Comparator.comparingInt((Object o) -> ((JSONObject) o).getIntValue(field)).reversed());
            return StubServer.Result.page(items, req);
        });
        s.add("Income.getVideoRanking", true, req -> {
            // Earnings of one kind (1 watching, 2 sharing) added up a video, largest first.
            int kind = req.getInt("type", 1);
            Map<String, Integer> sums = new LinkedHashMap<>();
            for (Object o : mine(req, "incomeRecords")) {
                JSONObject r = (JSONObject) o;
                if (r.getIntValue("kind") == kind) {
                    sums.merge(r.getString("videoId"), r.getIntValue("coin"), Integer::sum);
                }
            }
            JSONArray items = new JSONArray();
            for (Map.Entry<String, Integer> e : sums.entrySet()) {
                JSONObject video = findVideo(req.data, e.getKey());
                JSONObject item = new JSONObject(true);
                item.put("videoId", e.getKey());
                item.put("title", video == null ? "" : video.getString("title"));
                item.put("thumb", video == null ? "" : video.getString("thumb"));
                item.put("coin", String.valueOf(e.getValue()));
                items.add(item);
            }
            items.sort(Comparator.comparingInt((Object o) -> ((JSONObject) o).getIntValue("coin")).reversed());
            // This call names its page "page".
            req.params.putIfAbsent("p", req.get("page"));
            return StubServer.Result.page(items, req);
        });
        s.add("Income.getTaskIncome", true, req -> StubServer.Result.page(newestFirst(mine(req, "taskIncome")), req));
        s.add("Income.getWithdrawalRecords", true, req -> StubServer.Result.page(newestFirst(mine(req, "withdrawals")), req));
        s.add("Income.getCoinRecords", true, req -> StubServer.Result.page(newestFirst(mine(req, "coinRecords")), req));
        s.add("Income.getCashRecords", true, req -> {
            // Cash gains together with the withdrawals, which take money out; a refused one (status
            // 2) leaves the money with the user and is left out.
            JSONArray items = mine(req, "cashRecords");
            for (Object o : mine(req, "withdrawals")) {
                JSONObject w = (JSONObject) o;
                if (w.getIntValue("status") == 2) {
                    continue;
                }
                JSONObject item = new JSONObject(true);
                item.put("title", w.getString("title"));
                item.put("money", "-" + w.getString("money"));
                item.put("addtime", w.getString("addtime"));
                items.add(item);
            }
            return StubServer.Result.page(newestFirst(items), req);
        });
    }

    /**
     * The video types the home screen shows, in their order; the sign-in answer carries them.
     */
    static JSONArray shownVideoTypes(JSONObject data) {
        JSONArray types = new JSONArray();
        for (Object o : data.getJSONArray("videoTypes")) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("show") == 1) {
                JSONObject type = new JSONObject(true);
                type.put("id", t.getIntValue("id"));
                type.put("title", t.getString("title"));
                type.put("sort", t.getIntValue("sort"));
                types.add(type);
            }
        }
        types.sort(Comparator.comparingInt((Object o) -> ((JSONObject) o).getIntValue("sort")));
        return types;
    }

    private static JSONObject findVideo(JSONObject data, String id) {
        for (Object o : data.getJSONArray("videos")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The signed-in user's records under the key. */
    private static JSONArray mine(StubServer.Request req, String key) {
        JSONArray items = new JSONArray();
        for (Object o : req.data.getJSONArray(key)) {
            if (req.user.getString("id").equals(((JSONObject) o).getString("uid"))) {
                items.add(o);
            }
        }
        return items;
    }

    /** Latest addtime first; a record without one counts as the latest. */
    private static JSONArray newestFirst(JSONArray items) {
        items.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("addtime"),
                Comparator.nullsLast(Comparator.<String>naturalOrder())).reversed());
        return items;
    }
}
