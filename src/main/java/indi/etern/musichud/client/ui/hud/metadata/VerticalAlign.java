/*
 * Vertical anchor of the HUD, picked by name from the client config.
 */
package indi.etern.musichud.client.ui.hud.metadata;

public enum VerticalAlign {
    TOP, CENTER, BOTTOM
}
