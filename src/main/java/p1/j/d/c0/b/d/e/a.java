package p1.j.d.c0.b.d.e;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Completion step of the translator's config fetch: records on the config whether it succeeded. */
public final class a implements Continuation<Object, Void> {
  public final g a;

  public a(g config) {
    a = config;
  }

  @Override
  public final Void then(Task<Object> task) {
    a.e = task.isSuccessful();
    return null;
  }
}
