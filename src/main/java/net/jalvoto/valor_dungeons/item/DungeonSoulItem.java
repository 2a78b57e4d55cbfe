package net.jalvoto.valor_dungeons.item;

import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;

import org.jetbrains.annotations.Nullable;

/**
 * The soul of a dungeon, named after the skill tree it is spent in.
 */
public class DungeonSoulItem extends class_1792 {

    private static final String SKILLS_KEY = "key.puffish_skills.open";

    /**
     * Tells whether the dungeon's key has been earned. May be null, in which
     * case the hint is left out.
     */
    @Nullable
    public static Predicate<DungeonType> keyEarned;

    private final DungeonType dungeon;

    public DungeonSoulItem(DungeonType dungeon, class_1792.class_1793 properties) {
        super(properties);
        this.dungeon = dungeon;
    }

    public DungeonType dungeon() {
        return dungeon;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("tooltip.valor_dungeons.soul")
                .method_27692(class_124.field_1080));
        // Both checks gate the whole hint. Without the skills tree there is nothing to spend the
        // soul in, so only the plain soul line is shown.
        if (dungeon.built() && spendable()) {
            // Example: a dungeon whose path() is "crypt" gets the key skill_tree.valor_core.crypt.
            class_2561 tree = class_2561.method_43471("skill_tree.valor_core." + dungeon.path());
            // Shown as the player's bound key for opening the skills screen.
            class_2561 key = class_2561.method_43472(SKILLS_KEY).method_27692(class_124.field_1068);
            tooltip.add(class_2561.method_43469("tooltip.valor_dungeons.soul.tree", tree, key)
                    .method_27692(class_124.field_1080));
            // Read once, so the null check and the test see the same predicate.
            Predicate<DungeonType> earned = keyEarned;
            // A null predicate never adds the homeless line. It is added, under the tree line,
            // only when the predicate answers false.
            if (earned != null && !earned.test(dungeon)) {
                tooltip.add(class_2561.method_43471("tooltip.valor_dungeons.soul.homeless")
                        .method_27695(class_124.field_1063, class_124.field_1056));
            }
        }
    }

    /** The tree only exists when both the core and the skills mod are loaded. */
    private static boolean spendable() {
        // Asked on every tooltip call; nothing is cached.
        FabricLoader loader = FabricLoader.getInstance();
        return loader.isModLoaded("valor_core") && loader.isModLoaded("puffish_skills");
    }
}
