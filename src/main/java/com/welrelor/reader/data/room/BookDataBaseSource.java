/*
 * Wraps a BookDao so that every read and most writes run on the disk IO executor from AppExecutors
 * instead of on the caller's thread. Most reads query on the disk thread and then post the outcome
 * to the main thread. There they call getData for a non-null row or a non-empty list, and
 * onDataNotAvailable for null, empty or a thrown exception. Queued writes return at once, and
 * their failures only reach NoOpLogger.logMessage. addBook, addBookMark and addBookToc instead
 * call the DAO directly on the caller's thread and return its result. One shared instance comes
 * from getInstance.
 */
package com.welrelor.reader.data.room;

import androidx.annotation.NonNull;

import app.util.DateFormatter;
import app.util.NoOpLogger;

import com.welrelor.reader.bean.store.BookItemBean;

import java.util.List;

public class BookDataBaseSource {
    /**
     * Assigned once, by the first getInstance call that finds it null, and never reset afterwards.
     */
    private static volatile BookDataBaseSource INSTANCE;//volatile 多线程环境中保证INSTANCE对象中变量值可见性，可靠性，从主存中获取，防止指令的重排序
    /**
     * Supplies the diskIO executor for background database work and the mainThread executor that
     * delivers most read results.
     */
    private AppExecutors mAppExecutors;
    /**
     * Every database operation here goes through this DAO; this class only adds threading and
     * error handling around its calls.
     */
    private BookDao mBookDao;

    private BookDataBaseSource(@NonNull AppExecutors appExecutors, @NonNull BookDao bookDao) {
        mAppExecutors = appExecutors;
        mBookDao = bookDao;
    }

    /**
     * Only the first call's arguments are used; later calls return the existing instance and
     * ignore the executors and DAO they pass in.
     */
    public static BookDataBaseSource getInstance(@NonNull AppExecutors appExecutors, @NonNull BookDao bookDao) {
        //注意多线程，时要用双重检查加锁
        if (INSTANCE == null) {
            synchronized (BookDataBaseSource.class) {
                // Re-checked under the lock because two threads can both pass the outer null
                // check; without this they would each build an instance.
                if (INSTANCE == null) {
                    INSTANCE = new BookDataBaseSource(appExecutors, bookDao);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Runs synchronously on the caller's thread and returns the DAO's long result unchanged; an
     * exception from the DAO reaches the caller instead of being logged.
     */
    public long addBook(@NonNull final Book book) {
        return mBookDao.addBook(book);
    }

    /**
     * Same synchronous behaviour as addBook: the caller's thread performs the insert and sees any
     * exception.
     */
    public long addBookMark(@NonNull final BookMark bookMark){
        return mBookDao.addBookMark(bookMark);
    }

    /**
     * Queued on the disk executor and returns immediately, so the spine may not be stored yet when
     * this method returns; a failure is only logged.
     */
    public void addBookSpine(@NonNull final BookSpine bookSpine) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mBookDao.addBookSpine(bookSpine);
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);
    }

    /**
     * Each spine is added by a separate DAO call inside one task, and the list is iterated when
     * the task runs, not at call time. If one insert throws, the loop stops, the remaining spines
     * are not attempted, and this code does not undo the ones already added.
     */
    public void addBookSpineList(@NonNull final List<BookSpine> spineList) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    for (BookSpine spine : spineList) {
                        mBookDao.addBookSpine(spine);
                    }
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);
    }

    /**
     * Synchronous like addBook; addBookTocList is the queued form for many entries.
     */
    public long addBookToc(@NonNull final BookToc bookToc) {
        return mBookDao.addBookToc(bookToc);
    }

