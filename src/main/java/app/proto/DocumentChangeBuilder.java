/*
 * Builder seeded with the `ChangeMessage` default instance through the `k0_2` constructor.
 */
package app.proto;

public final class DocumentChangeBuilder extends com.google.protobuf.k0_2 {
    public DocumentChangeBuilder() {
        super(ChangeMessage.getDefaultInstance());
    }
}
