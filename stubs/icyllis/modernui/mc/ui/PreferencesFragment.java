// Stand-in for Modern UI's PreferencesFragment: rows of title, control and reset button; typed numbers are clamped.
package icyllis.modernui.mc.ui;

import icyllis.modernui.R;
import icyllis.modernui.core.Context;
import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.view.KeyEvent;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.TextView;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;
import lombok.RequiredArgsConstructor;

public class PreferencesFragment extends Fragment {
    public static LinearLayout createCategoryList(ViewGroup parent, String title) {
        return titledRow(parent.getContext(), title);
    }

    public static LinearLayout createInputBox(Context context, String title) {
        var box = titledRow(context, title);
        var input = new EditText(context);
        input.setId(R.id.input);
        box.addView(input);
        return box;
    }

    private static LinearLayout titledRow(Context context, String title) {
        var row = new LinearLayout(context);
        var titleView = new TextView(context);
        titleView.setText(title);
        row.addView(titleView);
        return row;
    }

    @RequiredArgsConstructor
    public abstract static class Option<T, O extends Option<T, O>> {
        protected final Context context;
        private final String title;
        protected final Supplier<T> getter;
        private final Consumer<T> setter;
        private Runnable onChanged;
        private T defaultValue;
        protected TextView control;

        public O setOnChanged(Runnable onChanged) {
            this.onChanged = onChanged;
            return (O) this;
        }

        public O setDefaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return (O) this;
        }

        protected T next(T value) {
            return value;
        }

        protected TextView createControl() {
            var button = new Button(context);
            button.setOnClickListener(v -> commit(next(getter.get())));
            return button;
        }

        public void create(ViewGroup parent) {
            var row = titledRow(context, title);
            control = createControl();
            show();
            row.addView(control);
            if (defaultValue != null) {
                var reset = new Button(context);
                reset.setText("Reset");
                reset.setOnClickListener(v -> commit(defaultValue));
                row.addView(reset);
            }
            parent.addView(row);
        }

        protected void show() {
            control.setText(String.valueOf(getter.get()));
        }

        protected void commit(T value) {
            setter.accept(value);
            show();
            if (onChanged != null) {
                onChanged.run();
            }
        }
    }

    public static class BooleanOption extends Option<Boolean, BooleanOption> {
        public BooleanOption(Context context, String title, Supplier<Boolean> getter, Consumer<Boolean> setter) {
            super(context, title, getter, setter);
        }

        @Override
        protected Boolean next(Boolean value) {
            return !value;
        }
    }

    public static class DropDownOption<T> extends Option<T, DropDownOption<T>> {
        private final T[] values;
        private final ToIntFunction<T> indexOf;

        public DropDownOption(Context context, String title, T[] values, ToIntFunction<T> indexOf, Supplier<T> getter, Consumer<T> setter) {
            super(context, title, getter, setter);
            this.values = values;
            this.indexOf = indexOf;
        }

        /**
         * Each click moves to the next value, wrapping at the end; Modern UI's drop-down option
         * opens a menu instead.
         */
        @Override
        protected T next(T value) {
            return values[(indexOf.applyAsInt(value) + 1) % values.length];
        }
    }

    public abstract static class NumberOption<T extends Comparable<T>, O extends NumberOption<T, O>> extends Option<T, O> {
        private final Function<String, T> parser;
        private T min, max;

        protected NumberOption(Context context, String title, Supplier<T> getter, Consumer<T> setter, Function<String, T> parser) {
            super(context, title, getter, setter);
            this.parser = parser;
        }

        public O setRange(T min, T max) {
            this.min = min;
            this.max = max;
            return (O) this;
        }

        protected T clamp(T value) {
            return value.compareTo(min) < 0 ? min : value.compareTo(max) > 0 ? max : value;
        }

        @Override
        protected TextView createControl() {
            var input = new EditText(context);
            input.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEY_ENTER) {
                    input.clearFocus();
                    return true;
                }
                return false;
            });
            input.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    try {
                        commit(clamp(parser.apply(input.getText().toString().trim())));
                    } catch (NumberFormatException e) {
                        show();
                    }
                }
            });
            return input;
        }
    }

    public static class IntegerOption extends NumberOption<Integer, IntegerOption> {
        public IntegerOption(Context context, String title, Supplier<Integer> getter, Consumer<Integer> setter) {
            super(context, title, getter, setter, Integer::valueOf);
        }

        /**
         * The step is ignored here, unlike in Modern UI, which uses it for the slider.
         */
        public IntegerOption setRange(int min, int max, int step) {
            return setRange(min, max);
        }
    }

    public static class FloatOption extends NumberOption<Double, FloatOption> {
        public FloatOption(Context context, String title, Supplier<Double> getter, Consumer<Double> setter) {
            super(context, title, getter, setter, Double::valueOf);
        }
    }
}
