/*
 * Part of the backend stand-in: the agent tools' commission products (Loan module: recommended
 * row, type counts, banners, paged products by type, the member's promotion QR codes) and the
 * product search with its hot words (LoanProduct module).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sytera.vipthree.app.NetWorkAddress;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

class AgentProducts {

    static final int PAGE_SIZE = 4;

    static void install(BackendServer s) {
        s.on("Mapp", "Loan", "getRecommend", p -> {
            JsonObject answer = BackendServer.ok("");
            answer.add("rp_content", products(s, r -> r.get("recommend").getAsString().equals("1")));
            JsonArray counts = new JsonArray();
            for (String type : new String[]{"1", "2"}) {
                JsonObject count = new JsonObject();
                count.addProperty("product_type", type);
                count.addProperty("count", String.valueOf(
                        s.tables.get("loan_products").stream().filter(r -> r.get("product_type").getAsString().equals(type)).count()));
                counts.add(count);
            }
            answer.add("c_content", counts);
            JsonArray banners = new JsonArray();
            for (JsonObject banner : s.tables.get("loan_banners")) {
                JsonObject item = banner.deepCopy();
                item.addProperty("img", BackendServer.image(banner.get("img").getAsString()));
                if (banner.get("url").getAsString().startsWith("/")) {
                    item.addProperty("url", NetWorkAddress.HOST + banner.get("url").getAsString());
                }
                banners.add(item);
            }
            answer.add("hdp_content", banners);
            return answer;
        });
        s.on("Mapp", "Loan", "getListData", p ->
                page(products(s, r -> r.get("product_type").getAsString().equals(p.get("type"))), p.get("page")));
        s.on("Mapp", "LoanProduct", "search", p ->
                page(products(s, r -> r.get("name").getAsString().contains(p.getOrDefault("wd", ""))), p.get("page")));
        s.on("Mapp", "LoanProduct", "classification", p -> {
            JsonArray words = new JsonArray();
            s.tables.get("loan_keywords").forEach(words::add);
            JsonObject answer = BackendServer.ok("");
            answer.add("content", words);
            return answer;
        });
        s.on("Mapp", "Loan", "qrcode", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("user_id", ""));
            JsonObject product = s.find("loan_products", "id", p.getOrDefault("loan_id", ""));
            if (member == null) {
                return BackendServer.fail("用户不存在");
            }
            if (product == null) {
                return BackendServer.fail("产品不存在");
            }
            return qrcode(s, "qrcode-" + member.get("id").getAsString() + "-" + product.get("id").getAsString() + ".png",
                    "&loan_id=" + product.get("id").getAsString(), member);
        });
        s.on("Mapp", "Loan", "total_qrcode", p -> {
            JsonObject member = s.find("members", "id", p.getOrDefault("user_id", ""));
            if (member == null) {
                return BackendServer.fail("用户不存在");
            }
            return qrcode(s, "qrcode-" + member.get("id").getAsString() + ".png", "", member);
        });
    }

    /** The products the filter keeps, as the app reads them (the picture as a served URL). */
    private static JsonArray products(BackendServer s, Predicate<JsonObject> filter) {
        JsonArray items = new JsonArray();
        for (JsonObject row : s.tables.get("loan_products").stream().filter(filter).collect(Collectors.toList())) {
            JsonObject item = row.deepCopy();
            item.remove("recommend");
            item.addProperty("image", BackendServer.image(row.get("image").getAsString()));
            items.add(item);
        }
        return items;
    }

    /** Page n (from 1) of the items as content; past the last page an empty list. */
    private static JsonObject page(JsonArray items, String n) {
        int from = (Integer.parseInt(n == null ? "1" : n) - 1) * PAGE_SIZE;
        JsonArray content = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, items.size()); i++) {
            content.add(items.get(i));
        }
        JsonObject answer = BackendServer.ok("");
        answer.add("content", content);
        return answer;
    }

    /**
     * The member's QR code picture as result.user_pic: a QR code of the member's invite link (with
     * the product, if any), served under the name.
     */
    private static JsonObject qrcode(BackendServer s, String name, String product, JsonObject member) {
        String link = NetWorkAddress.HOST + "/index.php?g=App&m=Member&a=register&l_id=" + member.get("id").getAsString() + product;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    picture.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            s.files.put(name, png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject result = new JsonObject();
        result.addProperty("user_pic", BackendServer.image(name));
        JsonObject answer = BackendServer.ok("");
        answer.add("result", result);
        return answer;
    }
}
