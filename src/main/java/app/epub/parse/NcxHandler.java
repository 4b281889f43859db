/*
 * SAX handler that turns an NCX navigation map into BookToc rows, storing each one when its
 * content element is reached; setBookId and setBasePath must be called before parsing. Each row
 * takes its label from the preceding text element and gets a number in document order. A per-depth
 * array of stored ids links each entry to its enclosing navPoint.
 */
package app.epub.parse;

import com.welrelor.reader.data.room.BookToc;

import app.util.BookRepository;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class NcxHandler extends DefaultHandler {
    // 电子书id
    public int bookId = 0;
    // 当前处理的标签
    public String currentTag = null;
    // 当前 navPoint 嵌套层级
    public int navDepth = 0;
    // playorder 顺序号
    public int playOrder = 0;
    // 由于章节名称在content 之前，暂存一下
    public String currentText = "";
    // 章节内容路径
    public String contentSrc = "";
    // 基准路径
    public String basePath = "";
    // 各层级父节点id（最多30层）
    public int[] parentIds = new int[30];

    /**
     * 初始化电子书id
     */
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * 初始化基准路径
     */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) {
        localName = OpfHandler.tagName(localName, qName);
        if (localName.equals("navPoint")) {
            navDepth += 1;
        } else if (localName.equals("text")) {
            // Each text element starts a fresh label, so a later navPoint does not inherit an
            // earlier one.
            currentText = "";
        } else if (localName.equals("content") && navDepth > 0) {
            // Content outside every navPoint is ignored, since there is no level to attach it to.
            contentSrc = basePath + attributes.getValue("src");
            BookToc toc = new BookToc();
            // 父节点
            int parent = parentIds[navDepth - 1];
            // Depth 1 reads parentIds[0], which is never written and stays 0, so top-level entries
            // get parent 0.
            toc.setParent(parent);
            toc.setBook_id(bookId);
            // Counted here in document order from 0, not read from the file's playOrder attribute.
            toc.setIdx(playOrder++);
            toc.setLevel(navDepth);
            toc.setSrc(contentSrc);
            toc.setText(currentText);
            // Stored at once so nested entries can use the returned id: entry A at depth 1 stored
            // as 7 sets parentIds[1] to 7, and its child at depth 2 then gets parent 7.
            int tocId = (int) BookRepository.addBookToc(toc);
            // 保持当前id
            parentIds[navDepth] = tocId;
        }
        currentTag = localName;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        localName = OpfHandler.tagName(localName, qName);
        if (localName.equals("navPoint")) {
            navDepth -= 1;
        }
        // Clearing the tag stops whitespace between elements from being appended to the label.
        currentTag = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (currentTag != null) {
            String value = new String(ch, start, length);
            // Text comes before content inside a navPoint, so the label is held until content
            // arrives. It may come in several chunks.
            if (currentTag.equals("text")) {
                currentText += value;
            }
        }
    }
}
