/*
 * A message type with three fields: a document string, a read time, and a list of removed target
 * ids. Every generic operation goes through the single dispatch method `i`, which returns new
 * instances, builders, the field layout, the default instance or a shared parser. The static block
 * hands the class and its default instance to `t` before any of these calls run.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.l0_2;
import com.google.protobuf.l2_2;
import com.google.protobuf.m0_2;
import com.google.protobuf.q0_2;
import com.google.protobuf.u0_2;
import com.google.protobuf.v1_2;
import com.google.protobuf.z1_2;

public final class DocumentChange extends m0_2 {
    private static final DocumentChange DEFAULT_INSTANCE = new DocumentChange();
    public static final int DOCUMENT_FIELD_NUMBER = 1;
    private static volatile v1_2 PARSER = null;
    public static final int READ_TIME_FIELD_NUMBER = 4;
    public static final int REMOVED_TARGET_IDS_FIELD_NUMBER = 6;
    private String document_ = "";
    private l2_2 readTime_;
    private int removedTargetIdsMemoizedSerializedSize = -1;
    /**
     * Starts out as the static `q0_2.d` object, which every new instance shares.
     */
    private u0_2 removedTargetIds_ = q0_2.d;

    static {
        t(DocumentChange.class, DEFAULT_INSTANCE);
    }

    public static DocumentChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DocumentChange getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final l2_2 getReadTime() {
        l2_2 readTime = this.readTime_;
        // When `readTime_` is null, this falls back to `l2_2.A()` instead of returning null.
        return readTime == null ? l2_2.A() : readTime;
    }

    public final u0_2 getRemovedTargetIdsList() {
        return this.removedTargetIds_;
    }

    @Override
    public final Object i(GeneratedMessageLite$MethodToInvoke m) {
        switch (m) {
            case NEW_MUTABLE_INSTANCE:
                return new DocumentChange();
            case NEW_BUILDER:
                return new app.builders.DocumentChangeBuilderImpl(3);
            case BUILD_MESSAGE_INFO:
                // The field names are given here as plain strings, so renaming a field means
                // updating this array too.
                return new z1_2(DEFAULT_INSTANCE, "", new Object[]{"document_", "readTime_", "removedTargetIds_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // parser is created lazily with double-checked locking
                v1_2 ePars = PARSER;
                if (ePars == null) {
                    synchronized (DocumentChange.class) {
                        // The field is read again under the lock because another thread may have
                        // set it between the first check and acquiring the lock.
                        ePars = PARSER;
                        if (ePars == null) {
                            l0_2 created = new l0_2(DEFAULT_INSTANCE);
                            // `PARSER` is volatile, so other threads that skip the lock still see
                            // the fully built parser.
                            PARSER = created;
                            ePars = created;
                        }
                    }
                }
                return ePars;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports 1 for every instance, with no per-field check.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getDocument() {
        return this.document_;
    }
}
