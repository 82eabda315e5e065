/*
 * Reads a whole text file into memory as an unmodifiable list of lines, using the platform default
 * charset through FileReader. TextFileContent.toString joins the lines back together with the
 * system line separator. The path is fixed at construction, and every read call reads the file
 * again from disk.
 */
package com.cyrarix.sdk.monitors.common.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TextFileReader {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private final File file;

    public TextFileReader(String path) {
        this(new File(path));
    }

    public TextFileContent read() throws IOException {
        return readLines(file);
    }

    private TextFileReader(File file) {
        this.file = file;
    }

    private static TextFileContent readLines(File file) throws IOException {

        String line;
        BufferedReader reader = new BufferedReader(new FileReader(file));
        List<String> lines = new ArrayList<>();

        // readLine strips line terminators, so a trailing newline adds no empty line and an empty
        // file yields an empty list.
        line = reader.readLine();
        while (line != null) {
            lines.add(line);
            line = reader.readLine();
        }

        reader.close();
        return new TextFileContent(lines);
    }

    public static final class TextFileContent {
        private final List<String> lines;

        public List<String> getLines() {
            return lines;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (String line : lines) {
                sb.append(line).append(LINE_SEPARATOR);
            }
            // An empty list returns "" here, because the trim below needs at least one character.
            if (sb.length() == 0) {
                return "";
            }
            // Cuts one trailing character, which is the final separator when that separator is a
            // single character such as "\n"; for example, lines [a, b] give "a\nb".
            return sb.substring(0, sb.length() - 1);
        }

        private TextFileContent(List<String> lines) {
            // The wrapper blocks changes through getLines, and no other reference to the list
            // built in readLines is kept.
            this.lines = Collections.unmodifiableList(lines);
        }
    }
}
