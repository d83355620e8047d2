// Stand-in for Modern UI's Button.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

public class Button extends TextView {
    public Button(Context context) {
        super(context);
    }
}
