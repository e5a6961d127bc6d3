/*
 * Part of the backend stand-in: the share tab's material centre (Centercopy), the invite poster's
 * background, the signed-in member's details (with the money totals from the income and the
 * withdrawals) and the page of articles to share.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

class Share {

    static final int PAGE_SIZE = 3;

    static void install(BackendServer s) {
        s.on("Mapp", "Centercopy", "get_list", p -> {
            List<JsonObject> rows = s.tables.get("materials");
            JsonArray result = new JsonArray();
            for (JsonObject row : BackendServer.page(rows, p.get("page"), PAGE_SIZE)) {
                JsonObject item = row.deepCopy();
                JsonArray images = new JsonArray();
                for (int i = 0; i < row.get("images").getAsInt(); i++) {
                    images.add(BackendServer.image("material-" + row.get("id").getAsString() + "-" + i + ".png"));
                }
                item.add("images", images);
                result.add(item);
            }
            JsonObject answer = BackendServer.ok("");
            answer.addProperty("count_desc", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            answer.add("result", result);
            return answer;
        });
        s.on("Mapp", "Centercopy", "down_num", p -> {
            JsonObject row = s.find("materials", "id", p.getOrDefault("id", ""));
            if (row == null) {
                return BackendServer.fail("素材不存在");
            }
            row.addProperty("down_num", row.get("down_num").getAsInt() + 1);
            return BackendServer.ok("");
        });
        s.on("Mapp", "Member", "get_share_img", p -> {
            JsonArray result = new JsonArray();
            result.add(BackendServer.image("share-background.png"));
            JsonObject answer = BackendServer.ok("");
            answer.add("result", result);
            return answer;
        });
        s.on("Mapp", "Member", "get_member_detail", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            if (member == null) {
                return BackendServer.fail("用户不存在");
            }
            JsonObject data = member.deepCopy();
            data.remove("password");
            if (!member.get("user_img").getAsString().isEmpty()) {
                data.addProperty("user_img", BackendServer.image(member.get("user_img").getAsString()));
            }
            // The money totals: the member's income, what was withdrawn of it and what is left.
            BigDecimal income = total(s, "incomes", member);
            BigDecimal withdrawn = total(s, "withdrawals", member);
            BigDecimal left = income.subtract(withdrawn);
            data.addProperty("total_price", income.toPlainString());
            data.addProperty("total_yt_money", withdrawn.toPlainString());
            data.addProperty("total_wt_money", left.toPlainString());
            data.addProperty("yt_money", withdrawn.toPlainString());
            data.addProperty("wt_money", left.toPlainString());
            data.addProperty("left_money", left.toPlainString());
            JsonObject inviter = s.find("members", "id", member.get("l_id").getAsString());
            data.addProperty("l_wx_qrcode", inviter == null || !inviter.has("wx_qrcode")
                    ? "" : Team.picture(inviter.get("wx_qrcode").getAsString()));
            JsonObject answer = BackendServer.ok("");
            answer.add("data", data);
            return answer;
        });
        s.on("App", "Article", "share_list", p -> {
            StringBuilder page = new StringBuilder("<html><head><title>文章分享</title></head><body>");
            for (JsonObject article : s.tables.get("articles")) {
                page.append("<p><a href=\"").append("/index.php?g=Mapp&m=Article&a=getArticle&a_id=")
                        .append(article.get("id").getAsString()).append("\">")
                        .append(article.get("title").getAsString()).append("</a></p>");
            }
            return page.append("</body></html>").toString();
        });
    }

    /** The sum of the prices of the member's rows in the table. */
    private static BigDecimal total(BackendServer s, String table, JsonObject member) {
        return s.tables.get(table).stream().filter(row -> row.get("member_id").equals(member.get("id")))
                .map(row -> new BigDecimal(row.get("price").getAsString()))
                .reduce(new BigDecimal("0.00"), BigDecimal::add);
    }
}
