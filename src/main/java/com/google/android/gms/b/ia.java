/*
 * Holds one message with three optional fields, an int (field 1), a string (field 2) and a nested
 * hy message (field 3), and converts it to and from the protobuf nano wire format. mergeFrom fills
 * the fields from a stream. writeTo and computeSerializedSize must agree byte for byte on what is
 * emitted. equals and hashCode compare the same fields plus any unknown fields kept by the base
 * class. A null field means absent, so it is neither written nor counted, and a() supplies one
 * shared empty array of this type.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ia extends ExtendableMessageNano<ia> {
    /**
     * Shared zero-length array, created on first use; volatile so the double-checked lock in a()
     * publishes it to other threads.
     */
    private static volatile ia[] d;
    public Integer a = null;
    public String b = null;
    public hy c = null;

    public ia() {
        // Starts with no unknown fields; cachedSize -1 marks the serialized size as not yet
        // computed.
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Returns the same empty array on every call; a zero-length array holds no elements, so one
     * instance can serve every caller.
     */
    public static ia[] a() {
        if (d == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (d == null) {
                    d = new ia[0];
                }
            }
        }
        return d;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is field number * 8 + wire type: 8 = 1*8+0, 18 = 2*8+2, 26 = 3*8+2. Tag 0,
            // or a tag that storeUnknownField rejects, ends the loop.
            switch (tag) {
                case 0:
                    break;
                case 8:
                    // A repeated field-1 tag overwrites the earlier value, so the last one read
                    // wins.
                    this.a = input.readInt32();
                    continue;
                case 18:
                    this.b = input.readString();
                    continue;
                case 26:
                    // An existing c is merged into rather than replaced, so two field-3 entries in
                    // one stream combine into one nested message.
                    if (this.c == null) {
                        this.c = new hy();
                    }
                    input.readMessage(this.c);
                    continue;
                default:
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
        // Fields go out in field-number order, and super.writeTo appends any unknown fields last.
        if (this.a != null) {
            output.writeInt32(1, this.a.intValue());
        }
        if (this.b != null) {
            output.writeString(2, this.b);
        }
        if (this.c != null) {
            output.writeMessage(3, this.c);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
        }
        if (this.b != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
        }
        // Must count exactly the bytes writeTo emits; a null field adds nothing, and the nested
        // message costs its tag, length prefix and body.
        return this.c != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, this.c) : size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ia)) {
            return false;
        }
        ia other = (ia) obj;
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
        if (this.c == null) {
            if (other.c != null) {
                return false;
            }
        } else if (!this.c.equals(other.c)) {
            return false;
        }
        // Null and empty unknown fields count as equal. hashCode draws the same line, so
        // equal objects hash alike.
        return (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? other.unknownFieldData == null || other.unknownFieldData.isEmpty() : this.unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. Each field is added and the total multiplied by 31, so field order
        // changes the result.
        int hash = (getClass().getName().hashCode() + 527) * 31;
        hash = (hash + (this.a == null ? 0 : this.a.hashCode())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hash = (hash + (this.c == null ? 0 : this.c.hashCode())) * 31;
        return hash + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }
}
