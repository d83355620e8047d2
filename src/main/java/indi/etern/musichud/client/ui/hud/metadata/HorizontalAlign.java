/*
 * Horizontal anchor of the HUD, picked by name from the client config.
 */
package indi.etern.musichud.client.ui.hud.metadata;

public enum HorizontalAlign {
    LEFT, CENTER, RIGHT
}
