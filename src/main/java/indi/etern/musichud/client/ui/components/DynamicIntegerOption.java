package indi.etern.musichud.client.ui.components;

import icyllis.modernui.core.Context;
import icyllis.modernui.mc.ui.PreferencesFragment;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class DynamicIntegerOption extends PreferencesFragment.IntegerOption {
    public DynamicIntegerOption(Context context, String title, Supplier<Integer> getter, Consumer<Integer> setter) {
        super(context, title, getter, setter);
    }

    /**
     * Can rewrite the stored value: a stored 12 with new range 0..8 commits 8 through the setter.
     * A value already inside the range commits nothing.
     */
    public void updateRange(int min, int max, int step) {
        setRange(min, max, step);
        // once the row exists, a stored value outside the new range is clamped into it
        var value = getter.get();
        if (control != null && !clamp(value).equals(value)) {
            commit(clamp(value));
        }
    }
}
