/*
 * Registers the activity routes of group "main" in ARouter's route table. loadInto fills the atlas
 * it is handed, keyed by path, and activity builds each entry with the same group and the same
 * last two values, so every entry differs only in its class and path.
 */
package com.pelbelia.main.router;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelbelia.main.activity.AtFriendActivity;
import com.pelbelia.main.activity.MyProfitActivity;

import java.util.Map;

/**
 * The routes of group "main", named by the @Route annotations and the ARouter.build calls.
 */
public class MainRouteGroup implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/main/AtFriendActivity", activity(AtFriendActivity.class, "/main/AtFriendActivity"));
        atlas.put("/main/LabelDetailActivity", activity(com.pelbelia.main.activity.LabelDetailActivity.class, "/main/LabelDetailActivity"));
        atlas.put("/main/MyProfitActivity", activity(MyProfitActivity.class, "/main/MyProfitActivity"));
    }

    /**
     * The path is passed both as the map key and inside the RouteMeta, so the two must stay equal.
     */
    static RouteMeta activity(Class<?> cls, String path) {
        return RouteMeta.build(RouteType.ACTIVITY, cls, path, "main", -1, Integer.MIN_VALUE);
    }
}
