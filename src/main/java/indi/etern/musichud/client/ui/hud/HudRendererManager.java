/*
 * Singleton snapshot of the HUD layout: the constructor and updateLayoutFromConfig copy offsets,
 * size, corner radius and alignment from the client config into fields, and refreshStyle then caps
 * the cached radius; Lombok adds the getters and toString.
 */
package indi.etern.musichud.client.ui.hud;

import indi.etern.musichud.client.config.ClientConfigDefinition;
import indi.etern.musichud.client.ui.hud.metadata.HorizontalAlign;
import indi.etern.musichud.client.ui.hud.metadata.VerticalAlign;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class HudRendererManager {
    @Getter
    private static final HudRendererManager instance = new HudRendererManager();
    private int offsetX, offsetY, width, height, cornerRadius;
    private VerticalAlign verticalAlign;
    private HorizontalAlign horizontalAlign;

    private HudRendererManager() {
        updateLayoutFromConfig();
    }

    public void updateLayoutFromConfig() {
        offsetX = ClientConfigDefinition.hudOffsetX.get();
        offsetY = ClientConfigDefinition.hudOffsetY.get();
        width = ClientConfigDefinition.hudWidth.get();
        height = ClientConfigDefinition.hudHeight.get();
        cornerRadius = ClientConfigDefinition.hudCornerRadius.get();
        // valueOf throws IllegalArgumentException if the stored string names no constant.
        verticalAlign = VerticalAlign.valueOf(ClientConfigDefinition.hudVerticalPosition.get());
        horizontalAlign = HorizontalAlign.valueOf(ClientConfigDefinition.hudHorizontalPosition.get());
    }

    public void refreshStyle() {
        // Changes only the cached value and should follow updateLayoutFromConfig: height 44 with
        // radius 30 gives 22, and an odd height of 45 also gives 22 by integer division.
        cornerRadius = Math.min(cornerRadius, height / 2);
    }
}
