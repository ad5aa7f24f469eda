package app.proto;

/**
 * Builder seeded with the `EventMessage` default instance through the `k0_2` constructor.
 */
public final class EventMessageBuilder extends com.google.protobuf.k0_2 {
    public EventMessageBuilder() {
        super(EventMessage.getDefaultInstance());
    }
}
