/*
 * Empty generic interface parameterized by an item type, with no members.
 */
package app.ui.listener;

public interface ItemHolder<T> {

}
