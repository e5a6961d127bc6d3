/*
 * Part of the backend stand-in: the Member module (sign-in, SMS codes, register, password reset)
 * and the App/Index content pages.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

class Member {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(BackendServer s) {
        s.on("Mapp", "Member", "login", p -> {
            JsonObject member = s.find("members", "phone", p.getOrDefault("login", ""));
            if (member == null || !member.get("password").getAsString().equals(p.get("password"))) {
                return BackendServer.fail("账号或密码错误");
            }
            JsonObject userData = new JsonObject();
            for (String field : new String[]{"id", "phone", "l_id", "l_name"}) {
                userData.add(field, member.get(field));
            }
            // The inviter's phone, and the member's own WeChat QR picture if one was uploaded.
            JsonObject inviter = s.find("members", "id", member.get("l_id").getAsString());
            userData.addProperty("l_phone", inviter == null ? "" : inviter.get("phone").getAsString());
            userData.addProperty("wx_qrcode",
                    member.has("wx_qrcode") ? Team.picture(member.get("wx_qrcode").getAsString()) : "");
            JsonObject answer = BackendServer.ok("登录成功");
            answer.add("user_data", userData);
            return answer;
        });
        s.on("Mapp", "Member", "send_sms", p -> {
            if (p.getOrDefault("NECaptchaValidate", "").isEmpty()) {
                return BackendServer.fail("请先完成安全验证");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.smsCodes.put(p.get("phone"), code);
            System.out.println("[sms] to " + p.get("phone") + ": 您的验证码是 " + code);
            return BackendServer.ok("发送成功");
        });
        s.on("Mapp", "Member", "register", p -> {
            String phone = p.getOrDefault("phone", "");
            if (s.find("members", "phone", phone) != null) {
                return BackendServer.fail("该手机号已注册");
            }
            String error = checkCode(s, phone, p);
            if (error != null) {
                return BackendServer.fail(error);
            }
            List<JsonObject> members = s.tables.get("members");
            JsonObject inviter = s.find("members", "phone", p.getOrDefault("l_phone", ""));
            JsonObject member = new JsonObject();
            member.addProperty("id", String.valueOf(members.stream().mapToInt(m -> m.get("id").getAsInt()).max().orElse(0) + 1));
            member.addProperty("phone", phone);
            member.addProperty("password", p.get("password"));
            member.addProperty("l_id", inviter == null ? "" : inviter.get("id").getAsString());
            member.addProperty("l_name", inviter == null ? "" : inviter.get("nickname").getAsString());
            member.addProperty("nickname", phone);
            member.addProperty("user_img", "");
            member.addProperty("member_level", "0");
            member.addProperty("dailiflag", "0");
            members.add(member);
            return BackendServer.ok("注册成功");
        });
        s.on("Mapp", "Member", "forget_pwd", p -> {
            JsonObject member = s.find("members", "phone", p.getOrDefault("phone", ""));
            if (member == null) {
                return BackendServer.fail("该手机号未注册");
            }
            String error = checkCode(s, member.get("phone").getAsString(), p);
            if (error != null) {
                return BackendServer.fail(error);
            }
            member.addProperty("password", p.get("password"));
            return BackendServer.ok("密码修改成功");
        });
        s.on("App", "Member", "login_auto", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("id", ""));
            if (member == null) {
                return "<html><head><title>请先登录</title></head><body></body></html>";
            }
            return new BackendServer.Page("<html><head><title>" + member.get("nickname").getAsString()
                    + "</title></head><body></body></html>", "member_id=" + member.get("id").getAsString() + "; Path=/");
        });
        s.on("App", "Index", "contentshow", p -> {
            JsonObject page = s.find("pages", "id", p.getOrDefault("id", ""));
            if (page == null) {
                return "<html><head><title>页面不存在</title></head><body></body></html>";
            }
            return "<html><head><title>" + page.get("title").getAsString() + "</title></head><body>"
                    + page.get("content").getAsString() + "</body></html>";
        });
    }

    /** The SMS code must be the one issued to the phone, and the two passwords must match. */
    private static String checkCode(BackendServer s, String phone, Map<String, String> p) {
        if (!p.getOrDefault("v_code", "").equals(s.smsCodes.get(phone))) {
            return "验证码错误";
        }
        if (p.getOrDefault("password", "").isEmpty() || !p.get("password").equals(p.get("repassword"))) {
            return "两次输入的密码不一致";
        }
        s.smsCodes.remove(phone);
        return null;
    }
}
