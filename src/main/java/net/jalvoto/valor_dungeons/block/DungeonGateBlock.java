package net.jalvoto.valor_dungeons.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.jalvoto.valor_dungeons.dungeon.DungeonKeys;
import net.jalvoto.valor_dungeons.dungeon.DungeonRuns;
import net.jalvoto.valor_dungeons.dungeon.DungeonTravel;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;
import net.jalvoto.valor_dungeons.dungeon.GateRite;
import net.jalvoto.valor_dungeons.dungeon.Questline;
import net.jalvoto.valor_dungeons.dungeon.Run;

import org.jetbrains.annotations.NotNull;

/**
 * The gate of one dungeon. Using it joins an open run at this gate, or measures the
 * arch around it and opens a new run through that arch.
 */
public class DungeonGateBlock extends class_2383 {

    // The dungeon is stored by its path.

    public static final MapCodec<DungeonGateBlock> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.fieldOf("dungeon")
                    .forGetter(gate -> gate.dungeon.path()),
            method_54096()).apply(instance, (path, properties) -> {
        DungeonType dungeon = DungeonType.byPath(path);
        // An unknown dungeon fails loudly rather than loading a gate without one.
        if (dungeon == null) {
            throw new IllegalArgumentException("No such dungeon: " + path);
        }
        return new DungeonGateBlock(dungeon, properties);
    }));

    private final DungeonType dungeon;

    public DungeonGateBlock(DungeonType dungeon, class_4970.class_2251 props) {
        super(props);
        this.dungeon = dungeon;
        // The default state sets field_11177 to field_11043. method_9605 replaces it when the
        // block is placed.
        this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    public DungeonType dungeon() {
        return dungeon;
    }

    @Override
    protected @NotNull MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // field_11177 must be declared here, or the state calls in the constructor and in
        // placement would not accept it.
        builder.method_11667(field_11177);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Faces back at the player placing it.
        return this.method_9564().method_11657(field_11177, context.method_8042().method_10153());
    }

    @Override
    protected @NotNull class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only a server player on a server level acts. The client answers field_5812 and leaves
        // the run logic to the server.
        if (!(level instanceof class_3218 world) || !(player instanceof class_3222 user)) {
            return class_1269.field_5812;
        }

        // The checks run in a fixed order: built, key, an open run to join, entry, then the arch.
        // Each refusal returns field_5812 and changes nothing.
        if (!dungeon.built()) {
            speak(level, player, "message.valor_dungeons.not_built");
            return class_1269.field_5812;
        }

        if (!DungeonKeys.has(user, dungeon)) {
            // Without the key, the questline tells the player what is still missing.
            Questline.answer(user, dungeon);
            return class_1269.field_5812;
        }

        // A run already open at this gate is joined instead of opening another.
        Run open = DungeonRuns.openAt(world, pos);
        if (open != null) {
            DungeonRuns.answer(user, open);
            return class_1269.field_5812;
        }

        // mayEnter guards only the opening of a new run. Joining an open run above never reaches
        // it.
        if (!DungeonTravel.mayEnter(user, dungeon)) {
            return class_1269.field_5812;
        }

        // The arch is measured before anything is opened.
        List<class_2338> arch = GateRite.arch(level, pos, state.method_11654(field_11177));
        if (arch.isEmpty()) {
            speak(level, player, "message.valor_dungeons.gate_has_no_arch");
            return class_1269.field_5812;
        }

        // The run is opened before the rite starts, and both use the same gate position and arch.
        // Only this path returns field_21466.
        DungeonRuns.open(world, user, dungeon, pos, arch);
        GateRite.begin(world, user, pos, state.method_11654(field_11177), dungeon, arch);
        return class_1269.field_21466;
    }

    private static void speak(class_1937 level, class_1657 player, String key) {
        // Messages go out only from the non-client side, so a player never gets the same message
        // twice.
        if (!level.field_9236) {
            player.method_7353(class_2561.method_43471(key), true);
        }
    }
}
