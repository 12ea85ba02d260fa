/*
 * String constants shared across the app: switch model identifiers, shell command lists for
 * clearing a switch's flash storage, role labels, and command strings and paths for the reload,
 * the applied-config flag file and the DHCP files. The paired _6X and _8X constants give the same
 * operation in two command forms, so the caller picks one per switch. No methods are declared;
 * each array is meant to be sent to the switch in order.
 */
package com.torvitec.ovassistant.data;

public interface DeviceConstants {
    // Control related
    String PASSWORD = " password ";
    String USER = "user ";

    // Switch Model
    String OS6860 = "OS6860";
    String OS6860E_U28 = "OS6860E-U28";
    String OS6860E_P24 = "OS6860E-P24";
    String OS6860E_P48 = "OS6860E-P48";
    String OS6860E = "OS6860E";
    String OS6350 = "OS6350";
    String OS6450 = "OS6450";
    String OS6450_U24 = "OS6450-U24";
    String OS6350_P10 = "OS6350-P10";
    String OS6350_P48 = "OS6350-P48";
    String OS6350_P24 = "OS6350-P24";

    String OS6900_X20 = "OS6900-X20";
    String OS6900_X72 = "OS6900-X72";
    String OS6900 = "OS6900";
    String OS6865 = "OS6865";

    String OS6560 = "OS6560";
    /**
     * Order matters: "cd /flash" must run first so every relative path below resolves under
     * /flash. "> /flash/working/vcboot.cfg" truncates that file to empty instead of deleting it.
     */
    String[] OS6900_RESET_CMDS = {
            "cd /flash",
            "> /flash/working/vcboot.cfg",
            "rm -f certified/vcboot.cfg",
            "rm working/vcboot.cfg.sav",
            "rm -f certified/vcboot.cfg.sav",
            "rm -f working/*.txt",
            "rm *.err",
            "rm -f system/userTable*",
            "rm -f switch/cloud/*",
            "rm -f working/cloudagent.cfg",
            "rm -f certified/cloudagent.cfg",
            "rm -f switch/dhcpd.conf",
            "rm -f switch/dhcpd.conf.lastgood",
            "rm -f switch/dhcpd.pcy",
            "rm -f libcurl_log",
            "rm -f libcurl_log.1",
            "swlog clear"};

    /**
     * Every rm here uses -f, so a missing file produces no error. The final "rm -r switch/cloud"
     * removes the directory whose contents were cleared earlier in the list.
     */
    String[] OS6860_RESET_CMDS = {
            "cd /flash",
            "> /flash/working/vcboot.cfg",
            "rm -f certified/vcboot.cfg",
            "rm -f working/vcboot.cfg.sav",
            "rm -f certified/vcboot.cfg.sav",
            "rm -f working/*.txt",
            "rm -f *.err",
            "rm -f *.cfg",
            "rm -f system/userTable*",
            "rm -f working/*.cfg-ft",
            "rm -f working/Udiag.img",
            "rm -f working/Urescue.img",
            "rm -f working/*.img-2sec",
            "rm -f switch/cloud/*",
            "rm -f working/cloudagent.cfg",
            "rm -f certified/cloudagent.cfg",
            "rm -f switch/dhcpd.conf",
            "rm -f switch/dhcpd.conf.lastgood",
            "rm -f switch/dhcpd.pcy",
            "rm -f libcurl_log",
            "rm -f libcurl_log.1",
            "swlog clear",
            "rm -r switch/cloud"};

    String[] OS6350_RESET_CMDS = {
            "cd /flash",
            "rm boot.slot.cfg",
            "rm working/*.cfg",
            "rm certified/*.cfg",
            "rm working/*.txt",
            "rm certified/*.txt",
            "rm *.err",
            "rm *.cfg",
            "rm network/userTable*",
            "rm boot.slot.cfg",
            "rm switch/cloud/*",
            "rmdir switch/cloud",
            "rm libcurl_log",
            "rm libcurl_log_backup",
            "rm working/cloudagent.cfg",
            "rm certified/cloudagent.cfg",
            "rm switch/dhcpd.conf",
            "rm switch/dhcpd.conf.lastgood",
            "rm switch/dhcpd.pcy",
            "rm switch/last_reboot",
            "swlog clear"};

