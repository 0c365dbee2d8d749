/*
 * Holds a message with five optional fields and converts it to and from the protobuf wire format
 * through the nano runtime: a repeated list of ih entries (field 1), a string (2), two 64-bit
 * integers (3, 4) and a 32-bit integer (5). mergeFrom reads tags until the input ends or until the
 * base class declines to store an unknown tag. writeTo emits each set field in field-number order,
 * then the stored unknown fields, and computeSerializedSize sums the same fields under the same
 * checks. A null boxed field means unset, so it is neither written nor counted. equals and
 * hashCode cover every field plus any non-empty unknown data.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ig extends ExtendableMessageNano<ig> {
    /**
     * Zero-length array shared through a() and created on first use; it is volatile so the
     * double-checked locking in a() publishes it to other threads.
     */
    private static volatile ig[] f;
    /**
     * Starts as the shared empty array from ih.a(), so a new message writes no entries. mergeFrom
     * builds a fresh array rather than writing into this one.
     */
    public ih[] a = ih.a();
    public String b = null;
    public Long c = null;
    public Long d = null;
    public Integer e = null;

    /**
     * A cachedSize of -1 marks the serialized size as not yet computed.
     */
    public ig() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public static ig[] a() {
        if (f == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again under the lock so that two threads racing past the first check
                // still create only one array.
                if (f == null) {
                    f = new ig[0];
                }
            }
        }
        return f;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested
                // message.
                case 10:
                    // Repeated field: grow the array and read every consecutive element
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Entries from earlier merges are copied to the front, so repeated merges
                    // append rather than replace.
                    int i = this.a == null ? 0 : this.a.length;
                    ih[] newArray = new ih[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.a, 0, newArray, 0, i);
                    }
                    // In the example this fills slots 2 and 3. Each readTag consumes the next
                    // tag-10, which the count guarantees is there.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ih();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last slot (4 in the example) is read without consuming a tag, so the
                    // outer loop's readTag picks up whatever follows.
                    newArray[i] = new ih();
                    input.readMessage(newArray[i]);
                    this.a = newArray;
                    break;
                // Tag 18 is field 2 as a length-delimited string. A later occurrence overwrites
                // the earlier value, as it does for fields 3 to 5.
                case 18:
                    this.b = input.readString();
                    break;
                // Tags 24, 32 and 40 are fields 3, 4 and 5 with wire type 0, a varint. For
                // example, 24 is 3 << 3 | 0.
                case 24:
                    this.c = Long.valueOf(input.readInt64());
                    break;
                case 32:
                    this.d = Long.valueOf(input.readInt64());
                    break;
                case 40:
                    this.e = Integer.valueOf(input.readInt32());
                    break;
                default:
                    // A rejected unknown tag ends parsing, and whatever was read so far is
                    // returned.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null array entries are skipped here and in computeSerializedSize() alike.
        if (this.a != null && this.a.length > 0) {
            for (int i = 0; i < this.a.length; i++) {
                ih entry = this.a[i];
                if (entry != null) {
                    output.writeMessage(1, entry);
                }
            }
        }
        if (this.b != null) {
            output.writeString(2, this.b);
        }
        if (this.c != null) {
            output.writeInt64(3, this.c.longValue());
        }
        if (this.d != null) {
            output.writeInt64(4, this.d.longValue());
        }
        if (this.e != null) {
            output.writeInt32(5, this.e.intValue());
        }
        // Unknown fields kept by mergeFrom are written after the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // This must apply the same null checks as writeTo, or the computed size will not match the
        // bytes written.
        int size = super.computeSerializedSize();
        if (this.a != null && this.a.length > 0) {
            for (int i = 0; i < this.a.length; i++) {
                ih entry = this.a[i];
                if (entry != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, entry);
                }
            }
        }
        if (this.b != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
        }
        if (this.c != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
        }
        if (this.d != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.d.longValue());
        }
        // Field 5 adds to the size only when it is set, the same check writeTo makes.
        return this.e != null ? size + CodedOutputByteBufferNano.computeInt32Size(5, this.e.intValue()) : size;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ig)) {
            return false;
        }
        ig other = (ig) o;
        // The entry arrays are compared through InternalNano, which calls ih.equals on the
        // entries.
        if (!InternalNano.equals(this.a, other.a)) {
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
        if (this.e == null) {
            if (other.e != null) {
                return false;
            }
        } else if (!this.e.equals(other.e)) {
            return false;
        }
        // Null and empty unknown fields count as empty alike, so the two forms compare equal
        // to each other.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        } else {
            return this.unknownFieldData.equals(other.unknownFieldData);
        }
    }

    @Override
    public final int hashCode() {
        int unknownHash = 0;
        // 527 is 17*31. Each field adds 0 when null, as do empty unknowns, so objects that are
        // equal always hash alike.
        int hashCode = (((((((((((getClass().getName().hashCode() + 527) * 31) + InternalNano.hashCode(this.a)) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31;
        if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
            unknownHash = this.unknownFieldData.hashCode();
        }
        return hashCode + unknownHash;
    }
}
