/*
 * Checks that TriggerSpinner calls its OnItemSelectedListener each time a position is set, even
 * when that position is already selected, through both setSelection forms. The spinner is built in
 * a bare Activity, and the main looper is idled after each call, so any selection callbacks queued
 * on it run before the next call. The property set in setUp makes Robolectric use real Spinner
 * selection, so only the notices TriggerSpinner sends are counted.
 */
package com.torvitec.ovassistant.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TriggerSpinnerTest {
    private final List<Integer> picked = new ArrayList<>();

    @Before
    public void setUp() {
        // The host's spinner otherwise notifies on every setSelection(int) by itself.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Cleared so the setting does not reach other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void pickingTheSamePortAgainNotifiesAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TriggerSpinner spinner = new TriggerSpinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                new String[]{"1/1/1", "1/1/2", "1/1/3"}));
        activity.setContentView(spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                picked.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Any notice from the first layout, such as the initial position 0, is dropped by clearing
        // the list after this idle.
        idle();
        picked.clear();

        // A new port notifies once; the same port again (either entry point) notifies again.
        spinner.setSelection(1);
        idle();
        spinner.setSelection(1);
        idle();
        spinner.setSelection(1, false);
        idle();
        spinner.setSelection(2, false);
        idle();
        // Four calls give four notices: 1 as a new port, 1 twice more as repeats, then 2.
        assertEquals(List.of(1, 1, 1, 2), picked);
        assertEquals(2, spinner.getSelectedItemPosition());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
