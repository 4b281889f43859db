/*
 * Gives the rest of the app one static entry point for book data. Row writes and queries go to the
 * database source from Injection.getBookDatabaseSource(). Reading settings are JSON files located
 * through FileUtils, and the theme list is read from an asset. Each query wraps the caller's
 * callback in an adapter that forwards the loaded data, or null when the source reports none, and
 * it tolerates a null caller callback. The remaining helpers only work on href strings: finding a
 * spine index and splitting off the part after '#'. Nothing is cached, so every call goes back to
 * the database or disk.
 */
package app.util;

import android.content.Context;

import app.callback.BookCallback;
import app.callback.BookListCallback;
import app.callback.BookMarkListCallback;
import app.callback.BookSpineListCallback;
import app.callback.BookTocListCallback;
import app.callback.StringsCallback;

import com.welrelor.reader.bean.ThemeListBean;
import com.welrelor.reader.bean.reader.ReadingSettings;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.data.room.Book;
import com.welrelor.reader.data.room.BookAllDataCallback;
import com.welrelor.reader.data.room.BookAllFileCallback;
import com.welrelor.reader.data.room.BookAllSpineCallback;
import com.welrelor.reader.data.room.BookAllTocCallback;
import com.welrelor.reader.data.room.BookDataCallback;
import com.welrelor.reader.data.room.BookMark;
import com.welrelor.reader.data.room.BookMarksCallback;
import com.welrelor.reader.data.room.BookSpine;
import com.welrelor.reader.data.room.BookToc;
import com.welrelor.reader.data.room.Injection;

import java.util.List;

public class BookRepository {
    /**
     * Returns the value the database source's addBook gives back, so the caller receives it
     * directly from this call.
     */
    public static long addBook(Book book){
        return Injection.getBookDatabaseSource().addBook(book);
    }

    public static void addBookSpines(List<BookSpine> bookSpines){
        Injection.getBookDatabaseSource().addBookSpineList(bookSpines);
    }

    public static long addBookToc(BookToc bookToc){
        return Injection.getBookDatabaseSource().addBookToc(bookToc);
    }

    /**
     * Removes the database row by id first. Only when deleteBookFile is true are the book file at
     * getFilePath() and the whole FileUtils.getBookDir(id) tree also deleted, so with false the
     * files stay on disk after the book leaves the library.
     */
    public static void deleteBookWithFiles(BookItemBean bookItemBean,boolean deleteBookFile){
        Injection.getBookDatabaseSource().deleteBookById(bookItemBean.getId());

        if(deleteBookFile){
            FileUtils.deleteFile(bookItemBean.getFilePath());
            FileUtils.deleteRecursively(FileUtils.getBookDir(bookItemBean.getId()));
        }
    }

    public static void deleteBook(Book book){
        Injection.getBookDatabaseSource().deleteBook(book);
    }

    public static void updateBookMark(BookMark bookmark){
        Injection.getBookDatabaseSource().updateBookMark(bookmark);
    }

    public static void deleteBookMark(BookMark bm){
        Injection.getBookDatabaseSource().deleteBookMark(bm);
    }

    public static long addBookMark(BookMark bm){
        return Injection.getBookDatabaseSource().addBookMark(bm);
    }

    public static void updateReadingProgress(BookItemBean book){
        Injection.getBookDatabaseSource().updateBookReadingProgress(book);
    }

    /**
     * All the get* queries below use this adapter shape: getData passes the result through, and
     * onDataNotAvailable becomes null. The caller handles one method and must treat null as
     * nothing found rather than expect an empty list.
     */
    public static void getAllBookFiles(final StringsCallback callback){
        Injection.getBookDatabaseSource().getAllBookFileList(new BookAllFileCallback() {
            @Override
            public void getData(List<String> strings) {
                if(callback != null){
                    callback.onStringsLoaded(strings);
                }
            }

            @Override
            public void onDataNotAvailable() {
                if(callback != null){
                    callback.onStringsLoaded(null);
                }
            }
        });
    }

    /**
     * type and currentNum are passed unchanged to getAllLatestBooks.
     */
    public static void getLatestBooks(int type,int currentNum, final BookListCallback callback){
        Injection.getBookDatabaseSource().getAllLatestBooks(type,currentNum,new BookAllDataCallback(){
            @Override
            public void getData(List<Book> books) {
                if(callback != null){
                    callback.onBooksLoaded(books);
                }
            }

            @Override
            public void onDataNotAvailable() {
                if(callback != null){
                    callback.onBooksLoaded(null);
                }
            }
        });
    }

    public static void getBookSpines(int bookId, final BookSpineListCallback callback){
        Injection.getBookDatabaseSource().getBookSpines(bookId,new BookAllSpineCallback(){
            @Override
            public void getData(List<BookSpine> bookSpines) {
                if(callback != null){
                    callback.onSpinesLoaded(bookSpines);
                }
            }

            @Override
            public void onDataNotAvailable() {
                if(callback != null){
                    callback.onSpinesLoaded(null);
                }
            }
        });
    }

    public static void getBookTocs(int bookId, final BookTocListCallback callback){
        Injection.getBookDatabaseSource().getBookTocs(bookId,new BookAllTocCallback(){
            @Override
            public void getData(List<BookToc> bookTocs) {
                if(callback != null){
                    callback.onTocLoaded(bookTocs);
                }
            }

            @Override
            public void onDataNotAvailable() {
                if(callback != null){
                    callback.onTocLoaded(null);
                }
            }
        });
    }

