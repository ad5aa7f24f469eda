package app.proto;

/**
 * Builder seeded with the `StateMessage` default instance through the `k0_2` constructor.
 */
public final class StateMessageBuilder extends com.google.protobuf.k0_2 {
    public StateMessageBuilder() {
        super(StateMessage.getDefaultInstance());
    }
}
