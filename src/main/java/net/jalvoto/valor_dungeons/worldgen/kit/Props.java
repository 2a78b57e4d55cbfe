package net.jalvoto.valor_dungeons.worldgen.kit;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;

/**
 * Standalone set dressing: small shaped compositions, one {@link Part} each,
 * all of them built from {@link Look}s.
 */
public final class Props {

    /**
     * Holds only constant parts, so it is never instantiated.
     */
    private Props() {
    }

    /** Polished stone for the plinth a set piece stands on. */
    private static final Look POLISHED = Look.full(Look.Stone.POLISHED);

    /** Chiselled stone for the footing of a brazier. */
    private static final Look CHISELED = Look.full(Look.Stone.CHISELED);

    /**
     * An urn on a polished plinth flanked by slabs, with candles on the slabs
     * either side of it.
     */
    public static final Part URN_SHRINE = Part.named("urn shrine")
            .key('P', POLISHED)
            .key('u', Look.urn(Face.SOUTH))
            .key('c', Look.candles(3, Look.Dye.PLAIN))
            .key('s', Look.slab(Look.Stone.POLISHED, true))
            .layer("sPs").layer("cuc")
            .anchor(1, 0, 0).build();

    /**
     * A skull on a polished plinth flanked by slabs, with candles on the slabs
     * either side of it.
     */
    public static final Part SKULL_SHRINE = Part.named("skull shrine")
            .key('P', POLISHED)
            .key('k', Look.skull(0, false))
            .key('c', Look.candles(2, Look.Dye.PLAIN))
            .key('s', Look.slab(Look.Stone.POLISHED, true))
            .layer("sPs").layer("ckc")
            .anchor(1, 0, 0).build();

    /** Bones laid against a wall. */
    public static final Part LAID_TO_REST = Part.named("laid to rest")
            .key('b', Look.bonesWall(Face.NORTH))
            .layer("b")
            .anchor(0, 0, 0).build();

    /** Candles standing on a polished slab. */
    public static final Part CANDLE_SLAB = Part.named("candle slab")
            .key('s', Look.slab(Look.Stone.POLISHED, true))
            .key('c', Look.candles(4, Look.Dye.PLAIN))
            .layer("s").layer("c")
            .anchor(0, 0, 0).build();

    /** A brazier upright on a chiselled block. */
    public static final Part BRAZIER_STAND = Part.named("brazier stand")
            .key('C', CHISELED)
            .key('f', Look.brazier(false))
            .layer("C").layer("f")
            .anchor(0, 0, 0).build();

    /** The soul-fire variant of the brazier stand. */
    public static final Part SOUL_BRAZIER_STAND = Part.named("soul brazier stand")
            .key('C', CHISELED)
            .key('f', Look.brazier(true))
            .layer("C").layer("f")
            .anchor(0, 0, 0).build();
}
