package app.callback;

/**
 * Callback invoked when an operation is completed.
 */
public interface CompletionCallback {
    /**
     * Signals that the operation has finished; it passes no result.
     */
    void onComplete();
}
