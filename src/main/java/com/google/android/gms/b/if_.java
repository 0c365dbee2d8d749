package com.google.android.gms.b;

import java.io.IOException;

/**
 * b and c share the type ik but are separate fields 2 and 3, each parsed into its own object.
 */
public final class if_ extends lo<if_> {
    private static volatile if_[] e;
    public Integer a = null;
    public ik b = null;
    public ik c = null;
    public Boolean d = null;

    public if_() {
        this.H = null;
        this.I = -1;
    }

    /**
     * This double-checked volatile read hands every caller the same zero-length array.
     */
    public static if_[] a() {
        if (e == null) {
            synchronized (ls.b) {
                if (e == null) {
                    e = new if_[0];
                }
            }
        }
        return e;
    }

    @Override
    public final lu a(ll input) throws IOException {
        while (true) {
            int tag = input.a();
            // 8 = 1*8+0, 18 = 2*8+2, 26 = 3*8+2, 32 = 4*8+0. Tag 0, or a tag that super.a rejects,
            // stops parsing.
            switch (tag) {
                case 0:
                    break;
                case 8:
                    this.a = input.f();
                    continue;
                case 18:
                    // An existing b is kept, so a repeated tag 18 is passed the same object; c
                    // follows the same rule for tag 26.
                    if (this.b == null) {
                        this.b = new ik();
                    }
                    input.a(this.b);
                    continue;
                case 26:
                    if (this.c == null) {
                        this.c = new ik();
                    }
                    input.a(this.c);
                    continue;
                case 32:
                    this.d = input.d();
                    continue;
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
        if (this.a != null) {
            output.a(1, this.a.intValue());
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.a(3, this.c);
        }
        if (this.d != null) {
            output.a(4, this.d.booleanValue());
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int b = super.b();
        if (this.a != null) {
            b += lm.b(1, this.a.intValue());
        }
        if (this.b != null) {
            b += lm.b(2, this.b);
        }
        if (this.c != null) {
            b += lm.b(3, this.c);
        }
        if (this.d != null) {
            this.d.booleanValue();
            // A boolean takes one byte after its tag, hence the + 1.
            b += lm.b(4) + 1;
        }
        return b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof if_)) {
            return false;
        }
        if_ other = (if_) obj;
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
        return (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. Fields a to d are folded in order, then H unless it is null or its b()
        // is true.
        int hash = (getClass().getName().hashCode() + 527) * 31;
        hash = (hash + (this.a == null ? 0 : this.a.hashCode())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hash = (hash + (this.c == null ? 0 : this.c.hashCode())) * 31;
        hash = (hash + (this.d == null ? 0 : this.d.hashCode())) * 31;
        return hash + ((this.H == null || this.H.b()) ? 0 : this.H.hashCode());
    }
}
