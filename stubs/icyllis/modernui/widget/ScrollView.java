// Stand-in for Modern UI's ScrollView.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

public class ScrollView extends FrameLayout {
    public ScrollView(Context context) {
        super(context);
    }

    public void setFillViewport(boolean fillViewport) {}
}
