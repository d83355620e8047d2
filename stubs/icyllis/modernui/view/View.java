// Stand-in for Modern UI's View: ids, listeners and focus; nothing is drawn.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;
import icyllis.modernui.graphics.drawable.Drawable;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@RequiredArgsConstructor
public class View {
    public static final int TEXT_ALIGNMENT_TEXT_START = 2;
    public static final int SCROLLBARS_INSIDE_INSET = 0x01000000;
    @Getter
    private final Context context;
    private @Setter int id;
    private @Setter ViewGroup.LayoutParams layoutParams;
    private @Setter OnClickListener onClickListener;
    private @Setter OnKeyListener onKeyListener;
    private @Setter OnFocusChangeListener onFocusChangeListener;
    private final List<OnAttachStateChangeListener> attachStateChangeListeners = new ArrayList<>();
    private boolean focused;

    /**
     * Rounds without any density scaling, unlike Modern UI, which multiplies by the display
     * density.
     */
    public int dp(float value) {
        return Math.round(value);
    }

    public void setMinimumWidth(int minWidth) {}

    public void setTextAlignment(int textAlignment) {}

    public void setScrollBarStyle(int style) {}

    public void setBackground(Drawable background) {}

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return this.id == id ? (T) this : null;
    }

    public void addOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        attachStateChangeListeners.add(listener);
    }

    public void dispatchDetachedFromWindow() {
        attachStateChangeListeners.forEach(listener -> listener.onViewDetachedFromWindow(this));
    }

    /**
     * Unlike Modern UI, which returns false when no click listener is set, this stub calls the
     * listener without a null check and always returns true.
     */
    public boolean performClick() {
        onClickListener.onClick(this);
        return true;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return onKeyListener != null && onKeyListener.onKey(this, event.getKeyCode(), event);
    }

    public boolean requestFocus() {
        changeFocus(true);
        return true;
    }

    public void clearFocus() {
        changeFocus(false);
    }

    private void changeFocus(boolean hasFocus) {
        if (focused != hasFocus) {
            focused = hasFocus;
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(this, hasFocus);
            }
        }
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public interface OnKeyListener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }

    public interface OnFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    public interface OnAttachStateChangeListener {
        void onViewAttachedToWindow(View v);

        void onViewDetachedFromWindow(View v);
    }
}
