package app.callback;

import com.welrelor.reader.data.room.Book;

import java.util.List;

/**
 * Callback for providing a list of books
 */
public interface BookListCallback {
    /**
     * Receives the list of books once they have been loaded.
     */
    void onBooksLoaded(List<Book> books);
}
