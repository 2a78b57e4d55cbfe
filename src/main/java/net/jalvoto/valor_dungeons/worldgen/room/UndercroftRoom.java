package net.jalvoto.valor_dungeons.worldgen.room;

import java.util.ArrayList;
import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.Variance;
import net.jalvoto.valor_dungeons.worldgen.kit.Kit;
import net.jalvoto.valor_dungeons.worldgen.kit.Part;
import net.jalvoto.valor_dungeons.worldgen.kit.Props;

/**
 * A pillared crypt: floor drains in some bays, bone heaps and tombs in the rest, and a body laid
 * to rest in every free wall alcove.
 */
public final class UndercroftRoom extends PillaredHallRoom {

  /** Bay layout for the undercroft. */
  private static final Bays UNDERCROFT = new Bays(14, 12, 1, 7, false, 0.8);

  private static final Look BONE = Look.pillar(Look.Stone.BONE, Look.Axis.Y);

  /** Height of the chandelier hung over a drain bay. */
  private static final int DRAIN_LAMP = 4;

  /** Chosen per room from the seed: whether bone piles take the diagonal bays or the others. */
  private final boolean heapsOnTheDiagonals;

  @SuppressWarnings("this-escape")
  public UndercroftRoom(int width, int depth, long seed, List<Door> doors,
      List<Socket> sockets, LootSpot.LootTier tier) {
    super(width, depth, seed, doors, sockets, tier, UNDERCROFT);
    // The seed's low and high 32 bits are passed separately, so both halves of the seed affect
    // the choice.
    heapsOnTheDiagonals = Variance.below((int) seed, 5, (int) (seed >>> 32), 131, 2) == 0;
  }

  /** No fallen bays. */
  @Override protected int[] chooseFallen(long seed) { return null; }

  @Override protected int neglect() { return 170; }

  @Override protected int capital() { return 1; }

  /** True for bays on even pitch indices, away from the centre and the door approaches: these get a drain. */
  private boolean drains(int mx, int mz) {
    int i = Math.abs(mx) / bays.pitch();
    int j = Math.abs(mz) / bays.pitch();
    // The centre bay (i and j both 0) never drains because it holds the bone heap. Approach bays
    // never drain because they keep their chandelier.
    return i % 2 == 0 && j % 2 == 0 && (i | j) != 0 && !approach(mx, mz);
  }

  @Override protected Look floor(int sx, int sz) {
    boolean bx = gx.band(sx);
    boolean bz = gz.band(sz);
    if (bx && bz) return POLISHED;
    if (!bx && !bz) {
      int mx = gx.middle(sx);
      int mz = gz.middle(sz);
      if (drains(mx, mz)) {
        int d = Math.abs(sx - mx) + Math.abs(sz - mz);
        // The grate faces away from the centre. A bay on the z axis (mx == 0) faces north or
        // south; any other bay faces east or west.
        if (d == 0) { Face f = mx == 0 ? (mz > 0 ? Face.SOUTH : Face.NORTH)
                                       : (mx > 0 ? Face.EAST : Face.WEST); return Look.grate(f, true, false); }
        if (d == 1) return CHISELED;   /* the four stones beside the grate */
      }
      return TILE;
    }
    Grid band = bx ? gx : gz;
    int bs = bx ? sx : sz;
    // A band crossed along one axis only is polished on the grid line itself and tiled across the
    // rest of its width.
    return bs == band.line(bs) ? POLISHED : TILE;
  }

  /** Leaves an open block under each drain grate. */
  @Override protected Look underfloor(int sx, int sz, int h) {
    // This must match the d == 0 grate cell in floor(), otherwise the grate sits over solid brick
    // or a hole opens with no grate.
    if (h == -1 && !gx.band(sx) && !gz.band(sz)) {
      int mx = gx.middle(sx);
      int mz = gz.middle(sz);
      if (sx == mx && sz == mz && drains(mx, mz)) return Look.AIR;
    }
    return BRICK;
  }

