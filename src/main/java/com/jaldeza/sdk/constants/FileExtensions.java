package com.jaldeza.sdk.constants;

/**
 * The input formats the API takes, each named as it is sent, with the file extensions that have it.
 */
public enum FileExtensions {
    plain("txt"),
    html("html", "htm"),
    xml("xml"),
    xliff("xliff", "xlf"),
    tmx("tmx"),
    docx("docx"),
    pptx("pptx"),
    xlsx("xlsx"),
    odt("odt"),
    rtf("rtf"),
    pdf("pdf");

    private final String[] extensions;

    FileExtensions(String... extensions) {
        this.extensions = extensions;
    }

    /**
     * @throws IllegalArgumentException when no input format has the extension
     */
    public static FileExtensions fromName(String extension) {
        for (FileExtensions format : values()) {
            for (String candidate : format.extensions) {
                if (candidate.equalsIgnoreCase(extension)) {
                    return format;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported file extension: " + extension);
    }
}
