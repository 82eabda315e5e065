package com.cyrarix.sdk.monitors.file;

import java.io.File;
import java.io.IOException;

public class FileSizeCalculator {

    // Resolves the parent directory and compares the canonical path with the absolute one.
    private static boolean isSymbolicLink(File file) throws IOException {
        File fileToCheck = file;

        if (file.getParent() != null) {
            File canonical = file.getParentFile().getCanonicalFile();
            fileToCheck = new File(canonical, file.getName());
        }

        return !fileToCheck.getCanonicalFile().equals(fileToCheck.getAbsoluteFile());
    }

    public long calculateSize(File file) {
        try {
            if (!file.exists()) {
                throw new MissingFileException();
            }

            if (file.isFile()) {
                return file.length();
            }

            long size = 0L;

            try {
                if (isSymbolicLink(file)) {
                    return calculateSize(file.getCanonicalFile());
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 0L;
            }

            File[] files = file.listFiles();

            if (files == null) {
                return 0L;
            }

            for (File child : files) {
                size += calculateSize(child);
            }

            return size;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private static class MissingFileException extends Exception {

        private MissingFileException() {
            super("File does not exist");
        }
    }
}
