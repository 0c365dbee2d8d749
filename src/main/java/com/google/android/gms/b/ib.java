/*
 * Holds a message with an enum-checked int (field 1), a string (field 2), a boolean (field 3) and
 * a repeated string list (field 4), and reads and writes it in the protobuf nano wire format.
 * mergeFrom hands all parsing to the private method b, which accepts only 0 to 6 for field 1 and
 * appends repeated strings to any already held. writeTo and computeSerializedSize walk the same
 * fields in the same order. equals and hashCode cover every field, with the string array handled
 * by InternalNano.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ib extends ExtendableMessageNano<ib> {
    public Integer a = null;
    public String b = null;
    public Boolean c = null;
    /**
     * Starts as the library's empty string array rather than null, so writing and sizing pass over
     * it until strings are parsed.
     */
    public String[] d = WireFormatNano.EMPTY_STRING_ARRAY;

    public ib() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Reads tags until tag 0 or a tag the base class will not keep. The tags are 8, 18, 24 and 34
     * for fields 1 to 4.
     */
    private final ib b(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 8: {
                    // Position before the value, so a rejected value can be re-read from its first
                    // byte.
                    int position = input.getPosition();
                    try {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                // Only 0 to 6 are stored. For a value of 9, the throw below sends
                                // the value to the unknown fields, and a keeps whatever it held
                                // before.
                                this.a = value;
                                continue;
                            default:
                                throw new IllegalArgumentException(new StringBuilder(41).append(value).append(" is not a valid enum MatchType").toString());
                        }
                    } catch (IllegalArgumentException e) {
                        // Unknown enum value: rewind and keep it as an unknown field.
                        input.rewindToPosition(position);
                        // The return value is ignored, and the loop goes on with the next tag
                        // either way.
                        storeUnknownField(input, tag);
                        continue;
                    }
                }
                case 18:
                    this.b = input.readString();
                    continue;
                case 24:
                    this.c = input.readBool();
                    continue;
                case 34: {
                    // Counts the run of consecutive tag-34 entries starting at the current one, so
                    // the array is resized once per run rather than once per string.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int length = this.d == null ? 0 : this.d.length;
                    // New strings are appended after those already held, so separate runs in one
                    // stream accumulate. Example: 2 held and a run of 3 gives 5 slots, filled at
                    // indexes 2, 3 and 4.
                    String[] values = new String[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.d, 0, values, 0, length);
                    }
                    // readTag() is called between elements but not after the last one. That is why
                    // the final value is read below the loop.
                    while (length < values.length - 1) {
                        values[length] = input.readString();
                        input.readTag();
                        length++;
                    }
                    values[length] = input.readString();
                    this.d = values;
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
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The whole parse is delegated to b.
        return b(input);
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null) {
            output.writeInt32(1, this.a.intValue());
        }
        if (this.b != null) {
            output.writeString(2, this.b);
        }
        if (this.c != null) {
            output.writeBool(3, this.c.booleanValue());
        }
        // Null elements are skipped here and in sizing, so the size matches what is written.
        if (this.d != null && this.d.length > 0) {
            for (int i = 0; i < this.d.length; i++) {
                String str = this.d[i];
                if (str != null) {
                    output.writeString(4, str);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int count = 0;
        int size = super.computeSerializedSize();
        if (this.a != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
        }
        if (this.b != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
        }
        if (this.c != null) {
            // A boolean always takes one byte after its tag, so no value-dependent size call is
            // needed.
            size += CodedOutputByteBufferNano.computeTagSize(3) + 1;
        }
        // A null or empty list adds nothing.
        if (this.d == null || this.d.length <= 0) {
            return size;
        }
        int dataSize = 0;
        for (int i = 0; i < this.d.length; i++) {
            String str = this.d[i];
            if (str != null) {
                count++;
                dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
            }
        }
        // Each non-null string costs one tag byte, since tag 34 fits in a single byte. Example:
        // {"x", null, "yz"} gives count 2 and dataSize 2 + 3 = 5, so 7 bytes are added.
        return size + dataSize + (count * 1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ib)) {
            return false;
        }
        ib other = (ib) obj;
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
        return !InternalNano.equals(this.d, other.d) ? false : (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? other.unknownFieldData == null || other.unknownFieldData.isEmpty() : this.unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        int hash = (getClass().getName().hashCode() + 527) * 31;
        // intValue gives the same number as Integer.hashCode, so this folds in like the other
        // fields.
        hash = (hash + (this.a == null ? 0 : this.a.intValue())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hash = (hash + (this.c == null ? 0 : this.c.hashCode())) * 31;
        hash = (hash + InternalNano.hashCode(this.d)) * 31;
        return hash + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }
}
