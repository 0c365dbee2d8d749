package com.google.android.gms.b;

import java.io.IOException;

/**
 * ia holds fields 1, 2 and 3. Writing, sizing, equals and hashCode all test the same nulls, so an
 * unset field is never written or counted.
 */
public final class ia extends lo<ia> {
    private static volatile ia[] d;
    public Integer a = null;
    public String b = null;
    public hy c = null;

    public ia() {
        this.H = null;
        this.I = -1;
    }

    /**
     * This is double-checked lazy setup of one shared zero-length array. d is volatile, so a
     * thread that sees it non-null sees a fully built array. Being empty, the array can be handed
     * to every caller.
     */
    public static ia[] a() {
        if (d == null) {
            synchronized (ls.b) {
                if (d == null) {
                    d = new ia[0];
                }
            }
        }
        return d;
    }

    @Override
    public final lu a(ll input) throws IOException {
        while (true) {
            int tag = input.a();
            // Each tag is field number * 8 + wire type: 8 = 1*8+0, 18 = 2*8+2, 26 = 3*8+2. Tag 0,
            // or a tag that super.a rejects, ends the loop.
            switch (tag) {
                case 0:
                    break;
                case 8:
                    this.a = input.f();
                    continue;
                case 18:
                    this.b = input.e();
                    continue;
                case 26:
                    // An existing c is kept rather than replaced, so a second tag 26 is passed the
                    // same object.
                    if (this.c == null) {
                        this.c = new hy();
                    }
                    input.a(this.c);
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
        super.a(output);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a != null) {
            size += lm.b(1, this.a.intValue());
        }
        if (this.b != null) {
            size += lm.b(2, this.b);
        }
        return this.c != null ? size + lm.b(3, this.c) : size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ia)) {
            return false;
        }
        ia other = (ia) obj;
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
        // A null H and an H whose b() is true count as equal. hashCode draws the same line, so
        // equal objects hash alike.
        return (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. Mixing in the class name keeps different classes with equal fields
        // apart.
        int hash = (getClass().getName().hashCode() + 527) * 31;
        hash = (hash + (this.a == null ? 0 : this.a.hashCode())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hash = (hash + (this.c == null ? 0 : this.c.hashCode())) * 31;
        return hash + ((this.H == null || this.H.b()) ? 0 : this.H.hashCode());
    }
}
