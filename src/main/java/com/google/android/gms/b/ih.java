package com.google.android.gms.b;

import java.io.IOException;

/**
 * Message of two strings, a long, a float and a double (fields 1 to 5). Null means unset, so that
 * field is skipped on write and in the size.
 */
public final class ih extends lo<ih> {
    private static volatile ih[] e;
    public String a = null;
    public String b = null;
    public Long c = null;
    private Float f = null;
    public Double d = null;

    public ih() {
        this.H = null;
        this.I = -1;
    }

    /**
     * This is the same lazily created, lock-guarded empty array as in ig, and ig starts its
     * repeated field from it.
     */
    public static ih[] a() {
        if (e == null) {
            synchronized (ls.b) {
                if (e == null) {
                    e = new ih[0];
                }
            }
        }
        return e;
    }

    @Override
    public final lu a(ll input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.a = input.e();
                    break;
                case 18:
                    this.b = input.e();
                    break;
                case 24:
                    this.c = Long.valueOf(input.g());
                    break;
                // 37 = 4*8+5 and 41 = 5*8+1 are the fixed 32- and 64-bit wire types. The raw bits
                // are reinterpreted rather than converted, so -0.0 survives the round trip.
                case 37:
                    this.f = Float.valueOf(Float.intBitsToFloat(input.h()));
                    break;
                case 41:
                    this.d = Double.valueOf(Double.longBitsToDouble(input.i()));
                    break;
                default:
                    if (super.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final void a(lm output) throws IOException {
        // Fields are written in order 1 to 5, and b() must count the same fields under the same
        // null checks.
        if (this.a != null) {
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.b(3, this.c.longValue());
        }
        if (this.f != null) {
            output.a(4, this.f.floatValue());
        }
        if (this.d != null) {
            output.a(5, this.d.doubleValue());
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a != null) {
            size += lm.b(1, this.a);
        }
        if (this.b != null) {
            size += lm.b(2, this.b);
        }
        if (this.c != null) {
            size += lm.c(3, this.c.longValue());
        }
        // Fixed-width fields: tag size plus 4 bytes for a float, 8 for a double
        if (this.f != null) {
            this.f.floatValue();
            size += lm.b(4) + 4;
        }
        if (this.d == null) {
            return size;
        }
        this.d.doubleValue();
        return size + (lm.b(5) + 8);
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
        // Float.equals and Double.equals compare bit patterns, so NaN equals NaN while 0.0 and
        // -0.0 differ.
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
        // An H that is null or reports b() is treated as empty on either side.
        if (this.H == null || this.H.b()) {
            return other.H == null || other.H.b();
        } else {
            return this.H.equals(other.H);
        }
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // 527 is 17*31. Unset fields add 0, and an empty H adds 0 to stay consistent with equals.
        int hashCode = (((((((((((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode())) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.f == null ? 0 : this.f.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31;
        if (!(this.H == null || this.H.b())) {
            i = this.H.hashCode();
        }
        return hashCode + i;
    }
}
