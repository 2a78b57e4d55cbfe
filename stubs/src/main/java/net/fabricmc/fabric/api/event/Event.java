// Stand-in for Fabric API net.fabricmc.fabric.api.event.Event.
package net.fabricmc.fabric.api.event;

/** An ordered list of listeners; invoker() calls them in the order they were registered. */
public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
