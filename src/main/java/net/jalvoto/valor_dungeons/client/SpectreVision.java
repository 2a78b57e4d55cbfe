package net.jalvoto.valor_dungeons.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_279;
import net.minecraft.class_280;
import net.minecraft.class_283;
import net.minecraft.class_284;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_757;
import net.minecraft.class_9779;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;
import net.jalvoto.valor_dungeons.dungeon.Spectres;
import net.jalvoto.valor_dungeons.mixin.client.GameRendererAccessor;
import net.jalvoto.valor_dungeons.mixin.client.PostChainAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * The spectre's view: a post chain that grades the screen while the player is
 * walled inside a dungeon, and a dark vignette over the edges of the HUD. Also
 * the source of the tint that the hearing and the brightness lift follow.
 */
public final class SpectreVision {

    // The spectre post chain, and a plainer one tried when it fails to load.
    private static final class_2960 CHAIN = ValorDungeons.id("shaders/post/spectre.json");
    private static final class_2960 PLAIN = ValorDungeons.id("shaders/post/spectre_plain.json");
    private static final String COLOUR = "color_convolve";
    private static final String LENS = "valor_dungeons_spectre_lens";

    private static final class_2960 VIGNETTE = ValorDungeons.id("spectre_vignette");

    /** Gamma lift at full tint. */
    private static final float LIFT = 0.5F;
    /** Per-tick step of drain and tint toward their target. */
    private static final float RAMP = 0.05F;
    /** Vignette opacity at full drain. */
    private static final float EDGE = 0.8F;
    /** Depth of the vignette's breathing. */
    private static final float BREATH = 0.12F;
    /** Breathing rate in radians per tick: one breath every 120 ticks. */
    private static final float BREATH_RATE = 0.05235988F;

    /**
     * The vignette's edge colour, a dark blue rather than vanilla's black.
     */
    private static final int DARK_R = 5;
    private static final int DARK_G = 13;
    private static final int DARK_B = 20;
    private static final int VIGNETTE_SIZE = 128;

    /** How far the colour matrices and vignette are applied, 0 to 1. */
    private static float drain;
    /** How far the colour scale, offset, lens, brightness and hearing are applied, 0 to 1. */
    private static float tint;
    /** The same pair, last tick: the renderer interpolates between them. */
    private static float drainO;
    private static float tintO;

    /** Failed loads since the chain was last unwanted; the second try uses the plain chain. */
    private static int failures;
    /** Uniforms read from the loaded chain. Null when it is not ours. */
    @Nullable
    private static Grade grade;
    private static boolean vignetteMade;

