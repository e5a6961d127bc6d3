/*
 * Part of the backend stand-in: the call accounts. Two outside services the app names by full URL,
 * reached through the JVM's proxy settings and served by path: the call-account registration
 * (/appreg.php: registers a phone, answers err_code and uid) and the recharge-card service
 * (/recharge/service/easypay.php, a payment service). The recharge stand-in takes no card: it
 * answers result "-2" (card invalid or used) and records the attempt; only a test's own call,
 * Calls.setCardAcceptedForTest(true), makes it accept the card (result "0"). Also the backend's
 * save_phone_data, which keeps the call account on the member, and the older home's recommended
 * apps (getTj).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class Calls {

    private static volatile boolean cardAcceptedForTest;

    /** Test hook, called from tests only: whether the recharge service accepts the cards sent. */
    public static void setCardAcceptedForTest(boolean accepted) {
        cardAcceptedForTest = accepted;
    }

    static void install(BackendServer s) {
        s.on("Mapp", "Article", "getTj", p -> {
            JsonArray content = new JsonArray();
            for (JsonObject app : s.tables.get("apps")) {
                JsonObject item = app.deepCopy();
                item.addProperty("img", BackendServer.image(app.get("img").getAsString()));
                content.add(item);
            }
            JsonObject answer = BackendServer.ok("");
            answer.add("content", content);
            return answer;
        });
        s.onPath("/appreg.php", p -> {
            String phone = p.getOrDefault("phone", "");
            String pwd = p.getOrDefault("pwd", "");
            JsonObject answer = new JsonObject();
            if (phone.isEmpty() || pwd.isEmpty()) {
                answer.addProperty("err_code", "1");
                return answer;
            }
            if (s.find("call_accounts", "phone", phone) != null) {
                answer.addProperty("err_code", "2");
                return answer;
            }
            List<JsonObject> accounts = s.tables.get("call_accounts");
            int uid = 80001;
            for (JsonObject account : accounts) {
                uid = Math.max(uid, account.get("uid").getAsInt() + 1);
            }
            JsonObject account = new JsonObject();
            account.addProperty("phone", phone);
            account.addProperty("uid", String.valueOf(uid));
            account.addProperty("pwd", pwd);
            accounts.add(account);
            answer.addProperty("err_code", "0");
            answer.addProperty("uid", String.valueOf(uid));
            return answer;
        });
        s.onPath("/recharge/service/easypay.php", p -> {
            JsonObject answer = new JsonObject();
            if (s.find("call_accounts", "uid", p.getOrDefault("uid", "")) == null) {
                answer.addProperty("result", "-3");
                return answer;
            }
            JsonObject recharge = new JsonObject();
            for (String field : new String[]{"uid", "paytype", "goodstype", "cardno"}) {
                recharge.addProperty(field, p.getOrDefault(field, ""));
            }
            recharge.addProperty("result", cardAcceptedForTest ? "0" : "-2");
            s.tables.get("recharges").add(recharge);
            answer.add("result", recharge.get("result"));
            return answer;
        });
        s.on("Mapp", "Member", "save_phone_data", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            if (member == null) {
                return BackendServer.fail("用户不存在");
            }
            member.addProperty("phone_uid", p.getOrDefault("phone_uid", ""));
            member.addProperty("phone_pwd", p.getOrDefault("phone_pwd", ""));
            return BackendServer.ok("保存成功");
        });
    }
}
