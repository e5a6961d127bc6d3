/*
 * Part of the backend stand-in: membership levels and their orders (Alipay module), the shops'
 * gift packages and their orders (Present module), the member's completed orders, banners, and
 * the member's contact and payout details.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class Shop {

    static final int PAGE_SIZE = 5;

    static void install(BackendServer s) {
        s.on("Mapp", "Alipay", "get_quanx", p -> {
            JsonObject data = new JsonObject();
            for (JsonObject level : s.tables.get("levels")) {
                data.add("price" + level.get("level").getAsString(), level.get("price"));
                data.add("name" + level.get("level").getAsString(), level.get("name"));
                data.add("level" + level.get("level").getAsString(), level.get("name"));
            }
            JsonObject answer = BackendServer.ok("");
            answer.add("data", data);
            return answer;
        });
        s.on("Mapp", "Alipay", "addorder", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            JsonObject level = s.find("levels", "level", p.getOrDefault("jbsent", ""));
            if (member == null || level == null) {
                return BackendServer.fail("参数错误");
            }
            int current = Integer.parseInt(member.get("member_level").getAsString());
            if (Integer.parseInt(level.get("level").getAsString()) <= current) {
                return BackendServer.fail("购买会员只能大与会员当前等级");
            }
            // An upgrade costs the difference to the price of the level already held.
            BigDecimal price = new BigDecimal(level.get("price").getAsString());
            JsonObject held = s.find("levels", "level", String.valueOf(current));
            if (held != null) {
                price = price.subtract(new BigDecimal(held.get("price").getAsString()));
            }
            return order(s, member, p, level.get("name").getAsString(), price);
        });
        s.on("Mapp", "Member", "index", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            if (member == null) {
                return BackendServer.fail("用户不存在");
            }
            // The profile screen saves through the same endpoint (update_flag 1); the phone is the
            // account and stays.
            if ("1".equals(p.get("update_flag"))) {
                for (String field : new String[]{"username", "weixin", "nickname", "address"}) {
                    member.addProperty(field, p.getOrDefault(field, ""));
                }
                return BackendServer.ok("修改成功");
            }
            JsonObject userData = new JsonObject();
            for (String field : new String[]{"id", "username", "phone", "weixin", "address", "nickname"}) {
                userData.add(field, member.get(field));
            }
            userData.addProperty("wx_qrcode", member.has("wx_qrcode") ? Team.picture(member.get("wx_qrcode").getAsString()) : "");
            JsonObject answer = BackendServer.ok("");
            answer.add("user_data", userData);
            return answer;
        });
        s.on("Mapp", "Member", "update_member", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            if (member == null) {
                return BackendServer.fail("用户不存在");
            }
            for (String field : new String[]{"nickname", "weixin", "address", "bank_num", "bank_name", "zfb", "zfb_name"}) {
                if (p.containsKey(field)) {
                    member.addProperty(field, p.get(field));
                }
            }
            return BackendServer.ok("修改成功");
        });
        s.on("Mapp", "Article", "getHdp", p -> {
            JsonArray banners = new JsonArray();
            for (JsonObject banner : s.tables.get("banners")) {
                if (banner.get("type").getAsString().equals(p.get("type"))) {
                    JsonObject item = banner.deepCopy();
                    item.addProperty("img", BackendServer.image(banner.get("img").getAsString()));
                    if (banner.get("url").getAsString().startsWith("/")) {
                        item.addProperty("url", com.sytera.vipthree.app.NetWorkAddress.HOST + banner.get("url").getAsString());
                    }
                    banners.add(item);
                }
            }
            JsonObject answer = BackendServer.ok("");
            answer.add("content", banners);
            return answer;
        });
        s.on("Mapp", "Present", "index", p -> {
            List<JsonObject> rows = s.tables.get("presents").stream()
                    .filter(r -> r.get("shopid").getAsString().equals(p.get("shopid"))).collect(Collectors.toList());
            JsonArray result = new JsonArray();
            for (JsonObject row : BackendServer.page(rows, p.get("page"), PAGE_SIZE)) {
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add("name", row.get("name"));
                item.add("price", row.get("price"));
                item.addProperty("image", BackendServer.image("present-" + row.get("id").getAsString() + ".png"));
                result.add(item);
            }
            return withResult(result);
        });
        s.on("Mapp", "Present", "present_detail", p -> {
            JsonObject present = s.find("presents", "id", p.getOrDefault("p_id", ""));
            if (present == null) {
                return BackendServer.fail("礼包不存在");
            }
            JsonObject result = present.deepCopy();
            result.addProperty("image", BackendServer.image("present-" + present.get("id").getAsString() + ".png"));
            JsonObject data = new JsonObject();
            data.add("result", result);
            JsonObject answer = BackendServer.ok("");
            answer.add("data", data);
            return answer;
        });
        s.on("Mapp", "Present", "addorder_present", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            JsonObject present = s.find("presents", "id", p.getOrDefault("p_id", ""));
            if (member == null || present == null) {
                return BackendServer.fail("参数错误");
            }
            return order(s, member, p, present.get("name").getAsString(), new BigDecimal(present.get("price").getAsString()));
        });
        s.on("Mapp", "Index", "myokorder", p -> {
            List<JsonObject> rows = s.tables.get("orders").stream()
                    .filter(o -> o.get("member_id").getAsString().equals(p.get("id")) && o.get("pay_status").getAsString().equals("1"))
                    .collect(Collectors.toList());
            JsonArray result = new JsonArray();
            BackendServer.page(rows, p.get("page"), PAGE_SIZE).forEach(result::add);
            return withResult(result);
        });
    }

    /** Records an unpaid order of the member and answers it as order_data (the total in cents). */
    private static JsonObject order(BackendServer s, JsonObject member, Map<String, String> p, String name, BigDecimal price) {
        List<JsonObject> orders = s.tables.get("orders");
        JsonObject order = new JsonObject();
        order.addProperty("orderid", String.format("20261212%04d", orders.size() + 1));
        order.add("member_id", member.get("id"));
        order.addProperty("note", name);
        order.addProperty("totalprice", price.movePointRight(2).toBigInteger().toString());
        order.addProperty("pay_style", "支付宝");
        order.addProperty("pay_status", "0");
        order.addProperty("order_status", "0");
        order.addProperty("phone", p.getOrDefault("phone", ""));
        order.addProperty("address", p.getOrDefault("address", ""));
        orders.add(order);
        JsonObject orderData = new JsonObject();
        orderData.add("orderid", order.get("orderid"));
        orderData.addProperty("p_name", name);
        orderData.addProperty("p_company", "亿融推客");
        orderData.add("totalprice", order.get("totalprice"));
        JsonObject answer = BackendServer.ok("下单成功");
        answer.add("order_data", orderData);
        return answer;
    }

    private static JsonObject withResult(JsonArray result) {
        JsonObject data = new JsonObject();
        data.add("result", result);
        JsonObject answer = BackendServer.ok("");
        answer.add("data", data);
        return answer;
    }
}
