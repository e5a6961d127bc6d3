/*
 * Part of the backend stand-in: the Article module (news lists and articles) and the member's
 * personal messages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

class Article {

    static final int PAGE_SIZE = 5;
    static final int KEYWORD_BATCH = 10;

    static void install(BackendServer s) {
        s.on("Mapp", "Article", "getLastKArticleList", p -> {
            List<JsonObject> rows = s.tables.get("articles").stream()
                    .filter(a -> a.get("flag").getAsString().equals(p.get("flag"))).collect(Collectors.toList());
            JsonObject answer = BackendServer.ok("");
            answer.add("content", page(rows, p.get("page"), "id", "title", "time", "cishu", "vip"));
            return answer;
        });
        s.on("Mapp", "Article", "getArticle", p -> {
            JsonObject article = s.find("articles", "id", p.getOrDefault("a_id", ""));
            if (article == null) {
                return BackendServer.fail("文章不存在");
            }
            JsonObject content = new JsonObject();
            content.add("title", article.get("title"));
            content.add("data", article.get("data"));
            JsonObject answer = BackendServer.ok("");
            answer.add("content", content);
            return answer;
        });
        s.on("Mapp", "Homepage", "get_keyword_list", p -> {
            // Each call gives the next batch of keywords ("换一批"): the keywords given move to the
            // end of the table.
            List<JsonObject> keywords = s.tables.get("keywords");
            JsonArray batch = new JsonArray();
            for (int i = 0; i < Math.min(KEYWORD_BATCH, keywords.size()); i++) {
                batch.add(keywords.get(0));
                keywords.add(keywords.remove(0));
            }
            JsonObject answer = BackendServer.ok("");
            answer.add("content", batch);
            return answer;
        });
        s.on("Mapp", "Article", "searchArticle", p -> {
            String key = p.getOrDefault("search_key", "");
            JsonArray found = new JsonArray();
            for (JsonObject article : s.tables.get("articles")) {
                if (!key.isEmpty() && article.get("title").getAsString().contains(key)) {
                    found.add(article);
                }
            }
            if (found.size() == 0) {
                return BackendServer.fail("没有找到相关文章");
            }
            JsonObject answer = BackendServer.ok("");
            answer.add("content", found);
            return answer;
        });
        s.on("Mapp", "Member", "getAppSmsListNew", p -> {
            List<JsonObject> rows = s.tables.get("messages").stream()
                    .filter(m -> m.get("member_id").getAsString().equals(p.get("id"))).collect(Collectors.toList());
            JsonObject data = new JsonObject();
            data.add("result", page(rows, p.get("page"), "id", "title", "time"));
            JsonObject answer = BackendServer.ok("");
            answer.add("data", data);
            return answer;
        });
        s.on("Mapp", "Member", "getAppsmsDetail", p -> {
            JsonObject message = message(s, p.get("id"), p.get("a_id"));
            if (message == null) {
                return BackendServer.fail("消息不存在");
            }
            JsonObject result = new JsonObject();
            result.add("content", message.get("content"));
            JsonObject data = new JsonObject();
            data.add("result", result);
            JsonObject answer = BackendServer.ok("");
            answer.add("data", data);
            return answer;
        });
        s.on("Mapp", "Member", "deleteAppsms", p -> {
            JsonObject message = message(s, p.get("id"), p.get("a_id"));
            if (message == null) {
                return BackendServer.fail("消息不存在");
            }
            s.tables.get("messages").remove(message);
            return BackendServer.ok("删除成功");
        });
    }

    /** The member's own message with the id, or null. */
    private static JsonObject message(BackendServer s, String memberId, String id) {
        JsonObject message = s.find("messages", "id", id == null ? "" : id);
        return message != null && message.get("member_id").getAsString().equals(memberId) ? message : null;
    }

    /** Page n (from 1) of the rows, with only the given fields. */
    private static JsonArray page(List<JsonObject> rows, String n, String... fields) {
        JsonArray page = new JsonArray();
        for (JsonObject row : BackendServer.page(rows, n, PAGE_SIZE)) {
            JsonObject item = new JsonObject();
            for (String field : fields) {
                item.add(field, row.get(field));
            }
            page.add(item);
        }
        return page;
    }
}
