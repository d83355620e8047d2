// Stand-in for Modern UI's Drawable.
package icyllis.modernui.graphics.drawable;

public abstract class Drawable {}
