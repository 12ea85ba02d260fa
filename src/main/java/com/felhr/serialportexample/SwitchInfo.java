/*
 * Turns a switch description, a model string followed by a dash and a port count, into a model, a
 * port count and a PoE flag, or takes those three values directly. The parsing constructor splits
 * the text at the first dash and matches the part before it against the Model constants. It then
 * scans the part after the dash for 'P' characters and the first run of digits. getFamily groups
 * the resulting model into one of two families.
 */
package com.felhr.serialportexample;

public class SwitchInfo {

    private Model model;
    private int numPorts;
    private boolean hasPoE = false;
    /**
     * Filled only by the parsing constructor; the three-value constructor leaves it at its initial
     * value.
     */
    String modelName = "";

    public SwitchInfo(Model model, int numPorts, boolean hasPoE) {
        this.model = model;
        this.numPorts = numPorts;
        this.hasPoE = hasPoE;
    }

    /**
     * With null text nothing is set, so model stays null, ports stay zero and PoE stays false. For
     * example, "OS6860E-P24" gives model OS6860E, PoE true and 24 ports, while "X-48" gives
     * UNKNOWN, no PoE and 48 ports.
     */
    public SwitchInfo(String modelInfo) {
        if (modelInfo != null) {

            int pos = modelInfo.indexOf('-');
            // With no '-' in the text the whole text is the model, and no port count follows it.
            if (pos < 0)
                pos = modelInfo.length();
            modelName = modelInfo.substring(0, pos);
            if (modelName.equals("OS6860E"))
                model = Model.OS6860E;
            else if (modelName.equals("OS6865"))
                model = Model.OS6865;
            else if (modelName.equals("OS6465"))
                model = Model.OS6465;
            else if (modelName.equals("OS6900"))
                model = Model.OS6900;
            else if (modelName.equals("OS6560"))
                model = Model.OS6560;
            else if (modelName.equals("OS6350"))
                model = Model.OS6350;
            else if (modelName.equals("OS6450"))
                model = Model.OS6450;
            else if (modelName.equals("OS6250"))
                model = Model.OS6250;
            else
                model = Model.UNKNOWN;

            try {
                // Steps past the dash, then skips every non-digit before the number; any 'P' among
                // those characters marks PoE.
                pos++;
                char ch = modelInfo.charAt(pos);
                while (!Character.isDigit(ch)) {
                    if (ch == 'P')
                        hasPoE = true;
                    pos++;
                    ch = modelInfo.charAt(pos);
                }
                if (Character.isDigit(ch)) {
                    String numPortsStr = "" + ch;
                    // Collects only the first unbroken run of digits, so "P24F" yields 24 and the
                    // trailing letter is ignored.
                    for (int i = pos + 1; i < modelInfo.length(); i++) {
                        ch = modelInfo.charAt(i);
                        if (Character.isDigit(ch))
                            numPortsStr += ch;
                        else
                            break;
                    }
                    numPorts = new Integer(numPortsStr);
                    return;
                }
            } catch (Exception e) {
                // Reached when there is no dash, no digit follows it or the number overflows;
                // hasPoE keeps any 'P' already seen.
                numPorts = 8; // default number of ports;
            }
        }
    }


    public Model getModel() {
        return model;
    }

    public int getNumPorts() {
        return numPorts;
    }

    public boolean isPoE() {
        return hasPoE;
    }

    /**
     * Any model outside the two lists, UNKNOWN included, gives the UNKNOWN family.
     */
    public Family getFamily() {
        Family family = Family.UNKNOWN;
        switch (model) {
            case OS6860E:
            case OS6865:
            case OS6465:
            case OS6900:
            case OS6560:
                family = Family.AOS8x;
                break;
            case OS6350:
            case OS6450:
            case OS6250:
                family = Family.AOS6x;
                break;
        }
        return family;
    }

    public String getModelName() {
        return this.modelName;
    }

    public enum Model {
        OS6860E,
        OS6900,
        OS6865,
        OS6465,
        OS6560,
        OS6350,
        OS6450,
        OS6250,
        UNKNOWN
    }

    public enum Family {
        AOS8x,
        AOS6x,
        UNKNOWN
    }
}
