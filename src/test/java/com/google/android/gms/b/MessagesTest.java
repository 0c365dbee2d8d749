/*
 * Tests the message classes of this package only through MessageNano.toByteArray and
 * MessageNano.mergeFrom. Messages are filled field by field and round-tripped through bytes, and
 * exact byte arrays are compared where the wire form itself is under test. The tests also check
 * merge behaviour: parsing into a message that already holds data keeps what the input lacks,
 * appends to repeated fields and merges into nested messages already present.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.protobuf.nano.MessageNano;
import org.junit.Test;

public class MessagesTest {
    /** Field 9 as a string: a field none of the messages knows. */
    private static final byte[] UNKNOWN = {74, 2, 'h', 'i'};

    /**
     * mergeFrom fills the given instance and returns that same instance, so callers must pass a
     * fresh message unless merging is intended.
     */
    private static <T extends MessageNano> T parse(T message, byte[] bytes) throws Exception {
        return MessageNano.mergeFrom(message, bytes);
    }

    /**
     * Parsing into a new empty instance means any field the codec drops fails the equality check.
     * The hashCode check makes sure equal messages also hash alike.
     */
    private static <T extends MessageNano> void assertRoundTrip(T message, T empty) throws Exception {
        T parsed = parse(empty, MessageNano.toByteArray(message));
        assertEquals(message, parsed);
        assertEquals(message.hashCode(), parsed.hashCode());
    }

    @Test
    public void topLevelMessagesRoundTrip() throws Exception {
        ia a = new ia();
        a.a = 7;
        a.b = "name";
        // A message parsed from UNKNOWN carries nothing but unknown bytes, so this round trip
        // checks that those bytes survive inside a containing message.
        a.c = parse(new hy(), UNKNOWN);
        assertRoundTrip(a, new ia());

        ib b = new ib();
        b.a = 6;
        b.b = "expr";
        b.c = true;
        b.d = new String[] {"x", "y"};
        assertRoundTrip(b, new ib());

        id d = new id();
        // This value lies beyond int range.
        d.a = 1L << 40;
        d.b = "id";
        ie entry = new ie();
        entry.a = "k";
        entry.b = "v";
        ic setting = new ic();
        setting.a = "s";
        setting.b = false;
        setting.c = true;
        setting.d = -3;
        // The default element is included to show that an empty array entry is written and read
        // back as an equal element.
        d.c = new ie[] {entry, new ie()};
        d.d = new ic[] {setting};
        d.e = new hw[] {parse(new hw(), UNKNOWN)};
        assertRoundTrip(d, new id());

        ih param = new ih();
        param.a = "p";
        param.b = "q";
        param.c = -1L;
        param.d = 2.5;
        ig event = new ig();
        event.a = new ih[] {param};
        event.b = "event";
        event.c = 3L;
        event.d = 4L;
        event.e = 5;
        ik longs = new ik();
        longs.a = new long[] {1, 300};
        longs.b = new long[] {-1};
        if_ filter = new if_();
        filter.a = 8;
        filter.b = longs;
        filter.d = true;
        ij item = new ij();
        item.a = 1;
        item.b = new ig[] {event};
        item.c = new il[] {parse(new il(), UNKNOWN)};
        item.g = 26L;
        item.i = "eight";
        item.m = 12;
        item.t = true;
        item.A = new if_[] {filter};
        item.G = "last";
        ii i = new ii();
        i.a = new ij[] {item, new ij()};
        assertRoundTrip(i, new ii());
    }

    @Test
    public void unsetFieldsAreNotWrittenAndParsingMerges() throws Exception {
        // A message with no field set serializes to zero bytes.
        assertEquals(0, MessageNano.toByteArray(new ij()).length);
        ib b = new ib();
        b.c = true;
        assertArrayEquals(new byte[] {24, 1}, MessageNano.toByteArray(b));

        id d = new id();
        d.c = new ie[] {new ie()};
        d.c[0].a = "first";
        id more = new id();
        more.c = new ie[] {new ie()};
        more.c[0].a = "second";
        // Parsing into d appends the repeated entries instead of replacing them, so the array
        // grows to two with "first" kept in front.
        parse(d, MessageNano.toByteArray(more));
        assertEquals(2, d.c.length);
        assertEquals("first", d.c[0].a);
        assertEquals("second", d.c[1].a);

        if_ f = new if_();
        f.a = 1;
        f.b = new ik();
        f.b.a = new long[] {1};
        ik held = f.b;
        if_ next = new if_();
        next.d = true;
        next.b = new ik();
        next.b.a = new long[] {2};
        // next leaves a unset, so f.a stays 1. The nested message is merged into the instance f
        // already held, and its repeated longs are appended.
        parse(f, MessageNano.toByteArray(next));
        assertEquals(Integer.valueOf(1), f.a);
        assertEquals(Boolean.TRUE, f.d);
        assertSame(held, f.b);
        assertArrayEquals(new long[] {1, 2}, f.b.a);
    }

    @Test
    public void unknownFieldsAndEnumValuesSurvive() throws Exception {
        // ia with field 1 and field 3 (hy), id with field 6 (hw), ii > ij with field 3 (il); each
        // holds field 9, nested or not.
        byte[] ia = {8, 1, 26, 4, 74, 2, 'h', 'i', 74, 2, 'h', 'i'};
        assertEquals(Integer.valueOf(1), parse(new ia(), ia).a);
        assertArrayEquals(ia, MessageNano.toByteArray(parse(new ia(), ia)));
        byte[] id = {50, 4, 74, 2, 'h', 'i'};
        assertArrayEquals(id, MessageNano.toByteArray(parse(new id(), id)));
        byte[] ii = {10, 6, 26, 4, 74, 2, 'h', 'i'};
        assertArrayEquals(ii, MessageNano.toByteArray(parse(new ii(), ii)));

        // b.a is expected to stay null while the bytes it did not take are kept. toByteArray
        // writes those kept bytes after the known field's bytes.
        ib b = parse(new ib(), new byte[] {8, 9, 18, 1, 'x'});
        assertNull(b.a);
        assertEquals("x", b.b);
        assertArrayEquals(new byte[] {18, 1, 'x', 8, 9}, MessageNano.toByteArray(b));
    }

    @Test
    public void ikReadsPackedAndUnpackedInt64() throws Exception {
        // The two byte forms must decode to equal messages with the same array contents.
        ik unpacked = parse(new ik(), new byte[] {8, 1, 8, (byte) 0xAC, 2, 16, 3});
        ik packed = parse(new ik(), new byte[] {10, 3, 1, (byte) 0xAC, 2, 18, 1, 3});
        assertArrayEquals(new long[] {1, 300}, packed.a);
        assertArrayEquals(new long[] {3}, packed.b);
        assertEquals(unpacked, packed);
    }
}
