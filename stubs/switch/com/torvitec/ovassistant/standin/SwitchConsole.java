/*
 * Part of the stand-in for the network switch (a device) on the other end of the USB cable: its
 * serial console, as plain text in and text out, with no USB in it (SwitchStandIn adds that).
 */
package com.torvitec.ovassistant.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A switch's serial console: it echoes what it is sent after its prompt, handles the login
 * exchange and answers commands from a console file.
 *
 * <p>Console file format (UTF-8 text):
 * <pre>
 * Any text before the first "### " line describes the file and is ignored.
 * ### &#64;prompt -&gt;               the prompt; one space is printed after it (default "-&gt;")
 * ### &#64;login-prompt login :      asked for the user name (default "login :")
 * ### &#64;password-prompt password : asked for the password (default "password :")
 * ### &#64;user admin                a user; the next &#64;password line is its password
 * ### &#64;password switch
 * ### &#64;banner                    the lines up to the next "### " line show after a login
 * ### show chassis                the lines up to the next "### " line are the output of
 *                                 "show chassis"
 * </pre>
 * Commands are matched ignoring case and repeated spaces. Output lines lose their trailing
 * spaces, and a section loses its trailing blank lines. The user admin with password switch
 * always exists unless the file gives admin another password. Lines are sent out ending in CR LF.
 *
 * <p>Behaviour: it starts logged out and silent. At the login stage an Enter or Ctrl-C (byte 3)
 * shows the login prompt; a user name is echoed and answered with the password prompt; the
 * password is not echoed; a wrong one gives "Authentication failure" and the login prompt again;
 * the right one gives the banner and the prompt. Logged in, every line is echoed, then answered:
 * an empty line or Ctrl-C with the prompt, {@code exit} with the login prompt,
 * {@code user NAME password "PW"} by setting that password, a command of the file with its
 * output and the prompt, any other command with the prompt alone. Every line received is kept
 * ({@link #received()}), Ctrl-C as "^C".
 */
public class SwitchConsole {

    public static final String CTRL_C_LINE = "^C";
    public static final String AUTHENTICATION_FAILURE = "Authentication failure";

    private static final String CRLF = "\r\n";
    private static final String SECTION_MARK = "### ";
    private static final Pattern SET_PASSWORD =
            Pattern.compile("user\\s+(\\S+)\\s+password\\s+(?:\"([^\"]*)\"|(\\S+)).*", Pattern.CASE_INSENSITIVE);

    private enum State { LOGIN, PASSWORD, SHELL }

    private String prompt = "->";
    private String loginPrompt = "login :";
    private String passwordPrompt = "password :";
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final List<String> banner = new ArrayList<>();
    private final Map<String, List<String>> outputs = new LinkedHashMap<>();

    private State state = State.LOGIN;
    private String pendingUser;
    private String loggedInUser;
    private final ByteArrayOutputStream partialLine = new ByteArrayOutputStream();
    private boolean lastWasCr;
    private final List<String> received = new ArrayList<>();
    private final StringBuilder transcript = new StringBuilder();

    /** A console answering from the given console file. */
    public static SwitchConsole load(Path consoleFile) {
        return new SwitchConsole(read(consoleFile));
    }

    private static String read(Path consoleFile) {
        try {
            return new String(Files.readAllBytes(consoleFile), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read the console file " + consoleFile.toAbsolutePath(), e);
        }
    }

    /** A console answering from the given console file text. */
    public SwitchConsole(String consoleFileText) {
        passwords.put("admin", "switch");
        parse(consoleFileText);
    }

    private void parse(String text) {
        String lastUser = null;
        List<String> section = null;
        for (String line : text.split("\r\n|\n|\r", -1)) {
            if (line.startsWith(SECTION_MARK)) {
                trimTrailingBlankLines(section);
                section = null;
                String header = line.substring(SECTION_MARK.length()).trim();
                String[] keyValue = header.split("\\s+", 2);
                String value = keyValue.length > 1 ? keyValue[1].trim() : "";
                switch (keyValue[0].toLowerCase(Locale.ROOT)) {
                    case "@prompt":
                        prompt = value;
                        break;
                    case "@login-prompt":
                        loginPrompt = value;
                        break;
                    case "@password-prompt":
                        passwordPrompt = value;
                        break;
                    case "@user":
                        lastUser = value;
                        passwords.putIfAbsent(lastUser, "");
                        break;
                    case "@password":
                        if (lastUser == null) {
                            throw new IllegalArgumentException("@password before any @user in the console file");
                        }
                        passwords.put(lastUser, value);
                        break;
                    case "@include":
                        // Another console file's settings and sections; later ones here win.
                        parse(read(Paths.get(value)));
                        break;
                    case "@banner":
                        banner.clear();
                        section = banner;
                        break;
                    default:
                        section = new ArrayList<>();
                        outputs.put(normalize(header), section);
                        break;
                }
            } else if (section != null) {
                section.add(stripTrailing(line));
            }
        }
        trimTrailingBlankLines(section);
    }

    /** Takes bytes the app sent and gives back what the console prints in answer. */
    public synchronized String input(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            if (b == '\n' && lastWasCr) {
                lastWasCr = false;
                continue;
            }
            lastWasCr = b == '\r';
            if (b == '\r' || b == '\n') {
                String line = new String(partialLine.toByteArray(), StandardCharsets.UTF_8);
                partialLine.reset();
                received.add(line);
                onLine(line, out);
            } else if (b == 3) {
                partialLine.reset();
                received.add(CTRL_C_LINE);
                onCtrlC(out);
            } else if (b == 8 || b == 127) {
                byte[] kept = partialLine.toByteArray();
                partialLine.reset();
                if (kept.length > 0) {
                    partialLine.write(kept, 0, kept.length - 1);
                }
            } else {
                partialLine.write(b);
            }
        }
        transcript.append(out);
        return out.toString();
    }

    private void onCtrlC(StringBuilder out) {
        if (state == State.SHELL) {
            out.append(CRLF).append(promptText());
        } else {
            state = State.LOGIN;
            out.append(CRLF).append(loginPromptText());
        }
    }

    private void onLine(String line, StringBuilder out) {
        switch (state) {
            case LOGIN:
                if (line.trim().isEmpty()) {
                    out.append(CRLF).append(loginPromptText());
                } else {
                    pendingUser = line.trim();
                    state = State.PASSWORD;
                    out.append(line).append(CRLF).append(passwordPromptText());
                }
                break;
            case PASSWORD: {
                String expected = passwords.get(pendingUser);
                out.append(CRLF);
                if (expected != null && expected.equals(line)) {
                    loggedInUser = pendingUser;
                    state = State.SHELL;
                    for (String bannerLine : banner) {
                        out.append(bannerLine).append(CRLF);
                    }
                    out.append(promptText());
                } else {
                    state = State.LOGIN;
                    out.append(AUTHENTICATION_FAILURE).append(CRLF).append(CRLF).append(loginPromptText());
                }
                pendingUser = null;
                break;
            }
            case SHELL:
            default:
                out.append(line).append(CRLF);
                answerCommand(line, out);
                break;
        }
    }

    private void answerCommand(String line, StringBuilder out) {
        String command = normalize(line);
        if (command.equals("exit") || command.equals("logout")) {
            state = State.LOGIN;
            loggedInUser = null;
            out.append(CRLF).append(loginPromptText());
            return;
        }
        Matcher setPassword = SET_PASSWORD.matcher(line.trim());
        if (setPassword.matches()) {
            passwords.put(setPassword.group(1),
                    setPassword.group(2) != null ? setPassword.group(2) : setPassword.group(3));
        } else {
            List<String> output = outputs.get(command);
            if (output != null) {
                for (String outputLine : output) {
                    out.append(outputLine).append(CRLF);
                }
            }
        }
        out.append(promptText());
    }

    private String promptText() {
        return prompt + " ";
    }

    private String loginPromptText() {
        return loginPrompt + " ";
    }

    private String passwordPromptText() {
        return passwordPrompt + " ";
    }

    /** Every line received so far, in order; Ctrl-C shows as "^C". */
    public synchronized List<String> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    /** Everything the console has printed so far. */
    public synchronized String transcript() {
        return transcript.toString();
    }

    public synchronized boolean isLoggedIn() {
        return state == State.SHELL;
    }

    /** The user of the open session, or null. */
    public synchronized String loggedInUser() {
        return loggedInUser;
    }

    /** The current password of a user, or null for an unknown user. */
    public synchronized String password(String user) {
        return passwords.get(user);
    }

    public synchronized String prompt() {
        return prompt;
    }

    /** The output the file gives for a command, or null when the file has none. */
    public synchronized List<String> output(String command) {
        List<String> output = outputs.get(normalize(command));
        return output == null ? null : Collections.unmodifiableList(output);
    }

    private static String normalize(String command) {
        return command.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    private static String stripTrailing(String line) {
        int end = line.length();
        while (end > 0 && Character.isWhitespace(line.charAt(end - 1))) {
            end--;
        }
        return line.substring(0, end);
    }

    private static void trimTrailingBlankLines(List<String> section) {
        while (section != null && !section.isEmpty() && section.get(section.size() - 1).isEmpty()) {
            section.remove(section.size() - 1);
        }
    }
}
