/*
 * Wraps a single repeated field of ij messages (field 1) and converts it to and from the protobuf
 * wire format through the nano runtime. mergeFrom appends each run of consecutive tag-10 entries
 * to the array and keeps what was already there. For unknown tags, it keeps reading or stops as
 * the base class decides. writeTo and computeSerializedSize walk the same non-null entries,
 * followed by the stored unknown fields. equals and hashCode cover the array and any non-empty
 * unknown data.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ii extends ExtendableMessageNano<ii> {
    /**
     * Field 1 and the only field. mergeFrom, writeTo and computeSerializedSize each allow it to be
     * null.
     */
    public ij[] a = ij.a();

    public ii() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Repeated field: grow the array and read every consecutive element
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.a == null ? 0 : this.a.length;
                    ij[] newArray = new ij[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.a, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ij();
                        input.readMessage(newArray[i]);
                        // Consumes the next tag-10, which the count above guarantees is there.
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ij();
                    input.readMessage(newArray[i]);
                    this.a = newArray;
                    break;
                default:
                    // A stored unknown tag is kept and parsing goes on. A rejected one returns
                    // with what was read so far.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped, and sizing skips the same ones so the size matches the output.
        if (this.a != null && this.a.length > 0) {
            for (int i = 0; i < this.a.length; i++) {
                ij item = this.a[i];
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A null or empty array adds nothing beyond the unknown fields.
        if (this.a == null || this.a.length <= 0) {
            return size;
        }
        for (int i = 0; i < this.a.length; i++) {
            ij item = this.a[i];
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
        }
        return size;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ii)) {
            return false;
        }
        ii other = (ii) o;
        if (!InternalNano.equals(this.a, other.a)) {
            return false;
        }
        // Null or isEmpty() unknown fields are treated as empty on both sides.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        } else {
            return this.unknownFieldData.equals(other.unknownFieldData);
        }
    }

    @Override
    public final int hashCode() {
        // This follows the same rules as equals: 527 is 17*31, and empty unknown fields add 0.
        return ((((getClass().getName().hashCode() + 527) * 31) + InternalNano.hashCode(this.a)) * 31) + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }
}