    private SpectreVision() {
    }

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(SpectreVision::tick);
        // The chain's uniforms are set every frame.
        WorldRenderEvents.END.register(c -> grade(c.tickCounter().method_60637(false)));
        HudRenderCallback.EVENT.register(SpectreVision::drawEdges);
    }

    /** Whether the living player is the camera and walled in by {@link Spectres}. */
    public static boolean active() {
        class_310 mc = class_310.method_1551();
        // The camera must be the player itself, not some other entity being spectated.
        return mc.field_1724 != null && mc.field_1687 != null && mc.field_1724.method_5805()
                && mc.method_1560() == mc.field_1724 && Spectres.walled(mc.field_1724);
    }

    /** The current tint, 0 to 1. */
    public static float tint() {
        return tint;
    }

    /**
     * Lifts the gamma by the tint: never lowers it, never past 1, and leaves it
     * alone while there is no tint.
     */
    public static float brightness(float gamma) {
        if (tint <= 0.0F) {
            return gamma;
        }
        // With gamma 0.4 and tint 0.5 the result is 0.65; with gamma 0.8 and tint 1 it is capped
        // at 1; a gamma above 1 is kept as it is.
        return Math.max(gamma, Math.min(1.0F, gamma + LIFT * tint));
    }

    private static void tick(class_310 mc) {
        // The old values are saved before any update so the renderer can interpolate.
        drainO = drain;
        tintO = tint;
        // A soul passage's vision sets both values outright; otherwise they
        // ramp toward whether the player is walled.
        var passage = SoulPassage.vision(1.0F);
        // Covers only the dimension check; active() also requires the camera and Spectres.walled.
        boolean walled = mc.field_1724 != null && mc.field_1687 != null && mc.field_1724.method_5805()
                && DungeonType.isDungeonDimension(mc.field_1687.method_27983());
        if (!walled) {
            drain = tint = 0.0F;
            // Previous values are cleared as well, so nothing fades out after leaving.
            drainO = tintO = 0.0F;
        } else if (passage != null) {
            drain = passage[0];
            tint = passage[1];
        } else {
            // At 0.05 per tick a full fade in or out takes 20 ticks.
            float target = active() ? 1.0F : 0.0F;
            drain = toward(drain, target, RAMP);
            tint = toward(tint, target, RAMP);
        }
        chain(mc);
    }

    private static float toward(float value, float target, float step) {
        // Never overshoots, so the value settles exactly on the target.
        return value < target ? Math.min(target, value + step) : Math.max(target, value - step);
    }

    /**
     * The frame's drain and tint: a soul passage's vision while one plays,
     * otherwise interpolated between the last two ticks.
     */
    private static float[] now(float partial) {
        float[] passage = SoulPassage.vision(partial);
        // A passage's vision is used only while some drain or tint remains.
        if (passage != null && (drain > 0.0F || tint > 0.0F)) {
            return passage;
        }
        return new float[]{
                class_3532.method_16439(partial, drainO, drain),
                class_3532.method_16439(partial, tintO, tint)
        };
    }

    // --- Screen pass ---

    /**
     * Loads the spectre chain while it is wanted and reads its uniforms; drops
     * it once it is no longer wanted.
     */
    private static void chain(class_310 mc) {
        class_757 renderer = mc.field_1773;
        if (renderer == null) {
            return;
        }
        class_279 current = renderer.method_3183();
        boolean ours = ours(current);

        boolean wanted = drain > 0.0F || tint > 0.0F;
        // At most two loads are tried while the chain stays wanted; the counter resets only once
        // it is unwanted.
        if (wanted && !ours && failures < 2) {
            // Full chain first, the plain one after a failed load.
            class_2960 id = failures == 0 ? CHAIN : PLAIN;
            ((GameRendererAccessor) renderer).valor_dungeons$loadEffect(id);
            current = renderer.method_3183();
            // Success is judged by the loaded chain's name, because the load may leave another
            // chain or none at all.
            if (current != null && id.toString().equals(current.method_1260())) {
                grade = read(current);
            } else {
                failures++;
                grade = null;
            }
        } else if (!wanted) {
            failures = 0;
            if (ours) {
                // Back to whatever effect the camera entity calls for.
                renderer.method_3167(mc.method_1560());
            }
            grade = null;
        }
    }

    private static boolean ours(@Nullable class_279 chain) {
        return chain != null && (CHAIN.toString().equals(chain.method_1260())
                || PLAIN.toString().equals(chain.method_1260()));
    }

    /**
     * Reads the colour pass's matrices and the lens pass's strength from the
     * loaded chain; null when the colour pass is incomplete. The lens is
     * optional and counts as zero when missing.
     */
    @Nullable
    private static Grade read(class_279 chain) {
        float[] r = null;
        float[] g = null;
        float[] b = null;
        float[] scale = null;
        float[] offset = null;
        float lens = 0.0F;

        for (class_283 pass : ((PostChainAccessor) chain).valor_dungeons$passes()) {
            class_280 effect = pass.method_1295();
            if (COLOUR.equals(pass.method_35777())) {
                r = vector(effect, "RedMatrix");
                g = vector(effect, "GreenMatrix");
                b = vector(effect, "BlueMatrix");
                scale = vector(effect, "ColorScale");
                offset = vector(effect, "Offset");
            } else if (LENS.equals(pass.method_35777())) {
                class_284 strength = effect.method_1271("Strength");
                // Only the first component of the chain's own Strength is kept.
                lens = strength == null ? 0.0F : strength.method_35664().get(0);
            }
        }
        if (r == null || g == null || b == null || scale == null || offset == null) {
            return null;
        }
        return new Grade(r, g, b, scale, offset, lens);
    }

    @Nullable
    private static float[] vector(class_280 effect, String name) {
        class_284 uniform = effect.method_1271(name);
        return uniform == null ? null : new float[]{
                uniform.method_35664().get(0),
                uniform.method_35664().get(1),
                uniform.method_35664().get(2)
        };
    }

    /**
     * Sets the spectre chain's uniforms for this frame, blended from identity
     * toward the read grade.
     */
    private static void grade(float partial) {
        class_310 mc = class_310.method_1551();
        var chain = mc.field_1773.method_3183();
        // Sets nothing unless our chain is loaded and its colour pass was read completely.
        if (grade == null || !ours(chain)) {
            return;
        }
        float[] now = now(partial);
        float d = now[0];
        float t = now[1];
        // The lens follows the player's distortion effects setting.
        float distortion = mc.field_1690.method_42453().method_41753().floatValue();
        for (class_283 pass : ((PostChainAccessor)
                chain).valor_dungeons$passes()) {
            class_280 effect = pass.method_1295();
            if (COLOUR.equals(pass.method_35777())) {
                // Matrices follow the drain; scale and offset follow the tint.
                effect.method_1275("RedMatrix").method_1249(mix(1F, grade.red()[0], d), mix(0F, grade.red()[1], d), mix(0F, grade.red()[2], d));
                effect.method_1275("GreenMatrix").method_1249(mix(0F, grade.green()[0], d), mix(1F, grade.green()[1], d), mix(0F, grade.green()[2], d));
                effect.method_1275("BlueMatrix").method_1249(mix(0F, grade.blue()[0], d), mix(0F, grade.blue()[1], d), mix(1F, grade.blue()[2], d));
                effect.method_1275("ColorScale").method_1249(mix(1F, grade.scale()[0], t), mix(1F, grade.scale()[1], t), mix(1F, grade.scale()[2], t));
                // The offset grows from zero, so it adds nothing when there is no tint.
                effect.method_1275("Offset").method_1249(grade.offset()[0] * t, grade.offset()[1] * t, grade.offset()[2] * t);
            } else if (LENS.equals(pass.method_35777())) {
                // A distortion setting of 0 turns the lens off entirely.
                effect.method_1275("Strength").method_1251(grade.lens() * t * distortion);
            }
        }
    }

    private static float mix(float from, float to, float by) {
        return from + (to - from) * by;
    }

    // --- Edge vignette ---

    private static void drawEdges(class_332 g, class_9779 delta) {
        float partial = delta.method_60637(false);
        float[] now = now(partial);
        float d = now[0];
        if (d <= 0.0F) {
            return;
        }
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return;
        }
        makeVignette(mc);

        float time = mc.field_1724.field_6012 + partial;
        // The breath factor swings between 1 - 0.12 = 0.88 and 1.0.
        float breath = 1.0F - BREATH * 0.5F + BREATH * 0.5F * class_3532.method_15374(time * BREATH_RATE);
        // At full drain the alpha runs from 0.8 * 0.88 ≈ 0.70 up to 0.8.
        float alpha = Math.min(1.0F, EDGE * breath * d);

        // The overlay writes no depth; depth writes and blending are restored afterwards.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.method_51422(1.0F, 1.0F, 1.0F, alpha);
        g.method_25291(VIGNETTE, 0, 0, -90, 0.0F, 0.0F, g.method_51421(), g.method_51443(), g.method_51421(), g.method_51443());
        // Resets the shader colour so the HUD drawn after this is not faded.
        g.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
    }

    /**
     * Builds the vignette texture once: clear centre, smoothstepped to the dark
     * blue edge.
     */
    private static void makeVignette(class_310 mc) {
        if (vignetteMade) {
            return;
        }
        // Marked before it is built, so the texture is made only once.
        vignetteMade = true;

        class_1011 image = new class_1011(VIGNETTE_SIZE, VIGNETTE_SIZE, false);
        for (int y = 0; y < VIGNETTE_SIZE; y++) {
            for (int x = 0; x < VIGNETTE_SIZE; x++) {
                // Pixel centres are mapped onto -1 to 1 across the image.
                float nx = ((x + 0.5F) / VIGNETTE_SIZE) * 2.0F - 1.0F;
                float ny = ((y + 0.5F) / VIGNETTE_SIZE) * 2.0F - 1.0F;
                float radius = class_3532.method_15355(nx * nx + ny * ny);
                // Clear inside a radius of 0.55; at a side's midpoint (radius 1) t = 0.5 and alpha
                // = 128, and at a corner (radius ≈ 1.414) alpha is about 254.
                float t = class_3532.method_15363((radius - 0.55F) / 0.9F, 0.0F, 1.0F);
                int alpha = Math.round(255.0F * t * t * (3.0F - 2.0F * t));
                // The image takes ABGR.
                image.method_4305(x, y, alpha << 24 | DARK_B << 16 | DARK_G << 8 | DARK_R);
            }
        }
        class_1043 texture = new class_1043(image);
        texture.method_4527(true, false);
        mc.method_1531().method_4616(VIGNETTE, texture);
    }

    /**
     * The read pass uniforms. {@code lens} is the loaded chain's own strength
     * for the lens pass, and zero where no such pass or uniform exists.
     */
    private record Grade(float[] red, float[] green, float[] blue, float[] scale, float[] offset, float lens) {
    }
}
