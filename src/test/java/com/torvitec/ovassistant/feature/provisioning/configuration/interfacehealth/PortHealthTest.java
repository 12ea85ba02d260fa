package com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortHealthTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private String text(int id) {
        return ((TextView) host.activity.findViewById(id)).getText().toString();
    }

    private List<String> rows(int id) {
        RecyclerView rv = host.activity.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View v = rv.getChildAt(i);
            if (v instanceof TextView) { rows.add(((TextView) v).getText().toString()); continue; }
            ViewGroup row = (ViewGroup) v;
            StringBuilder sb = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                sb.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    private void run(String file) {
        host = AppHost.start(file);
        assertTrue(host.awaitConnected());
        host.settle();
        host.openFromMenu(R.id.provisioningConfigurationPortHealthFragment);
        Spinner spinner = host.activity.findViewById(R.id.spinerPort);
        host.runUntil(() -> spinner.getCount() > 1, 30_000);
        host.settle();
        System.out.println("SPIN " + spinner.getCount() + " " + spinner.getItemAtPosition(1));
        spinner.setSelection(1);
        host.runUntil(() -> !text(R.id.tvTime).isEmpty(), 30_000);
        host.settle();
        System.out.println("PORT " + text(R.id.tvAdminStatus) + " / " + text(R.id.tvDetectedSpeed) + " / " + text(R.id.tvDetectedDuplex) + " / " + text(R.id.tvDate) + " / " + text(R.id.tvTime) + " / " + text(R.id.tvStatusChange));
        System.out.println("UTIL " + rows(R.id.rv_utilization));
        System.out.println("ERR " + rows(R.id.rvShowErrorStatistics));
        System.out.println("RECV " + host.switchStandIn.received());
    }

    @Test
    public void aos8() {
        run("stubs/console/os6860e.txt");
    }

    @Test
    public void aos6() {
        run("stubs/console/os6450.txt");
    }
}
