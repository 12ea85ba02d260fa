/*
 * Calls the home view model's rules directly, without the activity: the external DHCP address
 * check, the command list Apply builds from a template, finding the applied-flag file in a
 * directory listing, and reading the port lock from show port-security output. When true, the
 * boolean passed to composeApplyCommands and isPortLocked picks the _6X commands and output
 * layout.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvitec.ovassistant.data.DeviceConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The rules Apply, the applied flag and the port lock rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void externalDhcpAddressMustBeAnIpv4Address() {
        ProvisioningConfigurationHomeViewModel home = new ProvisioningConfigurationHomeViewModel();
        assertTrue(home.checkVaildExternalIp("10.1.1.30"));
        // Spaces around the address are accepted, so the value is trimmed before the check.
        assertTrue(home.checkVaildExternalIp(" 255.255.255.0 "));
        // An octet over 255, fewer than four octets or a non-digit each gives false; empty and
        // null give false rather than throwing.
        assertFalse(home.checkVaildExternalIp("10.1.1.300"));
        assertFalse(home.checkVaildExternalIp("10.1.1"));
        assertFalse(home.checkVaildExternalIp("10.1.1.3a"));
        assertFalse(home.checkVaildExternalIp(""));
        assertFalse(home.checkVaildExternalIp(null));
    }

    @Test
    public void applyCommandsFollowTheOsAndTheDhcpChoice() {
        ProvisioningConfigurationHomeViewModel home = new ProvisioningConfigurationHomeViewModel();
        List<String> template = Arrays.asList("vlan 10 admin-state enable");

        // With the internal DHCP choice the template comes first, then the date and time, then
        // write memory and COPY_FLAG_8X at indexes 3 and 4.
        List<String> internal = home.composeApplyCommands(template, false);
        assertEquals("vlan 10 admin-state enable", internal.get(0));
        // Only the format is checked, since the values come from the clock.
        assertTrue(internal.get(1).matches("system date \\d\\d/\\d\\d/\\d{4}"));
        assertTrue(internal.get(2).matches("system time \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(Arrays.asList("write memory", ProvisioningConfigurationHomeViewModel.COPY_FLAG_8X),
                internal.subList(3, 5));

        // External server chosen, address given with a trailing space, DHCP service disabled: the
        // trimmed address goes into the helper or relay command, followed by the two removals.
        home.onClickExternalDHCPServer();
        home.getIpDHCPExternal().setValue("10.1.1.30 ");
        home.getIsDisableDHCPService().setValue(true);
        List<String> aos6 = home.composeApplyCommands(template, true);
        assertEquals(Arrays.asList("ip helper address 10.1.1.30", DeviceConstants.REMOVE_DHCPD_CONF_6X,
                DeviceConstants.REMOVE_DHCPD_PCY_6X), aos6.subList(1, 4));
        // On the _6X side the list ends by copying boot.cfg to the flag file, the name
        // hasAppliedFlag later looks for.
        assertEquals("cp /flash/working/boot.cfg /flash/working/ov_assistant_applied.txt", aos6.get(aos6.size() - 1));
        List<String> aos8 = home.composeApplyCommands(template, false);
        assertEquals(Arrays.asList("ip dhcp relay destination 10.1.1.30", DeviceConstants.REMOVE_DHCPD_CONF_8X,
                DeviceConstants.REMOVE_DHCPD_PCY_8X), aos8.subList(1, 4));
        // A template counts as DHCP by its name: the DHCP Server name passes and the plain one
        // does not.
        assertTrue(ProvisioningConfigurationHomeViewModel.isDhcpTemplate("Camera Switch DHCP Server"));
        assertFalse(ProvisioningConfigurationHomeViewModel.isDhcpTemplate("Camera Switch"));
    }

    @Test
    public void appliedFlagIsTheFileNotTheEchoedCommand() {
        // The echoed command followed by a prompt gives false; only a listing line naming
        // ov_assistant_applied.txt gives true.
        assertFalse(ProvisioningConfigurationHomeViewModel.hasAppliedFlag(
                DeviceConstants.LS_CONFIG_FLAG_8X + "\r\n-> "));
        assertTrue(ProvisioningConfigurationHomeViewModel.hasAppliedFlag(DeviceConstants.LS_CONFIG_FLAG_8X
                + "\r\n-rw-r--r-- 1 admin user 0 Dec 17 09:12 ov_assistant_applied.txt\r\n-> "));
        // The _6X listing has other columns; only the file name decides.
        assertTrue(ProvisioningConfigurationHomeViewModel.hasAppliedFlag(DeviceConstants.LS_CONFIG_FLAG_6X
                + "\r\nboot.cfg            1024  Dec 17 09:12\r\nov_assistant_applied.txt     0  Dec 17 09:12\r\n-> "));
    }

    @Test
    public void portLockIsReadFromTheFirstUserPort() {
        String aos8 = "show port-security port 1/1/1\r\nPort: 1/1/1\r\n  Admin-State              : enabled,\r\n"
                + "  Operation Mode           : ENABLED,\r\n-> ";
        // With false, Admin-State decides: the replace changes only that lowercase field, not
        // Operation Mode's ENABLED, and the result turns to unlocked.
        assertTrue(ProvisioningConfigurationHomeViewModel.isPortLocked(aos8, false));
        assertFalse(ProvisioningConfigurationHomeViewModel.isPortLocked(aos8.replace(": enabled", ": disabled"), false));
        String aos6 = "show port-security 1/1\r\nPort: 1/1\r\n  Port-Security           : enabled,\r\n-> ";
        assertTrue(ProvisioningConfigurationHomeViewModel.isPortLocked(aos6, true));
        // Read with false, the _6X output has no Admin-State line, so it is not taken as locked.
        assertFalse(ProvisioningConfigurationHomeViewModel.isPortLocked(aos6, false));
    }
}
