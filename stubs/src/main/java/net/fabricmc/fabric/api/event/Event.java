// Stand-in for Fabric API's Event: listeners in registration order, and an invoker that calls each of them.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** The factory turns the live listener list into one listener that fans out to all. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) { listeners.add(listener); }

    /** The host fires the event through this. */
    public T invoker() { return invoker; }
}
