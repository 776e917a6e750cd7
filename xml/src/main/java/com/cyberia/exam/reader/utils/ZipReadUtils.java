/*
 * Unpacks a zip archive into a folder. Directory entries become folders, and each file entry's
 * bytes are written to the path its name gives beneath that folder.
 */
package com.cyberia.exam.reader.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipReadUtils {

    /**
     * 解压压缩包：将每个条目（含文件夹）解压到目标目录下
     *
     * @param zip 压缩包
     * @param dir 目标目录
     */
    public static void unZip(File zip, String dir) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry can come without an earlier entry for its folder, so the parent is
                // created here; a file already at the target is overwritten.
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry)) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
