/*
 * Checks ExceptionsStore, which keeps crash reports in one preferences string and holds at most
 * ten before it evicts. Each test gets a new store on the Robolectric application, and report
 * builds a small JSON string with a number and a fatal flag, so eviction by fatality can be
 * observed.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExceptionsStoreTest {
    ExceptionsStore store;

    @Before
    public void setUp() {
        store = new ExceptionsStore(RuntimeEnvironment.getApplication());
    }

    static String report(int n, boolean fatal) {
        return "{\"n\":" + n + ",\"fatal\":" + fatal + "}";
    }

    @Test
    public void storesReadsAndClearsReports() {
        store.storeException(report(1, true));
        store.storeException(report(2, false));
        assertEquals(Arrays.asList(report(1, true), report(2, false)), store.getExceptions(true));
        store.clear();
        assertTrue(store.getExceptions(true).isEmpty());
    }

    @Test
    public void limitedReadGivesTheFirstTwo() {
        // Reports are joined with ":::" under the exceptions key; a limited read returns only the
        // first two of three.
        store.prefs.edit().putString("exceptions", "a:::b:::c").commit();
        assertEquals(Arrays.asList("a", "b"), store.getExceptions(false));
        assertEquals(Arrays.asList("a", "b", "c"), store.getExceptions(true));
    }

    @Test
    public void atTheCapTheOldestNonFatalIsEvicted() {
        store.storeException(report(0, true));
        // One fatal report and nine non-fatal ones fill the store to ten.
        for (int i = 1; i < 10; i++) store.storeException(report(i, false));
        // The eleventh report evicts report 1, the oldest non-fatal, so fatal report 0 stays first
        // and report 2 follows it.
        store.storeException(report(10, false));
        List<String> items = store.getExceptions(true);
        assertEquals(10, items.size());
        assertEquals(report(0, true), items.get(0));
        assertEquals(report(2, false), items.get(1));
    }

    @Test
    public void whenAllAreFatalOnlyAFatalReportEvictsTheOldest() {
        for (int i = 0; i < 10; i++) store.storeException(report(i, true));
        // With ten fatal reports, a fatal one evicts report 0, but a non-fatal one finds nothing
        // it may evict and is added, giving eleven.
        store.storeException(report(10, true));
        assertEquals(report(1, true), store.getExceptions(true).get(0));
        store.storeException(report(11, false));
        assertEquals(11, store.getExceptions(true).size());
    }
}
