package net.jalvoto.valor_dungeons.dungeon;

import java.util.Locale;

import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.jalvoto.valor_dungeons.ValorDungeons;

import org.jetbrains.annotations.Nullable;

/**
 * The dungeons you can walk into, and the dimension each one lives in
 * ({@code valor_dungeons:<path>}).
 */
public enum DungeonType {
    /**
     * Only this dungeon can be entered yet; mayEnter refuses the others.
     */
    DANSE_MACABRE(true),

    DUAT(false),

    CALAVERA(false);

    /** Lowercase name, also the dimension id's path. */
    private final String path;
    private final class_5321<class_1937> dimension;

    /** Whether the dungeon can be entered yet. */
    private final boolean built;

    DungeonType(boolean built) {
        this.built = built;
        // DUAT gives the path "duat" and the dimension valor_dungeons:duat. Renaming a constant
        // moves its dimension and its byPath key.
        path = name().toLowerCase(Locale.ROOT);
        dimension = class_5321.method_29179(class_7924.field_41223, ValorDungeons.id(path));
    }

    public String path() {
        return path;
    }

    public class_5321<class_1937> dimension() {
        return dimension;
    }

    public boolean built() {
        return built;
    }

    /** Is this the dimension of any dungeon? */
    public static boolean isDungeonDimension(class_5321<class_1937> dimension) {
        for (DungeonType type : values()) if (type.dimension.equals(dimension)) return true;
        return false;
    }

    /**
     * Null for any dimension that isn't a dungeon's; callers have to check.
     */
    public static @Nullable DungeonType of(class_5321<class_1937> dimension) {
        for (DungeonType type : values()) if (type.dimension.equals(dimension)) return type;
        return null;
    }

    /** Looks up a dungeon by its path ("danse_macabre"). */
    public static @Nullable DungeonType byPath(String path) {
        for (DungeonType type : values()) if (type.path.equals(path)) return type;
        return null;
    }
}
