/*
 * Part of the backend stand-in: the member's wallet and income (Index module: income lists by
 * type, commission details, withdrawals), the people a member brought in (Loan module), binding
 * the Alipay account for withdrawals and the real-name check.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class Wallet {

    /** The income lists page by ten: the app takes a shorter list for the last page. */
    static final int INCOME_PAGE_SIZE = 10;
    static final int PAGE_SIZE = 5;

    static void install(BackendServer s) {
        s.on("Mapp", "Index", "s_loan", p -> incomes(s, p, "2", INCOME_PAGE_SIZE));
        s.on("Mapp", "Index", "s_loan_tg", p -> incomes(s, p, "3", INCOME_PAGE_SIZE));
        s.on("Mapp", "Index", "s_huiyuan", p -> incomes(s, p, "4", PAGE_SIZE));
        s.on("Mapp", "Index", "s_shop", p -> incomes(s, p, "5", PAGE_SIZE));
        s.on("Mapp", "Index", "tx_list", p -> {
            JsonArray result = new JsonArray();
            for (JsonObject row : BackendServer.page(of(s, "withdrawals", "member_id", p.get("id")), p.get("page"), PAGE_SIZE)) {
                JsonObject item = new JsonObject();
                item.add("price", row.get("price"));
                item.add("time", row.get("time"));
                result.add(item);
            }
            return withResult(result);
        });
        s.on("Mapp", "Loan", "get_resource_pepoles", p -> {
            JsonArray result = new JsonArray();
            for (JsonObject row : BackendServer.page(of(s, "recruits", "l_id", p.get("user_id")), p.get("page"), PAGE_SIZE)) {
                JsonObject item = row.deepCopy();
                item.remove("l_id");
                item.addProperty("user_img", BackendServer.image(row.get("user_img").getAsString()));
                result.add(item);
            }
            return withResult(result);
        });
        s.on("Mapp", "Alipay", "bind_zfb", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            if (member == null) {
                return BackendServer.fail("用户不存在");
            }
            String phone = member.get("phone").getAsString();
            if (!p.getOrDefault("code", "").equals(s.smsCodes.get(phone))) {
                return BackendServer.fail("验证码错误");
            }
            s.smsCodes.remove(phone);
            member.addProperty("zfb", p.getOrDefault("zfb", ""));
            member.addProperty("zfb_name", p.getOrDefault("zfb_name", ""));
            return BackendServer.ok("绑定成功");
        });
        s.on("Mapp", "Member", "renzheng", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            if (member == null) {
                return BackendServer.fail("用户不存在");
            }
            member.addProperty("zs_name", p.getOrDefault("zs_name", ""));
            member.addProperty("sfz_number", p.getOrDefault("sfz_number", ""));
            return BackendServer.ok("认证成功");
        });
    }

    /** The member's income records of one type, a page of them, pictures as served URLs. */
    private static JsonObject incomes(BackendServer s, Map<String, String> p, String type, int size) {
        List<JsonObject> rows = of(s, "incomes", "member_id", p.get("id")).stream()
                .filter(r -> r.get("type").getAsString().equals(type)).collect(Collectors.toList());
        JsonArray result = new JsonArray();
        for (JsonObject row : BackendServer.page(rows, p.get("page"), size)) {
            JsonObject item = row.deepCopy();
            item.remove("member_id");
            item.remove("type");
            if (row.has("image")) {
                item.addProperty("image", BackendServer.image(row.get("image").getAsString()));
            }
            result.add(item);
        }
        return withResult(result);
    }

    private static List<JsonObject> of(BackendServer s, String table, String field, String value) {
        return s.tables.get(table).stream()
                .filter(r -> r.get(field).getAsString().equals(value)).collect(Collectors.toList());
    }

    /** The answer with the rows under "result", as these lists give them. */
    private static JsonObject withResult(JsonArray result) {
        JsonObject answer = BackendServer.ok("");
        answer.add("result", result);
        return answer;
    }
}
