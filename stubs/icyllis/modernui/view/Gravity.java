// Stand-in for Modern UI's Gravity.
package icyllis.modernui.view;

public class Gravity {
    public static final int CENTER_HORIZONTAL = 1, LEFT = 3, CENTER = 17;
}
