// Stand-in for Fabric API net.fabricmc.fabric.api.event.EventFactory.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {}

    /** The invoker is rebuilt from the listeners, in registration order, on every register. */
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, invokerFactory);
    }

    private static final class ArrayBackedEvent<T> extends Event<T> {
        private final Class<? super T> type;
        private final Function<T[], T> invokerFactory;
        private final List<T> listeners = new ArrayList<>();

        ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.type = type;
            this.invokerFactory = invokerFactory;
            rebuild();
        }

        @Override
        public synchronized void register(T listener) {
            listeners.add(Objects.requireNonNull(listener, "listener"));
            rebuild();
        }

        @SuppressWarnings("unchecked")
        private void rebuild() {
            T[] array = listeners.toArray((T[]) Array.newInstance(type, listeners.size()));
            invoker = invokerFactory.apply(array);
        }
    }
}
