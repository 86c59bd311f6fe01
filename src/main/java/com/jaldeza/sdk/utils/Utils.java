/*
 * Static helpers for file input formats, trace ids, path checks and language codes. The check
 * methods throw an IOException that names the bad path instead of returning a flag.
 */
package com.jaldeza.sdk.utils;

import com.jaldeza.sdk.constants.FileExtensions;
import com.jaldeza.sdk.constants.languages.Iso639Mapping;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;

public class Utils {
    public static String getInputFormatForFile(String fileName) {
        // FilenameUtils takes the text after the last dot, so report.docx gives docx, which
        // FileExtensions.fromName maps to a constant whose name is returned.
        String fileExtension = FilenameUtils.getExtension(fileName);
        return FileExtensions.fromName(fileExtension).name();
    }

    public static String buildTraceId(String traceIdBase) {
        // No separator is added, so the 36-character UUID is appended directly to the base.
        return traceIdBase + UUID.randomUUID().toString();
    }

    public static void checkDirectoryPath(File file) throws IOException {
        if (!file.isDirectory())
            throw new IOException("Invalid path: " + file.getPath());
    }

    public static void checkFilePath(File file) throws IOException {
        if (!file.isFile())
            throw new IOException("Invalid file path: " + file.getPath());
    }

    public static void checkDirectoryForFilePath(String filePath) throws IOException {
        // The directory is everything before the last File.separator, so with / as the separator
        // out/a.txt is checked as out. A path with no separator makes substring throw
        // StringIndexOutOfBoundsException.
        String directoryPath = filePath.substring(0, filePath.lastIndexOf(File.separator));
        checkDirectoryPath(new File(directoryPath));
    }

    public static String getLangCode3FromLangCode2(String code) {
        Iso639Mapping iso = Iso639Mapping.fromValue(code);
        if (iso != null)
            return iso.name();
        return code;
    }

    public static String useLanguage(String language) {
        // Codes that are not already three letters long are mapped to their ISO 639 three-letter form
        if(language != null && language.length() != 3) {
            return getLangCode3FromLangCode2(language);
        }
        // Null input and codes that are already three letters long are returned as given.
        return language;
    }

}
