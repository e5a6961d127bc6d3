/*
 * Part of the backend stand-in: the mine tab's avatar (Member upload_img), stored as the member's
 * picture and served back in the member's details.
 */
package backend;

import com.google.gson.JsonObject;

class Mine {

    static void install(BackendServer s) {
        s.on("Mapp", "Member", "upload_img", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            if (member == null || !s.files.containsKey(p.getOrDefault("file", ""))) {
                return BackendServer.fail("上传失败");
            }
            member.addProperty("user_img", p.get("file"));
            return BackendServer.ok("上传成功");
        });
    }
}
