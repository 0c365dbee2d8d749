/*
 * Holds a message with two optional strings, fields 1 and 2, and reads and writes it in the
 * protobuf nano wire format. Parsing, writing and sizing all treat a null string as absent. equals
 * and hashCode compare both strings plus unknown fields. The static a() gives the shared empty
 * array that id uses as the default for its field-4 list.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ie extends ExtendableMessageNano<ie> {
    /**
     * Volatile, so the empty array created in a() is seen by other threads.
     */
    private static volatile ie[] c;
    public String a = null;
    public String b = null;

    public ie() {
        // cachedSize -1 marks the serialized size as not yet computed.
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Double-checked, so the lock is taken only while the array is still null.
     */
    public static ie[] a() {
        if (c == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (c == null) {
                    c = new ie[0];
                }
            }
        }
        return c;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Both fields are length-delimited (10 = 1*8+2 and 18 = 2*8+2); a repeated tag
            // overwrites the earlier value.
            switch (tag) {
                case 0:
                    break;
                case 10:
                    this.a = input.readString();
                    continue;
                case 18:
                    this.b = input.readString();
                    continue;
                default:
                    // Unknown tags are kept by the base class and written back by super.writeTo; a
                    // false result ends parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null) {
            output.writeString(1, this.a);
        }
        if (this.b != null) {
            output.writeString(2, this.b);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.a);
        }
        // Counts the same fields writeTo writes, each as tag, length and bytes.
        return this.b != null ? size + CodedOutputByteBufferNano.computeStringSize(2, this.b) : size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ie)) {
            return false;
        }
        ie other = (ie) obj;
        if (this.a == null) {
            if (other.a != null) {
                return false;
            }
        } else if (!this.a.equals(other.a)) {
            return false;
        }
        if (this.b == null) {
            if (other.b != null) {
                return false;
            }
        } else if (!this.b.equals(other.b)) {
            return false;
        }
        // Null and empty unknown fields compare equal, matching hashCode.
        return (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? other.unknownFieldData == null || other.unknownFieldData.isEmpty() : this.unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. a and then b are folded in before the unknown fields.
        int hash = (getClass().getName().hashCode() + 527) * 31;
        hash = (hash + (this.a == null ? 0 : this.a.hashCode())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        return hash + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }
}
