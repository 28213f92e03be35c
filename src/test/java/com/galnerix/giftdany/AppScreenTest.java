package com.galnerix.giftdany;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import app.purchase.AppConstants;
import server.BackendServer;
import server.Store;

/**
 * What the screen tests share: the running stand-in server, a fresh signed-in account and a wait
 * for the screens' requests. Conscrypt is off: the JDK's TLS of the in-process server does not
 * start with it.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppScreenTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** Registers a new account with the coins and tickets, signs it in and fills AppConstants as home does. */
    public static Map<String, Object> signIn(int coins, int tickets) {
        String name = "user" + System.nanoTime() % 1000000;
        Map<String, Object> account = Store.register(name, name + "@mail.example", "secret1", "device");
        account.put("coins", coins);
        account.put("bilet", tickets);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("giftdany", Context.MODE_PRIVATE).edit()
                .putString("UserId", (String) account.get("user_id"))
                .putString("Email", (String) account.get("email")).commit();
        AppConstants.userId = (String) account.get("user_id");
        AppConstants.userName = name;
        AppConstants.userCode = (String) account.get("code");
        AppConstants.coins = String.valueOf(coins);
        AppConstants.tickets = String.valueOf(tickets);
        AppConstants.joinDate = "2024-01-01 00:00:00";
        AppConstants.serverDate = "2024-01-01 00:00:30";
        AppConstants.videoCount = "0";
        AppConstants.inviteCount = "0";
        return account;
    }

    /** Runs the main looper until done holds (at most 10 s); returns whether it held. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