  @Override protected Look wallLine(int d, int h, int into) {
    if (into != 0) return BRICK;
    int spring = bays.spring();
    if (h == 1 || h == spring - 1) return CHISELED;
    return h <= spring + web.openTo(0) ? POLISHED : BRICK;
  }

  /** Wall bays without a socket get a doorway profile: chamfered jambs, a keystone and a polished ring. */
  @Override protected Look wallBay(Face side, int b, int h, int into, int u, boolean socket) {
    if (!socket && into <= 1) {
      int across = b + 2;
      if (Door.inProfile(across, h)) return Look.AIR;
      Look chamfer = Door.chamfer(across, h, Look.Stone.POLISHED, lowSide(side));
      if (chamfer != null) return chamfer;
      if (into == 0 && Door.keystone(across, h)) return CHISELED;
      if (into == 0 && Door.inRing(across, h)) return POLISHED;
    }
    if (into == 0 && h == 1) return CHISELED;
    return BRICK;
  }

  /* ------ Atmosphere --------------------------------------------------------------------- */

  @Override protected void furnish(Kit kit) {
    int pitch = bays.pitch();
    int c = bays.core() + 1;                       /* just outside the pillar core */
    for (int lx : lines(gx))
      for (int lz : lines(gz)) {
        // Java's % keeps the sign, so a negative odd sum gives -1. That still fails the test, so
        // candles and skulls alternate on both sides of the centre.
        boolean lit = ((lx / pitch + lz / pitch) % 2) == 0;   /* alternate squares */
        for (int sx = -1; sx <= 1; sx += 2)
          for (int sz = -1; sz <= 1; sz += 2) {
            int x = lx + sx * c;
            int z = lz + sz * c;
            // Corners past the room's half extent get no candles or skull.
            if (x > gx.half || z > gz.half) continue;
            int rotation = sx > 0 ? (sz < 0 ? 10 : 14)
                                  : (sz < 0 ? 6 : 2);
            four(kit, lit ? Look.candles(2, Look.Dye.PLAIN) : Look.skull(rotation, false), x, 2, z);
          }
      }

    for (int bx : gx.bays)
      for (int bz : gz.bays) bay(kit, bx, bz);

    /* An alcove in every wall bay that has no socket. */
    for (Face side : Face.values()) {
      boolean alongX = side == Face.NORTH || side == Face.SOUTH;
      Grid g = alongX ? gx : gz;
      int middle = alongX ? cx : cz;
      for (int s : g.bays)
        for (int sign = -1; sign <= 1; sign += 2) {
          // The middle bay (s == 0) is visited with sign -1 only, so its alcove is not placed
          // twice.
          if (s == 0 && sign > 0) continue;
          if (socketAt(side, sign * s)) continue;
          alcove(kit, new Socket(side, middle + sign * s, false));
        }
    }
  }

  /** The free grid lines, followed by the walled line if there is one. */
  private static List<Integer> lines(Grid g) {
    // A copy, so adding the walled line does not change the grid's own free list.
    List<Integer> out = new ArrayList<>(g.free);
    if (g.walled >= 0) out.add(g.walled);
    return out;
  }

  /** True if this bay sits in the outer row on an approach axis. */
  private boolean approach(int mx, int mz) {
    // The outer row of bays lies four blocks in from the half extent on each axis.
    int ex = gx.half - 4;
    int ez = gz.half - 4;
    boolean northSouth = Math.abs(mz) == ez && axis(Math.abs(mx), true);
    boolean eastWest = Math.abs(mx) == ex && axis(Math.abs(mz), false);
    return northSouth || eastWest;
  }

