package p1.j.d.c0.b.d;

/**
 * Class representing the base translate model.
 */
@Deprecated
public class b extends p1.j.d.c0.a.c.c {

  @Override
  public String a() {
    // The source is fixed to "en". The target is code 0, which a.b maps to "af".
    return p1.j.d.c0.b.d.e.h.a("en", a.b(0));
  }

  /** Return the type of the model. */
  @Override
  public String b() {
    String valueOf = String.valueOf(a());
    // Prefixes the model name; an empty a() gives the bare prefix.
    return valueOf.length() != 0
        ? "COM.GOOGLE.BASE_TRANSLATE:".concat(valueOf)
        : "COM.GOOGLE.BASE_TRANSLATE:";
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof b)) {
      return false;
    }

    if (!super.equals(obj)) {
      return false;
    }

    // No local fields.

    return true;
  }

  @Override
  public int hashCode() {
    // Adds no fields, so the hash derives only from super, matching equals.
    return (super.hashCode() * 31);
  }
}
