package com.google.android.gms.b;

import java.io.IOException;

/**
 * Message holding a single repeated field of ij messages as field 1, with tag 10 = 1*8+2, the
 * length-delimited type.
 */
public final class ii extends lo<ii> {
    public ij[] a = ij.a();

    public ii() {
        this.H = null;
        this.I = -1;
    }

    @Override
    public final lu a(ll input) throws IOException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Repeated field: grow the array and read every consecutive element
                    int arrayLength = lx.a(input, 10);
                    // Elements are appended to any already held. The last one is read without the
                    // trailing tag read, which the outer loop performs.
                    int i = this.a == null ? 0 : this.a.length;
                    ij[] newArray = new ij[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.a, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ij();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new ij();
                    input.a(newArray[i]);
                    this.a = newArray;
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
        // Null entries are skipped, and b() skips the same ones so the size matches the output.
        if (this.a != null && this.a.length > 0) {
            for (int i = 0; i < this.a.length; i++) {
                ij item = this.a[i];
                if (item != null) {
                    output.a(1, item);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a == null || this.a.length <= 0) {
            return size;
        }
        for (int i = 0; i < this.a.length; i++) {
            ij item = this.a[i];
            if (item != null) {
                size += lm.b(1, item);
            }
        }
        return size;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ii)) {
            return false;
        }
        ii other = (ii) o;
        if (!ls.a(this.a, other.a)) {
            return false;
        }
        // An H that is null or reports b() is treated as empty on both sides.
        if (this.H == null || this.H.b()) {
            return other.H == null || other.H.b();
        } else {
            return this.H.equals(other.H);
        }
    }

    @Override
    public final int hashCode() {
        // This follows the same rules as equals: 527 is 17*31, and an empty H contributes 0.
        return ((((getClass().getName().hashCode() + 527) * 31) + ls.a(this.a)) * 31) + ((this.H == null || this.H.b()) ? 0 : this.H.hashCode());
    }
}
