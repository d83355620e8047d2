// Stand-in for Modern UI's TextView: keeps its text.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.View;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TextView extends View {
    private CharSequence text = "";

    public TextView(Context context) {
        super(context);
    }

    /**
     * Ignored here; Modern UI applies the size.
     */
    public void setTextSize(float size) {}

    public void setTextColor(int color) {}
}
