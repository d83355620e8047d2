// Stand-in for Modern UI's Fragment.
package icyllis.modernui.fragment;

import icyllis.modernui.core.Context;
import icyllis.modernui.util.DataSet;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;

public class Fragment {
    private final Context context = new Context();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, DataSet savedInstanceState) {
        return null;
    }

    /**
     * Never throws, unlike Modern UI's when unattached.
     */
    public final Context requireContext() {
        return context;
    }
}
