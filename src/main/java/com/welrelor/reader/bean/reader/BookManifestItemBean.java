/*
 * Mutable holder filled one setter at a time. id and mediaType can be set but have no getters
 * here, while href and fileSize are read back.
 */
package com.welrelor.reader.bean.reader;

/**
 * One manifest item of the OPF file: id, media type, href relative to the OPF folder and file size.
 */
public class BookManifestItemBean {
    private String id;
    private String mediaType;
    private String href;
    /**
     * Held as an int, so a size above 2,147,483,647 bytes cannot be stored.
     */
    private int fileSize;

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
