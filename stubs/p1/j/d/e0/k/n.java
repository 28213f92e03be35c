package p1.j.d.e0.k;

import android.content.SharedPreferences;

/** A plain stand-in for the remote config's stored settings. */
public class n {
    public final SharedPreferences a;

    public n(SharedPreferences preferences) {
        a = preferences;
    }
}
