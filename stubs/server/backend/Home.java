/*
 * Part of the backend stand-in: the home tab's top line, hot videos and notice (Homepage module).
 * Its banners and article lists are getHdp (Shop.java) and getLastKArticleList (Article.java).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Home {

    static void install(BackendServer s) {
        s.on("Mapp", "Homepage", "get_topline", p -> {
            JsonObject result = new JsonObject();
            JsonArray topList = new JsonArray();
            for (JsonObject article : s.tables.get("articles")) {
                if (article.has("topline")) {
                    if (article.get("topline").getAsString().equals("video")) {
                        JsonObject video = new JsonObject();
                        video.add("id", article.get("id"));
                        video.add("title", article.get("title"));
                        result.add("video", video);
                    } else {
                        JsonObject item = new JsonObject();
                        item.add("id", article.get("id"));
                        item.add("content", article.get("title"));
                        topList.add(item);
                    }
                }
            }
            result.add("top_list", topList);
            JsonObject answer = BackendServer.ok("");
            answer.add("result", result);
            return answer;
        });
        s.on("Mapp", "Homepage", "get_hot_video", p -> {
            JsonArray result = new JsonArray();
            for (JsonObject article : s.tables.get("articles")) {
                if (article.has("hot")) {
                    JsonObject item = new JsonObject();
                    item.add("id", article.get("id"));
                    item.addProperty("image", BackendServer.image("video-" + article.get("id").getAsString() + ".png"));
                    result.add(item);
                }
            }
            JsonObject answer = BackendServer.ok("");
            answer.add("result", result);
            return answer;
        });
        s.on("Mapp", "Homepage", "get_notice", p -> {
            JsonObject page = s.find("pages", "id", "notice");
            JsonObject content = new JsonObject();
            content.add("title", page.get("title"));
            content.add("data", page.get("content"));
            JsonObject answer = BackendServer.ok("");
            answer.add("content", content);
            return answer;
        });
    }
}
