// Stand-in for Modern UI's LinearLayout.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.ViewGroup;

public class LinearLayout extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    public LinearLayout(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {}

    public void setGravity(int gravity) {}

    public void setVerticalGravity(int verticalGravity) {}

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * The weight is dropped here, unlike Modern UI, which keeps it in the params.
         */
        public LayoutParams(int width, int height, float weight) {
            super(width, height);
        }
    }
}
