package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Sign-in, the user's record, the invite code and the withdrawal account.
 */
class UserServices {

    static void register(StubServer s) {
        s.add("Login.userLogin", false, req -> {
            for (Object o : req.data.getJSONArray("users")) {
                JSONObject u = (JSONObject) o;
                if (u.getString("phone").equals(req.get("user_login"))) {
                    if (!u.getString("password").equals(req.get("user_pass"))) {
                        return StubServer.Result.fail(1001, "密码错误");
                    }
                    u.put("token", UUID.randomUUID().toString());
                    JSONObject info = StubServer.publicUser(u);
                    info.put("token", u.getString("token"));
                    info.put("videoTypes", IncomeServices.shownVideoTypes(req.data));
                    return StubServer.Result.ok("登录成功", info);
                }
            }
            return StubServer.Result.fail(1002, "该手机号未注册");
        });
        s.add("User.getBaseInfo", true, req -> StubServer.Result.ok("", StubServer.publicUser(req.user)));
        s.add("User.setInviteCode", true, req -> {
            String code = req.get("code");
            for (Object o : req.data.getJSONArray("users")) {
                JSONObject u = (JSONObject) o;
                if (u != req.user && code != null && code.equals(u.getString("inviteCode"))) {
                    req.user.put("inputInviteCode", code);
                    return StubServer.Result.ok("填写成功");
                }
            }
            return StubServer.Result.fail(1001, "邀请码不存在");
        });
        s.add("User.setCashAccount", true, req -> {
            JSONObject account = new JSONObject(true);
            JSONArray accounts = req.data.getJSONArray("cashAccounts");
            account.put("id", String.valueOf(accounts.size() + 1));
            account.put("uid", req.user.getString("id"));
            account.put("type", req.getInt("type", 1));
            account.put("name", req.get("name"));
            account.put("account", req.get("account"));
            accounts.add(account);
            return StubServer.Result.ok("绑定成功", account);
        });
    }
}
