/*
 * Plain pair of name and src strings, both null until their setters run.
 */
package com.welrelor.reader.bean.reader;

/**
 * A font file: its family name and path.
 */
public class FontBean {
    private String name;
    private String src;

    public String getName() {
        return name;
    }

    public String getSrc() {
        return src;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
