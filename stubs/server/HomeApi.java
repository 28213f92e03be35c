package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A plain stand-in for the home, invite and top-list endpoints (Home.php, Referrals.php, top100.php),
 * answered from the accounts and payouts in Store.
 */
public class HomeApi {

    /** Puts the three paths into the route table */
    public static void register(Map<String, BackendServer.Handler> routes) {
        routes.put("/GiftDany/Home.php", HomeApi::home);
        routes.put("/GiftDany/Referrals.php", HomeApi::referrals);
        routes.put("/GiftDany/top100.php", r -> top100());
    }

    /** The user's own values (with the server's time) and the ten newest payouts of all users */
    static String home(Request r) {
        Map<String, Object> account = Store.accounts().get(r.get("user_id"));
        if (account == null) {
            return GiftDanyApi.ERROR;
        }
        List<Object> gifts = new ArrayList<>();
        synchronized (Store.TABLES) {
            List<Map<String, Object>> payouts = Store.list("payouts");
            for (int i = payouts.size() - 1; i >= 0 && gifts.size() < 10; i--) {
                Map<String, Object> p = payouts.get(i);
                Map<String, Object> owner = Store.accounts().get(String.valueOf(p.get("user_id")));
                gifts.add(Store.obj("username", owner == null ? "" : owner.get("username"), "type", p.get("type"),
                        "payment", p.get("payment"), "coins", p.get("coins"), "dttime", p.get("dttime")));
            }
        }
        return Store.json(Store.obj("message", "Successfully", "user_info", GiftDanyApi.userInfo(account), "Data", gifts));
    }

    /** The users who signed up with the user's code */
    static String referrals(Request r) {
        if (!Store.accounts().containsKey(r.get("user_id"))) {
            return GiftDanyApi.ERROR;
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> a : referred(r.get("user_id"))) {
            rows.add(Store.obj("username", a.get("username"), "code", a.get("code"), "bilet", a.get("bilet"),
                    "coins", a.get("coins"), "dttime", a.get("dttime")));
        }
        return Store.json(Store.obj("message", "Successfully", "Data", rows));
    }

    /** The 100 users with the most coins, most first */
    static String top100() {
        List<Map<String, Object>> all = new ArrayList<>(Store.accounts().values());
        all.sort((a, b) -> Long.compare(coins(b), coins(a)));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> a : all.subList(0, Math.min(100, all.size()))) {
            rows.add(Store.obj("username", a.get("username"), "bilet", a.get("bilet"), "coins", a.get("coins")));
        }
        return Store.json(Store.obj("message", "Successfully", "Data", rows));
    }

    static List<Map<String, Object>> referred(String userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : Store.accounts().values()) {
            if (userId.equals(String.valueOf(a.get("referrer")))) {
                rows.add(a);
            }
        }
        return rows;
    }

    static long coins(Map<String, Object> account) {
        return Long.parseLong(String.valueOf(account.get("coins")));
    }
}
