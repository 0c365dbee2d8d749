/*
 * Holds a message with a long (field 1), a string (field 2), a private int (field 3) and three
 * repeated message lists of ie, ic and hw (fields 4 to 6), and reads and writes it in the protobuf
 * nano wire format. mergeFrom sets the scalars so the last value read wins. It appends each run of
 * repeated entries to the arrays already held, creating a fresh message per entry. writeTo and
 * computeSerializedSize visit the fields in field-number order and both skip null array elements,
 * keeping the computed size equal to the bytes written. equals and hashCode cover the same fields.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class id extends ExtendableMessageNano<id> {
    public Long a = null;
    public String b = null;
    /**
     * Private, so among this code only parsing sets it; it is still written, sized, compared and
     * hashed as field 3.
     */
    private Integer f = null;
    /**
     * The three arrays start as each type's shared empty array, which writing and sizing treat as
     * absent.
     */
    public ie[] c = ie.a();
    public ic[] d = ic.a();
    public hw[] e = hw.a();

    public id() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags: 8 for field 1 as a varint, 18 for the string, 24 for f, and 34, 42 and 50 for
            // the length-delimited messages of fields 4, 5 and 6.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    this.a = input.readInt64();
                    continue;
                case 18:
                    this.b = input.readString();
                    continue;
                case 24:
                    this.f = input.readInt32();
                    continue;
                case 34: {
                    // Number of consecutive field-4 entries from here, so the array is resized
                    // once per run.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int length = this.c == null ? 0 : this.c.length;
                    // Appends to what is held. Example: with 1 entry held and a run of 2, the new
                    // array has 3 slots and the parsed entries fill slots 1 and 2.
                    ie[] entries = new ie[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.c, 0, entries, 0, length);
                    }
                    // readTag() runs between elements but not after the last one, so the final
                    // entry is handled below the loop.
                    while (length < entries.length - 1) {
                        // Each element gets its own new ie before reading, so no two slots share
                        // an instance.
                        entries[length] = new ie();
                        input.readMessage(entries[length]);
                        input.readTag();
                        length++;
                    }
                    entries[length] = new ie();
                    input.readMessage(entries[length]);
                    this.c = entries;
                    continue;
                }
                case 42: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int length = this.d == null ? 0 : this.d.length;
                    ic[] settings = new ic[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.d, 0, settings, 0, length);
                    }
                    // Same run-reading scheme as field 4; the readTag between elements consumes
                    // the repeated tag 42.
                    while (length < settings.length - 1) {
                        settings[length] = new ic();
                        input.readMessage(settings[length]);
                        input.readTag();
                        length++;
                    }
                    settings[length] = new ic();
                    input.readMessage(settings[length]);
                    this.d = settings;
                    continue;
                }
                case 50: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int length = this.e == null ? 0 : this.e.length;
                    hw[] items = new hw[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.e, 0, items, 0, length);
                    }
                    // Same scheme again for field 6 with tag 50.
                    while (length < items.length - 1) {
                        items[length] = new hw();
                        input.readMessage(items[length]);
                        input.readTag();
                        length++;
                    }
                    items[length] = new hw();
                    input.readMessage(items[length]);
                    this.e = items;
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
        if (this.a != null) {
            // The Long is written with writeInt64 and sized with computeInt64Size; keep the two
            // paired, as int fields pair writeInt32 with computeInt32Size.
            output.writeInt64(1, this.a.longValue());
        }
        if (this.b != null) {
            output.writeString(2, this.b);
        }
        if (this.f != null) {
            output.writeInt32(3, this.f.intValue());
        }
        // Null elements are skipped here, and computeSerializedSize skips the same ones, so the
        // two agree.
        if (this.c != null && this.c.length > 0) {
            for (int i = 0; i < this.c.length; i++) {
                ie entry = this.c[i];
                if (entry != null) {
                    output.writeMessage(4, entry);
                }
            }
        }
        if (this.d != null && this.d.length > 0) {
            for (int i = 0; i < this.d.length; i++) {
                ic setting = this.d[i];
                if (setting != null) {
                    output.writeMessage(5, setting);
                }
            }
        }
        if (this.e != null && this.e.length > 0) {
            for (int i = 0; i < this.e.length; i++) {
                hw item = this.e[i];
                if (item != null) {
                    output.writeMessage(6, item);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Adds the same fields writeTo writes; each message costs its tag, length prefix and body
        // through computeMessageSize.
        int size = super.computeSerializedSize();
        if (this.a != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.a.longValue());
        }
        if (this.b != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
        }
        if (this.f != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.f.intValue());
        }
        if (this.c != null && this.c.length > 0) {
            for (int i = 0; i < this.c.length; i++) {
                ie entry = this.c[i];
                if (entry != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, entry);
                }
            }
        }
        if (this.d != null && this.d.length > 0) {
            for (int i = 0; i < this.d.length; i++) {
                ic setting = this.d[i];
                if (setting != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, setting);
                }
            }
        }
        if (this.e != null && this.e.length > 0) {
            for (int i = 0; i < this.e.length; i++) {
                hw item = this.e[i];
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, item);
                }
            }
        }
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof id)) {
            return false;
        }
        id other = (id) obj;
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
        // f is compared like the public fields even though it is private.
        if (this.f == null) {
            if (other.f != null) {
                return false;
            }
        } else if (!this.f.equals(other.f)) {
            return false;
        }
        // The arrays are compared in the order c, d, e, and the unknown fields last.
        return !InternalNano.equals(this.c, other.c) ? false : !InternalNano.equals(this.d, other.d) ? false : !InternalNano.equals(this.e, other.e) ? false : (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? other.unknownFieldData == null || other.unknownFieldData.isEmpty() : this.unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. The arrays go through InternalNano, as when comparing them.
        int hash = (getClass().getName().hashCode() + 527) * 31;
        hash = (hash + (this.a == null ? 0 : this.a.hashCode())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hash = (hash + (this.f == null ? 0 : this.f.hashCode())) * 31;
        hash = (hash + InternalNano.hashCode(this.c)) * 31;
        hash = (hash + InternalNano.hashCode(this.d)) * 31;
        hash = (hash + InternalNano.hashCode(this.e)) * 31;
        return hash + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }
}
