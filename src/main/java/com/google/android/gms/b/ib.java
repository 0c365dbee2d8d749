package com.google.android.gms.b;

import java.io.IOException;

/**
 * ib holds fields 1 to 4. Field 4 (d) is repeated.
 */
public final class ib extends lo<ib> {
    public Integer a = null;
    public String b = null;
    public Boolean c = null;
    public String[] d = lx.f;

    public ib() {
        this.H = null;
        this.I = -1;
    }

    private final ib b(ll input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    break;
                // For field 1, only values 0 to 6 are stored in a. Any other value lands in the
                // catch and leaves a unchanged.
                case 8: {
                    // position is saved before the value is read, so the catch can go back to it.
                    int position = input.k();
                    try {
                        int value = input.f();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                this.a = value;
                                continue;
                            default:
                                // 41 is only the starting capacity of the builder; the message may
                                // grow past it.
                                throw new IllegalArgumentException(new StringBuilder(41).append(value).append(" is not a valid enum MatchType").toString());
                        }
                    } catch (IllegalArgumentException e) {
                        // Unknown enum value: rewind and keep it as an unknown field.
                        input.e(position);
                        a(input, tag);
                        continue;
                    }
                }
                case 18:
                    this.b = input.e();
                    continue;
                case 24:
                    this.c = input.d();
                    continue;
                // New values are appended after any existing elements of d, so separate runs of
                // tag 34 add up rather than replace. count + length must be at least 1, since one
                // value is always stored at values[length] after the loop.
                case 34: {
                    int count = lx.a(input, 34);
                    int length = this.d == null ? 0 : this.d.length;
                    String[] values = new String[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.d, 0, values, 0, length);
                    }
                    // input.a() is called between elements but not after the last one. That is why
                    // the final value is read below the loop.
                    while (length < values.length - 1) {
                        values[length] = input.e();
                        input.a();
                        length++;
                    }
                    values[length] = input.e();
                    this.d = values;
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
    public final lu a(ll input) throws IOException {
        return b(input);
    }

    @Override
    public final void a(lm output) throws IOException {
        if (this.a != null) {
            output.a(1, this.a.intValue());
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.a(3, this.c.booleanValue());
        }
        // Null elements are skipped here and in b(), so the computed size matches what is written.
        if (this.d != null && this.d.length > 0) {
            for (int i = 0; i < this.d.length; i++) {
                String str = this.d[i];
                if (str != null) {
                    output.a(4, str);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int count = 0;
        int b = super.b();
        if (this.a != null) {
            b += lm.b(1, this.a.intValue());
        }
        if (this.b != null) {
            b += lm.b(2, this.b);
        }
        if (this.c != null) {
            this.c.booleanValue();
            // A boolean takes one byte after its tag, hence the + 1.
            b += lm.b(3) + 1;
        }
        if (this.d == null || this.d.length <= 0) {
            return b;
        }
        int dataSize = 0;
        for (int i = 0; i < this.d.length; i++) {
            String str = this.d[i];
            if (str != null) {
                count++;
                dataSize += lm.a(str);
            }
        }
        // Tag 34 is below 128 and fits in one byte, so each non-null element adds 1 for its tag.
        return b + dataSize + (count * 1);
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
        return !ls.a(this.d, other.d) ? false : (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        int hash = (getClass().getName().hashCode() + 527) * 31;
        // For an Integer, intValue() equals hashCode(), so this matches the hashing of the other
        // classes.
        hash = (hash + (this.a == null ? 0 : this.a.intValue())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hash = (hash + (this.c == null ? 0 : this.c.hashCode())) * 31;
        hash = (hash + ls.a(this.d)) * 31;
        return hash + ((this.H == null || this.H.b()) ? 0 : this.H.hashCode());
    }
}
