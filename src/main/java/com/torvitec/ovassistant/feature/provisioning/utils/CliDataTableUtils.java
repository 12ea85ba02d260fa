package com.torvitec.ovassistant.feature.provisioning.utils;

import android.text.TextUtils;

import com.torvitec.ovassistant.data.ProvisioningConfigurationKeyObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless parsers for text captured from a device CLI. Each one splits the input with NEW_LINE
 * and ignores lines its pattern does not fit.
 */
public class CliDataTableUtils {
    /**
     * CRLF is listed first so a Windows line ending leaves no trailing carriage return on the
     * line.
     */
    private static final String NEW_LINE = "\r\n|\n";
    /**
     * The key cannot contain a colon, so a line splits at its first colon and later colons stay in
     * the value. A line with nothing after the colon, such as a section header, does not match.
     */
    private final static Pattern VTABLE_REGEX = Pattern.compile("([^:]+):(.+)");
    private final static Pattern ETABLE_REGEX = Pattern.compile("([^=]+)=(.+)");

    /**
     * Parse a vertical key-value pair table from CLI capture data
     *
     * @param data CLI capture data
     * @return parsed table content
     */
    public static Map<String, String> parseVTable(String data) {
        Map<String, String> table = new HashMap<>();

        for (String s : data.split(NEW_LINE)) {
            Matcher m = VTABLE_REGEX.matcher(s);
            // Example: "  Name:         camera1," gives key "Name" and value "camera1". Keys from
            // every section share one flat map, so a repeated key keeps its last value.
            if (m.matches()) {
                String value = m.group(2).trim();
                // Only one trailing comma is removed.
                if (value.endsWith(",")) {
                    value = value.substring(0, value.length() - 1);
                }
                table.put(m.group(1).trim(), value);
            }
        }

        return table;
    }

    /**
     * Parse a horizontal key-value pair table from CLI capture data
     *
     * @param data CLI capture data
     * @return parsed table content
     */
    public static Map<String, String> parseETable(String data) {
        Map<String, String> table = new HashMap<>();

        for (String s : data.split(NEW_LINE)) {
            Matcher m = ETABLE_REGEX.matcher(s);
            // Same rules as parseVTable, with '=' as the separator: the split is at the first '='
            // and later ones stay in the value.
            if (m.matches()) {
                String value = m.group(2).trim();
                if (value.endsWith(",")) {
                    value = value.substring(0, value.length() - 1);
                }
                table.put(m.group(1).trim(), value);
            }
        }

        return table;
    }

    /**
     * Parses table that line elements separated by double whitespace
     *
     * @param data Table data as {@link String}
     * @return Parsed table as {@code Map<String, List<String>>}
     */
    public static Map<String, List<String>> parseRowInfoHasKeyTable(String data) {
        Map<String, List<String>> table = new HashMap<>();

        for (String s : data.split(NEW_LINE)) {
            List<String> row = new ArrayList<>();
            // Cells are separated by two or more whitespace characters, so single spaces inside a
            // cell survive.
            // The limit -1 keeps empty pieces, so a line of blanks alone gives [""] or more rather
            // than no pieces at all.
            String[] strings = s.split("\\s{2,}", -1);

            // An indented line splits with an empty first piece. For example, "  Port  up  1G"
            // gives ["", "Port", "up", "1G"], and the loop skips the empty piece to reach the key.
            int index = 0;
            while (TextUtils.isEmpty(strings[index].trim()) && !TextUtils.isEmpty(s.trim())) {
                index++;
            }
            // The key is upper-cased, and a line repeating a key replaces the earlier row.
            String key = strings[index].trim().toUpperCase();

            for (int i = index + 1; i < strings.length; i++) {
                if (!strings[i].isEmpty()) {
                    row.add(strings[i].trim());
                }
            }

            table.put(key, row);
        }

        return table;
    }

