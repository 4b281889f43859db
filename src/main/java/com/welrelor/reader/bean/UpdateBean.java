/*
 * Carries the details of one app update: build and version strings, change log, name, download
 * address, file size and update time. No field has a default, so the strings start null and the
 * numbers start at zero until they are set.
 */
package com.welrelor.reader.bean;

public class UpdateBean {
    private String build;
    private String changelog;
    private int file_size;
    private String id;
    private String name;
    private String update_url;
    /**
     * Kept as a long, and both setUpdated_at overloads write to it.
     */
    private long updated_at;
    private String version;

    public String getBuild() {
        return build;
    }

    public String getChangelog() {
        return changelog;
    }

    public int getFile_size() {
        return file_size;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public String getVersion() {
        return version;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    /**
     * Widens the int into the long field without loss, so a caller holding either type reaches the
     * same value through getUpdated_at.
     */
    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