    /**
     * Same stop-on-first-failure loop as addBookSpineList: once one entry throws, later entries
     * are not attempted.
     */
    public void addBookTocList(@NonNull final List<BookToc> tocList) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    for (BookToc toc : tocList) {
                        mBookDao.addBookToc(toc);
                    }
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);
    }

    /**
     * Only calls the DAO's deleteBook; deleteBookById is the method that also clears spine and toc
     * rows for a book id.
     */
    public void deleteBook(@NonNull final Book book) {
        Runnable deleteRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mBookDao.deleteBook(book);
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(deleteRunnable);
    }

    /**
     * The same id is passed to all three deletes, which run in this order inside one task. If an
     * earlier delete throws, the later ones are skipped and only a log entry remains.
     */
    public void deleteBookById(final int id) {
        Runnable deleteRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mBookDao.deleteBookById(id);
                    mBookDao.deleteSpineByBookId(id);
                    mBookDao.deleteTocByBookId(id);
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(deleteRunnable);
    }

    public void deleteBookMark(@NonNull final BookMark bookMark){
        Runnable deleteRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mBookDao.deleteBookMark(bookMark);
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(deleteRunnable);
    }

    /**
     * The result reaches the callback on the main thread. An empty list and a query exception both
     * end in onDataNotAvailable, so the caller cannot tell them apart.
     */
    public void getAllBookFileList(final BookAllFileCallback callback) {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                final List<String> fileList;
                try {
                    fileList = mBookDao.getAllBooksFileList();
                    mAppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // A null or zero-size result counts as no data, so getData only ever
                            // receives a non-empty list.
                            if (fileList == null || fileList.size() == 0) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.getData(fileList);
                            }
                        }
                    });
                } catch (Exception e) {
                    // On failure, onDataNotAvailable is queued to the main thread before the
                    // message is logged on the disk thread.
                    mAppExecutors.mainThread().execute(callback::onDataNotAvailable);
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(loadRunnable);
    }

    /**
     * type 0 calls getAllLatestReadingBooks and any other value calls getAllLatestUpdateBooks.
     * currentNum is a 1-based page number with a fixed page size of 15; for example, currentNum 3
     * gives (3 - 1) * 15 = 30, so 30 is passed as the first argument and 15 as the second.
     */
    public void getAllLatestBooks(final int type, final int currentNum, final BookAllDataCallback callback) {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                final List<Book> bookList;
                try {
                    if (type == 0){
                        // For currentNum 1 the first argument is 0, so the first page starts at
                        // the beginning.
                        bookList = mBookDao.getAllLatestReadingBooks((currentNum - 1) * 15, 15);
                    }else{
                        bookList = mBookDao.getAllLatestUpdateBooks((currentNum - 1) * 15, 15);
                    }
                    mAppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (bookList == null || bookList.size() == 0) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.getData(bookList);
                            }
                        }
                    });
                } catch (Exception e) {
                    mAppExecutors.mainThread().execute(callback::onDataNotAvailable);
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(loadRunnable);
    }

    /**
     * Looks up one Book by id; a null result and a thrown exception both lead to
     * onDataNotAvailable on the main thread.
     */
    public void getBookInfoById(final int id, final BookDataCallback callback) {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                final Book book;
                try {
                    book = mBookDao.getBookInfoById(id);
                    mAppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (book == null) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.getData(book);
                            }
                        }
                    });
                } catch (Exception e) {
                    mAppExecutors.mainThread().execute(callback::onDataNotAvailable);
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(loadRunnable);
    }

    /**
     * The bookId is passed straight to getBookMarksById; a null or empty list goes to
     * onDataNotAvailable on the main thread.
     */
    public void getBookMarks(final int bookId, final BookMarksCallback callback){
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                final List<BookMark> bookMarkList;
                try {
                    bookMarkList = mBookDao.getBookMarksById(bookId);
                    mAppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (bookMarkList == null || bookMarkList.size() == 0) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.getData(bookMarkList);
                            }
                        }
                    });
                } catch (Exception e) {
                    mAppExecutors.mainThread().execute(callback::onDataNotAvailable);
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(loadRunnable);
    }

    /**
     * Fetches one spine by the book id and idx pair; a null result goes to onDataNotAvailable.
     */
    public void getBookSpine(final int book_dbid, final int idx, final BookSpineCallback callback) {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                final BookSpine bookSpine;
                try {
                    bookSpine = mBookDao.getSpineById(book_dbid, idx);
                    mAppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (bookSpine == null) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.getData(bookSpine);
                            }
                        }
                    });
                } catch (Exception e) {
                    mAppExecutors.mainThread().execute(callback::onDataNotAvailable);
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(loadRunnable);
    }

    /**
     * Loads all spines for the id; a null or empty list is reported as unavailable rather than
     * passed on.
     */
    public void getBookSpines(final int id, final BookAllSpineCallback callback) {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                final List<BookSpine> bookSpineList;
                try {
                    bookSpineList = mBookDao.getAllSpineById(id);
                    mAppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (bookSpineList == null || bookSpineList.size() == 0) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.getData(bookSpineList);
                            }
                        }
                    });
                } catch (Exception e) {
                    mAppExecutors.mainThread().execute(callback::onDataNotAvailable);
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(loadRunnable);
    }

    /**
     * Loads all toc entries for the id, using the same empty-means-unavailable rule as
     * getBookSpines.
     */
    public void getBookTocs(final int id, final BookAllTocCallback callback) {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                final List<BookToc> bookTocList;
                try {
                    bookTocList = mBookDao.getAllTocById(id);
                    mAppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (bookTocList == null || bookTocList.size() == 0) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.getData(bookTocList);
                            }
                        }
                    });
                } catch (Exception e) {
                    mAppExecutors.mainThread().execute(callback::onDataNotAvailable);
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(loadRunnable);
    }

    /**
     * Unlike the other reads, both callback methods are invoked directly on the disk IO thread
     * rather than posted to the main thread, so the callback code runs on that background thread.
     */
    public void isOnlineBookDownloaded(final int book_id, final BookDataCallback callback) {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Book book = mBookDao.findOnlineBookByBookId(book_id);
                    if (book != null){
                        callback.getData(book);
                    }else{
                        callback.onDataNotAvailable();
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(loadRunnable);
    }

    /**
     * Queued update whose errors are only logged; the caller gets no signal of success or failure.
     */
    public void updateBook(@NonNull final Book book) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mBookDao.updateBook(book);
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);
    }

    /**
     * Same queued, log-only handling as updateBook, applied to a bookmark.
     */
    public void updateBookMark(@NonNull final BookMark bookMark){
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mBookDao.updateBookMark(bookMark);
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);
    }

    /**
     * Passes the bean's id, its four progress values and a fresh timestamp to
     * updateReadingProgress, instead of updating a whole Book object.
     */
    public void updateBookReadingProgress(@NonNull final BookItemBean bean) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The timestamp is taken when the task runs on the disk thread, not when this
                    // method was called. The bean getters below are also read at that later
                    // moment.
                    String updateTime = DateFormatter.formatNow();
                    mBookDao.updateReadingProgress(
                            bean.getId(),
                            bean.getSpine_index(),
                            bean.getSpine_page_index(),
                            bean.getSpine_percent(),
                            bean.getTotal_percent(),
                            updateTime
                    );
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);
    }

}
