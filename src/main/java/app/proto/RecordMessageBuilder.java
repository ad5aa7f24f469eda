package app.proto;

/**
 * Builder seeded with the `RecordMessage` default instance through the `k0_2` constructor.
 */
public final class RecordMessageBuilder extends com.google.protobuf.k0_2 {
    public RecordMessageBuilder() {
        super(RecordMessage.getDefaultInstance());
    }
}
