/*
 * Persists crash reports and the active log level in a private SharedPreferences file. Reports are
 * kept as one string joined with ":::", split by getExceptions and rewritten in full by
 * storeException, which evicts one entry once ten are held. The level from the "active" key
 * decides whether ExceptionHandler collects anything, and an empty value means OFF.
 */
package app.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ExceptionsStore {
    private static final String TAG = "ExceptionsStore";
    public final SharedPreferences prefs;
    public LogLevel level;

    public enum LogLevel {OFF, ALL, FATAL}

    public ExceptionsStore(Context context) {
        prefs = context.getSharedPreferences("exceptions", Context.MODE_PRIVATE);
        try {
            String activeLogLevel = prefs.getString("active", "");

            if (TextUtils.isEmpty(activeLogLevel)) {
                activeLogLevel = LogLevel.OFF.name();
            }

            // An unknown stored name throws here; the catch falls back to OFF and wipes both keys.
            this.level = LogLevel.valueOf(activeLogLevel.toUpperCase());
        } catch (Throwable ignored) {
            this.level = LogLevel.OFF;
            clear();
        }
    }

    public boolean isEnabled() {
        return level != LogLevel.OFF;
    }

    public List<String> getExceptions(boolean all) {
        String jsonExceptions = prefs.getString("exceptions", "");

        List<String> exceptionsList;

        if (TextUtils.isEmpty(jsonExceptions)) {
            exceptionsList = new ArrayList<>();
        } else {

            // 0 means no limit; otherwise at most 2 reports are returned, taken from the front.
            int maxExceptionsInBatch = all ? 0 : 2;
            int startIndex = 0;
            Pattern p = Pattern.compile(":::", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(jsonExceptions);
            exceptionsList = new ArrayList<>(maxExceptionsInBatch);

            // Example with all set and "a:::b:::c": the matches add "a" and "b", leaving
            // startIndex at 8, and the tail step adds "c". With the limit and "a:::b", only "a" is
            // returned, because the tail after the last separator is added only when all is set.
            while (m.find()) {
                if (exceptionsList.size() >= maxExceptionsInBatch && maxExceptionsInBatch != 0) {
                    break;
                }
                exceptionsList.add(jsonExceptions.subSequence(startIndex, m.start()).toString());
                startIndex = m.end();
            }

            if (maxExceptionsInBatch == 0 && startIndex > 0) {
                exceptionsList.add(jsonExceptions.subSequence(startIndex, jsonExceptions.length()).toString());
            }

            // A single report has no separator, so the loop adds nothing and the whole string is
            // returned as one item.
            if (jsonExceptions.length() > 0 && exceptionsList.size() == 0) {
                exceptionsList.add(jsonExceptions);
            }
        }

        return exceptionsList;
    }

    public synchronized void storeException(String exceptionJson) {
        String result = "skip";

        if (!TextUtils.isEmpty(exceptionJson)) {
            List<String> items = getExceptions(true);

            // At ten or more, one report is evicted first; if every stored report is fatal and the
            // new one is not, nothing is removed and the list grows by one.
            if (items.size() >= 10) {
                evictOldest(items, exceptionJson);
            }

            items.add(exceptionJson);

            result = "done";
            // commit writes synchronously, so the report is persisted before storeThrowable
            // returns to the crash handler.
            prefs.edit().putString("exceptions", join(items, ":::")).commit();
        }

        DebugLog.log(TAG, "storeException", result);
    }

    public void clear() {
        // Also removes the level, so the next ExceptionsStore constructor starts at OFF.
        prefs.edit().remove("exceptions").remove("active").apply();
    }

    public static String join(Collection<String> collection, String separator) {
        final StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String value : collection) {
            sb.append(value);
            ++index;
            // The separator goes only between items: ["a","b"] becomes "a:::b", and an empty
            // collection gives an empty string.
            if (index < collection.size()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Removes the oldest non-fatal report; only when there is none and the new report is fatal is
     * the oldest report, at index 0, dropped. A stored report that fails to parse as JSON ends the
     * search with nothing removed.
     */
    public final synchronized void evictOldest(List<String> storedItems, String newException) {
        try {
            Iterator<String> iterator = storedItems.iterator();
            boolean isRemoved = false;
            while (iterator.hasNext() && !isRemoved) {
                String storedException = iterator.next();
                if (!new JSONObject(storedException).optBoolean("fatal")) {
                    iterator.remove();
                    isRemoved = true;
                }
            }
            if (!isRemoved && new JSONObject(newException).optBoolean("fatal")) {
                storedItems.remove(0);
            }
        } catch (Throwable ignored) {
        }
    }
}
