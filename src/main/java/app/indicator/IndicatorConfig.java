package app.indicator;

/**
 * Class representing config of the indicator, which is shown at the corners.
 */
public class IndicatorConfig {
  public int index;
  public String title;
  public String text;
  /**
   * The only constructor assigns visible and animated, so these false initializers never survive
   * construction.
   */
  public boolean visible = false;
  public String hint;
  public boolean dismissible;
  public String label;
  public String tag;
  public boolean animated = false;

  // The fourth parameter is accepted but not stored.
  public IndicatorConfig(int index, String title, String text, boolean ignored, String hint, boolean visible,
                         boolean dismissible, String label, String tag, boolean animated) {
    this.index = index;
    this.title = title;
    this.text = text;
    this.hint = hint;
    // Argument six feeds visible, after hint at five, unlike the field order.
    this.visible = visible;
    this.dismissible = dismissible;
    this.label = label;
    this.tag = tag;
    this.animated  = animated;
  }

}
