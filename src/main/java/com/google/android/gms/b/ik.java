package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Two repeated long fields, 1 (a) and 2 (b). The reader accepts both one tag per element and
 * packed runs, while the writer always emits one tag per element.
 */
public final class ik extends ExtendableMessageNano<ik> {
    public long[] a;
    public long[] b;

    {
        // Fields start as the shared empty array rather than null, and parsing replaces them with
        // new arrays instead of writing into them.
        a = WireFormatNano.EMPTY_LONG_ARRAY;
        b = WireFormatNano.EMPTY_LONG_ARRAY;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // end of input
                    break;
                case 8:
                    {
                        // Tag 8 is field 1 with one tag per element. Values are appended to a, and
                        // readTag() runs between elements but not after the last, as in ij.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i;
                        if (a == null) {
                            i = 0;
                        } else {
                            i = a.length;
                        }
                        long[] values = new long[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(a, 0, values, 0, i);
                        }
                        for (; i < values.length - 1; i++) {
                            values[i] = input.readInt64();
                            input.readTag();
                        }
                        values[i] = input.readInt64();
                        a = values;
                        continue;
                    }
                case 10:
                    {
                        // packed encoding: count the elements first, then rewind and read them
                        int limit = input.pushLimit(input.readRawVarint32());
                        // The elements are counted first so that the array can be allocated once,
                        // at count plus the existing length. The start position lets the second
                        // pass re-read the same bytes.
                        int start = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            count++;
                        }
                        // A packed run of zero elements leaves count at 0, so a is replaced by a
                        // copy of the same length.
                        input.rewindToPosition(start);
                        int i;
                        if (a == null) {
                            i = 0;
                        } else {
                            i = a.length;
                        }
                        long[] values = new long[count + i];
                        if (i != 0) {
                            System.arraycopy(a, 0, values, 0, i);
                        }
                        for (; i < values.length; i++) {
                            values[i] = input.readInt64();
                        }
                        a = values;
                        // limit is passed back only after every element is read, which pairs it
                        // with the pushLimit call that produced it.
                        input.popLimit(limit);
                        continue;
                    }
                case 16:
                    {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i;
                        if (b == null) {
                            i = 0;
                        } else {
                            i = b.length;
                        }
                        long[] values = new long[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(b, 0, values, 0, i);
                        }
                        for (; i < values.length - 1; i++) {
                            values[i] = input.readInt64();
                            input.readTag();
                        }
                        values[i] = input.readInt64();
                        b = values;
                        continue;
                    }
                // Tag 18 is the packed form of field 2. It follows the same steps as tag 10 but
                // fills b.
                case 18:
                    {
                        // packed encoding: count the elements first, then rewind and read them
                        int limit = input.pushLimit(input.readRawVarint32());
                        int start = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            count++;
                        }
                        input.rewindToPosition(start);
                        int i;
                        if (b == null) {
                            i = 0;
                        } else {
                            i = b.length;
                        }
                        long[] values = new long[count + i];
                        if (i != 0) {
                            System.arraycopy(b, 0, values, 0, i);
                        }
                        for (; i < values.length; i++) {
                            values[i] = input.readInt64();
                        }
                        b = values;
                        input.popLimit(limit);
                        continue;
                    }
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
        int i = 0;
        if (a != null && a.length > 0) {
            for (long value : a) {
                output.writeInt64(1, value);
            }
        }
        if (b != null && b.length > 0) {
            // This index loop writes the same output as the for-each loop over a.
            while (i < b.length) {
                output.writeInt64(2, b[i]);
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int total;
        // This sum must match writeTo, which writes one tag per element and no packed form.
        int size = super.computeSerializedSize();
        if (a == null || a.length <= 0) {
            total = size;
        } else {
            int firstSize = 0;
            for (long value : a) {
                firstSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(value);
            }
            // Tags 8 and 16 both fit in one byte, so each element adds 1 plus its size. Three
            // elements add 3 tag bytes plus their three varint sizes.
            total = (size + firstSize) + (a.length * 1);
        }
        if (b == null || b.length <= 0) {
            return total;
        }
        int secondSize = 0;
        for (long value : b) {
            secondSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(value);
        }
        return total + secondSize + (b.length * 1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ik)) {
            return false;
        }
        ik other = (ik) obj;
        if (InternalNano.equals(a, other.a) && InternalNano.equals(b, other.b)) {
            // Array contents are compared through InternalNano. Null and empty unknown fields
            // count as equal.
            return (unknownFieldData == null || unknownFieldData.isEmpty()) ? other.unknownFieldData == null || other.unknownFieldData.isEmpty() : unknownFieldData.equals(other.unknownFieldData);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // This uses the same scheme as ij: the seed 527, then a, then b, then unknowns, adding 0
        // when equals treats them as empty.
        return ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode()) + ((((((getClass().getName().hashCode() + 527) * 31) + InternalNano.hashCode(a)) * 31) + InternalNano.hashCode(b)) * 31);
    }
}
