package com.google.android.gms.b;

import java.io.IOException;

/**
 * f is private but is still parsed from tag 24, written, sized and compared. c and d start as the
 * shared zero-length arrays from ie.a() and ic.a().
 */
public final class id extends lo<id> {
    public Long a = null;
    public String b = null;
    private Integer f = null;
    public ie[] c = ie.a();
    public ic[] d = ic.a();
    public hw[] e = hw.a();

    public id() {
        this.H = null;
        this.I = -1;
    }

    @Override
    public final lu a(ll input) throws IOException {
        while (true) {
            int tag = input.a();
            // 8 = 1*8+0 carries the Long. 34, 42 and 50 are fields 4, 5 and 6 with wire type 2.
            switch (tag) {
                case 0:
                    break;
                case 8:
                    this.a = input.g();
                    continue;
                case 18:
                    this.b = input.e();
                    continue;
                case 24:
                    this.f = input.f();
                    continue;
                // Each run appends to c after the existing entries, with a new ie for every
                // element. count + length must be at least 1, since one entry is always stored
                // after the loop.
                case 34: {
                    int count = lx.a(input, 34);
                    int length = this.c == null ? 0 : this.c.length;
                    ie[] entries = new ie[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.c, 0, entries, 0, length);
                    }
                    // input.a() runs between elements but not after the last one, so the final
                    // entry is handled below the loop.
                    while (length < entries.length - 1) {
                        entries[length] = new ie();
                        input.a(entries[length]);
                        input.a();
                        length++;
                    }
                    entries[length] = new ie();
                    input.a(entries[length]);
                    this.c = entries;
                    continue;
                }
                // This is the same append pattern as tag 34, applied to d with new ic objects.
                case 42: {
                    int count = lx.a(input, 42);
                    int length = this.d == null ? 0 : this.d.length;
                    ic[] settings = new ic[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.d, 0, settings, 0, length);
                    }
                    while (length < settings.length - 1) {
                        settings[length] = new ic();
                        input.a(settings[length]);
                        input.a();
                        length++;
                    }
                    settings[length] = new ic();
                    input.a(settings[length]);
                    this.d = settings;
                    continue;
                }
                // This is the same append pattern again, applied to e with new hw objects.
                case 50: {
                    int count = lx.a(input, 50);
                    int length = this.e == null ? 0 : this.e.length;
                    hw[] items = new hw[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.e, 0, items, 0, length);
                    }
                    while (length < items.length - 1) {
                        items[length] = new hw();
                        input.a(items[length]);
                        input.a();
                        length++;
                    }
                    items[length] = new hw();
                    input.a(items[length]);
                    this.e = items;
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
        if (this.a != null) {
            // The Long is written with output.b and sized with lm.c; keep the two paired. Int
            // fields pair output.a with lm.b.
            output.b(1, this.a.longValue());
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.f != null) {
            output.a(3, this.f.intValue());
        }
        // Fields are written in number order 1 to 6. Null array elements are skipped here and in
        // b(), so the size stays in step.
        if (this.c != null && this.c.length > 0) {
            for (int i = 0; i < this.c.length; i++) {
                ie entry = this.c[i];
                if (entry != null) {
                    output.a(4, entry);
                }
            }
        }
        if (this.d != null && this.d.length > 0) {
            for (int i = 0; i < this.d.length; i++) {
                ic setting = this.d[i];
                if (setting != null) {
                    output.a(5, setting);
                }
            }
        }
        if (this.e != null && this.e.length > 0) {
            for (int i = 0; i < this.e.length; i++) {
                hw item = this.e[i];
                if (item != null) {
                    output.a(6, item);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int b = super.b();
        if (this.a != null) {
            b += lm.c(1, this.a.longValue());
        }
        if (this.b != null) {
            b += lm.b(2, this.b);
        }
        if (this.f != null) {
            b += lm.b(3, this.f.intValue());
        }
        if (this.c != null && this.c.length > 0) {
            for (int i = 0; i < this.c.length; i++) {
                ie entry = this.c[i];
                if (entry != null) {
                    b += lm.b(4, entry);
                }
            }
        }
        if (this.d != null && this.d.length > 0) {
            for (int i = 0; i < this.d.length; i++) {
                ic setting = this.d[i];
                if (setting != null) {
                    b += lm.b(5, setting);
                }
            }
        }
        if (this.e != null && this.e.length > 0) {
            for (int i = 0; i < this.e.length; i++) {
                hw item = this.e[i];
                if (item != null) {
                    b += lm.b(6, item);
                }
            }
        }
        return b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof id)) {
            return false;
        }
        id other = (id) obj;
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
        if (this.f == null) {
            if (other.f != null) {
                return false;
            }
        } else if (!this.f.equals(other.f)) {
            return false;
        }
        // The arrays are compared with ls.a in the order c, d, e, and H is compared last.
        return !ls.a(this.c, other.c) ? false : !ls.a(this.d, other.d) ? false : !ls.a(this.e, other.e) ? false : (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. The arrays go through ls.a, the same call used for comparing them.
        int hash = (getClass().getName().hashCode() + 527) * 31;
        hash = (hash + (this.a == null ? 0 : this.a.hashCode())) * 31;
        hash = (hash + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hash = (hash + (this.f == null ? 0 : this.f.hashCode())) * 31;
        hash = (hash + ls.a(this.c)) * 31;
        hash = (hash + ls.a(this.d)) * 31;
        hash = (hash + ls.a(this.e)) * 31;
        return hash + ((this.H == null || this.H.b()) ? 0 : this.H.hashCode());
    }
}
