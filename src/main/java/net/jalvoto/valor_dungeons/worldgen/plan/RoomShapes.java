/*
 * Picks the room shape class for each room kind and constructs it with the interior size, seed,
 * doors, sockets and the kind's loot tier. Room.materialise calls create with its block interior's
 * width and depth, then calls build on the returned shape.
 */
package net.jalvoto.valor_dungeons.worldgen.plan;

import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.room.CathedralRoom;
import net.jalvoto.valor_dungeons.worldgen.room.CryptRoom;
import net.jalvoto.valor_dungeons.worldgen.room.Door;
import net.jalvoto.valor_dungeons.worldgen.room.GaolRoom;
import net.jalvoto.valor_dungeons.worldgen.room.GatehouseRoom;
import net.jalvoto.valor_dungeons.worldgen.room.OssuaryRoom;
import net.jalvoto.valor_dungeons.worldgen.room.PassageRoom;
import net.jalvoto.valor_dungeons.worldgen.room.PillaredHallRoom;
import net.jalvoto.valor_dungeons.worldgen.room.RoomKind;
import net.jalvoto.valor_dungeons.worldgen.room.RoomShape;
import net.jalvoto.valor_dungeons.worldgen.room.RotundaRoom;
import net.jalvoto.valor_dungeons.worldgen.room.ShrineRoom;
import net.jalvoto.valor_dungeons.worldgen.room.Socket;
import net.jalvoto.valor_dungeons.worldgen.room.TribunalRoom;
import net.jalvoto.valor_dungeons.worldgen.room.UndercroftRoom;

/** The registry from kind to shape — the one place rooms are named. */
final class RoomShapes {

    /**
     * Only static methods here, so the private constructor keeps the class from being
     * instantiated.
     */
    private RoomShapes() {
    }

    /**
     * Width and depth are inclusive block counts, so Room passes x1 - x0 + 1. For example, an
     * interior from x 5 to 40 gives a width of 36.
     */
    static RoomShape create(RoomKind kind, int width, int depth, long seed,
                            List<Door> doors, List<Socket> sockets, boolean approach) {
        LootSpot.LootTier tier = kind.tier();
        // The switch expression on the enum has no default, so adding a RoomKind constant without
        // a case here stops compilation.
        return switch (kind) {
            // Only the passage shape takes the approach flag; the other kinds never receive it.
            case PASSAGE -> new PassageRoom(width, depth, seed, doors, sockets, tier, approach);
            case OSSUARY -> new OssuaryRoom(width, depth, seed, doors, sockets, tier);
            case GAOL -> new GaolRoom(width, depth, seed, doors, sockets, tier);
            case TRIBUNAL -> new TribunalRoom(width, depth, seed, doors, sockets, tier);
            case PILLARED_HALL -> new PillaredHallRoom(width, depth, seed, doors, sockets, tier);
            case UNDERCROFT -> new UndercroftRoom(width, depth, seed, doors, sockets, tier);
            case CRYPT -> new CryptRoom(width, depth, seed, doors, sockets, tier);
            case ROTUNDA -> new RotundaRoom(width, depth, seed, doors, sockets, tier);
            case SHRINE -> new ShrineRoom(width, depth, seed, doors, sockets, tier);
            case CATHEDRAL -> new CathedralRoom(width, depth, seed, doors, sockets, tier);
            case GATEHOUSE -> new GatehouseRoom(width, depth, seed, doors, sockets, tier);
        };
    }
}
