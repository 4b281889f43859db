/*
 * Generic callback that receives a clicked item together with its position.
 */
package app.ui.listener;

public interface ItemClickListener<T> {
    void onClick(T item, int position);
}
