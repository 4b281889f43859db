/*
 * SAX handler that reads an OPF package document in one pass and collects the title, the
 * comma-joined authors, the description, the cover and NCX paths, and the ordered spine. A section
 * counter, set by the metadata, manifest and spine elements, decides how each following element is
 * read. Manifest items are kept in a map by id, with sizes measured from the book's files on disk.
 * Spine itemrefs and the spine's toc attribute are resolved against that map. setBookId and
 * setBasePath must be called before parsing, and results are read through the getters afterwards.
 */
package app.epub.parse;

import app.util.FileUtils;

import com.welrelor.reader.bean.reader.BookManifestItemBean;
import com.welrelor.reader.data.room.BookSpine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析 opf 文件
 */
public class OpfHandler extends DefaultHandler {

    // 电子书id
    public int bookId = 0;
    // 基准路径（假如opf不在根路径下）
    public String basePath = "";
    // 资源清单 key: manifest id value: 清单项
    public HashMap<String, BookManifestItemBean> manifestItems = null;
    // 解析阶段：1-metadata 2-manifest 3-spine
    public int section = 0;
    // 当前处理的标签
    public String currentTag = null;
    // 当前标签的文字
    public StringBuilder currentText = new StringBuilder();
    // 封面id
    public String coverId = "";
    // toc id
    public String tocId = "";
    // 电子书首页+目录+内容页文件列表，按照顺序录入
    public List<BookSpine> spines = null;

    // 标题
    public String title = "";
    // 作者
    public String authors = "";
    // 简介
    public String description = "";
    // 封面（含基准路径）
    public String coverHref = "";
    // ncx 路径
    public String tocHref = "";
    // 当前资源文件大小
    public int fileSize = 0;
    // spine 序号
    public int spineIndex = 0;

    // getter 方法
    public String getTitle() {
        return title;
    }

    public String getCoverHref() {
        return coverHref;
    }

    public String getAuthors() {
        return authors;
    }

    public String getDescription() {
        return description;
    }

    public String getTocHref() {
        return tocHref;
    }

    public List<BookSpine> getSpines() {
        return spines;
    }


    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * 文档开始
     */
    @Override
    public void startDocument() {
        // Fresh list and map for each document; the map is null until this runs, so startElement
        // depends on it having been called first.
        spines = new ArrayList<>();
        manifestItems = new HashMap<>();
    }

    /**
     * 开始元素
     */
    @Override
    public void startElement(String namespaceURI,
                             String localName, String qName, Attributes attributes) {
        localName = tagName(localName, qName);
        // The section stays set until another section element starts, so each element is matched
        // against the most recent of metadata, manifest or spine.
        if (localName.equals("metadata")) {
            section = 1;
        } else if (localName.equals("manifest")){
            section = 2;
        } else if (localName.equals("spine")) {
            section = 3;
            // 目录文件toc
            tocId = attributes.getValue("toc");
            // Needs the manifest already parsed; with no toc attribute tocId is null, HashMap.get
            // returns null and tocHref stays empty.
            BookManifestItemBean item = manifestItems.get(tocId);
            if (item != null) {
                tocHref = basePath + item.getHref();
            }
        } else if (section == 1 && localName.equals("meta")) {
            String name = attributes.getValue("name");
            // Only a meta named cover is read; its content is a manifest id, which becomes a path
            // when the matching item appears.
            if (name != null && name.equals("cover")) {
                // 此处需要记住封面文件id，回头对照 href
                coverId = attributes.getValue("content");
            }
        } else if (section == 2 && localName.equals("item")){
            // 资源清单
            BookManifestItemBean bookItem = new BookManifestItemBean();
            String item_id = attributes.getValue("id");
            String href = attributes.getValue("href");

            // Size is read from disk at book dir + basePath + href, even for items that are then
            // skipped for having no id.
            fileSize = (int) FileUtils.getFileLength(FileUtils.getBookDir(bookId) + basePath + href);
            if (item_id != null && (! item_id.equals(""))) {
                bookItem.setId(item_id);
                bookItem.setMediaType(attributes.getValue("media-type"));
                bookItem.setHref(href);
                bookItem.setFileSize(fileSize);
                manifestItems.put(item_id, bookItem);
                // 封面匹配有点特殊，要放在这里解
                if ((! coverId.equals("")) && (item_id.equals(coverId))) {
                    // Relies on the cover meta having been read earlier, which holds when metadata
                    // precedes manifest in the file.
                    coverHref = basePath + href;
                }
            }
        } else if (section == 3 && localName.equals("itemref")) {
            // spines 第一步是获取idref
            String idref = attributes.getValue("idref");
            if (idref != null && (! idref.equals(""))) {
                BookManifestItemBean manifestItem = manifestItems.get(idref);
                // Itemrefs whose id is not in the manifest are skipped without using a spine
                // index, so idx runs 0, 1, 2 with no gaps.
                if (manifestItem != null) {
                    BookSpine bookSpine = new BookSpine();
                    bookSpine.setBook_id(bookId);
                    bookSpine.setIdx(spineIndex++);
                    bookSpine.setHref(basePath + manifestItem.getHref());
                    bookSpine.setFile_size(manifestItem.getFileSize());
                    spines.add(bookSpine);
                }
            }
        }
        currentTag = localName;
        // Text is reset at every start tag, so only text after the last opened element is kept;
        // for <dc:title>Foo</dc:title> it holds Foo at the end tag.
        currentText.setLength(0);
    }

    /**
     * 元素结束
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        // Uses the tag recorded at the last start rather than the closing name; only metadata
        // values are taken from text.
        if (currentTag != null && section == 1) {
            String value = currentText.toString();
            if (currentTag.equals("title")) {
                // 标题
                title = value;
            } else if (currentTag.equals("creator")) {
                // 作者
                if (authors.equals("")) {
                    authors = value;
                } else {
                    // Multiple creators are joined with commas: A followed by B gives "A,B".
                    authors = authors + "," + value;
                }
            } else if (currentTag.equals("description")) {
                // 描述
                description = value;
            } else if (currentTag.equals("subject")) {
                // 标签
            }
        }
        currentTag = null;
    }

    /**
     * 提取字符（一个元素的文字可能分几次送来）
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        if (currentTag != null) {
            currentText.append(ch, start, length);
        }
    }

    /**
     * 标签名：解析器不处理命名空间时 localName 为空，取 qName 去掉前缀的部分
     */
    public static String tagName(String localName, String qName) {
        if (localName != null && !localName.equals("")) {
            return localName;
        }
        // With no colon, indexOf returns -1 and the whole name is kept: dc:title gives title, and
        // item stays item.
        return qName.substring(qName.indexOf(':') + 1);
    }
}