    /**
     * Parses table by indicator display output
     *
     * @param data             Source data
     * @param startIndexString Indicator display output start {@code contains}, it must be contained in the same line
     * @param endIndexString   Indicator display output end {@code contains}, it must be contained in the same line
     * @param reverse          whether parse or not in reverse
     * @return Parsed table as {@code List<List<String>>}
     */
    public static List<List<String>> parseRowNoInfoKeyTable(String data, String startIndexString, String endIndexString, boolean reverse) {
        List<List<String>> list = new ArrayList<>();

        // The combined marker must occur in data, and endIndexString must occur again after it.
        // The slice runs from the marker up to that next occurrence.
        int firstIndexOf = data.indexOf(endIndexString + " " + startIndexString);
        int endIndexOf = data.indexOf(endIndexString, firstIndexOf + 1);
        String substring = data.substring(firstIndexOf, endIndexOf);

        String[] nodeStrings;
        if (reverse) {
            // Keeps only the part after the last "---" separator and turns that separator into a
            // line break.
            substring = substring.substring(substring.lastIndexOf("---")).replace("---", "\n");
        }

        nodeStrings = substring.split(NEW_LINE);

        for (String s : nodeStrings) {
            String[] strings = s.split("\\s{2,}");
            // Lines with no double-space gap, including blank lines and single headings, are
            // skipped.
            if (strings.length <= 1) {
                continue;
            }
            List<String> res = new ArrayList<>();
            for (String ss : strings) {
                String trim = ss.trim();
                if (!TextUtils.isEmpty(trim)) {
                    res.add(trim);
                }
            }
            list.add(res);
        }

        return list;
    }

    /**
     * Parses table by indicator (Configurable keys) display output
     *
     * @param data             Source data
     * @param startIndexString Indicator display output start {@code contains}, no need contains in the same line
     * @param endIndexString   Indicator display output end {@code contains}, it must be contained in the same line
     * @return Parsed table as {@code List<ProvisioningConfigurationKeyObject>}
     */
    public static List<ProvisioningConfigurationKeyObject> parseKeyObjectTable(String data, String startIndexString, String endIndexString) {
        List<ProvisioningConfigurationKeyObject> list = new ArrayList<>();

        // Same bounds rule as parseRowNoInfoKeyTable with the markers in the opposite order, so
        // the slice ends at the next startIndexString.
        int firstIndexOf = data.indexOf(startIndexString + " " + endIndexString);
        int endIndexOf = data.indexOf(startIndexString, firstIndexOf + 1);

        String[] nodeStrings = data.substring(firstIndexOf, endIndexOf).split(NEW_LINE);

        // LinkedHashMap keeps keys in first-appearance order, which becomes the order of the
        // returned objects.
        Map<String, List<List<String>>> map = new LinkedHashMap<>();

        // Pair lines seen before any key line are grouped under the empty key.
        String key = "";
        for (String nodeString : nodeStrings) {
            // Lines without a comma are ignored. A comma line without '=' starts a new group, and
            // its trimmed text, comma included, becomes the key.
            if (!nodeString.contains(",")) {
                continue;
            }

            if (!nodeString.contains("=")) {
                key = nodeString.trim();
                continue;
            }

            List<List<String>> value = map.get(key) == null ? new ArrayList<>() : map.get(key);
            // Example: "speed=100,duplex=full" adds [speed, 100] and [duplex, full]. Pieces are
            // not trimmed, and "a=" yields the one-element list [a].
            for (String s : nodeString.trim().split(",")) {
                value.add(Arrays.asList(s.split("=")));
            }
            map.put(key, value);
        }

        for (String elementKey : map.keySet()) {
            list.add(new ProvisioningConfigurationKeyObject(elementKey, map.get(elementKey)));
        }

        return list;
    }

    public static void main(String[] args) {
        String showSystemOutput = "camera1-> show system\n" +
                "System:\n" +
                "  Description:  Example Vendor OS6860E-P48 8.6.189.R02 GA, January 09, 2020.,\n" +
                "  Object ID:    1.3.6.1.4.1.6486.801.1.1.2.1.11.1.8,\n" +
                "  Up Time:      36 days 21 hours 12 minutes and 40 seconds,\n" +
                "  Contact:      Example Vendor, https://www.vendor.example,\n" +
                "  Name:         camera1,\n" +
                "  Location:     Unknown,\n" +
                "  Services:     78,\n" +
                "  Date & Time:  THU APR 09 2020 15:35:48 (UTC)\n" +
                "Flash Space:\n" +
                "    Primary CMM:\n" +
                "      Available (bytes):  609923072,\n" +
                "      Comments         :  None\n" +
                "\n" +
                "camera1->";


        Map<String, String> vTable = parseVTable(showSystemOutput);
        // Neither key occurs in the sample, so both lines print null.
        System.out.println(vTable.get("MAC Address ".trim()));
        System.out.println(vTable.get("Serial Number".trim()));

    }

}
