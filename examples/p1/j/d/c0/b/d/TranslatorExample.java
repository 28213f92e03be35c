/*
 * Builds a firebase-components ComponentRuntime by hand from ready instances and factory-made
 * components, asks it for what the c.a component yields for a new d, and drives that object: a
 * zzdj call through its f field, a second one after setting failStatus on its c field to 3, then
 * close. It ends by printing the events and types recorded by the zzek that the zzek.zzb component
 * returns for 3, paired by index.
 */
package p1.j.d.c0.b.d;

import static com.google.firebase.components.Dependency.required;
import static com.google.firebase.components.Dependency.requiredProvider;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.*;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The translator internals as a caller uses them, against the stand-in engine, logger and registry. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorExample {

    @Test
    public void run() {
        // Registers the components and the library's factories in firebase-components' runtime.
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run runs the runtime's work on the calling thread and the empty list adds no
        // registrars; Component.of entries hand over ready instances, builder entries are made by
        // their factory from the listed dependencies, and the runtime checks when built that every
        // required dependency is registered here and that none form a cycle.
        ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class),
                Component.of(new zzei(), zzei.class),
                Component.of(new zzek.zzb(), zzek.zzb.class),
                Component.of(new zzed(), zzed.class),
                Component.of(new zzep(), zzep.class),
                Component.of(new zzet(), zzet.class),
                Component.of(new p1.j.d.e0.i(new p1.j.d.e0.k.k(context)), p1.j.d.e0.i.class),
                Component.builder(zzey.class).add(required(zzei.class)).factory(g.a).build(),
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

        System.out.println("Codes 0, 11, 21, 54: " + a.a(0) + " " + a.a(11) + " " + a.a(21) + " " + a.a(54)
                + "; Hebrew's older code: " + a.b(21));
        System.out.println("Base model type: " + new b().b());

        // Components are made on first request, so this get runs the k.a factory after the
        // factories of its required dependencies, while the e.e one stays behind a Provider until
        // asked for; the idle then runs main-looper tasks posted during creation before field e is
        // read.
        c translator = (c) container.get(c.a.class).get(new d());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Translator created; config fetched: " + container.get(p1.j.d.c0.b.d.e.g.class).e);
        // One try covers both calls, so if the first throws, the loaded print and the second call
        // are skipped; the catch reads getCause().getMessage(), so the exception it gets must
        // carry a cause.
        try {
            translator.f.zzdj();
            System.out.println("Load 1: engine loaded " + translator.c.loaded);
            translator.c.failStatus = 3;
            translator.f.zzdj();
        } catch (p1.j.d.c0.a.a e) {
            System.out.println("Load 2 failed: " + e.getMessage() + " (" + e.getCause().getMessage() + ")");
        }
        translator.close();
        // container.get returns the runtime's single zzep instance, the same object the factories
        // were given, so its registered list shows what close left behind.
        System.out.println("Closed; registered loaders left: " + container.get(zzep.class).registered.size());

        zzek logger = container.get(zzek.zzb.class).get(3);
        // events and types are read at the same index, so the loop expects both lists to grow
        // together.
        for (int i = 0; i < logger.events.size(); i++) {
            zzbm.zzbe model = logger.events.get(i).model;
            System.out.println("Event " + logger.types.get(i) + ": " + model.languages.source + "->"
                    + model.languages.target + ", error " + model.status.error
                    + ", engine status " + model.engineStatus);
        }
    }
}
