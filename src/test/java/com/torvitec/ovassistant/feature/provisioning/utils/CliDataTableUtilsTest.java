/*
 * Pins down by example how the CLI table parsers read switch output: key and value lines, rows
 * keyed by their first column, and blocks cut out of a longer console capture by command and
 * prompt. The samples mix CRLF and LF endings and add header, blank and repeated lines, so the
 * asserts show which lines are skipped and which value wins.
 */
package com.torvitec.ovassistant.feature.provisioning.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torvitec.ovassistant.data.ProvisioningConfigurationKeyObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The rules of the parsers that the health screens read the switch output with. */
@RunWith(RobolectricTestRunner.class)
public class CliDataTableUtilsTest {

    @Test
    public void keyValueTablesSplitAtTheFirstSeparatorAndDropOneTrailingComma() {
        // Section lines such as "System:" and "Slot/Port 1/1 :" give no key. The value starts
        // after the first colon, so the time keeps its own colons, and a repeated key keeps its
        // last value, 4.
        Map<String, String> v = CliDataTableUtils.parseVTable("System:\r\n"
                + "  Up Time:      2 days 4 hours 27 minutes and 8 seconds,\r\n"
                + "  Date & Time:  WED JUN 12 2019 14:02:11 (UTC)\r\n"
                + "Slot/Port 1/1 :\n"
                + " Number of Status Change: 3,\n"
                + " Number of Status Change: 4,\n");
        assertEquals("2 days 4 hours 27 minutes and 8 seconds", v.get("Up Time"));
        assertEquals("WED JUN 12 2019 14:02:11 (UTC)", v.get("Date & Time"));
        assertEquals("4", v.get("Number of Status Change"));
        assertFalse(v.containsKey("System"));
        assertFalse(v.containsKey("Slot/Port 1/1"));

        // AOS 8 ends each value with a comma, AOS 6 does not.
        Map<String, String> e = CliDataTableUtils.parseETable("CPU Threshold       = 80,\n"
                + "Rx Threshold        = 75\r\n"
                + "Cli Default Prompt  = ->,,\n"
                + "Cli Banner File Name = a=b,\n");
        assertEquals("80", e.get("CPU Threshold"));
        assertEquals("75", e.get("Rx Threshold"));
        // Only one trailing comma is removed, so "->,," reads "->,". The split is at the first
        // "=", so "a=b" stays whole.
        assertEquals("->,", e.get("Cli Default Prompt"));
        assertEquals("a=b", e.get("Cli Banner File Name"));
    }

    @Test
    public void rowTablesTakeTheirCommandsOutputOnly() {
        // Keys are upper-cased, so the later "Cpu" row replaces the first CPU row. Blank lines
        // give nothing, and a single space does not split a value, so "Powered On" stays one.
        Map<String, List<String>> k = CliDataTableUtils.parseRowInfoHasKeyTable(
                "CPU                        86        34      21      18\r\n"
                + "  Receive/Transmit     80      85*    41     22      9\n"
                + "   \n"
                + "Cpu                 80     23     21    24    92*\n"
                + "1/1/1     30000           4200       Powered On   Low\n");
        assertEquals(Arrays.asList("80", "23", "21", "24", "92*"), k.get("CPU"));
        assertEquals(Arrays.asList("80", "85*", "41", "22", "9"), k.get("RECEIVE/TRANSMIT"));
        assertEquals(Arrays.asList("30000", "4200", "Powered On", "Low"), k.get("1/1/1"));

        String status = "-> show interfaces 1/1 status\r\n"
                + " Slot/  AutoNego  Speed\r\n"
                + "-------+---------+-------\r\n"
                + " 1/1    Enable    1000\r\n"
                + "  \r\n"
                + "-> show interfaces 1/2 status\r\n"
                + " 1/2    Enable    100\r\n"
                + "-> ";
        // The 1/2 row after the next prompt is never read. The dashed line and the blank line are
        // dropped in both cases, and true also drops the header row.
        assertEquals(Arrays.asList(Arrays.asList("1/1", "Enable", "1000")),
                CliDataTableUtils.parseRowNoInfoKeyTable(status, "show interfaces 1/1 status", "->", true));
        assertEquals(Arrays.asList(Arrays.asList("Slot/", "AutoNego", "Speed"), Arrays.asList("1/1", "Enable", "1000")),
                CliDataTableUtils.parseRowNoInfoKeyTable(status, "show interfaces 1/1 status", "->", false));

        // The block ends at the next prompt, so 1/1/3 is left out, and each key line keeps its
        // trailing comma.
        List<ProvisioningConfigurationKeyObject> counters = CliDataTableUtils.parseKeyObjectTable(
                "-> show interfaces 1/1/1 counters errors\r\n"
                + "1/1/1,\r\n"
                + "  Alignments Errors = 0, FCS Errors = 2\r\n"
                + "1/1/2,\r\n"
                + "  IfInErrors        = 5, IfOutErrors= 0\r\n"
                + "  Runts             = 1\r\n"
                + "-> show interfaces 1/1/3 counters errors\r\n"
                + "1/1/3,\r\n"
                + "  IfInErrors        = 7\r\n"
                + "-> ", "->", "show interfaces 1/1/1 counters errors");
        assertEquals(2, counters.size());
        assertEquals("1/1/1,", counters.get(0).getKey());
        // Pairs are cut at commas and then at "=", with no trimming, so the spaces around each key
        // and value stay.
        assertEquals(Arrays.asList(Arrays.asList("Alignments Errors ", " 0"), Arrays.asList(" FCS Errors ", " 2")),
                counters.get(0).getObject());
        // A line without a comma is not read.
        assertEquals(Arrays.asList(Arrays.asList("IfInErrors        ", " 5"), Arrays.asList(" IfOutErrors", " 0")),
                counters.get(1).getObject());
    }
}
