/*
 * Collects a title, an author, chapter bodies and extra files through chained calls, then writes
 * everything at once as an EPUB 2 zip in write. The container points to OEBPS/content.opf, whose
 * manifest and spine list the chapters in the order they were added, and the NCX follows the same
 * order. The cover image and any extra files are written after the metadata.
 */
package com.welrelor.reader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds small EPUB files for tests: OPF with title, author and cover, an NCX whose second entry
 * has a nested child and which ends with a page list, and the chapters given (XHTML bodies).
 */
public final class TestEpub {

    /**
     * The title is written as is, without escaping, into dc:title, dc:identifier and the NCX
     * docTitle.
     */
    private final String title;
    private final String author;
    /**
     * List index i holds chapter i+1 in file names, ids and playOrder.
     */
    private final List<String> chapters = new ArrayList<>();
    /**
     * Each entry is {path under OEBPS/, text}, and the text is written as UTF-8, so binary content
     * cannot pass through here.
     */
    private final List<String[]> extraFiles = new ArrayList<>();

    public TestEpub(String title, String author) {
        this.title = title;
        this.author = author;
    }

    /** Adds chapter N (1-based), saved as chapN.xhtml with the given body HTML. */
    public TestEpub chapter(String bodyHtml) {
        chapters.add(bodyHtml);
        return this;
    }

    /** Adds another file to the book, e.g. an image or an audio file, at the given path. */
    public TestEpub file(String path, String content) {
        extraFiles.add(new String[]{path, content});
        return this;
    }

    public File write(File file) throws Exception {
        // getParentFile must not be null, so the file needs a parent path.
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The mimetype entry comes first and is stored uncompressed, as the EPUB container
            // format requires. A STORED entry needs its size and CRC set before putNextEntry, or
            // ZipOutputStream throws.
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry entry = new ZipEntry("mimetype");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(mimetype);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                    + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile "
                    + "full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            StringBuilder manifest = new StringBuilder();
            StringBuilder spine = new StringBuilder();
            StringBuilder nav = new StringBuilder();
            // Chapters are numbered from 1, so three bodies give chap1.xhtml to chap3.xhtml with
            // ids chap1 to chap3 in both the manifest and the spine.
            for (int i = 1; i <= chapters.size(); i++) {
                manifest.append("<item id=\"chap").append(i).append("\" href=\"chap").append(i)
                        .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"chap").append(i).append("\"/>");
                put(zip, "OEBPS/chap" + i + ".xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\">"
                        + "<head><title>第" + i + "章</title></head><body>" + chapters.get(i - 1) + "</body></html>");
            }
            // entry 1, entry 2 with a child pointing into chapter 2 (or 1), then the rest flat
            for (int i = 1; i <= chapters.size(); i++) {
                nav.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>第")
                        .append(i).append("章</text></navLabel><content src=\"chap").append(i).append(".xhtml\"/>");
                // The nested child gets playOrder size+1 so that it comes after every top-level
                // entry; with three chapters it gets 4. With a single chapter i never reaches 2,
                // so no child is written.
                if (i == 2) {
                    nav.append("<navPoint id=\"n2a\" playOrder=\"").append(chapters.size() + 1)
                            .append("\"><navLabel><text>第2章 第一节</text></navLabel><content src=\"chap2.xhtml#s1\"/></navPoint>");
                }
                nav.append("</navPoint>");
            }
            // The cover meta names the manifest item with id cover, which refers to the cover.png
            // written below.
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                    + "version=\"2.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\" "
                    + "xmlns:opf=\"http://www.idpf.org/2007/opf\"><dc:title>" + title + "</dc:title><dc:creator>" + author
                    + "</dc:creator><dc:identifier id=\"id\">" + title + "</dc:identifier><meta name=\"cover\" content=\"cover\"/></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + "<item id=\"cover\" href=\"cover.png\" media-type=\"image/png\"/>" + manifest + "</manifest>"
                    + "<spine toc=\"ncx\">" + spine + "</spine></package>");
            // The page list always has a single target, page 1 at chap1.xhtml, whatever the number
            // of chapters.
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"utf-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                    + "version=\"2005-1\"><head/><docTitle><text>" + title + "</text></docTitle><navMap>" + nav + "</navMap>"
                    + "<pageList><pageTarget id=\"p1\" type=\"normal\" value=\"1\"><navLabel><text>1</text></navLabel>"
                    + "<content src=\"chap1.xhtml\"/></pageTarget></pageList></ncx>");
            zip.putNextEntry(new ZipEntry("OEBPS/cover.png"));
            zip.write(PNG);
            // Extra files go last. A path equal to an entry name already written makes
            // ZipOutputStream throw a duplicate-entry exception.
            for (String[] extra : extraFiles) {
                put(zip, "OEBPS/" + extra[0], extra[1]);
            }
        }
        return file;
    }

    /**
     * Opens an entry and writes the UTF-8 bytes; the next putNextEntry or the stream's close ends
     * that entry.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A 1x1 PNG. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");
}
