// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.NbtUtils (intermediary class_2512).
package net.minecraft;

import java.util.UUID;

public final class class_2512 {
    private class_2512() {}

    public static class_2495 method_25929(UUID id) {
        return new class_2495(class_2487.uuidToInts(id));
    }

    public static UUID method_25930(class_2520 tag) {
        // Unlike Minecraft, a wrong type and a wrong length share one message.
        if (!(tag instanceof class_2495 ints) || ints.method_10588().length != 4) {
            throw new IllegalArgumentException("Expected UUID-Tag to be an int array of length 4");
        }
        return class_2487.intsToUuid(ints.method_10588());
    }
}