    /**
     * Holds the same commands, in the same order, as OS6350_RESET_CMDS.
     */
    String[] OS6450_RESET_CMDS = {
            "cd /flash",
            "rm boot.slot.cfg",
            "rm working/*.cfg",
            "rm certified/*.cfg",
            "rm working/*.txt",
            "rm certified/*.txt",
            "rm *.err",
            "rm *.cfg",
            "rm network/userTable*",
            "rm boot.slot.cfg",
            "rm switch/cloud/*",
            "rmdir switch/cloud",
            "rm libcurl_log",
            "rm libcurl_log_backup",
            "rm working/cloudagent.cfg",
            "rm certified/cloudagent.cfg",
            "rm switch/dhcpd.conf",
            "rm switch/dhcpd.conf.lastgood",
            "rm switch/dhcpd.pcy",
            "rm switch/last_reboot",
            "swlog clear"};


    /**
     * Role labels for a switch, kept apart from the model identifiers above.
     */
    String VIEWING_ROOM_SWITCH = "Viewing Room";
    String CENTRAL_SWITCH = "Central Switch";
    String ACCESS_SWITCH = "Access";

    String RELOAD_FROM_WORKING_6X = "reload working no rollback-timeout"; // 6.x need reload working  8.x need reload from working
    /**
     * This form lists the whole directory, so the caller must search the output for
     * HAS_BEEN_APPLIED_CONFIG_FLAG_NAME. The 8.x form filters with grep instead.
     */
    String LS_CONFIG_FLAG_6X = "ls /flash/working/";
    String REMOVE_HAS_BEEN_APPLIED_CONFIG_FLAG_6X = "rm /flash/working/ov_assistant_applied.txt";

    String RELOAD_FROM_WORKING_8X = "reload from working no rollback-timeout";
    String LS_CONFIG_FLAG_8X = "ls -la /flash/working/ | grep ov_assistant_applied";
    String REMOVE_HAS_BEEN_APPLIED_CONFIG_FLAG_8X = "rm -f /flash/working/ov_assistant_applied.txt";

    /**
     * Composes to "ov_assistant_applied.txt" and, in HAS_BEEN_APPLIED_CONFIG_FLAG, to
     * "/flash/working/ov_assistant_applied.txt", the same path both
     * REMOVE_HAS_BEEN_APPLIED_CONFIG_FLAG commands delete.
     */
    String HAS_BEEN_APPLIED_CONFIG_FLAG_NAME = "ov_assistant_applied";
    String HAS_BEEN_APPLIED_CONFIG_FILE_NAME = HAS_BEEN_APPLIED_CONFIG_FLAG_NAME+".txt";

    String DHCPD_CONF = "dhcpd.conf";
    String DHCPD_PCY = "dhcpd.pcy";
    /**
     * These paths lie in FLASH_SWITCH_DIR; the 8.x variants add -f so an absent file is not an
     * error.
     */
    String REMOVE_DHCPD_CONF_6X = "rm /flash/switch/dhcpd.conf";
    String REMOVE_DHCPD_PCY_6X = "rm /flash/switch/dhcpd.pcy";
    String REMOVE_DHCPD_CONF_8X = "rm -f /flash/switch/dhcpd.conf";
    String REMOVE_DHCPD_PCY_8X= "rm -f /flash/switch/dhcpd.pcy";

    String DHCP = "DHCP";
    String FLASH_WORKING_DIR = "/flash/working/";
    String FLASH_SWITCH_DIR = "/flash/switch/";
    String HAS_BEEN_APPLIED_CONFIG_FLAG = FLASH_WORKING_DIR+HAS_BEEN_APPLIED_CONFIG_FLAG_NAME+".txt";
}
