package app.event.registry;

/** The owner under which a channel listener is registered with a connector. */
public interface ConnectionRegistrar {
}
