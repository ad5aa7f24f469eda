package app.proto;

/**
 * Builder seeded with the `EntryMessage` default instance through the `k0_2` constructor.
 */
public final class EntryMessageBuilder extends com.google.protobuf.k0_2 {
    public EntryMessageBuilder() {
        super(EntryMessage.getDefaultInstance());
    }
}
