// Stand-in helper (not part of Minecraft): a structure set's "minecraft:random_spread" placement: one
// potential start chunk per square region of `spacing` chunks, at least `separation` from the next.
package standin.world;

import java.util.Random;

import com.google.gson.JsonObject;
import net.minecraft.class_1923;

public record SpreadPlacement(int spacing, int separation, int salt, boolean triangular) {

    public static SpreadPlacement decode(JsonObject json) {
        String type = json.get("type").getAsString();
        if (!type.equals("minecraft:random_spread") && !type.equals("random_spread")) {
            throw new IllegalArgumentException("Unsupported structure placement: " + type);
        }
        int spacing = json.get("spacing").getAsInt();
        int separation = json.get("separation").getAsInt();
        if (separation >= spacing) throw new IllegalArgumentException("Spacing has to be larger than separation");
        boolean triangular = json.has("spread_type") && json.get("spread_type").getAsString().equals("triangular");
        return new SpreadPlacement(spacing, separation, json.get("salt").getAsInt(), triangular);
    }

    /** The potential start chunk of the region holding chunk x, z. */
    public class_1923 potentialStart(long seed, int chunkX, int chunkZ) {
        int regionX = Math.floorDiv(chunkX, spacing);
        int regionZ = Math.floorDiv(chunkZ, spacing);
        Random random = new Random(regionX * 341873128712L + regionZ * 132897987541L + seed + salt);
        int range = spacing - separation;
        int x = triangular ? (random.nextInt(range) + random.nextInt(range)) / 2 : random.nextInt(range);
        int z = triangular ? (random.nextInt(range) + random.nextInt(range)) / 2 : random.nextInt(range);
        return new class_1923(regionX * spacing + x, regionZ * spacing + z);
    }

    public boolean isStart(long seed, int chunkX, int chunkZ) {
        class_1923 start = potentialStart(seed, chunkX, chunkZ);
        return start.field_9181 == chunkX && start.field_9180 == chunkZ;
    }
}
