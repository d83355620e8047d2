// Stand-in for Modern UI's EditText.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;

public class EditText extends TextView {
    public EditText(Context context) {
        super(context);
    }
}
