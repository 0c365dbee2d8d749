/*
 * Holds a message with an int (field 1), two nested ik messages (fields 2 and 3) and a boolean
 * (field 4), and reads and writes it in the protobuf nano wire format. mergeFrom merges repeated
 * nested entries into the ik it already holds instead of replacing it. writeTo and
 * computeSerializedSize cover the same non-null fields in field-number order. equals and hashCode
 * compare all four fields plus unknown fields, and a() gives a shared empty array of this type.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class if_ extends ExtendableMessageNano<if_> {
    /**
     * Volatile for the double-checked lock in a(), so other threads see the array once it is
     * created.
     */
    private static volatile if_[] e;
    public Integer a = null;
    public ik b = null;
    public ik c = null;
    public Boolean d = null;

    public if_() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Creates the empty array once under the library lock; later calls skip the lock.
     */
    public static if_[] a() {
        if (e == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (e == null) {
                    e = new if_[0];
                }
            }
        }
        return e;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 8 = 1*8+0, 18 = 2*8+2, 26 = 3*8+2, 32 = 4*8+0. Tag 0, or a rejected unknown tag,
            // stops parsing.
            switch (tag) {
                case 0:
                    break;
                case 8:
                    // The last field-1 value read wins.
                    this.a = input.readInt32();
                    continue;
                case 18:
                    // An existing b is merged into, so two field-2 entries combine; c below
                    // follows the same rule for field 3.
                    if (this.b == null) {
                        this.b = new ik();
                    }
                    input.readMessage(this.b);
                    continue;
                case 26:
                    if (this.c == null) {
                        this.c = new ik();
                    }
                    input.readMessage(this.c);
                    continue;
                case 32:
                    this.d = input.readBool();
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
        // Field-number order, with unknown fields last through super.writeTo.
        if (this.a != null) {
            output.writeInt32(1, this.a.intValue());
        }
        if (this.b != null) {
            output.writeMessage(2, this.b);
        }
        if (this.c != null) {
            output.writeMessage(3, this.c);
        }
        if (this.d != null) {
            output.writeBool(4, this.d.booleanValue());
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
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.b);
        }
        if (this.c != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.c);
        }
        if (this.d != null) {
            // A boolean is one byte after its tag.
            size += CodedOutputByteBufferNano.computeTagSize(4) + 1;
        }
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof if_)) {
            return false;
        }
        if_ other = (if_) obj;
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
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
            return false;
        }
        // Null and empty unknown fields count as equal, in line with hashCode.
        return (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? other.unknownFieldData == null || other.unknownFieldData.isEmpty() : this.unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. Fields a to d are folded in order, then unknown fields unless they are
        // null or empty.
        int hash = (getClass().getName().hashCode() + 527) * 31;
        hash = (hash + (this.a == null ? 0 : this.a.hashCode())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hash = (hash + (this.c == null ? 0 : this.c.hashCode())) * 31;
        hash = (hash + (this.d == null ? 0 : this.d.hashCode())) * 31;
        return hash + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }
}
