package com.google.android.gms.b;

import java.io.IOException;

/**
 * ie holds two string fields, numbered 1 and 2.
 */
public final class ie extends lo<ie> {
    private static volatile ie[] c;
    public String a = null;
    public String b = null;

    public ie() {
        this.H = null;
        this.I = -1;
    }

    /**
     * This is a shared zero-length array behind a double-checked volatile read. id.c starts as
     * this array, and parsing in id copies nothing from it and allocates a fresh one.
     */
    public static ie[] a() {
        if (c == null) {
            synchronized (ls.b) {
                if (c == null) {
                    c = new ie[0];
                }
            }
        }
        return c;
    }

    @Override
    public final lu a(ll input) throws IOException {
        while (true) {
            int tag = input.a();
            // 10 = 1*8+2 and 18 = 2*8+2. A repeated tag overwrites the earlier string.
            switch (tag) {
                case 0:
                    break;
                case 10:
                    this.a = input.e();
                    continue;
                case 18:
                    this.b = input.e();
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
            output.a(2, this.b);
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int b = super.b();
        if (this.a != null) {
            b += lm.b(1, this.a);
        }
        return this.b != null ? b + lm.b(2, this.b) : b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ie)) {
            return false;
        }
        ie other = (ie) obj;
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
        // A null H and an H whose b() is true compare equal, matching hashCode.
        return (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. The class name keeps different classes with equal fields apart.
        int hash = (getClass().getName().hashCode() + 527) * 31;
        hash = (hash + (this.a == null ? 0 : this.a.hashCode())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        return hash + ((this.H == null || this.H.b()) ? 0 : this.H.hashCode());
    }
}
