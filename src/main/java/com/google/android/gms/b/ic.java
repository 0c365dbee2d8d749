/*
 * Holds a message with a string (field 1), two booleans (fields 2 and 3) and an int (field 4), and
 * reads and writes it in the protobuf nano wire format. mergeFrom reads tags until tag 0 or an
 * unknown tag the base class rejects. writeTo and computeSerializedSize cover the same non-null
 * fields in field-number order. equals and hashCode compare all four fields plus unknown fields.
 * The static a() hands out one shared empty array, which id uses as the default for its field-5
 * list.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ic extends ExtendableMessageNano<ic> {
    /**
     * Volatile, so the single empty array created in a() is seen by other threads once it has been
     * created.
     */
    private static volatile ic[] e;
    public String a = null;
    public Boolean b = null;
    public Boolean c = null;
    public Integer d = null;

    public ic() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Checks twice around the lock, so the array is created once even when several threads call at
     * the same time.
     */
    public static ic[] a() {
        if (e == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (e == null) {
                    e = new ic[0];
                }
            }
        }
        return e;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags: 10 = 1*8+2 for the string, 16 and 24 for the two booleans as varints, and 32 =
            // 4*8+0 for the int.
            switch (tag) {
                case 0:
                    break;
                case 10:
                    this.a = input.readString();
                    continue;
                case 16:
                    // A later field-2 entry replaces an earlier one.
                    this.b = input.readBool();
                    continue;
                case 24:
                    this.c = input.readBool();
                    continue;
                case 32:
                    this.d = input.readInt32();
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
        // Fields are written in field-number order, and super.writeTo appends unknown fields last.
        if (this.a != null) {
            output.writeString(1, this.a);
        }
        if (this.b != null) {
            output.writeBool(2, this.b.booleanValue());
        }
        if (this.c != null) {
            output.writeBool(3, this.c.booleanValue());
        }
        if (this.d != null) {
            output.writeInt32(4, this.d.intValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.a);
        }
        if (this.b != null) {
            // A boolean is one byte after its tag, whatever its value.
            size += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        }
        if (this.c != null) {
            size += CodedOutputByteBufferNano.computeTagSize(3) + 1;
        }
        // Must total exactly what writeTo emits; a null field contributes nothing.
        return this.d != null ? size + CodedOutputByteBufferNano.computeInt32Size(4, this.d.intValue()) : size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ic)) {
            return false;
        }
        ic other = (ic) obj;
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
        // Null and empty unknown fields compare equal. hashCode follows the same rule.
        return (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? other.unknownFieldData == null || other.unknownFieldData.isEmpty() : this.unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. Each field in turn is added and the sum multiplied by 31.
        int hash = (getClass().getName().hashCode() + 527) * 31;
        hash = (hash + (this.a == null ? 0 : this.a.hashCode())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hash = (hash + (this.c == null ? 0 : this.c.hashCode())) * 31;
        hash = (hash + (this.d == null ? 0 : this.d.hashCode())) * 31;
        return hash + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }
}
