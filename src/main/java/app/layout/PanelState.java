/*
 * Three display states: nothing shown, only an indicator, or an open panel.
 */
package app.layout;

public enum PanelState {
  NOTHING_SHOWN,
  INDICATOR_SHOWN,
  PANEL_OPEN,
}
