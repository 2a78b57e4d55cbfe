package net.jalvoto.valor_dungeons.worldgen.plan;

import java.util.ArrayList;
import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.room.Door;
import net.jalvoto.valor_dungeons.worldgen.room.RoomKind;
import net.jalvoto.valor_dungeons.worldgen.room.RoomShape;
import net.jalvoto.valor_dungeons.worldgen.room.Socket;

/** A placed room: its cell rectangle, kind, shape, and the doors driven through it. */
public final class Room {
    private final RoomKind kind;
    private final int cx0, cz0, cx1, cz1;   // inclusive cell rectangle
    private final int x0, z0, x1, z1;       // inclusive block interior
    private final long seed;
    private final List<Door> doors = new ArrayList<>();
    private RoomShape shape;

    /**
     * Cells are 48 blocks apart. With section 0 the interior is the whole envelope, so cell 0
     * alone spans blocks 4..42 on both axes.
     */
    Room(RoomKind kind, int cx0, int cz0, int cx1, int cz1, long seed, boolean alongX) {
        this.kind = kind;
        this.cx0 = cx0;
        this.cz0 = cz0;
        this.cx1 = cx1;
        this.cz1 = cz1;
        this.seed = seed;

        // The envelope: the run's cells from the margin just inside the face walls.
        int fullX0 = cx0 * Floorplan.CELL + Floorplan.MARGIN;
        int fullX1 = cx1 * Floorplan.CELL + 46 - Floorplan.MARGIN;
        int fullZ0 = cz0 * Floorplan.CELL + Floorplan.MARGIN;
        int fullZ1 = cz1 * Floorplan.CELL + 46 - Floorplan.MARGIN;

        int section = kind.section();
        boolean shorterX = (cx1 - cx0) < (cz1 - cz0);
        boolean shorterZ = (cz1 - cz0) < (cx1 - cx0);
        // A room with a section keeps only that band across its shorter run (or, when square,
        // across the passage direction), centred on the middle socket line.
        boolean acrossX = section > 0 && (shorterX || (!shorterZ && !alongX));
        boolean acrossZ = section > 0 && (shorterZ || (!shorterX && alongX));

        // Example: section 9 with socket line 119 gives 115..123, with the socket in the middle.
        // An even section leaves one extra block on the low side.
        this.x0 = acrossX ? middleSocket(cx0, cx1) - section / 2 : fullX0;
        this.x1 = acrossX ? x0 + section - 1 : fullX1;
        this.z0 = acrossZ ? middleSocket(cz0, cz1) - section / 2 : fullZ0;
        this.z1 = acrossZ ? z0 + section - 1 : fullZ1;
    }

    /** Block coordinate of the central cell's socket line — where a hall must land. */
    private static int middleSocket(int c0, int c1) {
        // Floor division takes the lower cell of an even run: cells 1..2 give 71, cells -1..0 give
        // -25, and cells 1..3 give 119.
        return Math.floorDiv(c0 + c1, 2) * Floorplan.CELL + Floorplan.SOCKET;
    }

    public RoomKind kind() {
        return kind;
    }

    public int cx0() {
        return cx0;
    }

    public int cz0() {
        return cz0;
    }

    public int cx1() {
        return cx1;
    }

    public int cz1() {
        return cz1;
    }

    public int x0() {
        return x0;
    }

    public int z0() {
        return z0;
    }

    public int x1() {
        return x1;
    }

    public int z1() {
        return z1;
    }

    public long seed() {
        return seed;
    }

    public RoomShape shape() {
        return shape;
    }

    public boolean contains(int x, int z) {
        return x >= x0 && x <= x1 && z >= z0 && z <= z1;
    }

    /** True where a doorway can fall on this side: on a cell's socket line, clear of the wall ends. */
    boolean hasSocket(Face side, int line) {
        // floorMod keeps negative lines aligned, so -25 passes as cell -1's socket line.
        if (Math.floorMod(line - Floorplan.SOCKET, Floorplan.CELL) != 0) {
            return false;
        }
        boolean wallAlongX = side == Face.NORTH || side == Face.SOUTH;
        int lo = (wallAlongX ? x0 : z0) + kind.wallThickness();
        int hi = (wallAlongX ? x1 : z1) - kind.wallThickness();
        // The five-block door plus one block on each side must fit between the inset walls, so
        // line - 3 >= lo and line + 3 <= hi.
        return line - Door.HALF - 1 >= lo && line + Door.HALF + 1 <= hi;
    }

    private List<Socket> sockets() {
        List<Socket> out = new ArrayList<>();
        for (Face side : new Face[] {Face.NORTH, Face.SOUTH, Face.WEST, Face.EAST}) {
            boolean wallAlongX = side == Face.NORTH || side == Face.SOUTH;
            int c0 = wallAlongX ? cx0 : cz0;
            int c1 = wallAlongX ? cx1 : cz1;
            int origin = wallAlongX ? x0 : z0;
            for (int c = c0; c <= c1; c++) {
                int line = c * Floorplan.CELL + Floorplan.SOCKET;
                if (!hasSocket(side, line)) {
                    continue;
                }
                // Sockets are measured from the interior start. Cell 0's line 23 with x0 = 4 gives
                // along 19, the value doors are matched on.
                int along = line - origin;
                boolean door = false;
                for (Door d : doors) {
                    door |= d.side() == side && d.along() == along;
                }
                out.add(new Socket(side, along, door));
            }
        }
        return out;
    }

    void addDoor(Door door) {
        doors.add(door);
    }

    /**
     * Removes only the most recent door. On an empty list this throws.
     */
    void undoLastDoor() {
        doors.remove(doors.size() - 1);
    }

    /**
     * This is the live list, so callers see later additions and can change it.
     */
    List<Door> doors() {
        return doors;
    }

    /** Generates this room's shape. */
    void materialise(boolean approach) {
        // Call this only after every door is added, because sockets() reads the doors here to mark
        // which sockets carry one. shape stays null until this runs.
        shape = RoomShapes.create(kind, x1 - x0 + 1, z1 - z0 + 1, seed, doors, sockets(), approach);
        shape.build();
    }

    public int midX() {
        return (x0 + x1) / 2;
    }

    public int midZ() {
        return (z0 + z1) / 2;
    }

    @Override
    public String toString() {
        return String
                .format("%-14s cells %d,%d..%d,%d  blocks %d,%d..%d,%d", kind, cx0, cz0, cx1, cz1, x0, z0, x1, z1);
    }
}
