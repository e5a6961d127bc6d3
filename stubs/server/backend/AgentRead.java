/*
 * Part of the backend stand-in: the agent tools' hero ranking (LoanProduct getHerosList: the
 * member's own figures, the notices, the agents by bonus) and the agent must-read pages
 * (LoanAgent: the categories, a category's items page by page, an item's content).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class AgentRead {

    static final int PAGE_SIZE = 4;

    static void install(BackendServer s) {
        s.on("Mapp", "LoanProduct", "getHerosList", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            if (member == null) {
                return BackendServer.fail("用户不存在");
            }
            List<JsonObject> heroes = new ArrayList<>(s.tables.get("heroes"));
            heroes.sort(Comparator.comparing((JsonObject hero) -> new BigDecimal(hero.get("price").getAsString())).reversed());
            JsonArray result = new JsonArray();
            for (JsonObject hero : heroes) {
                JsonObject item = new JsonObject();
                item.addProperty("image", BackendServer.image(hero.get("image").getAsString()));
                item.add("name", hero.get("name"));
                item.add("price", hero.get("price"));
                result.add(item);
            }
            JsonObject user = new JsonObject();
            String avatar = member.get("user_img").getAsString();
            user.addProperty("image", avatar.isEmpty() ? "" : BackendServer.image(avatar));
            user.add("name", member.get("nickname"));
            JsonObject own = s.find("heroes", "member_id", member.get("id").getAsString());
            user.addProperty("price", own == null ? "0.00" : own.get("price").getAsString());
            JsonArray notice = new JsonArray();
            for (JsonObject row : s.tables.get("hero_notices")) {
                JsonObject item = new JsonObject();
                item.add("title", row.get("title"));
                notice.add(item);
            }
            JsonObject answer = BackendServer.ok("");
            answer.add("result", result);
            answer.add("user", user);
            answer.add("notice", notice);
            return answer;
        });
        s.on("Mapp", "LoanAgent", "get_agent_nav", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject nav : s.tables.get("agent_navs")) {
                list.add(nav.deepCopy());
            }
            JsonObject answer = BackendServer.ok("");
            answer.add("list", list);
            return answer;
        });
        s.on("Mapp", "LoanAgent", "get_agent_read", p -> {
            if (s.find("agent_navs", "id", p.getOrDefault("nid", "")) == null) {
                return BackendServer.fail("栏目不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : s.tables.get("agent_reads")) {
                if (row.get("nid").getAsString().equals(p.get("nid"))) {
                    rows.add(row);
                }
            }
            String type = p.getOrDefault("type", "");
            JsonArray list = new JsonArray();
            for (JsonObject row : BackendServer.page(rows, p.get("page"), PAGE_SIZE)) {
                // What each kind of page shows: a waterfall the picture, title and time (its
                // content comes with the detail), title rows the title and text, a web page the HTML.
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                if (type.equals("1")) {
                    item.addProperty("image", BackendServer.image(row.get("image").getAsString()));
                    item.add("title", row.get("title"));
                    item.add("create_time", row.get("create_time"));
                } else if (type.equals("2")) {
                    item.add("title", row.get("title"));
                    item.add("content", row.get("content"));
                } else {
                    item.add("content", row.get("content"));
                }
                list.add(item);
            }
            JsonObject answer = BackendServer.ok("");
            answer.add("list", list);
            return answer;
        });
        s.on("Mapp", "LoanAgent", "get_agent_detail", p -> {
            JsonObject row = s.find("agent_reads", "id", p.getOrDefault("id", ""));
            if (row == null) {
                return BackendServer.fail("内容不存在");
            }
            JsonObject list = new JsonObject();
            list.add("content", row.get("content"));
            JsonObject answer = BackendServer.ok("");
            answer.add("list", list);
            return answer;
        });
    }
}
