package com.cyrarix.sdk.monitors.file;

import android.os.Build;

import com.cyrarix.sdk.monitors.file.info.FileInfo;
import com.cyrarix.sdk.monitors.file.shell.ShellFileLister;
import com.cyrarix.sdk.monitors.file.shell.ShellFileLister.Entry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileLister {

    private ShellFileLister shellFileLister = new ShellFileLister();

    public List<FileInfo> list(String path) {
        File dir = new File(path);
        List<Entry> entries = shellFileLister.list(dir);
        List<FileInfo> result = new ArrayList<>();

        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    result.add(toFileInfo(file, findPermissions(entries, file)));
                }
            }
        }

        return result;
    }

    private String findPermissions(List<Entry> entries, File file) {
        for (Entry entry : entries) {
            if (entry.getName().equals(file.getName())) {
                return entry.getPermissions();
            }
        }

        return "";
    }

    private FileInfo toFileInfo(File file, String permissions) {
        FileInfo.Builder builder = FileInfo.builder();

        builder.setName(file.getName());
        builder.setDirectory(file.isDirectory());
        builder.setSize(file.isDirectory() ? 0 : file.length());
        builder.setCreatedDate(readCreationDate(file));
        builder.setModifiedDate(new Date(file.lastModified()));
        builder.setPermissions(permissions);

        return builder.build();
    }

    private Date readCreationDate(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }

        try {
            Path path = Paths.get(file.toURI());
            BasicFileAttributes attr = Files.readAttributes(path, BasicFileAttributes.class);
            return new Date(attr.creationTime().toMillis());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
