package com.google.android.gms.b;

import java.io.IOException;

/**
 * Message with one repeated field of ih entries (field 1) and four optional scalars (fields 2 to
 * 5). A null field counts as unset and is neither written nor sized.
 */
public final class ig extends lo<ig> {
    private static volatile ig[] f;
    public ih[] a = ih.a();
    public String b = null;
    public Long c = null;
    public Long d = null;
    public Integer e = null;

    public ig() {
        this.H = null;
        this.I = -1;
    }

    /**
     * The shared empty array is created once under double-checked locking, and the field is
     * volatile so other threads see it fully published.
     */
    public static ig[] a() {
        if (f == null) {
            synchronized (ls.b) {
                if (f == null) {
                    f = new ig[0];
                }
            }
        }
        return f;
    }

    @Override
    public final lu a(ll input) throws IOException {
        while (true) {
            // Each tag is the field number times 8 plus the wire type, e.g. 40 = 5*8+0 for field
            // 5. A tag of 0 returns the message.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Repeated field: grow the array and read every consecutive element
                    int arrayLength = lx.a(input, 10);
                    // New elements go after the ones already held, so two runs of field 1 in the
                    // input merge. For example, 2 held plus 3 read gives length 5.
                    int i = this.a == null ? 0 : this.a.length;
                    ih[] newArray = new ih[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.a, 0, newArray, 0, i);
                    }
                    // Each element except the last is followed by a read of the next tag. The last
                    // one is not, because the outer loop reads that tag itself.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ih();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new ih();
                    input.a(newArray[i]);
                    this.a = newArray;
                    break;
                case 18:
                    this.b = input.e();
                    break;
                case 24:
                    this.c = Long.valueOf(input.g());
                    break;
                case 32:
                    this.d = Long.valueOf(input.g());
                    break;
                case 40:
                    this.e = Integer.valueOf(input.f());
                    break;
                default:
                    // A tag that super.a rejects ends parsing, and whatever was read so far is
                    // returned.
                    if (super.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final void a(lm output) throws IOException {
        // Null array entries are skipped here and in b() alike.
        if (this.a != null && this.a.length > 0) {
            for (int i = 0; i < this.a.length; i++) {
                ih entry = this.a[i];
                if (entry != null) {
                    output.a(1, entry);
                }
            }
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.b(3, this.c.longValue());
        }
        if (this.d != null) {
            output.b(4, this.d.longValue());
        }
        if (this.e != null) {
            output.a(5, this.e.intValue());
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        // This must apply the same null checks as a(lm), or the computed size will not match the
        // bytes written.
        int size = super.b();
        if (this.a != null && this.a.length > 0) {
            for (int i = 0; i < this.a.length; i++) {
                ih entry = this.a[i];
                if (entry != null) {
                    size += lm.b(1, entry);
                }
            }
        }
        if (this.b != null) {
            size += lm.b(2, this.b);
        }
        if (this.c != null) {
            size += lm.c(3, this.c.longValue());
        }
        if (this.d != null) {
            size += lm.c(4, this.d.longValue());
        }
        return this.e != null ? size + lm.b(5, this.e.intValue()) : size;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ig)) {
            return false;
        }
        ig other = (ig) o;
        if (!ls.a(this.a, other.a)) {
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
        if (this.e == null) {
            if (other.e != null) {
                return false;
            }
        } else if (!this.e.equals(other.e)) {
            return false;
        }
        // H counts as empty when it is null or when H.b() is true, so the two forms compare equal
        // to each other.
        if (this.H == null || this.H.b()) {
            return other.H == null || other.H.b();
        } else {
            return this.H.equals(other.H);
        }
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // 527 is 17*31. Each field adds 0 when null, and an empty H adds 0, so objects that are
        // equal always hash alike.
        int hashCode = (((((((((((getClass().getName().hashCode() + 527) * 31) + ls.a(this.a)) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode())) * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31;
        if (!(this.H == null || this.H.b())) {
            i = this.H.hashCode();
        }
        return hashCode + i;
    }
}
