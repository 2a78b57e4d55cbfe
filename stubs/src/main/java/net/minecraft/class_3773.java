// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType (intermediary class_3773).
package net.minecraft;

public interface class_3773 {
    class_3443 load(class_6625 context, class_2487 tag);

    interface class_6615 extends class_3773 {
        class_3443 load(class_2487 tag);

        @Override
        default class_3443 load(class_6625 context, class_2487 tag) {
            return load(tag);
        }
    }
}
