/*
 * Holds one message with five optional scalar fields and reads, writes, sizes, compares and hashes
 * it through the nano protobuf runtime: two strings (1, 2), a 64-bit integer (3), a float (4) and
 * a double (5). mergeFrom loops over tags until the input ends or an unknown tag is not stored.
 * writeTo and computeSerializedSize follow the same field order and null checks, with unknown
 * fields last. A null field means unset. a() supplies the shared empty array that ig starts its
 * entry list from.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ih extends ExtendableMessageNano<ih> {
    /**
     * Cached zero-length array returned by a(); it is volatile for the double-checked locking
     * there.
     */
    private static volatile ih[] e;
    public String a = null;
    public String b = null;
    public Long c = null;
    /**
     * Field 4. It is private, unlike the other fields, so within the shown code only mergeFrom
     * sets it.
     */
    private Float f = null;
    public Double d = null;

    public ih() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public static ih[] a() {
        if (e == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Rechecked under the lock so that only one array is created.
                if (e == null) {
                    e = new ih[0];
                }
            }
        }
        return e;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 as length-delimited strings, and 24 is field 3
                // as a varint. A later occurrence of any of these overwrites the earlier value.
                case 10:
                    this.a = input.readString();
                    break;
                case 18:
                    this.b = input.readString();
                    break;
                case 24:
                    this.c = Long.valueOf(input.readInt64());
                    break;
                // Tag 37 is field 4 with wire type 5 (4 << 3 | 5): 4 fixed little-endian bytes
                // whose bits are reinterpreted as a float.
                case 37:
                    this.f = Float.valueOf(Float.intBitsToFloat(input.readRawLittleEndian32()));
                    break;
                // Tag 41 is field 5 with wire type 1 (5 << 3 | 1): 8 little-endian bytes
                // reinterpreted as a double.
                case 41:
                    this.d = Double.valueOf(Double.longBitsToDouble(input.readRawLittleEndian64()));
                    break;
                default:
                    // An unknown tag that the base class stores is kept for writeTo. One it
                    // rejects ends the parse, returning the fields read so far.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in order 1 to 5, and sizing must count the same fields under the same
        // null checks.
        if (this.a != null) {
            output.writeString(1, this.a);
        }
        if (this.b != null) {
            output.writeString(2, this.b);
        }
        if (this.c != null) {
            output.writeInt64(3, this.c.longValue());
        }
        if (this.f != null) {
            output.writeFloat(4, this.f.floatValue());
        }
        if (this.d != null) {
            output.writeDouble(5, this.d.doubleValue());
        }
        // Unknown fields kept by mergeFrom follow the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.a);
        }
        if (this.b != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
        }
        if (this.c != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
        }
        // Fixed-width fields: tag size plus 4 bytes for a float, 8 for a double
        if (this.f != null) {
            // computeTagSize(4) is 1 byte, because field numbers below 16 fit in a one-byte tag,
            // so a set float adds 5 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(4) + 4;
        }
        if (this.d == null) {
            return size;
        }
        // Likewise, a set double adds 1 + 8 = 9 bytes.
        return size + (CodedOutputByteBufferNano.computeTagSize(5) + 8);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ih)) {
            return false;
        }
        ih other = (ih) o;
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
        if (this.f == null) {
            if (other.f != null) {
                return false;
            }
        } else if (!this.f.equals(other.f)) {
            return false;
        }
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
            return false;
        }
        // Null or isEmpty() unknown fields are treated as empty on either side.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        } else {
            return this.unknownFieldData.equals(other.unknownFieldData);
        }
    }

    @Override
    public final int hashCode() {
        int unknownHash = 0;
        // 527 is 17*31. Unset fields and empty unknown fields add 0, consistent with equals.
        int hashCode = (((((((((((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode())) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.f == null ? 0 : this.f.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31;
        if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
            unknownHash = this.unknownFieldData.hashCode();
        }
        return hashCode + unknownHash;
    }
}