  /** Furnishes one bay: the bone heap at the centre, chandeliers over approaches and drains, and
   *  bone piles or tombs elsewhere, depending on the bay's parity. */
  private void bay(Kit kit, int bx, int bz) {
    int pitch = bays.pitch();
    int i = bx / pitch;
    int j = bz / pitch;

    // The centre bay gets only the heap; returning here keeps the later rules from adding a second
    // fixture.
    if (bx == 0 && bz == 0) { four(kit, BONE_HEAP, 0, 1, 0, Face.SOUTH); return; }

    // Approach chandeliers hang one below the spring. Drain chandeliers hang at the fixed
    // DRAIN_LAMP height.
    if (approach(bx, bz)) { hang(kit, Look.CHANDELIER, bays.spring() - 1, bx, bz); return; }
    if (drains(bx, bz)) { hang(kit, Look.CHANDELIER, DRAIN_LAMP, bx, bz); return; }

    boolean diagonal = i % 2 != 0 && j % 2 != 0;
    if (diagonal == heapsOnTheDiagonals) { four(kit, BONE_PILE, bx, 1, bz, Face.SOUTH); return; }
    // Tombs in diagonal bays follow the room's longer side, with south used when depth equals
    // width. Other tombs turn with the parity of i.
    boolean along = diagonal ? depth >= width : (i % 2 == 0);
    four(kit, TOMB, bx, 1, bz, along ? Face.SOUTH : Face.EAST);
  }

  /** Lays a body at the back of the alcove and candles on either side of its mouth. */
  @Override protected void alcove(Kit kit, Socket socket) {
    // recess() - 1 is the deepest block of the alcove. The body faces back out of it.
    int[] back = socketFloor(socket, recess() - 1);
    Face front = Look.opposite(socket.side());
    kit.put(Props.LAID_TO_REST, back[0], 65, back[1], front);
    int[] mouth = socketFloor(socket, 0);
    Face low = lowSide(socket.side());
    // The candles sit two blocks either side of the mouth, along the wall.
    for (int s = -1; s <= 1; s += 2)
      kit.put(Look.candles(3, Look.Dye.PLAIN), mouth[0] + low.stepX() * s * 2, 65, mouth[1] + low.stepZ() * s * 2);
  }

  private static final Part BONE_HEAP = Part.named("bone heap")
      .key('B', BONE)
      .key('n', Look.skull(8, false))
      .key('s', Look.skull(0, false))
      .key('e', Look.skull(12, false))
      .key('w', Look.skull(4, false))
      .key('N', Look.skull(8, true))
      .key('S', Look.skull(0, true))
      .key('E', Look.skull(12, true))
      .key('W', Look.skull(4, true))
      .key('L', Look.soulLantern(false))
      .layer(".nBn.", "wBBBe", "BBBBB", "wBBBe", ".sBs.")
      .layer("..N..", ".BBB.", "WBBBE", ".BBB.", "..S..")
      .layer(".....", "..n..", ".wBe.", "..s..", ".....")
      .layer(".....", ".....", "..L..", ".....", ".....")
      .build();

  private static final Part BONE_PILE = Part.named("bone pile")
      .key('B', BONE)
      .key('a', Look.skull(6, false))
      .key('b', Look.skull(10, false))
      .key('c', Look.skull(2, false))
      .key('d', Look.skull(14, false))
      .key('n', Look.skull(8, false))
      .key('s', Look.skull(0, false))
      .key('e', Look.skull(12, false))
      .key('w', Look.skull(4, false))
      .key('v', Look.candles(3, Look.Dye.PLAIN))
      .layer("aBb", "BBB", "cBd")
      .layer(".n.", "wBe", ".s.")
      .layer("...", ".v.", "...")
      .build();

  /** Posted spots get mostly vermin, otherwise a patrol. */
  @Override protected MobSpot.Watch watchAt(int lx, int lz) {
    if (!posted(lx, lz, 36)) return null;
    return mix(lx, lz, 100) < 55 ? MobSpot.Watch.VERMIN : MobSpot.Watch.PATROL;
  }
}
