/*
 * Component factory that takes the Context from the container and wraps it in a new zzeu on each
 * create call. The static field a holds one shared factory object.
 */
package p1.j.d.c0.b.d;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzeu;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Factory for creating {@link zzeu}.
 */
public final class f implements ComponentFactory {
  public static final ComponentFactory a = new f();

  @Override
  public final Object create(ComponentContainer container) {
    return new zzeu(container.get(Context.class));
  }
}
