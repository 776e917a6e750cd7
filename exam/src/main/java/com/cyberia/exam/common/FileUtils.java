/*
 * Writes an upload to disk inside a fresh temporary directory made for each call, so two uploads
 * with the same name never meet.
 */
package com.cyberia.exam.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.springframework.web.multipart.MultipartFile;

public class FileUtils {

    /**
     * 将上传文件写入临时目录下的文件，文件名保持上传时的原始名称
     *
     * @param multipartFile 上传文件
     * @return File 写入的文件
     */
    public static File multipartFileToFile(MultipartFile multipartFile) throws IOException {
        File dir = Files.createTempDirectory("exam").toFile();
        // Only the last path segment of the client's name is kept. For example, "a/b/report.txt"
        // becomes "report.txt".
        File file = new File(dir, new File(multipartFile.getOriginalFilename()).getName());
        multipartFile.transferTo(file);
        return file;
    }
}
