package com.cyrarix.sdk.monitors.file.shell;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a path by running "ls -l" and parsing the text output into names with four-digit octal
 * permission strings.
 */
public class ShellFileLister {

    public static class Entry {
        private String name;
        private String permissions;

        private Entry(String name, String permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        public String getName() {
            return name;
        }

        public String getPermissions() {
            return permissions;
        }
    }

    /**
     * Maps one symbolic triplet to a digit: "rwx" gives 7 and "r-x" gives 5. An 's' or 't' in the
     * last slot counts as execute; 'S' or 'T' does not.
     */
    private int parseOctalTriplet(String triplet) {
        int result = 0;
        if (triplet.charAt(0) == 'r')
            result += 4;
        if (triplet.charAt(1) == 'w')
            result += 2;
        if (triplet.charAt(2) == 'x' || triplet.charAt(2) == 's' || triplet.charAt(2) == 't')
            result += 1;
        return result;
    }

    /**
     * Expects the nine permission characters with the type character already removed. Lower and
     * upper case both set the special bit.
     */
    private int parseSpecialBits(String permissions) {
        int result = 0;
        // Setuid
        if (permissions.charAt(2) == 's' || permissions.charAt(2) == 'S')
            result += 4;
        // Setgid
        if (permissions.charAt(5) == 's' || permissions.charAt(5) == 'S') // Setgid
            result += 2;
        // Sticky bit
        if (permissions.charAt(8) == 't' || permissions.charAt(8) == 'T')
            result += 1;

        return result;
    }

    /**
     * Example: "-rwsr-xr-x" becomes "4755". The type character is dropped, then the special digit
     * comes first, followed by owner, group and other. Input shorter than ten characters throws.
     */
    private String toOctalPermissions(String permissions) {
        String trimmedPermissions = permissions.substring(1, permissions.length());
        StringBuilder builder = new StringBuilder();
        builder.append(parseSpecialBits(trimmedPermissions));
        for (int symbolicPermissionPosition = 0; symbolicPermissionPosition <= 6; symbolicPermissionPosition += 3) {
            String triplet = trimmedPermissions.substring(symbolicPermissionPosition, symbolicPermissionPosition + 3);
            builder.append(parseOctalTriplet(triplet));
        }
        return builder.toString();
    }

    private List<Entry> parseLines(BufferedReader reader) throws IOException {
        String line;
        List<Entry> entries = new ArrayList<>();
        while ((line = reader.readLine()) != null) {
            String[] tokens = line.split("\\s+");
            // Skips lines with fewer than three tokens, such as the two-token "total" header or a
            // blank line.
            if (tokens.length > 2) {
                String permissions = tokens[0];
                String fileName;
                // A symlink line ends with "name -> target", so the name is three tokens from the
                // end.
                if (tokens[tokens.length - 2].equals("->")) {
                    fileName = tokens[tokens.length - 3];
                } else {
                    fileName = tokens[tokens.length - 1];
                }
                String octalPermissions = toOctalPermissions(permissions);
                entries.add(new Entry(fileName, octalPermissions));
            }
        }
        return entries;
    }

    public List<Entry> list(File file) {
        try {
            Process process = Runtime.getRuntime().exec("ls -l " + file.getAbsolutePath());
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            List<Entry> entries = parseLines(reader);
            // Reading to the end before waiting keeps a full output pipe from blocking the child.
            process.waitFor();
            reader.close();
            return entries;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
