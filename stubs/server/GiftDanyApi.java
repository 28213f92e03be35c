package server;

import app.crypto.StringEncryptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A plain stand-in for the app's own backend (www.*.example/GiftDany/*.php and api.server.example): one method
 * per endpoint, each reading the form fields by position as the app sends them, reversing the app's encryption
 * with StringEncryptor, and answering with the JSON the app's tasks read. Works on the accounts and payouts
 * in Store.
 */
public class GiftDanyApi {

    /** The app version the version check takes as current, unless giftdany.server.version says otherwise */
    public static final int CURRENT_VERSION = 1;

    /** The reply the app's tasks take as a failure */
    public static final String ERROR = Store.json(Store.obj("message", "Some Error Occured"));

    /** Reverses StringEncryptor.encrypt(plain, key); "" when the value does not decrypt under key */
    static String dec(String value, String key) {
        try {
            // A value sent without URL encoding has its '+' read as a space
            String plain = StringEncryptor.decrypt(value.replace(' ', '+'), key);
            return plain == null ? "" : plain;
        } catch (Exception e) {
            return "";
        }
    }

    /** The account with this id whose e-mail is email, or null */
    static Map<String, Object> account(String userId, String email) {
        Map<String, Object> account = Store.accounts().get(userId);
        return account != null && account.get("email").equals(email) ? account : null;
    }

    /** What the app reads of an account (user_info), counts as strings */
    static Map<String, Object> userInfo(Map<String, Object> account) {
        return Store.obj("user_id", account.get("user_id"), "username", account.get("username"),
                "email", account.get("email"), "coins", account.get("coins"), "bilet", account.get("bilet"),
                "video", account.get("video"), "refs", HomeApi.referred((String) account.get("user_id")).size(), "code", account.get("code"),
                "dttime", account.get("dttime"), "tarih", Store.now(),
                "signin_device_id", account.get("signin_device_id"));
    }

    static String message(String message) {
        return Store.json(Store.obj("message", message));
    }

    /** guncel.php: (version code) -> "210" when it is the current version (or newer), else "update" */
    public static String versionCheck(Request r) {
        String version = r.get(0).trim();
        boolean current = version.matches("\\d{1,9}")
                && Integer.parseInt(version) >= Integer.getInteger("giftdany.server.version", CURRENT_VERSION);
        return message(current ? "210" : "update");
    }

    /** getsplash.php: (user id, e-mail, password) under the fixed key, then 3 fixed values -> "Successfully" and
     *  user_info */
    public static String splash(Request r) {
        Map<String, Object> account = account(dec(r.get(0), "YOUR_16_CHAR_KEY"), dec(r.get(1), "YOUR_16_CHAR_KEY"));
        if (account == null || !account.get("password").equals(dec(r.get(2), "YOUR_16_CHAR_KEY"))) {
            return ERROR;
        }
        return Store.json(Store.obj("message", "Successfully", "user_info", userInfo(account)));
    }

    /** Loginapi.php: (token, fixed, password, fixed, fixed, device id, fixed, session key, e-mail); the session
     *  key is encrypted under a fixed key, the rest under the session key. Signs the account in on the device. */
    public static String login(Request r) {
        String key = dec(r.get(7), "8345378534534685");
        Map<String, Object> account = Store.find("email", dec(r.get(8), key));
        if (key.isEmpty() || account == null || !account.get("password").equals(dec(r.get(2), key))) {
            return message("Wrong email or password");
        }
        account.put("signin_device_id", dec(r.get(5), key));
        account.put("token", dec(r.get(0), key));
        return Store.json(Store.obj("message", "Login Successfully", "user_info", List.of(userInfo(account))));
    }

    /** send_mail.php: (email) -> "done" after mailing the account its password (kept in the outbox), else "fail" */
    public static String sendMail(Request r) {
        Map<String, Object> account = Store.find("email", r.get(0).trim());
        if (account == null) {
            return Store.json(Store.obj("status", "error", "message", "fail"));
        }
        synchronized (Store.TABLES) {
            Store.list("outbox").add(Store.obj("to", account.get("email"), "password", account.get("password")));
        }
        return Store.json(Store.obj("status", "success", "message", "done"));
    }

    /** Registerapi.php: (name, e-mail, password, token, "ddtime", device id) under a key, then that key under a
     *  fixed key -> "Successfully Registered" with Data user_id and ddtime (the join time, which proves the
     *  account to PromoCodeapi) */
    public static String register(Request r) {
        String key = dec(r.get(6), "YOUR_16_CHAR_KEY");
        String name = dec(r.get(0), key).trim();
        String email = dec(r.get(1), key).trim();
        String password = dec(r.get(2), key);
        if (key.isEmpty() || name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return message("Some Error Occured");
        }
        synchronized (Store.TABLES) {
            if (Store.find("email", email) != null) {
                return message("Email already registered");
            }
            Map<String, Object> account = Store.register(name, email, password, dec(r.get(5), key));
            account.put("token", dec(r.get(3), key));
            return Store.json(Store.obj("message", "Successfully Registered",
                    "Data", Store.obj("user_id", account.get("user_id"), "ddtime", account.get("dttime"))));
        }
    }

