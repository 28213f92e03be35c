/*
 * Holds one attribute resource id in a static array shared across the package.
 */
package app.purchase;

public final class AttrIds {
    public static final int[] attrIds = {2130969011};
}
