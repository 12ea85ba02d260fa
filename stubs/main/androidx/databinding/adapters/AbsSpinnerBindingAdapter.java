// Stand-in for the androidx data-binding runtime, which no registry here serves: the AbsSpinner
// "android:entries" adapter.
package androidx.databinding.adapters;

import android.widget.AbsSpinner;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AbsSpinnerBindingAdapter {
    private AbsSpinnerBindingAdapter() {
    }

    /**
     * Shows {@code entries} through an ArrayAdapter of a copy of them; when the spinner already
     * shows the same items, nothing changes (the selection stays). Null removes the adapter.
     */
    public static void setEntries(AbsSpinner view, List<?> entries) {
        if (entries == null) {
            view.setAdapter(null);
            return;
        }
        SpinnerAdapter oldAdapter = view.getAdapter();
        if (oldAdapter != null && oldAdapter.getCount() == entries.size()) {
            boolean same = true;
            for (int i = 0; i < entries.size() && same; i++) {
                Object oldItem = oldAdapter.getItem(i);
                Object newItem = entries.get(i);
                same = oldItem == null ? newItem == null : oldItem.equals(newItem);
            }
            if (same) {
                return;
            }
        }
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_spinner_item, new ArrayList<Object>(entries));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        view.setAdapter(adapter);
    }

    public static void setEntries(AbsSpinner view, Object[] entries) {
        setEntries(view, entries == null ? null : Arrays.asList(entries));
    }
}
