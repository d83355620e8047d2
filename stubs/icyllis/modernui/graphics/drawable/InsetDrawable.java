// Stand-in for Modern UI's InsetDrawable.
package icyllis.modernui.graphics.drawable;

public class InsetDrawable extends Drawable {
    /**
     * Both arguments are dropped; Modern UI wraps the drawable with the inset.
     */
    public InsetDrawable(Drawable drawable, int inset) {}
}
