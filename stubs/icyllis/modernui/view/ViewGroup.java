// Stand-in for Modern UI's ViewGroup: keeps its children; nothing is laid out.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class ViewGroup extends View {
    private final List<View> children = new ArrayList<>();

    public ViewGroup(Context context) {
        super(context);
    }

    public void addView(View child) {
        children.add(child);
    }

    public void addView(View child, LayoutParams params) {
        child.setLayoutParams(params);
        addView(child);
    }

    public int getChildCount() {
        return children.size();
    }

    public View getChildAt(int index) {
        return children.get(index);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Children are searched before the group itself here, unlike Modern UI, which matches the
        // group's own id first.
        return children.stream().map(child -> child.<T>findViewById(id)).filter(Objects::nonNull).findFirst().orElse(super.findViewById(id));
    }

    @Override
    public void dispatchDetachedFromWindow() {
        children.forEach(View::dispatchDetachedFromWindow);
        super.dispatchDetachedFromWindow();
    }

    public static class LayoutParams {
        public static final int MATCH_PARENT = -1, WRAP_CONTENT = -2;

        public LayoutParams(int width, int height) {}
    }

    public static class MarginLayoutParams extends LayoutParams {
        public MarginLayoutParams(int width, int height) {
            super(width, height);
        }

        public void setMargins(int left, int top, int right, int bottom) {}
    }
}
