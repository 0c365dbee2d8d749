package com.google.android.gms.b;

import java.io.IOException;

/**
 * ic holds fields 1 to 4: a string in a, booleans in b and c, and an int in d.
 */
public final class ic extends lo<ic> {
    private static volatile ic[] e;
    public String a = null;
    public Boolean b = null;
    public Boolean c = null;
    public Integer d = null;

    public ic() {
        this.H = null;
        this.I = -1;
    }

    /**
     * This is the same double-checked setup of a shared empty array. id uses it as the starting
     * value of id.d.
     */
    public static ic[] a() {
        if (e == null) {
            synchronized (ls.b) {
                if (e == null) {
                    e = new ic[0];
                }
            }
        }
        return e;
    }

    @Override
    public final lu a(ll input) throws IOException {
        while (true) {
            int tag = input.a();
            // 10 = 1*8+2, 16 = 2*8+0, 24 = 3*8+0, 32 = 4*8+0. A repeated tag overwrites the
            // earlier value, and tag 0 ends parsing.
            switch (tag) {
                case 0:
                    break;
                case 10:
                    this.a = input.e();
                    continue;
                case 16:
                    this.b = input.d();
                    continue;
                case 24:
                    this.c = input.d();
                    continue;
                case 32:
                    this.d = input.f();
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
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.a(2, this.b.booleanValue());
        }
        if (this.c != null) {
            output.a(3, this.c.booleanValue());
        }
        if (this.d != null) {
            output.a(4, this.d.intValue());
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int b = super.b();
        if (this.a != null) {
            b += lm.b(1, this.a);
        }
        if (this.b != null) {
            this.b.booleanValue();
            // Each boolean that is set adds its tag plus one value byte.
            b += lm.b(2) + 1;
        }
        if (this.c != null) {
            this.c.booleanValue();
            b += lm.b(3) + 1;
        }
        return this.d != null ? b + lm.b(4, this.d.intValue()) : b;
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
        // A null H and an H whose b() is true compare equal. hashCode follows the same rule.
        return (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. Each field is folded in, in declaration order.
        int hash = (getClass().getName().hashCode() + 527) * 31;
        hash = (hash + (this.a == null ? 0 : this.a.hashCode())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hash = (hash + (this.c == null ? 0 : this.c.hashCode())) * 31;
        hash = (hash + (this.d == null ? 0 : this.d.hashCode())) * 31;
        return hash + ((this.H == null || this.H.b()) ? 0 : this.H.hashCode());
    }
}
