/*
 * Imports one EPUB file into the local library on a background thread and reports the result to a
 * callback. importBook first inserts an empty Book row to get the numeric id that names the
 * extraction directory. It then unzips the archive there, strips embedded fonts, finds the OPF
 * package file through META-INF/container.xml, fills the row from the catalogue item and the OPF,
 * and finally parses the table of contents. Any failure after the insert deletes the row and
 * yields 0, so a positive id means the whole chain succeeded. parseOpf and parseToc expect files
 * already unpacked under FileUtils.getBookDir for the given id.
 */
package com.welrelor.reader.adapter.epub;

import android.os.AsyncTask;

import app.callback.BookItemCallback;
import app.epub.parse.NcxHandler;
import app.epub.parse.OpfHandler;
import app.util.BookRepository;
import app.util.DateFormatter;
import app.util.FileUtils;
import app.util.ReaderHtml;

import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.data.room.Book;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BookImporter extends AsyncTask<BookItemBean, String, String> {
    private BookItemBean item;
    private boolean isLocalBook;
    private boolean bSuccess = false;
    private BookItemCallback listener;

    public BookImporter(BookItemBean item, boolean isLocalBook, BookItemCallback listener){
        this.item = item;
        this.isLocalBook = isLocalBook;
        this.listener = listener;
    }

    /* 在onPreExecute()完成后立即执行,用于执行较为费时的操作
     * 在doInBackground()中可以通过调用publishProgress()来更新任务
    */
    @Override
    public String doInBackground(BookItemBean... params)
    {
        // The varargs params are ignored; the task always imports the item given to the
        // constructor. The returned id (0 on failure) is written back so callbacks can read the
        // database id from the item.
        int book_id = importBook(item);
        item.setId(book_id);
        bSuccess = book_id > 0;

        return null;
    }

    /* 在调用了publishProgress()后执行 */
    @Override
    public void onProgressUpdate(String... progress) {
    }

    /* 在doInBackground()完成后将被调用,
     * 该方法运行在ui-thread中(即和onPreExecute()在同一线程中),
     * 因此可以在该方法中进行ui操作.
     */
    @Override
    public void onPostExecute(String result){
        // A cancelled task is reported as a failure, so listeners never see onImported for it.
        if(isCancelled()) {
            if(listener!=null) listener.onImportFailed(item);
            return;
        }
        // bSuccess was set in doInBackground from book_id > 0; with no listener the outcome is
        // simply dropped.
        if(bSuccess) {
            if(listener!=null) {
                listener.onImported(item);
            }
            return;
        }

        if(listener!=null) listener.onImportFailed(item);
    }

    /**
     * Public wrapper so code outside this subclass can reach AsyncTask's protected
     * publishProgress; values are delivered to onProgressUpdate.
     */
    public void doProgress(String... progress)
    {
        publishProgress(progress);
    }

    public BookItemBean getItem()
    {
        return item;
    }

    //从sd卡中导入一本书
    public static int importBook(final BookItemBean bookItemBean) {
        //验证书籍路径是否存在
        if (bookItemBean == null) return 0;
        // Returns 0 without touching the database when the source file is missing, so no row is
        // created for it.
        String book_path = bookItemBean.getFilePath();
        if (!FileUtils.fileExists(book_path)) return 0;
        final Book book = new Book();
        //保存到数据库
        int book_id = (int) BookRepository.addBook(book);
        // The row is inserted empty only to reserve an id; from here on every early return must
        // call deleteBook to undo the insert.
        book.setId(book_id);
        //获取书籍目录
        String bookDir = FileUtils.getBookDir(book_id);
        // An empty string means no directory could be derived for this id. Otherwise any leftover
        // content at that path is wiped, so files from an earlier import under the same id cannot
        // mix with the new archive.
        if (bookDir.equals("")) {
            BookRepository.deleteBook(book);
            return 0;
        } else {
            FileUtils.deleteRecursively(bookDir);
        }
        //解压书籍文件
        if (!unzipEpub(book_path, bookDir)) {
            BookRepository.deleteBook(book);
            return 0;
        }
        //摘除图书中的字体
        ReaderHtml.stripFontFacesInDirectory(bookDir);
        //查找opf文件
        String opf_path = findRootFilePath(bookDir);
        // findRootFilePath returns a path relative to bookDir, which must end with a separator;
        // e.g. full-path "OEBPS/content.opf" becomes bookDir + "OEBPS/content.opf".
        if (!FileUtils.fileExists(bookDir + opf_path)) {
            BookRepository.deleteBook(book);
            return 0;
        }
        //填写书籍信息
        book.setFile_path(book_path);
        // Catalogue fields are copied first; parseOpf replaces title, author and introduction from
        // the OPF only for books not downloaded online.
        book.setBook_id(bookItemBean.getBookId());
        book.setTitle(bookItemBean.getTitle());
        book.setAuthor(bookItemBean.getAuthor());
        book.setIntroduction(bookItemBean.getIntroduction());
        book.setUpdate_time(DateFormatter.formatNow());
        book.setLatest_reading("2000-01-01 00:00:00");
        book.setIs_online_download(bookItemBean.isIs_online_download());
        //添加书籍
        String toc_path = parseOpf(bookDir + opf_path, book);
        // parseOpf returns null on a parse failure, "" when the OPF names no table of contents,
        // and otherwise a path relative to bookDir.
        if (toc_path == null) {
            BookRepository.deleteBook(book);
            return 0;
        }
        // A missing or unparsable table of contents does not fail the import: parseToc's result is
        // ignored and the id is still returned.
        if (!toc_path.equals("")) {
            toc_path = bookDir + toc_path;
            if (FileUtils.fileExists(toc_path)) {
                //分析toc文件
                parseToc(toc_path, book_id);
            }
        }

        return book_id;
    }

    //查找opf文件
    public static String findRootFilePath(String bookDir) {
        // The container path is built by plain concatenation, so bookDir must end with a
        // separator; an absent container.xml or any parse error yields "".
        String container_xml_path = bookDir + "META-INF/container.xml";
        File xml_file = new File(container_xml_path);
        if (xml_file.exists()) {
            try {
                XPathFactory factory = XPathFactory.newInstance();
                XPath path = factory.newXPath();
                InputSource inputSource = openSourceWithoutBom(container_xml_path);
                // Collects full-path attributes as a node set, and the first one in document order
                // is used as the OPF location.
                Object obj = path.evaluate("//@full-path[1]", inputSource, XPathConstants.NODESET);
                inputSource.getCharacterStream().close();
                NodeList attributes = (NodeList) obj;
                if (attributes != null && attributes.getLength() > 0) {
                    return attributes.item(0).getTextContent();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    //分析toc文件
    public static boolean parseToc(String toc_path, int book_id) {
        try {
            String bookDir = FileUtils.getBookDir(book_id);
            // Strips the book directory prefix so the handler gets the table's folder relative to
            // the book root, which it uses to resolve the relative hrefs inside the NCX.
            String toc_base_path = toc_path.replace(bookDir, "");
            toc_base_path = FileUtils.getParentPath(toc_base_path);
            File toc_file = new File(toc_path);
            // A fresh factory with external entities disabled is built for each call;
            // try-with-resources closes the stream even when parsing throws, and any exception
            // turns into false.
            SAXParser parser = newSafeParserFactory().newSAXParser();
            NcxHandler handler = new NcxHandler();
            handler.setBookId(book_id);
            handler.setBasePath(toc_base_path);
            try (InputStream toc_stream = new FileInputStream(toc_file)) {
                parser.parse(toc_stream, handler);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    //分析opf文件
    public static String parseOpf(String opf_path, Book book) {
        try {
            // book must already carry the id set by importBook, since both the directory and the
            // handler's book id come from it.
            int book_id = book.getId();
            //相对路径
            String bookDir = FileUtils.getBookDir(book_id);
            // Same prefix stripping as in parseToc: bookDir + "OEBPS/content.opf" becomes
            // "OEBPS/content.opf", whose parent path is passed so manifest hrefs resolve against
            // the OPF's folder.
            String opf_base_path = opf_path.replace(bookDir, "");
            opf_base_path = FileUtils.getParentPath(opf_base_path);
            //分析文件
            File opf_file = new File(opf_path);
            SAXParser parser = newSafeParserFactory().newSAXParser();
            OpfHandler handler = new OpfHandler();
            handler.setBookId(book_id);
            handler.setBasePath(opf_base_path);
            try (InputStream opf_stream = new FileInputStream(opf_file)) {
                parser.parse(opf_stream, handler);
            }
            // For online downloads the catalogue metadata already on the row is kept; only local
            // files take title, author and description from the OPF.
            if (!book.isIs_online_download()) {
                book.setTitle(handler.getTitle());
                book.setAuthor(handler.getAuthors());
                book.setIntroduction(handler.getDescription());
            }
            // The cover path always comes from the OPF. The same row object, now holding its id,
            // is then passed to addBook a second time, and the spine entries are saved before the
            // toc href is returned.
            book.setCover_path(handler.getCoverHref());
            //更新书籍
            BookRepository.addBook(book);
            //保存书脊
            BookRepository.addBookSpines(handler.getSpines());
            return handler.getTocHref();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    //解压epub到指定文件夹
    public static boolean unzipEpub(String epubPath, String bookDir) {
        // Entry names are appended to bookDir directly, so it is first made to end with "/".
        if (!bookDir.endsWith("/")) bookDir += "/";
        try (ZipFile zipFile = new ZipFile(epubPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8096];
            // The trailing separator makes the prefix test exact: with canonicalDir "/b/12/" an
            // entry resolving to "/b/123/x" does not match, while "/b/12" without the separator
            // would.
            String canonicalDir = new File(bookDir).getCanonicalPath() + File.separator;
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String zipName = zipEntry.getName();
                File targetFile = new File(bookDir + zipName);
                //跳过指向解压目录之外的条目
                if (!targetFile.getCanonicalPath().startsWith(canonicalDir)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {//如果zipEntry的name指向目录,则相应的目录创建好了
                    targetFile.mkdirs();
                } else {//如果zipEntry是一个文件,就把这个文件解压到上面那个粘好路径的targetFile上
                    //文件所在目录如不存在则层层创建目录
                    File parentFile = targetFile.getParentFile();
                    // Archives may list files without separate directory entries, so parent
                    // folders are created on demand.
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    // One buffer is reused for all entries and both streams close per entry. Any
                    // exception aborts the unzip with false, and files already extracted stay on
                    // disk.
                    try (InputStream ios = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                         FileOutputStream fos = new FileOutputStream(targetFile)) {
                        int readLen = 0;
                        while ((readLen = ios.read(buffer)) != -1) {
                            fos.write(buffer, 0, readLen);
                        }
                        fos.flush();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    //打开一个不带ＢＯＭ文件
    public static InputSource openSourceWithoutBom(String path) throws IOException {
        //去掉ＵＴＦ８的头３个字节
        File xml_file = new File(path);
        // This stream ends up inside the returned InputSource's reader, so the caller must close
        // inputSource.getCharacterStream(), as findRootFilePath does.
        FileInputStream stream = new FileInputStream(xml_file);
        PushbackInputStream push_stream = new PushbackInputStream(new BufferedInputStream(stream), 3);
        byte[] bytes = new byte[3];
        // When the first three bytes are the UTF-8 byte order mark they stay consumed; any other
        // bytes are pushed back so the reader sees the file from its start.
        if (push_stream.read(bytes) != -1
                && (bytes[0] != (byte) 0xEF
                || bytes[1] != (byte) 0xBB
                || bytes[2] != (byte) 0xBF)) {
            push_stream.unread(bytes);
        }
        InputStreamReader streamReader = new InputStreamReader(push_stream, "UTF-8");
        InputSource inputSource = new InputSource(streamReader);
        inputSource.setEncoding("UTF-8");
        return inputSource;
    }

    //不读取外部实体的解析器工厂
    public static SAXParserFactory newSafeParserFactory() throws Exception {
        // Disabling external general and parameter entities stops the parser from loading files
        // referenced by entity declarations in the book's XML. setFeature throws if the platform
        // parser lacks a feature, and callers catch that as a parse failure.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return factory;
    }
}
