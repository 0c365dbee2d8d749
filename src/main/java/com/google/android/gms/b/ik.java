package com.google.android.gms.b;

import java.io.IOException;

/**
 * Two repeated long fields, 1 (a) and 2 (b). The reader accepts both one tag per element and
 * packed runs, while the writer always emits one tag per element.
 */
public final class ik extends lo<ik> {
    public long[] a;
    public long[] b;

    {
        // Fields start as the shared lx.b array rather than null, and parsing replaces them with
        // new arrays instead of writing into them.
        a = lx.b;
        b = lx.b;
        H = null;
        I = -1;
    }

    @Override
    public final lu a(ll input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    // end of input
                    break;
                case 8:
                    {
                        // Tag 8 is field 1 with one tag per element. Values are appended to a, and
                        // input.a() runs between elements but not after the last, as in ij.
                        int arrayLength = lx.a(input, 8);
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
                            values[i] = input.g();
                            input.a();
                        }
                        values[i] = input.g();
                        a = values;
                        continue;
                    }
                case 10:
                    {
                        // packed encoding: count the elements first, then rewind and read them
                        int limit = input.c(input.f());
                        // The elements are counted first so that the array can be allocated once,
                        // at count plus the existing length. The start position lets the second
                        // pass re-read the same bytes.
                        int start = input.k();
                        int count = 0;
                        while (input.j() > 0) {
                            input.g();
                            count++;
                        }
                        // A packed run of zero elements leaves count at 0, so a is replaced by a
                        // copy of the same length.
                        input.e(start);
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
                            values[i] = input.g();
                        }
                        a = values;
                        // limit is passed back only after every element is read, which pairs it
                        // with the input.c call that produced it.
                        input.d(limit);
                        continue;
                    }
                case 16:
                    {
                        int arrayLength = lx.a(input, 16);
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
                            values[i] = input.g();
                            input.a();
                        }
                        values[i] = input.g();
                        b = values;
                        continue;
                    }
                // Tag 18 is the packed form of field 2. It follows the same steps as tag 10 but
                // fills b.
                case 18:
                    {
                        // packed encoding: count the elements first, then rewind and read them
                        int limit = input.c(input.f());
                        int start = input.k();
                        int count = 0;
                        while (input.j() > 0) {
                            input.g();
                            count++;
                        }
                        input.e(start);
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
                            values[i] = input.g();
                        }
                        b = values;
                        input.d(limit);
                        continue;
                    }
                default:
                    if (!super.a(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public final void a(lm output) throws IOException {
        int i = 0;
        if (a != null && a.length > 0) {
            for (long value : a) {
                output.a(1, value);
            }
        }
        if (b != null && b.length > 0) {
            // This index loop writes the same output as the for-each loop over a.
            while (i < b.length) {
                output.a(2, b[i]);
                i++;
            }
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int total;
        // This sum must match a(lm), which writes one tag per element and no packed form.
        int size = super.b();
        if (a == null || a.length <= 0) {
            total = size;
        } else {
            int firstSize = 0;
            for (long value : a) {
                firstSize += lm.a(value);
            }
            // Tags 8 and 16 both fit in one byte, so each element adds 1 plus lm.a(value). Three
            // elements add 3 tag bytes plus their three lm.a values.
            total = (size + firstSize) + (a.length * 1);
        }
        if (b == null || b.length <= 0) {
            return total;
        }
        int secondSize = 0;
        for (long value : b) {
            secondSize += lm.a(value);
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
        if (ls.a(a, other.a) && ls.a(b, other.b)) {
            // Array contents are compared through ls.a. A null H and an H whose b() returns true
            // count as equal.
            return (H == null || H.b()) ? other.H == null || other.H.b() : H.equals(other.H);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // This uses the same scheme as ij: the seed 527, then a, then b, then H, where H adds 0
        // when equals treats it as empty.
        return ((H == null || H.b()) ? 0 : H.hashCode()) + ((((((getClass().getName().hashCode() + 527) * 31) + ls.a(a)) * 31) + ls.a(b)) * 31);
    }
}