    public static void getBookInfo(int bookId, final BookCallback callback){
        Injection.getBookDatabaseSource().getBookInfoById(bookId, new BookDataCallback() {
            @Override
            public void getData(Book book) {
                if(callback != null){
                    callback.onBookLoaded(book);
                }
            }

            @Override
            public void onDataNotAvailable() {
                if(callback != null){
                    callback.onBookLoaded(null);
                }
            }
        });
    }

    public static void getBookMarks(int bookId,final BookMarkListCallback callback){
        Injection.getBookDatabaseSource().getBookMarks(bookId, new BookMarksCallback() {
            @Override
            public void getData(List<BookMark> bookMarks) {
                if(callback != null){
                    callback.onBookMarksLoaded(bookMarks);
                }
            }

            @Override
            public void onDataNotAvailable() {
                if(callback != null){
                    callback.onBookMarksLoaded(null);
                }
            }
        });
    }

    /**
     * Never returns null: when readJsonFile yields null, a default ReadingSettings is created, but
     * it is not written back until saveGlobalReadingSettings runs.
     */
    public static ReadingSettings loadGlobalReadingSettings(){
        //read global settings
        ReadingSettings readingSettings = FileUtils.readJsonFile(FileUtils.getSettingsPath(),ReadingSettings.class);
        if(readingSettings == null){
            readingSettings = new ReadingSettings();
        }

        return readingSettings;
    }

    public static ThemeListBean loadThemeList(Context context){
        //read theme list
        return FileUtils.readAssetJson(context,"themes/themes.json",ThemeListBean.class);
    }

    /**
     * Unlike loadGlobalReadingSettings, this returns readJsonFile's result as it is, so a book
     * without its own settings file can give null and the caller must handle that.
     */
    public static ReadingSettings loadReadingSettings(int bookId){
        //read book settings
        String jsonSettingsPath = FileUtils.getBookSettingsPath(bookId);
        return FileUtils.readJsonFile(jsonSettingsPath,ReadingSettings.class);
    }

    /**
     * The caller's callback goes to the database source directly, without the null check the other
     * queries add.
     */
    public static void checkOnlineBookDownloaded(int bookId,BookDataCallback callback){
        Injection.getBookDatabaseSource().isOnlineBookDownloaded(bookId,callback);
    }

    /**
     * Scans spines in list order and returns the idx of the first one whose href occurs anywhere
     * in the given href, so 'Text/ch1.xhtml#sec2' matches a spine 'Text/ch1.xhtml'; -1 means no
     * match. Because containment is used, an earlier spine whose href is a substring of a later
     * one's wins.
     */
    public static int findSpineIndex(List<BookSpine> bookSpineList, String href) {
        for (BookSpine pageItem : bookSpineList) {
            if (href.contains(pageItem.getHref())) {
                return pageItem.getIdx();
            }
        }

        return -1;
    }

    /**
     * Writes to the same getBookSettingsPath(id) file that loadReadingSettings reads, so the two
     * must keep using the same id.
     */
    public static void saveReadingSettings(BookItemBean bookItemBean){
        String jsonSettingsPath = FileUtils.getBookSettingsPath(bookItemBean.getId());
        FileUtils.writeJson(bookItemBean.getReadingSettings(),jsonSettingsPath);
    }

    public static void saveGlobalReadingSettings(ReadingSettings readingSettings){
        FileUtils.writeJson(readingSettings,FileUtils.getSettingsPath());
    }

    /**
     * Takes the text after the last '#': 'ch2.xhtml#note3' gives 'note3', and a url without '#'
     * gives an empty string. A null url throws at lastIndexOf.
     */
    public static String getFragmentId(String url) {
        int startIdx = url.lastIndexOf("#");
        String fragment = "";
        if (startIdx >= 0) {
            fragment = url.substring(startIdx + 1);
        }
        return fragment;
    }

    /**
     * Same result as getFragmentId, except that a null input returns an empty string.
     */
    public static String getFragmentAfterHash(String fullHref) {
        String matchStr = "";
        if(fullHref != null && fullHref != "") {
            int startIdx = fullHref.lastIndexOf("#");
            if(startIdx >= 0) {
                matchStr = fullHref.substring(startIdx + 1, fullHref.length());
            }
        }
        return matchStr;
    }

    /**
     * Pairs with the '#epubreaderaudio-<src>' links that ReaderHtml.loadBookPage writes. The 16
     * marker characters plus 1 for the dash are skipped, so
     * 'ch1.xhtml#epubreaderaudio-audio/a.mp3' gives 'audio/a.mp3'.
     */
    public static String getAudioFragmentId(String url) {
        int startIdx = url.lastIndexOf("#epubreaderaudio");
        String fragment = "";
        if (startIdx >= 0) {
            fragment = url.substring(startIdx + 16 + 1);
        }
        return fragment;
    }

    /**
     * Keeps the text before the last '#', so 'ch2.xhtml#note3' gives 'ch2.xhtml'. Input without
     * '#' comes back whole, and null gives an empty string.
     */
    public static String stripFragment(String filePath) {
        String matchStr = "";
        if(filePath != null && filePath != "") {
            int startIdx = filePath.lastIndexOf("#");
            matchStr = filePath;
            if(startIdx >= 0) {
                matchStr = filePath.substring(0, startIdx);
            }
        }
        return matchStr;
    }
}
