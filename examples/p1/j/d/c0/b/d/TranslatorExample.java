package p1.j.d.c0.b.d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The translator internals as a caller uses them, against the stand-in engine, logger and registry. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorExample {

    @Test
    public void run() {
        // Registers the components and the library's factories in the stand-in container.
        Context context = RuntimeEnvironment.getApplication();
        p1.j.d.q.e container = new p1.j.d.q.e();
        container.components.put(Context.class, context);
        container.components.put(zzei.class, new zzei());
        container.components.put(zzek.zzb.class, new zzek.zzb());
        container.components.put(zzed.class, new zzed());
        container.components.put(zzep.class, new zzep());
        container.components.put(zzet.class, new zzet());
        container.components.put(p1.j.d.e0.i.class, new p1.j.d.e0.i(new p1.j.d.e0.k.k(context)));
        container.factories.put(zzey.class, g.a);
        container.factories.put(p1.j.d.c0.b.d.e.g.a.class, j.a);
        container.factories.put(c.a.class, k.a);
        container.factories.put(p1.j.d.c0.b.d.e.d.class, l.a);
        container.factories.put(p1.j.d.c0.b.d.e.g.class, m.a);
        container.factories.put(p1.j.d.c0.b.d.e.e.class, n.a);
        container.factories.put(p1.j.d.c0.b.d.e.b.class, o.a);

        System.out.println("Codes 0, 11, 21, 54: " + a.a(0) + " " + a.a(11) + " " + a.a(21) + " " + a.a(54)
                + "; Hebrew's older code: " + a.b(21));
        System.out.println("Base model type: " + new b().b());

        c translator = (c) container.a(c.a.class).get(new d());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Translator created; config fetched: " + container.a(p1.j.d.c0.b.d.e.g.class).e);
        try {
            translator.f.zzdj();
            System.out.println("Load 1: engine loaded " + translator.c.loaded);
            translator.c.failStatus = 3;
            translator.f.zzdj();
        } catch (p1.j.d.c0.a.a e) {
            System.out.println("Load 2 failed: " + e.getMessage() + " (" + e.getCause().getMessage() + ")");
        }
        translator.close();
        System.out.println("Closed; registered loaders left: " + container.a(zzep.class).registered.size());

        zzek logger = container.a(zzek.zzb.class).get(3);
        for (int i = 0; i < logger.events.size(); i++) {
            zzbm.zzbe model = logger.events.get(i).model;
            System.out.println("Event " + logger.types.get(i) + ": " + model.languages.source + "->"
                    + model.languages.target + ", error " + model.status.error
                    + ", engine status " + model.engineStatus);
        }
    }
}
