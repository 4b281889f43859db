package lib.reader.common.rx.bus;

/**
 * Event of code 5: the user asks to import books.
 */
public class ImportEvent {
}
