/*
 * Part of the backend stand-in: the member's contacts by type (Index member_info), the team's
 * agents (Member show_dl_all, show_dl_totalprice), the team's orders (Member s_shengshi) and the
 * member's WeChat QR picture (Member upload_wx_qrcode).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class Team {

    static final int PAGE_SIZE = 5;

    static void install(BackendServer s) {
        s.on("Mapp", "Index", "member_info", p -> {
            List<JsonObject> rows = contacts(s, p).stream()
                    .filter(c -> c.get("type").getAsString().equals(p.get("type"))).collect(Collectors.toList());
            JsonArray result = new JsonArray();
            for (JsonObject contact : BackendServer.page(rows, p.get("page"), PAGE_SIZE)) {
                JsonObject item = row(contact, "id", "username", "totalprice", "time", "member_level", "phone");
                item.addProperty("user_img", picture(contact.get("user_img").getAsString()));
                item.addProperty("wx_qrcode", picture(contact.get("wx_qrcode").getAsString()));
                result.add(item);
            }
            return withResult(result, null);
        });
        // The team: the contacts who are agents (a level bought), as they came or best total first.
        s.on("Mapp", "Member", "show_dl_all", p -> team(s, p, false));
        s.on("Mapp", "Member", "show_dl_totalprice", p -> team(s, p, true));
        s.on("Mapp", "Member", "s_shengshi", p -> {
            Map<String, JsonObject> byId = contacts(s, p).stream()
                    .collect(Collectors.toMap(c -> c.get("id").getAsString(), c -> c));
            List<JsonObject> rows = s.tables.get("team_orders").stream()
                    .filter(o -> byId.containsKey(o.get("contact_id").getAsString())).collect(Collectors.toList());
            JsonArray result = new JsonArray();
            for (JsonObject order : BackendServer.page(rows, p.get("page"), PAGE_SIZE)) {
                JsonObject item = row(order, "note", "totalprice", "time");
                item.add("username", byId.get(order.get("contact_id").getAsString()).get("username"));
                result.add(item);
            }
            return withResult(result, String.valueOf(rows.size()));
        });
        s.on("Mapp", "Member", "upload_wx_qrcode", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            if (member == null || !s.files.containsKey(p.getOrDefault("file", ""))) {
                return BackendServer.fail("上传失败");
            }
            member.addProperty("wx_qrcode", p.get("file"));
            return BackendServer.ok("上传成功");
        });
    }

    private static JsonObject team(BackendServer s, Map<String, String> p, boolean bestFirst) {
        List<JsonObject> rows = contacts(s, p).stream()
                .filter(c -> !c.get("member_level").getAsString().equals("0")).collect(Collectors.toList());
        if (bestFirst) {
            rows.sort(Comparator.comparing((JsonObject c) -> new BigDecimal(c.get("totalprice").getAsString())).reversed());
        }
        JsonArray result = new JsonArray();
        for (JsonObject contact : BackendServer.page(rows, p.get("page"), PAGE_SIZE)) {
            JsonObject item = row(contact, "id", "username", "totalprice", "time", "member_level", "weixin");
            item.addProperty("user_img", picture(contact.get("user_img").getAsString()));
            result.add(item);
        }
        return withResult(result, String.valueOf(rows.size()));
    }

    /** The contacts of the member the request names by id. */
    private static List<JsonObject> contacts(BackendServer s, Map<String, String> p) {
        return s.tables.get("contacts").stream()
                .filter(c -> c.get("member_id").getAsString().equals(p.get("id"))).collect(Collectors.toList());
    }

    private static JsonObject row(JsonObject from, String... fields) {
        JsonObject item = new JsonObject();
        for (String field : fields) {
            item.add(field, from.get(field));
        }
        return item;
    }

    /** The served address of a stored picture, or "" where none is stored. */
    static String picture(String name) {
        return name.isEmpty() ? "" : BackendServer.image(name);
    }

    private static JsonObject withResult(JsonArray result, String countDesc) {
        JsonObject data = new JsonObject();
        data.add("result", result);
        if (countDesc != null) {
            data.addProperty("count_desc", countDesc);
        }
        JsonObject answer = BackendServer.ok("");
        answer.add("data", data);
        return answer;
    }
}