    /** PromoCodeapi.php: (user id, referral code, ddtime) under a key, then that key under a fixed key; records
     *  whose code a new account used, once, never its own */
    public static String promoCode(Request r) {
        String key = dec(r.get(3), "YOUR_ENCRYPT_KEY");
        String code = dec(r.get(1), key).trim();
        synchronized (Store.TABLES) {
            Map<String, Object> account = Store.accounts().get(dec(r.get(0), key));
            if (key.isEmpty() || account == null || !account.get("dttime").equals(dec(r.get(2), key))) {
                return ERROR;
            }
            Map<String, Object> referrer = Store.find("code", code.toUpperCase());
            if (referrer == null || referrer == account) {
                return message("Invalid referral code");
            }
            if (account.containsKey("referrer")) {
                return message("Referral code already used");
            }
            account.put("referrer", referrer.get("user_id"));
            return message("Successfully");
        }
    }

    /** getbilgilerapi.php: (user id, e-mail) under the fixed key, then 4 fixed values -> user_info */
    public static String userInfo(Request r) {
        Map<String, Object> account = account(dec(r.get(0), "YOUR_16_CHAR_KEY"), dec(r.get(1), "YOUR_16_CHAR_KEY"));
        return account == null ? ERROR : Store.json(Store.obj("message", "Successfully", "user_info", userInfo(account)));
    }

    /** Sprofil.php: (user_id) -> another user's public user_info (without his e-mail and device) */
    public static String profile(Request r) {
        Map<String, Object> account = Store.accounts().get(r.get(0));
        if (account == null) {
            return ERROR;
        }
        Map<String, Object> info = userInfo(account);
        info.remove("email");
        info.remove("signin_device_id");
        return Store.json(Store.obj("message", "Successfully", "user_info", info));
    }

    /** UpdateProfile.php: (user_id, username) -> sets the name (1 to 15 characters) */
    public static String updateProfile(Request r) {
        Map<String, Object> account = Store.accounts().get(r.get(0));
        String name = r.get(1).trim();
        if (account == null || name.isEmpty() || name.length() > 15) {
            return Store.json(Store.obj("status", "error", "message", "Some Error Occured"));
        }
        account.put("username", name);
        return Store.json(Store.obj("status", "success", "message", "Profil başarıyla güncellendi"));
    }

    /** ChangePassword.php: (user_id, old_password, new_password) -> sets it when the old one is right */
    public static String changePassword(Request r) {
        Map<String, Object> account = Store.accounts().get(r.get(0));
        if (account == null || !account.get("password").equals(r.get(1)) || r.get(2).isEmpty()) {
            return Store.json(Store.obj("status", "error", "message", "Eski şifre yanlış"));
        }
        account.put("password", r.get(2));
        return Store.json(Store.obj("status", "success", "message", "Şifre başarıyla değiştirildi"));
    }

    /** Payout.php: (user_id, type, payment, message2, coins shown, howmuch[, playerid]) -> takes howmuch from
     *  the stored balance, refusing what it does not cover, and records the payout */
    public static String payout(Request r) {
        synchronized (Store.TABLES) {
            Map<String, Object> account = Store.accounts().get(r.get(0));
            String howmuch = r.get(5).trim();
            int cost = howmuch.matches("\\d{1,9}") ? Integer.parseInt(howmuch) : 0;
            if (account == null || cost <= 0) {
                return Store.json(Store.obj("status", "error", "message", "Some Error Occured"));
            }
            int coins = ((Number) account.get("coins")).intValue();
            if (coins < cost) {
                return Store.json(Store.obj("status", "error", "message", "Yetersiz bakiye",
                        "user_info", Store.obj("coins", coins)));
            }
            account.put("coins", coins - cost);
            List<Map<String, Object>> payouts = Store.list("payouts");
            payouts.add(Store.obj("payout_id", String.valueOf(payouts.size() + 1), "user_id", account.get("user_id"),
                    "type", r.get(1), "payment", r.get(2), "msgdata", r.get(3), "coins", cost,
                    "playerid", r.get(6), "dttime", Store.now()));
            return Store.json(Store.obj("status", "success", "message", "ödeme alındı",
                    "user_info", Store.obj("coins", coins - cost)));
        }
    }

    /** The user's payouts, newest first, as the last-buys lists read them (tarih is the server's now) */
    static String payouts(String userId) {
        List<Object> rows = new ArrayList<>();
        synchronized (Store.TABLES) {
            for (Map<String, Object> p : Store.<Map<String, Object>>list("payouts")) {
                if (p.get("user_id").equals(userId)) {
                    Map<String, Object> row = Store.obj("tarih", Store.now(), "username",
                            Store.accounts().get(userId).get("username"));
                    row.putAll(p);
                    rows.add(0, row);
                }
            }
        }
        return Store.json(Store.obj("message", "Successfully", "Data", rows));
    }

    /** lastbuysapi.php: (user id, e-mail) under a nonce, the nonce under a fixed key, the API token */
    public static String lastBuys(Request r) {
        String nonce = dec(r.get(2), "YOUR_SECRET_KEY");
        Map<String, Object> account = account(dec(r.get(0), nonce), dec(r.get(1), nonce));
        if (nonce.isEmpty() || account == null || !r.get(3).equals("YOUR_API_TOKEN")) {
            return ERROR;
        }
        return payouts((String) account.get("user_id"));
    }

    /** Slastbuys.php: (user_id) -> another user's payouts */
    public static String userLastBuys(Request r) {
        return Store.accounts().containsKey(r.get(0)) ? payouts(r.get(0)) : ERROR;
    }
}
