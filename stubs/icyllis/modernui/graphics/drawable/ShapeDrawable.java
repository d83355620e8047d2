// Stand-in for Modern UI's ShapeDrawable.
package icyllis.modernui.graphics.drawable;

public class ShapeDrawable extends Drawable {
    /**
     * Empty here; Modern UI keeps the padding.
     */
    public void setPadding(int left, int top, int right, int bottom) {}
}
