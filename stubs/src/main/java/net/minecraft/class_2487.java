// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.CompoundTag (intermediary class_2487): a map of named values.
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class class_2487 implements class_2520 {
    // Values are boxed numbers, Boolean, String, int[], long[] or tags (compounds, lists).
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public boolean method_10573(String key, int type) {
        int actual = typeOf(values.get(key));
        return actual == type || (type == 99 && actual >= 1 && actual <= 6);
    }

    private static int typeOf(@Nullable Object value) {
        if (value == null) return 0;
        if (value instanceof class_2520 tag) return tag.method_10711();
        if (value instanceof Boolean || value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof Float) return 5;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        if (value instanceof int[]) return 11;
        if (value instanceof long[]) return 12;
        return 0;
    }

    @Nullable
    public class_2520 method_10566(String key, class_2520 tag) {
        Object old = values.put(key, tag);
        return old instanceof class_2520 oldTag ? oldTag : null;
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public void method_10549(String key, double value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10539(String key, int[] value) {
        values.put(key, value);
    }

    public void method_10564(String key, long[] value) {
        values.put(key, value);
    }

    public void method_25927(String key, UUID value) {
        values.put(key, uuidToInts(value));
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof int[] ints && ints.length == 4;
    }

    /**
     * A missing key or an array shorter than four ints throws ArrayIndexOutOfBoundsException, and
     * a longer array just uses its first four ints. The game throws IllegalArgumentException for
     * any value that is not exactly four ints.
     */
    public UUID method_25926(String key) {
        return intsToUuid(method_10561(key));
    }

    /**
     * A Boolean is not a Number here, so a key set through method_10556, or any type-1 value read
     * back from a file, gives 0. The game stores booleans as byte tags, so true reads as 1 there.
     */
    public int method_10550(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public float method_10583(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0f;
    }

    public double method_10574(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0d;
    }

    /**
     * Only a stored Boolean gives true here. The game's getBoolean is getByte != 0, so a nonzero
     * number also reads true.
     */
    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public int[] method_10561(String key) {
        return values.get(key) instanceof int[] ints ? ints : new int[0];
    }

    public long[] method_10565(String key) {
        return values.get(key) instanceof long[] longs ? longs : new long[0];
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == type)) {
            return list;
        }
        return new class_2499();
    }

    /** Host: writes this compound's entries in the game's binary tag format (ended by a 0 byte). */
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            int type = typeOf(e.getValue());
            out.writeByte(type);
            out.writeUTF(e.getKey());
            writeValue(out, type, e.getValue());
        }
        out.writeByte(0);
    }

    private static void writeValue(DataOutput out, int type, Object value) throws IOException {
        switch (type) {
            case 1 -> out.writeByte(value instanceof Boolean b ? (b ? 1 : 0) : (Byte) value);
            case 3 -> out.writeInt((Integer) value);
            case 4 -> out.writeLong((Long) value);
            case 5 -> out.writeFloat((Float) value);
            case 6 -> out.writeDouble((Double) value);
            case 8 -> out.writeUTF((String) value);
            case 9 -> {
                class_2499 list = (class_2499) value;
                out.writeByte(list.isEmpty() ? 0 : list.elementType());
                out.writeInt(list.size());
                for (class_2520 tag : list) writeValue(out, tag.method_10711(), tag);
            }
            case 10 -> ((class_2487) value).write(out);
            case 11 -> {
                int[] ints = value instanceof class_2495 array ? array.method_10588() : (int[]) value;
                out.writeInt(ints.length);
                for (int i : ints) out.writeInt(i);
            }
            case 12 -> {
                long[] longs = (long[]) value;
                out.writeInt(longs.length);
                for (long l : longs) out.writeLong(l);
            }
            default -> throw new IOException("Cannot write tag type " + type);
        }
    }

    /** Host (NbtIo.readCompressed): a gzipped file's compound; an empty one when there is no file. */
    public static class_2487 readFile(Path file) {
        if (!Files.exists(file)) return new class_2487();
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            return read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host (NbtIo.writeCompressed): writes this compound to a gzipped file. */
    public void writeFile(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
                // Only the entries and the end byte are written. The game's writeCompressed first
                // writes the root type byte and an empty name, so files from the two differ by
                // those three leading bytes.
                write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host: reads entries written by {@link #write}. */
    public static class_2487 read(DataInput in) throws IOException {
        class_2487 tag = new class_2487();
        for (int type; (type = in.readByte()) != 0; ) {
            String key = in.readUTF();
            tag.values.put(key, readValue(in, type, false));
        }
        return tag;
    }

    private static Object readValue(DataInput in, int type, boolean inList) throws IOException {
        return switch (type) {
            case 1 -> in.readByte() != 0;
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 5 -> in.readFloat();
            case 6 -> in.readDouble();
            case 8 -> in.readUTF();
            case 9 -> {
                int elementType = in.readByte();
                class_2499 list = new class_2499();
                // Only compounds, lists and int arrays become tags inside a list. Elements of
                // other types fail the cast to class_2520 with ClassCastException, whereas the
                // game reads lists of every tag type.
                for (int i = in.readInt(); i > 0; i--) list.add((class_2520) readValue(in, elementType, true));
                yield list;
            }
            case 10 -> read(in);
            case 11 -> {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                yield inList ? new class_2495(ints) : ints;
            }
            case 12 -> {
                long[] longs = new long[in.readInt()];
                for (int i = 0; i < longs.length; i++) longs[i] = in.readLong();
                yield longs;
            }
            default -> throw new IOException("Cannot read tag type " + type);
        };
    }

    static int[] uuidToInts(UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        return new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    static UUID intsToUuid(int[] ints) {
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    /**
     * int[] and long[] values compare by reference here, unlike the game's array tags, which
     * compare by content.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
