/*
 * Builds the mod's config page: a vertical layout with a status line followed by ConfigView. The
 * status view is kept in a static field so that refresh can update the most recently created one
 * from elsewhere; before any view exists, refresh does nothing.
 */
package indi.etern.musichud.client.ui.screen;

import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.LinearLayout;
import icyllis.modernui.widget.TextView;
import indi.etern.musichud.client.config.ClientConfigDefinition;
import indi.etern.musichud.client.ui.pages.ConfigView;
import net.minecraft.class_1074;

public class MainFragment extends Fragment {
    private static volatile TextView stateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, DataSet savedInstanceState) {
        var layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        stateText = new TextView(requireContext());
        // Sets the first text from the current enable value before the view is shown.
        refresh();
        layout.addView(stateText);
        layout.addView(new ConfigView(requireContext()));
        return layout;
    }

    public static void refresh() {
        if (stateText != null) {
            stateText.setText(class_1074.method_4662(ClientConfigDefinition.enable.get() ? "music_hud.text.enabled" : "music_hud.text.disabled"));
        }
    }
}
