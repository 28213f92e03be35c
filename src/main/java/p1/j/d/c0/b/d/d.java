package p1.j.d.c0.b.d;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzbm;

/**
 * Descriptor of the single built-in translation model.
 */
@Deprecated
public class d {

  /** Builds the model proto; both language fields use code 0. */
  public final zzbm.zzbi a() {
    // Both language fields come from code 0 ("af"); a.a range-checks the code.
    return zzbm.zzbi.zzdh().zzv(a.a(0)).zzw(a.a(0)).zzhs();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof d)) {
      return false;
    }

    // Compares constants only, so every d equals every other d, consistent with the constant
    // hashCode.
    return Objects.equal(0, 0)
        && Objects.equal(0, 0);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(0, 0);
  }
}
