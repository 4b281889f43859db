/*
 * Process-wide singleton built on a serialized PublishSubject. post wraps a code and an event into
 * a pair, and ofType filters that stream by code and by class, then casts.
 */
package lib.reader.common.rx.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: events are posted under a code and received by code and type.
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    /**
     * Serialized, so posts from several threads reach subscribers one at a time. A subscriber
     * receives only events posted after it subscribed.
     */
    private final Subject<Object[]> bus = PublishSubject.<Object[]>create().toSerialized();

    public static EventBus getDefault() {
        return instance;
    }

    public void post(int code, Object event) {
        bus.onNext(new Object[]{code, event});
    }

    public <T> Observable<T> ofType(final int code, final Class<T> type) {
        // Both code and class must match: post(3, "x") reaches ofType(3, String.class) but not
        // ofType(3, Integer.class).
        return bus.filter(e -> (Integer) e[0] == code && type.isInstance(e[1])).map(e -> type.cast(e[1]));
    }
}
