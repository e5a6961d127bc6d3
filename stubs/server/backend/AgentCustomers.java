/*
 * Part of the backend stand-in: the agent tools' customer list (客户列表), with the products of its
 * filter grouped as loan / credit card and online / offline, and the agent's customers filtered by
 * product, settlement state, date and keyword, paged, with the registrations, the income and the
 * loan / credit card shares of it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

class AgentCustomers {

    static final int PAGE_SIZE = 5;

    static void install(BackendServer s) {
        s.on("Mapp", "Loan", "getListLoanByCustomer", p -> {
            JsonObject content = new JsonObject();
            for (String group : new String[]{"loan", "credit_card"}) {
                JsonObject lines = new JsonObject();
                for (String line : new String[]{"online", "downline"}) {
                    JsonArray items = new JsonArray();
                    for (JsonObject product : s.tables.get("customer_products")) {
                        if (product.get("group").getAsString().equals(group) && product.get("line").getAsString().equals(line)) {
                            JsonObject item = new JsonObject();
                            item.add("id", product.get("id"));
                            item.add("name", product.get("name"));
                            items.add(item);
                        }
                    }
                    lines.add(line, items);
                }
                content.add(group, lines);
            }
            JsonObject answer = BackendServer.ok("");
            answer.add("content", content);
            return answer;
        });
        s.on("Mapp", "LoanProduct", "getLoanDetails", p -> {
            List<JsonObject> rows = s.tables.get("customers").stream()
                    .filter(c -> c.get("uid").getAsString().equals(p.get("uid")) && matches(s, c, p))
                    .collect(Collectors.toList());
            if (rows.isEmpty()) {
                return BackendServer.fail("暂无数据");
            }
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal loanIncome = BigDecimal.ZERO;
            Set<String> mobiles = new HashSet<>();
            for (JsonObject row : rows) {
                BigDecimal price = money(row);
                income = income.add(price);
                if (product(s, row).get("group").getAsString().equals("loan")) {
                    loanIncome = loanIncome.add(price);
                }
                mobiles.add(row.get("mobile").getAsString());
            }
            int loanPercent = income.signum() == 0 ? 0
                    : loanIncome.multiply(BigDecimal.valueOf(100)).divide(income, 0, BigDecimal.ROUND_HALF_UP).intValue();
            JsonArray result = new JsonArray();
            for (JsonObject row : BackendServer.page(rows, p.get("page"), PAGE_SIZE)) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"name", "mobile", "is_success", "cdate", "level_type", "get_price", "imcome_price"}) {
                    item.add(field, row.get(field));
                }
                item.add("loan_name", product(s, row).get("name"));
                item.addProperty("image", BackendServer.image("customer-" + row.get("id").getAsString() + ".png"));
                result.add(item);
            }
            JsonObject percent = new JsonObject();
            percent.addProperty("loan_percent", loanPercent);
            percent.addProperty("card_percent", income.signum() == 0 ? 0 : 100 - loanPercent);
            JsonObject answer = BackendServer.ok("");
            answer.add("result", result);
            answer.addProperty("user_count", String.valueOf(mobiles.size()));
            answer.addProperty("price", income.setScale(2).toPlainString());
            answer.add("percent", percent);
            return answer;
        });
    }

    /**
     * Whether the customer row fits the filter as sent: id a comma list of products (empty: all),
     * success the state (-1: all), time "begin,end" (either end may be empty) or a month "yyyy-MM"
     * (empty: any time), wd a part of the name, mobile or product name.
     */
    private static boolean matches(BackendServer s, JsonObject row, Map<String, String> p) {
        String ids = p.getOrDefault("id", "");
        if (!ids.isEmpty() && !Arrays.asList(ids.split(",")).contains(row.get("loan_id").getAsString())) {
            return false;
        }
        String success = p.getOrDefault("success", "-1");
        if (!success.equals("-1") && !success.equals(row.get("is_success").getAsString())) {
            return false;
        }
        String date = row.get("cdate").getAsString();
        String time = p.getOrDefault("time", "");
        if (time.contains(",")) {
            String[] range = time.split(",", -1);
            if (!range[0].isEmpty() && date.compareTo(range[0]) < 0 || !range[1].isEmpty() && date.compareTo(range[1]) > 0) {
                return false;
            }
        } else if (!time.isEmpty() && !date.startsWith(time + "-")) {
            return false;
        }
        String wd = p.getOrDefault("wd", "");
        return wd.isEmpty() || row.get("name").getAsString().contains(wd) || row.get("mobile").getAsString().contains(wd)
                || product(s, row).get("name").getAsString().contains(wd);
    }

    private static JsonObject product(BackendServer s, JsonObject row) {
        return s.find("customer_products", "id", row.get("loan_id").getAsString());
    }

    /** The agent's income from the row; none yet where it is empty. */
    private static BigDecimal money(JsonObject row) {
        String price = row.get("imcome_price").getAsString();
        return price.isEmpty() ? BigDecimal.ZERO : new BigDecimal(price);
    }
}
