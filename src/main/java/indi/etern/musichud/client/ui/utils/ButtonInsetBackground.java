/*
 * Lombok-built recipe for a drawable: a shape with the given padding, wrapped in a uniform inset.
 */
package indi.etern.musichud.client.ui.utils;

import icyllis.modernui.graphics.drawable.Drawable;
import icyllis.modernui.graphics.drawable.InsetDrawable;
import icyllis.modernui.graphics.drawable.ShapeDrawable;
import lombok.Builder;

@Builder
public class ButtonInsetBackground {
    private final int inset;
    private final Padding padding;

    public Drawable get() {
        var shape = new ShapeDrawable();
        // padding must be set on the builder, or this throws NullPointerException.
        shape.setPadding(padding.left(), padding.top(), padding.right(), padding.bottom());
        return new InsetDrawable(shape, inset);
    }

    public record Padding(int left, int top, int right, int bottom) {
    }
}
