/*
 * Robolectric tests that build the translator's dependency graph in a Firebase ComponentRuntime,
 * then check the objects it hands out and the events they log. setUp registers fixed instances for
 * the plain dependencies, plus builder components whose factories pull everything else from the
 * container. Because @Before runs before every test, each test starts with fresh instances and an
 * empty log. translator() fetches the instance keyed by a new d and drains the main looper. The
 * tests then follow create, load, failure and close through the recorded logger events, the
 * registry's list and the loaded flag.
 */
package p1.j.d.c0.b.d;

import static com.google.firebase.components.Dependency.required;
import static com.google.firebase.components.Dependency.requiredProvider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.*;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.ml.naturallanguage.translate.internal.TranslateJni;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    public Context context;
    public ComponentRuntime container;
    public zzek logger;
    public zzep registry;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The Runnable::run executor runs each of the runtime's tasks inline on the calling
        // thread. The empty registrar list means only the components listed here exist, so every
        // class named in a required(...) must also appear in this list.
        container = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class),
                Component.of(new zzei(), zzei.class),
                Component.of(new zzek.zzb(), zzek.zzb.class),
                Component.of(new zzed(), zzed.class),
                Component.of(new zzep(), zzep.class),
                Component.of(new zzet(), zzet.class),
                Component.of(new p1.j.d.e0.i(new p1.j.d.e0.k.k(context)), p1.j.d.e0.i.class),
                Component.builder(zzey.class).add(required(zzei.class)).factory(g.a).build(),
                Component.builder(p1.j.d.c0.b.d.e.f.class).add(required(zzek.zzb.class))
                        .add(required(p1.j.d.c0.b.d.e.e.class)).factory(i.a).build(),
                Component.builder(p1.j.d.c0.b.d.e.g.a.class)
                        .add(required(p1.j.d.e0.i.class)).factory(j.a).build(),
                Component.builder(c.a.class).add(required(Context.class))
                        .add(requiredProvider(p1.j.d.c0.b.d.e.e.class)).add(required(zzek.zzb.class))
                        .add(required(zzed.class)).add(required(zzep.class)).add(required(zzey.class))
                        .add(required(p1.j.d.c0.b.d.e.g.class)).factory(k.a).build(),
                Component.builder(p1.j.d.c0.b.d.e.d.class).factory(l.a).build(),
                Component.builder(p1.j.d.c0.b.d.e.g.class).add(required(p1.j.d.e0.i.class))
                        .add(required(p1.j.d.c0.b.d.e.g.a.class)).add(required(zzek.zzb.class))
                        .add(required(zzey.class)).factory(m.a).build(),
                Component.builder(p1.j.d.c0.b.d.e.e.class).add(required(p1.j.d.c0.b.d.e.d.class))
                        .add(required(p1.j.d.c0.b.d.e.b.class)).factory(n.a).build(),
                Component.builder(p1.j.d.c0.b.d.e.b.class).add(required(zzei.class))
                        .add(required(Context.class)).add(required(zzek.zzb.class))
                        .add(required(p1.j.d.c0.b.d.e.g.class)).add(required(zzey.class))
                        .add(required(zzet.class)).factory(o.a).build());
        // zzek.zzb keeps one logger per key and returns the same one for repeated calls with that
        // key. The event assertions below therefore hold only if the code under test also logs
        // through key 3.
        logger = container.get(zzek.zzb.class).get(3);
        // This is the single zzep instance registered above, so the tests see whatever the code
        // under test registered there.
        registry = container.get(zzep.class);
    }

    /**
     * The cast is needed because get returns Object. The looper is drained so that anything queued
     * on the main thread during creation has run before the caller asserts.
     */
    public c translator() {
        c translator = (c) container.get(c.a.class).get(new d());
        shadowOf(Looper.getMainLooper()).idle();
        return translator;
    }

    @Test
    public void languageOfCode() {
        assertEquals("en", a.a(11));
        assertEquals("tr", a.a(54));
        assertEquals("tr", a.b(54));
    }

    /**
     * b and d are compared by value, not identity. The lookup by a fresh new d() in translator()
     * depends on that equality and on matching hash codes. b().b() is expected to be b().a() with
     * "COM.GOOGLE.BASE_TRANSLATE:" in front.
     */
    @Test
    public void baseModelAndDescriptor() {
        assertEquals("en_af", new b().a());
        assertEquals("COM.GOOGLE.BASE_TRANSLATE:en_af", new b().b());
        assertEquals(new b(), new b());
        assertEquals(new b().hashCode(), new b().hashCode());
        assertFalse(new b().equals(new d()));
        assertEquals(new d(), new d());
        assertEquals(new d().hashCode(), new d().hashCode());
        assertEquals("af", new d().a().source);
        assertEquals("af", new d().a().target);
    }

    @Test
    public void createRegistersLogsAndFetchesConfig() {
        c translator = translator();
        // A second lookup with a different but equal d must return the same instance, so creation
        // happens once per equal key.
        assertSame(translator, container.get(c.a.class).get(new d()));
        // Exactly 1, because setUp builds a new registry before each test.
        assertEquals(1, registry.registered.size());
        assertSame(translator.f, registry.registered.get(0));
        // Index 0 is the event logged while the instance was built; later tests expect the load
        // event at index 1.
        assertEquals(zzcb.ON_DEVICE_TRANSLATOR_CREATE, logger.types.get(0));
        assertEquals("af", logger.events.get(0).model.languages.source);
        p1.j.d.c0.b.d.e.g config = container.get(p1.j.d.c0.b.d.e.g.class);
        // The assertion compares against the constant p1.j.d.e0.k.k.j itself, so it still holds if
        // that value changes.
        assertEquals(p1.j.d.e0.k.k.j, config.a.e.lastInterval);
        assertTrue(config.e);
    }

    @Test
    public void loadIsLoggedAndCloseReleases() throws Exception {
        c translator = translator();
        translator.f.zzdj();
        assertTrue(translator.c.loaded);
        // The load event comes second, after the create event that translator() already caused.
        assertEquals(zzcb.ON_DEVICE_TRANSLATOR_LOAD, logger.types.get(1));
        zzbm.zzaf status = logger.events.get(1).model.status;
        assertTrue(status.firstLoad);
        assertNull(status.error);
        translator.close();
        assertFalse(translator.c.loaded);
        // After close, both the loaded flag and the registry's list are expected to be back at
        // their starting state.
        assertTrue(registry.registered.isEmpty());
    }

    /**
     * f.a and h.a are not registered in setUp, so their factories are called directly with the
     * runtime as the container. g.a is registered, but calling it here builds a separate zzey that
     * shares the container's zzei.
     */
    @Test
    public void factoriesBuildFromContainer() {
        assertSame(context, ((zzeu) f.a.create(container)).context);
        assertSame(container.get(zzei.class), ((zzey) g.a.create(container)).app);
        p1.j.d.c0.a.c.b.a registration = (p1.j.d.c0.a.c.b.a) h.a.create(container);
        assertEquals(b.class, registration.modelClass);
        // The registration holds a provider rather than the instance; get() on it must give back
        // the container's shared instance.
        assertSame(container.get(p1.j.d.c0.b.d.e.f.class), registration.manager.get());
        assertSame(logger, container.get(p1.j.d.c0.b.d.e.f.class).a);
        p1.j.d.c0.b.d.e.e models = container.get(p1.j.d.c0.b.d.e.e.class);
        assertSame(container.get(p1.j.d.c0.b.d.e.b.class), models.b);
        assertSame(container.get(p1.j.d.c0.b.d.e.g.class), models.b.d);
        assertSame(container.get(p1.j.d.e0.i.class),
                ((p1.j.d.c0.b.d.e.g.b) container.get(p1.j.d.c0.b.d.e.g.a.class)).a);
        assertSame(registry, container.get(c.a.class).e);
    }

    /**
     * Valid codes run from 0 to 58 inclusive. For example, a.a(-1) must throw
     * IllegalArgumentException with the message "Invalid language -1", while a.b(59) returns null
     * instead of throwing.
     */
    @Test
    public void codeRangeCheck() {
        assertEquals("af", a.a(0));
        assertEquals("zh", a.a(58));
        for (int code : new int[] {-1, 59}) {
            try {
                a.a(code);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("Invalid language " + code, e.getMessage());
            }
        }
        assertNull(a.b(59));
    }

    @Test
    public void hebrewUsesOlderCodeOnlyInB() {
        // For the same code 21, a.a and a.b are expected to return different strings.
        assertEquals("he", a.a(21));
        assertEquals("iw", a.b(21));
        assertEquals("id", a.b(26));
        assertEquals("no", a.b(40));
    }

    @Test
    public void failedLoadIsLoggedAndRethrown() {
        c translator = translator();
        // Any non-zero failStatus makes zzdj throw before loaded is set; a value of 0 would let
        // the load succeed.
        translator.c.failStatus = 7;
        try {
            translator.f.zzdj();
            fail();
        } catch (p1.j.d.c0.a.a e) {
            // The library exception wraps the engine's exception as its cause, and that cause
            // carries the status 7.
            assertTrue(e.getCause() instanceof TranslateJni.b);
        }
        assertFalse(translator.c.loaded);
        // A failed load is still logged at index 1, with UNKNOWN_ERROR and the engine status
        // copied into the event.
        assertEquals(zzcb.ON_DEVICE_TRANSLATOR_LOAD, logger.types.get(1));
        zzbm.zzbe model = logger.events.get(1).model;
        assertEquals(zzbx.UNKNOWN_ERROR, model.status.error);
        assertEquals(7, model.engineStatus);
    }
}
