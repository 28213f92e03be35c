package app.emulator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringEncryptor;

/**
 * Tells whether the app runs on an emulator: the build values, the emulator packages installed and, when
 * checkEnabled, the telephony operator an emulator reports.
 */
public class EmulatorDetector {
    public static EmulatorDetector instance;

    public final Context context;
    public boolean checkEnabled = true;
    public final List<String> packageNames = new ArrayList<>();

    /** Gets the detector's answer */
    public interface Listener {
        void onResult(boolean isEmulator);
    }

    public EmulatorDetector(Context context) {
        this.context = context.getApplicationContext();
    }

    /** True when any of the checks finds an emulator */
    public boolean detect() {
        if (StringEncryptor.isEmulator()) {
            return true;
        }
        PackageManager pm = context.getPackageManager();
        for (String name : packageNames) {
            try {
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException notInstalled) {
                // not installed: look at the next one
            }
        }
        if (checkEnabled) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
        }
        return false;
    }
}
