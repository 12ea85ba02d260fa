/*
 * Spinner whose two setSelection overloads call the item-selected listener themselves when the
 * requested position is already selected, because the base class notifies only when the selection
 * changes.
 */
package com.torvitec.ovassistant.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class TriggerSpinner extends Spinner {

    public TriggerSpinner(Context context) {
        super(context);
    }

    public TriggerSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriggerSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Re-selecting the current item still notifies the listener.
    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before super, which moves the selection; checked afterwards, the two positions
        // would match.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // The view and id are read after super, so they describe the selection just set.
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        // Same logic for the one-argument overload, which callers may use instead.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
