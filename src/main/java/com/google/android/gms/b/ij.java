/*
 * ij is a protocol buffer message in the nano runtime, made up of optional scalar fields and three
 * repeated message fields. Each scalar field is a boxed value, so null means absent. Repeated
 * fields hold arrays of ig, il and if_. mergeFrom reads tagged values from a
 * CodedInputByteBufferNano: scalars overwrite, and repeated fields grow by appending. writeTo
 * emits every non-null field in ascending field-number order, computeSerializedSize counts the
 * same bytes, and equals and hashCode cover every field, the private K and L included, plus any
 * unknown fields kept by the base class.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ij extends ExtendableMessageNano<ij> {
    /**
     * Shared zero-length array handed out by a(). It is volatile so that a thread that sees it
     * non-null also sees the finished array. It has no elements, so sharing one instance between
     * callers lets nothing be changed through it.
     */
    private static volatile ij[] J;
    public String k;
    public String p;
    public Long q;
    public Long r;
    public String j;
    public String B;
    /**
     * Field 35, read from tag 280 as an int64.
     */
    public Long E;
    public String G;
    public Boolean t;
    public Boolean z;
    /**
     * Field 32. It is private, and in this class only the initializer and mergeFrom assign it, yet
     * writeTo, equals and hashCode all include it.
     */
    private Integer K;
    public String D;
    public String i;
    public String o;
    public Long F;
    /**
     * Field 33. Like K it is private, is set only by the initializer and mergeFrom, and is still
     * serialized, compared and hashed.
     */
    private Integer L;
    public String u;
    /**
     * Field 2, a repeated ig message. writeTo skips null elements, and mergeFrom appends new
     * elements to whatever array is already here.
     */
    public ig[] b;
    /**
     * Field 4, an int64. The single letters do not follow field numbers everywhere: h is field 7
     * and g is field 26.
     */
    public Long d;
    public Long e;
    public Long f;
    public Long g;
    public Long h;
    /**
     * Field 29, a repeated if_ message, parsed under tag 234 with the same append scheme as b and
     * c.
     */
    public if_[] A;
    public String l;
    public Integer m;
    public String n;
    public String s;
    public Long v;
    public Integer w;
    public String x;
    public String y;
    public Integer C;
    /**
     * Field 1, an int32 read under tag 8. It is the first field written and the first compared.
     */
    public Integer a;
    /**
     * Field 3, a repeated il message, parsed under tag 26.
     */
    public il[] c;

    {
        // Every scalar starts null, which means absent, so a new instance writes none of them. The
        // repeated fields instead start as the shared empty arrays from each element type's a(),
        // so an empty message holds no null arrays.
        a = null;
        b = ig.a();
        c = il.a();
        d = null;
        e = null;
        f = null;
        g = null;
        h = null;
        i = null;
        j = null;
        k = null;
        l = null;
        m = null;
        n = null;
        o = null;
        p = null;
        q = null;
        r = null;
        s = null;
        t = null;
        u = null;
        v = null;
        w = null;
        x = null;
        y = null;
        z = null;
        A = if_.a();
        B = null;
        C = null;
        K = null;
        L = null;
        D = null;
        E = null;
        F = null;
        G = null;
        unknownFieldData = null;
        // A negative cachedSize marks the size as not yet computed, so the MessageNano base
        // computes it through computeSerializedSize on first request.
        cachedSize = -1;
    }

    /**
     * Double-checked lazy creation. The outer test skips the lock once J exists, and the inner
     * test stops two threads that both saw null from each creating an array. Every caller gets the
     * same instance.
     */
    public static ij[] a() {
        if (J == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (J == null) {
                    J = new ij[0];
                }
            }
        }
        return J;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Every handled case ends in continue. A break only leaves the switch and falls to return
        // this, which happens on tag 0 or when storeUnknownField rejects the tag.
        while (true) {
            // Each tag is the field number shifted left three bits, ORed with the wire type. For
            // example, 18 is (2 << 3) | 2, field 2 length-delimited, and 8 is (1 << 3) | 0, field
            // 1 varint.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // end of input
                    break;
                // A scalar case simply overwrites its field, so when a field appears twice in the
                // input, the later value is the one kept.
                case 8:
                    a = input.readInt32();
                    continue;
                case 18:
                    {
                        // The count covers this entry and every directly following entry with tag
                        // 18, so it is at least 1, and the input is rewound to the current entry
                        // before reading. That is why the first element below is read without a
                        // new readTag.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i;
                        // A caller may have set b to null, and that case is treated as no existing
                        // entries.
                        if (b == null) {
                            i = 0;
                        } else {
                            i = b.length;
                        }
                        // A new array is built instead of resizing b, so an array a caller already
                        // holds is not changed. b is swapped to the new array only after all its
                        // elements are read.
                        ig[] newEntries = new ig[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(b, 0, newEntries, 0, i);
                        }
                        // readTag() runs between elements but not after the last one, so the outer
                        // loop reads whatever tag follows the run. For example, with 2 existing
                        // entries and arrayLength 3, slots 2, 3 and 4 are filled, and the tag is
                        // read only after slots 2 and 3.
                        for (; i < newEntries.length - 1; i++) {
                            newEntries[i] = new ig();
                            input.readMessage(newEntries[i]);
                            input.readTag();
                        }
                        // The last slot is read outside the loop so that the tag after the run is
                        // left for the outer readTag.
                        newEntries[i] = new ig();
                        input.readMessage(newEntries[i]);
                        b = newEntries;
                        continue;
                    }
                case 26:
                    {
                        // This uses the same append scheme as field 2, for il elements under field
                        // 3. With c holding 1 element and 2 new entries, newElements has length 3,
                        // and slots 1 and 2 are filled.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i;
                        if (c == null) {
                            i = 0;
                        } else {
                            i = c.length;
                        }
                        il[] newElements = new il[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(c, 0, newElements, 0, i);
                        }
                        for (; i < newElements.length - 1; i++) {
                            newElements[i] = new il();
                            input.readMessage(newElements[i]);
                            input.readTag();
                        }
                        newElements[i] = new il();
                        input.readMessage(newElements[i]);
                        c = newElements;
                        continue;
                    }
                // Field 4 varint: (4 << 3) | 0 is 32.
                case 32:
                    d = input.readInt64();
                    continue;
                case 40:
                    e = input.readInt64();
                    continue;
                case 48:
                    f = input.readInt64();
                    continue;
                // Tag 56 is field 7 and goes into h, while g is filled from field 26 under tag 208
                // further down.
                case 56:
                    h = input.readInt64();
                    continue;
                case 66:
                    // The this. prefix names the field. The local counters called i exist only
                    // inside the braced array cases.
                    this.i = input.readString();
                    continue;
                case 74:
                    j = input.readString();
                    continue;
                case 82:
                    k = input.readString();
                    continue;
                case 90:
                    l = input.readString();
                    continue;
                case 96:
                    m = input.readInt32();
                    continue;
                case 106:
                    n = input.readString();
                    continue;
                case 114:
                    o = input.readString();
                    continue;
                // Field 16 is the first whose tag, (16 << 3) | 2 = 130, is 128 or more, so on the
                // wire it takes two varint bytes.
                case 130:
                    p = input.readString();
                    continue;
                case 136:
                    q = input.readInt64();
                    continue;
                case 144:
                    r = input.readInt64();
                    continue;
                case 154:
                    s = input.readString();
                    continue;
                case 160:
                    // A varint read as a boolean gives true for any nonzero value.
                    t = input.readBool();
                    continue;
                case 170:
                    u = input.readString();
                    continue;
                case 176:
                    v = input.readInt64();
                    continue;
                case 184:
                    w = input.readInt32();
                    continue;
                case 194:
                    x = input.readString();
                    continue;
                case 202:
                    y = input.readString();
                    continue;
                case 208:
                    g = input.readInt64();
                    continue;
                case 224:
                    z = input.readBool();
                    continue;
                case 234:
                    {
                        // Field 29 repeated message: (29 << 3) | 2 is 234. It is appended to A
                        // exactly as b and c are.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 234);
                        int i;
                        if (A == null) {
                            i = 0;
                        } else {
                            i = A.length;
                        }
                        if_[] newItems = new if_[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(A, 0, newItems, 0, i);
                        }
                        for (; i < newItems.length - 1; i++) {
                            newItems[i] = new if_();
                            input.readMessage(newItems[i]);
                            input.readTag();
                        }
                        newItems[i] = new if_();
                        input.readMessage(newItems[i]);
                        A = newItems;
                        continue;
                    }
                case 242:
                    B = input.readString();
                    continue;
                case 248:
                    C = input.readInt32();
                    continue;
                case 256:
                    // Tag 256 is (32 << 3) | 0, which fills the private field K.
                    K = input.readInt32();
                    continue;
                case 264:
                    L = input.readInt32();
                    continue;
                case 274:
                    D = input.readString();
                    continue;
                case 280:
                    E = input.readInt64();
                    continue;
                case 288:
                    F = input.readInt64();
                    continue;
                case 298:
                    G = input.readString();
                    continue;
                default:
                    // Other tags go to storeUnknownField. A false result ends the parse and keeps
                    // the fields read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            // Reached only by a break, either at end of input or on a tag the base class does not
            // store.
            return this;
        }
    }

    /**
     * Fields go out in ascending field-number order, so g, which is field 26, is written between y
     * and z, not after f. A field left null is omitted from the output completely.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (a != null) {
            output.writeInt32(1, a.intValue());
        }
        // Null elements are skipped, so the number of messages written can be less than b.length.
        // Parsing the output back gives an array without the null slots.
        if (b != null && b.length > 0) {
            for (ig entry : b) {
                if (entry != null) {
                    output.writeMessage(2, entry);
                }
            }
        }
        if (c != null && c.length > 0) {
            for (il element : c) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (d != null) {
            output.writeInt64(4, d.longValue());
        }
        if (e != null) {
            output.writeInt64(5, e.longValue());
        }
        if (f != null) {
            output.writeInt64(6, f.longValue());
        }
        if (h != null) {
            output.writeInt64(7, h.longValue());
        }
        if (i != null) {
            output.writeString(8, i);
        }
        if (j != null) {
            output.writeString(9, j);
        }
        if (k != null) {
            output.writeString(10, k);
        }
        if (l != null) {
            output.writeString(11, l);
        }
        if (m != null) {
            output.writeInt32(12, m.intValue());
        }
        if (n != null) {
            output.writeString(13, n);
        }
        if (o != null) {
            output.writeString(14, o);
        }
        if (p != null) {
            output.writeString(16, p);
        }
        if (q != null) {
            output.writeInt64(17, q.longValue());
        }
        if (r != null) {
            output.writeInt64(18, r.longValue());
        }
        if (s != null) {
            output.writeString(19, s);
        }
        if (t != null) {
            output.writeBool(20, t.booleanValue());
        }
        if (u != null) {
            output.writeString(21, u);
        }
        if (v != null) {
            output.writeInt64(22, v.longValue());
        }
        if (w != null) {
            output.writeInt32(23, w.intValue());
        }
        if (x != null) {
            output.writeString(24, x);
        }
        if (y != null) {
            output.writeString(25, y);
        }
        // g is written here under field number 26, matching the tag 208 it is parsed from.
        if (g != null) {
            output.writeInt64(26, g.longValue());
        }
        if (z != null) {
            // Field 28, a bool. writeBool writes 1 for true and 0 for false.
            output.writeBool(28, z.booleanValue());
        }
        if (A != null && A.length > 0) {
            for (if_ item : A) {
                if (item != null) {
                    output.writeMessage(29, item);
                }
            }
        }
        if (B != null) {
            output.writeString(30, B);
        }
        if (C != null) {
            output.writeInt32(31, C.intValue());
        }
        if (K != null) {
            output.writeInt32(32, K.intValue());
        }
        if (L != null) {
            output.writeInt32(33, L.intValue());
        }
        if (D != null) {
            output.writeString(34, D);
        }
        if (E != null) {
            output.writeInt64(35, E.longValue());
        }
        if (F != null) {
            output.writeInt64(36, F.longValue());
        }
        if (G != null) {
            output.writeString(37, G);
        }
        // The base class writes its stored unknown fields after the known ones, so a tag kept by
        // storeUnknownField during mergeFrom appears again in the output.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // This must count exactly the bytes writeTo writes, with the same null checks and skipped
        // elements, or the reported size will disagree with the output.
        int size = super.computeSerializedSize();
        if (a != null) {
            // computeInt32Size adds the tag size to the varint size of the value. a = 5 gives 1 +
            // 1 = 2 bytes. A negative int32 is sign-extended to 64 bits and takes 10 value bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, a.intValue());
        }
        if (b != null && b.length > 0) {
            for (ig entry : b) {
                if (entry != null) {
                    // computeMessageSize counts the tag, a varint length, and the nested message's
                    // own size, and it is summed only for the elements writeTo writes.
                    size += CodedOutputByteBufferNano.computeMessageSize(2, entry);
                }
            }
        }
        if (c != null && c.length > 0) {
            for (il element : c) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (d != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, d.longValue());
        }
        if (e != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, e.longValue());
        }
        if (f != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, f.longValue());
        }
        if (h != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, h.longValue());
        }
        if (i != null) {
            // A string counts as tag plus a varint length plus its UTF-8 bytes. i = "abc" under
            // field 8 gives 1 + 1 + 3 = 5.
            size += CodedOutputByteBufferNano.computeStringSize(8, i);
        }
        if (j != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, j);
        }
        if (k != null) {
            size += CodedOutputByteBufferNano.computeStringSize(10, k);
        }
        if (l != null) {
            size += CodedOutputByteBufferNano.computeStringSize(11, l);
        }
        if (m != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, m.intValue());
        }
        if (n != null) {
            size += CodedOutputByteBufferNano.computeStringSize(13, n);
        }
        if (o != null) {
            size += CodedOutputByteBufferNano.computeStringSize(14, o);
        }
        if (p != null) {
            // Field 16 needs a two-byte tag, so p = "abc" gives 2 + 1 + 3 = 6 bytes, one more than
            // the same string under field 8.
            size += CodedOutputByteBufferNano.computeStringSize(16, p);
        }
        if (q != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(17, q.longValue());
        }
        if (r != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(18, r.longValue());
        }
        if (s != null) {
            size += CodedOutputByteBufferNano.computeStringSize(19, s);
        }
        if (t != null) {
            // A boolean value always takes one byte, so only the tag size varies.
            size += CodedOutputByteBufferNano.computeTagSize(20) + 1;
        }
        if (u != null) {
            size += CodedOutputByteBufferNano.computeStringSize(21, u);
        }
        if (v != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(22, v.longValue());
        }
        if (w != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, w.intValue());
        }
        if (x != null) {
            size += CodedOutputByteBufferNano.computeStringSize(24, x);
        }
        if (y != null) {
            size += CodedOutputByteBufferNano.computeStringSize(25, y);
        }
        if (g != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(26, g.longValue());
        }
        if (z != null) {
            // Field 28's tag is 224, which is two varint bytes, so z adds 2 + 1 = 3 bytes whatever
            // its value.
            size += CodedOutputByteBufferNano.computeTagSize(28) + 1;
        }
        if (A != null && A.length > 0) {
            for (if_ item : A) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(29, item);
                }
            }
        }
        if (B != null) {
            size += CodedOutputByteBufferNano.computeStringSize(30, B);
        }
        if (C != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(31, C.intValue());
        }
        if (K != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(32, K.intValue());
        }
        if (L != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(33, L.intValue());
        }
        if (D != null) {
            size += CodedOutputByteBufferNano.computeStringSize(34, D);
        }
        if (E != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(35, E.longValue());
        }
        if (F != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(36, F.longValue());
        }
        // G is the last field in the order, and its term is added only when it is non-null.
        return G != null ? size + CodedOutputByteBufferNano.computeStringSize(37, G) : size;
    }

    /**
     * Equal means same type and, field by field, both null or equal by equals. The check stops and
     * returns false at the first mismatch.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ij)) {
            return false;
        }
        ij other = (ij) obj;
        // A null field equals only a null field. Arrays are compared through InternalNano.equals.
        if (a == null) {
            if (other.a != null) {
                return false;
            }
        } else if (!a.equals(other.a)) {
            return false;
        }
        // If either b or c differs, every other check is skipped and control falls to the final
        // return false.
        if (InternalNano.equals(b, other.b) && InternalNano.equals(c, other.c)) {
            if (d == null) {
                if (other.d != null) {
                    return false;
                }
            } else if (!d.equals(other.d)) {
                return false;
            }
            if (e == null) {
                if (other.e != null) {
                    return false;
                }
            } else if (!e.equals(other.e)) {
                return false;
            }
            if (f == null) {
                if (other.f != null) {
                    return false;
                }
            } else if (!f.equals(other.f)) {
                return false;
            }
            if (g == null) {
                if (other.g != null) {
                    return false;
                }
            } else if (!g.equals(other.g)) {
                return false;
            }
            if (h == null) {
                if (other.h != null) {
                    return false;
                }
            } else if (!h.equals(other.h)) {
                return false;
            }
            if (i == null) {
                if (other.i != null) {
                    return false;
                }
            } else if (!i.equals(other.i)) {
                return false;
            }
            if (j == null) {
                if (other.j != null) {
                    return false;
                }
            } else if (!j.equals(other.j)) {
                return false;
            }
            if (k == null) {
                if (other.k != null) {
                    return false;
                }
            } else if (!k.equals(other.k)) {
                return false;
            }
            if (l == null) {
                if (other.l != null) {
                    return false;
                }
            } else if (!l.equals(other.l)) {
                return false;
            }
            if (m == null) {
                if (other.m != null) {
                    return false;
                }
            } else if (!m.equals(other.m)) {
                return false;
            }
            if (n == null) {
                if (other.n != null) {
                    return false;
                }
            } else if (!n.equals(other.n)) {
                return false;
            }
            if (o == null) {
                if (other.o != null) {
                    return false;
                }
            } else if (!o.equals(other.o)) {
                return false;
            }
            if (p == null) {
                if (other.p != null) {
                    return false;
                }
            } else if (!p.equals(other.p)) {
                return false;
            }
            if (q == null) {
                if (other.q != null) {
                    return false;
                }
            } else if (!q.equals(other.q)) {
                return false;
            }
            if (r == null) {
                if (other.r != null) {
                    return false;
                }
            } else if (!r.equals(other.r)) {
                return false;
            }
            if (s == null) {
                if (other.s != null) {
                    return false;
                }
            } else if (!s.equals(other.s)) {
                return false;
            }
            if (t == null) {
                if (other.t != null) {
                    return false;
                }
            } else if (!t.equals(other.t)) {
                return false;
            }
            if (u == null) {
                if (other.u != null) {
                    return false;
                }
            } else if (!u.equals(other.u)) {
                return false;
            }
            if (v == null) {
                if (other.v != null) {
                    return false;
                }
            } else if (!v.equals(other.v)) {
                return false;
            }
            if (w == null) {
                if (other.w != null) {
                    return false;
                }
            } else if (!w.equals(other.w)) {
                return false;
            }
            if (x == null) {
                if (other.x != null) {
                    return false;
                }
            } else if (!x.equals(other.x)) {
                return false;
            }
            if (y == null) {
                if (other.y != null) {
                    return false;
                }
            } else if (!y.equals(other.y)) {
                return false;
            }
            if (z == null) {
                if (other.z != null) {
                    return false;
                }
            } else if (!z.equals(other.z)) {
                return false;
            }
            // A is compared through InternalNano, the same as b and c, at the point where field 29
            // falls in the order.
            if (!InternalNano.equals(A, other.A)) {
                return false;
            }
            if (B == null) {
                if (other.B != null) {
                    return false;
                }
            } else if (!B.equals(other.B)) {
                return false;
            }
            if (C == null) {
                if (other.C != null) {
                    return false;
                }
            } else if (!C.equals(other.C)) {
                return false;
            }
            // The private K and L take part in equality the same way as the public fields.
            if (K == null) {
                if (other.K != null) {
                    return false;
                }
            } else if (!K.equals(other.K)) {
                return false;
            }
            if (L == null) {
                if (other.L != null) {
                    return false;
                }
            } else if (!L.equals(other.L)) {
                return false;
            }
            if (D == null) {
                if (other.D != null) {
                    return false;
                }
            } else if (!D.equals(other.D)) {
                return false;
            }
            if (E == null) {
                if (other.E != null) {
                    return false;
                }
            } else if (!E.equals(other.E)) {
                return false;
            }
            if (F == null) {
                if (other.F != null) {
                    return false;
                }
            } else if (!F.equals(other.F)) {
                return false;
            }
            if (G == null) {
                if (other.G != null) {
                    return false;
                }
            } else if (!G.equals(other.G)) {
                return false;
            }
            // Null and empty unknown fields count as the same on either side.
            return (unknownFieldData == null || unknownFieldData.isEmpty()) ? other.unknownFieldData == null || other.unknownFieldData.isEmpty() : unknownFieldData.equals(other.unknownFieldData);
        }
        // Reached only when b or c differs.
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded from the class name and 527, and then each field is added and the
        // total multiplied by 31, in the same order as equals. A null field adds 0. int overflow
        // wraps around silently, which only scrambles the value further.
        int hashCode = (getClass().getName().hashCode() + 527) * 31;
        hashCode = ((a == null ? 0 : a.hashCode()) + hashCode) * 31;
        // The repeated fields are hashed through InternalNano, matching how equals compares them,
        // so equal arrays add equal amounts.
        hashCode = (hashCode + InternalNano.hashCode(b)) * 31;
        hashCode = (hashCode + InternalNano.hashCode(c)) * 31;
        hashCode = ((d == null ? 0 : d.hashCode()) + hashCode) * 31;
        hashCode = ((e == null ? 0 : e.hashCode()) + hashCode) * 31;
        hashCode = ((f == null ? 0 : f.hashCode()) + hashCode) * 31;
        hashCode = ((g == null ? 0 : g.hashCode()) + hashCode) * 31;
        hashCode = ((h == null ? 0 : h.hashCode()) + hashCode) * 31;
        hashCode = ((i == null ? 0 : i.hashCode()) + hashCode) * 31;
        hashCode = ((j == null ? 0 : j.hashCode()) + hashCode) * 31;
        hashCode = ((k == null ? 0 : k.hashCode()) + hashCode) * 31;
        hashCode = ((l == null ? 0 : l.hashCode()) + hashCode) * 31;
        hashCode = ((m == null ? 0 : m.hashCode()) + hashCode) * 31;
        hashCode = ((n == null ? 0 : n.hashCode()) + hashCode) * 31;
        hashCode = ((o == null ? 0 : o.hashCode()) + hashCode) * 31;
        hashCode = ((p == null ? 0 : p.hashCode()) + hashCode) * 31;
        hashCode = ((q == null ? 0 : q.hashCode()) + hashCode) * 31;
        hashCode = ((r == null ? 0 : r.hashCode()) + hashCode) * 31;
        hashCode = ((s == null ? 0 : s.hashCode()) + hashCode) * 31;
        hashCode = ((t == null ? 0 : t.hashCode()) + hashCode) * 31;
        hashCode = ((u == null ? 0 : u.hashCode()) + hashCode) * 31;
        hashCode = ((v == null ? 0 : v.hashCode()) + hashCode) * 31;
        hashCode = ((w == null ? 0 : w.hashCode()) + hashCode) * 31;
        hashCode = ((x == null ? 0 : x.hashCode()) + hashCode) * 31;
        hashCode = ((y == null ? 0 : y.hashCode()) + hashCode) * 31;
        hashCode = ((z == null ? 0 : z.hashCode()) + hashCode) * 31;
        hashCode = (hashCode + InternalNano.hashCode(A)) * 31;
        hashCode = ((B == null ? 0 : B.hashCode()) + hashCode) * 31;
        hashCode = ((C == null ? 0 : C.hashCode()) + hashCode) * 31;
        hashCode = ((K == null ? 0 : K.hashCode()) + hashCode) * 31;
        hashCode = ((L == null ? 0 : L.hashCode()) + hashCode) * 31;
        hashCode = ((D == null ? 0 : D.hashCode()) + hashCode) * 31;
        hashCode = ((E == null ? 0 : E.hashCode()) + hashCode) * 31;
        hashCode = ((F == null ? 0 : F.hashCode()) + hashCode) * 31;
        hashCode = ((G == null ? 0 : G.hashCode()) + hashCode) * 31;
        // Unknowns add 0 exactly where equals treats them as empty, so objects that are equal
        // also get equal hashes.
        return hashCode + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
    }
}
