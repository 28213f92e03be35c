/*
 * Names six screen positions: the four corners first, then two middle edges.
 */
package app.layout;

public enum Corner {
  TOP_LEFT,
  BOTTOM_LEFT,
  TOP_RIGHT,
  BOTTOM_RIGHT,
  MIDDLE_LEFT,
  MIDDLE_RIGHT
}
