/*
 * Maps integer language indices 0 to 58 to two-letter language codes in a map built once when the
 * class loads. It has two lookups. a(int) checks the index first and rejects values that are not
 * in the map. b(int) skips that check, and for index 21 it returns an older code instead of the
 * one stored in the table.
 */
package p1.j.d.c0.b.d;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzn;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzo;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzv;

/**
 * Supported language identifiers.
 */
@Deprecated
public class a {

  static {
    // The result of this call is not used.
    zzv.zza("iw", 21, "in", 26, "nb", 40);
  }

  /**
   * Built by chaining zzb(key, value) pairs and finishing with zza(). The keys run without gaps
   * from 0 to 58, which gives 59 entries. Index 21 holds "he", 26 holds "id" and 40 holds "no".
   */
  public static final zzo<Integer, String> a =
      new zzn<Integer, String>()
          .zzb(0, "af")
          .zzb(1, "ar")
          .zzb(2, "be")
          .zzb(3, "bg")
          .zzb(4, "bn")
          .zzb(5, "ca")
          .zzb(6, "cs")
          .zzb(7, "cy")
          .zzb(8, "da")
          .zzb(9, "de")
          .zzb(10, "el")
          .zzb(11, "en")
          .zzb(12, "eo")
          .zzb(13, "es")
          .zzb(14, "et")
          .zzb(15, "fa")
          .zzb(16, "fi")
          .zzb(17, "fr")
          .zzb(18, "ga")
          .zzb(19, "gl")
          .zzb(20, "gu")
          .zzb(21, "he")
          .zzb(22, "hi")
          .zzb(23, "hr")
          .zzb(24, "ht")
          .zzb(25, "hu")
          .zzb(26, "id")
          .zzb(27, "is")
          .zzb(28, "it")
          .zzb(29, "ja")
          .zzb(30, "ka")
          .zzb(31, "kn")
          .zzb(32, "ko")
          .zzb(33, "lt")
          .zzb(34, "lv")
          .zzb(35, "mk")
          .zzb(36, "mr")
          .zzb(37, "ms")
          .zzb(38, "mt")
          .zzb(39, "nl")
          .zzb(40, "no")
          .zzb(41, "pl")
          .zzb(42, "pt")
          .zzb(43, "ro")
          .zzb(44, "ru")
          .zzb(45, "sk")
          .zzb(46, "sl")
          .zzb(47, "sq")
          .zzb(48, "sv")
          .zzb(49, "sw")
          .zzb(50, "ta")
          .zzb(51, "te")
          .zzb(52, "th")
          .zzb(53, "tl")
          .zzb(54, "tr")
          .zzb(55, "uk")
          .zzb(56, "ur")
          .zzb(57, "vi")
          .zzb(58, "zh")
          .zza();

  /** Return the language code represented by the {@code code}; rejects unknown values. */
  public static String a(int code) {
    // The message string is built before the check runs, so it is created even for valid codes.
    // For example, code 99 is not a key, so the call throws with "Invalid language 99".
    Preconditions.checkArgument(
        a.containsKey(code), new StringBuilder(28)
            .append("Invalid language ")
            .append(code)
            .toString());
    // Reached only after containsKey succeeded, so the lookup always finds an entry.
    return a.get(code);
  }

  /**
   * No range check here: any code other than 21 goes straight to the map lookup, so b(0) yields
   * "af". Callers in this package pass only 0.
   */
  public static String b(int code) {
    // Hebrew is returned under its older code.
    if (code == 21 /* Hebrew */) {
      // The table holds "he" at 21, so this branch is the only path that yields "iw". a(21) still
      // returns "he".
      return "iw";
    }

    return a.get(code);
  }
}
