package net.jalvoto.valor_dungeons.client;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_124;
import net.minecraft.class_167;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_5244;
import net.minecraft.class_5481;
import net.minecraft.class_632;
import net.minecraft.class_634;
import net.minecraft.class_6381;
import net.minecraft.class_6382;
import net.minecraft.class_8030;
import net.minecraft.class_8781;
import net.jalvoto.valor_dungeons.dungeon.DungeonKeys;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;
import net.jalvoto.valor_dungeons.mixin.client.AbstractContainerScreenAccessor;
import net.jalvoto.valor_dungeons.mixin.client.ClientAdvancementsAccessor;
import net.jalvoto.valor_dungeons.registry.ItemRegistry;

import org.jetbrains.annotations.Nullable;

/**
 * Key sockets on the survival inventory's left edge, one per dungeon.
 * <p>
 * Every socket always shows its key: a dark, translucent silhouette until
 * the dungeon's advancement is earned, and the full key on a tinted
 * backfill once it is.
 */
public final class KeySockets extends class_339 {

	/** The stock container panel texture, a 256x256 atlas. */
	private static final class_2960 INVENTORY = class_465.field_2801;

	/** Stock slot cutout in {@link #INVENTORY}. */
	private static final int SLOT_U = 7;
	private static final int SLOT_V = 83;
	private static final int SLOT = 18;

	/** The panel's size on screen. */
	private static final int WIDTH = 26;
	private static final int HEIGHT = 68;

	/** How far the panel's frame runs on past its right edge, into the inventory's. */
	private static final int SEAM = 3;

	/** Breathing room between the frame and the first slot. */
	private static final int SOCKET_X = 7;
	private static final int SOCKET_Y = 7;

	/** Opacity of an unearned key's dark silhouette. */
	private static final float SILHOUETTE_ALPHA = 0.60F;

	/** Alpha of the tinted backfill behind an earned key. */
	private static final int GLOW_ALPHA = 0x30;

	/**
	 * Each tone is one texel of INVENTORY at (u, v). The frame is built by stretching these single
	 * pixels.
	 */
	private enum Tone {
		OUTLINE(0, 8),
		LIGHT(1, 8),
		FACE(4, 4),
		SHADE(8, 164);

		private final int u;
		private final int v;

		Tone(int u, int v) {
			this.u = u;
			this.v = v;
		}
	}

	private final class_490 screen;

	private final Map<DungeonType, class_1799> keys = new EnumMap<>(DungeonType.class);

	/** The socket under the cursor this frame. */
	@Nullable
	private DungeonType hovered;

	/**
	 * Built once per opened inventory, with one key stack per dungeon; place() runs here so the
	 * widget starts at the panel's position.
	 */
	private KeySockets(class_490 screen) {
		super(0, 0, WIDTH, HEIGHT, class_2561.method_43471("gui.valor_dungeons.keys"));
		this.screen = screen;
		this.field_22763 = false;
		for (DungeonType dungeon : DungeonType.values()) {
			keys.put(dungeon, new class_1799(ItemRegistry.keyFor(dungeon)));
		}
		place();
	}

	/** Injects the sockets into every survival inventory the client opens. */
	public static void init() {
		// A fresh widget is added each time a survival inventory initializes. It is re-placed
		// before every render because the panel tracks the inventory's left edge and the recipe
		// book's state, and both can change while the screen stays open.
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			if (!(screen instanceof class_490 inventory)) {
				return;
			}
			KeySockets sockets = new KeySockets(inventory);
			Screens.getButtons(screen).add(sockets);
			ScreenEvents.beforeRender(screen).register((drawn, graphics, mouseX, mouseY, tickDelta) -> sockets.place());
		});
	}

	/** Has the client completed this dungeon's key advancement? */
	public static boolean earned(DungeonType dungeon) {
		// With no connection, for instance outside a world, every key counts as unearned.
		class_634 connection = class_310.method_1551().method_1562();
		if (connection == null) {
			return false;
		}
		class_632 advancements = connection.method_2869();
		class_8781 node = advancements.method_53814().method_716(DungeonKeys.advancement(dungeon));
		if (node == null) {
			return false;
		}
		// Progress that is missing for the node also counts as unearned.
		class_167 progress = ((ClientAdvancementsAccessor) advancements).valor_dungeons$progress().get(node.method_53649());
		return progress != null && progress.method_740();
	}

	/** Is this point over the sockets' panel? */
	public static boolean covers(class_490 screen, double x, double y) {
		class_8030 panel = panel(screen);
		// Half-open bounds: the right and bottom edges fall outside, matching the socket hover
		// test.
		return panel != null && x >= panel.method_49620() && x < panel.method_49621() && y >= panel.method_49618() && y < panel.method_49619();
	}

	/**
	 * The panel's screen rectangle, or {@code null} while the recipe book is
	 * open or when the panel would leave the window's left edge.
	 */
	@Nullable
	public static class_8030 panel(class_490 screen) {
		if (screen.method_2659().method_2605()) {
			return null;
		}
		AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) screen;
		// The panel sits flush against the inventory's left edge, WIDTH pixels to its left. If
		// that would go below zero, the panel is hidden rather than clipped.
		int left = accessor.valor_dungeons$leftPos() - WIDTH;
		if (left < 0) {
			return null;
		}
		return new class_8030(left, accessor.valor_dungeons$topPos(), WIDTH, HEIGHT);
	}

	private void place() {
		class_8030 panel = panel(screen);
		// A hidden widget keeps its last position; it moves only while the panel exists.
		this.field_22764 = panel != null;
		if (panel != null) {
			method_48229(panel.method_49620(), panel.method_49618());
		}
	}

	@Override
	protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		int x = method_46426();
		int y = method_46427();

		drawPanel(graphics, x, y);

		hovered = null;
		DungeonType[] dungeons = DungeonType.values();
		for (int i = 0; i < dungeons.length; i++) {
			DungeonType dungeon = dungeons[i];
			int frameX = x + SOCKET_X;
			// Sockets stack 18 px apart. HEIGHT fits exactly the three dungeons that light()
			// covers: 7 + 3 * 18 + 7 = 68.
			int frameY = y + SOCKET_Y + i * SLOT;
			graphics.method_25302(INVENTORY, frameX, frameY, SLOT_U, SLOT_V, SLOT, SLOT);
			// Inset 1 px so the 16 px item sits inside the 18 px slot frame.
			drawKey(graphics, dungeon, frameX + 1, frameY + 1);
			if (mouseX >= frameX && mouseX < frameX + SLOT && mouseY >= frameY && mouseY < frameY + SLOT) {
				hovered = dungeon;
			}
		}

		// hovered is cleared each frame before the loop, so a socket the cursor left never keeps
		// its tooltip.
		if (hovered != null && method_49606() && screen.method_17577().method_34255().method_7960()) {
			List<class_5481> lines = lines(hovered).stream().map(class_2561::method_30937).toList();
			screen.method_47414(lines);
		}
	}

	private void drawKey(class_332 graphics, DungeonType dungeon, int x, int y) {
		class_1799 key = keys.get(dungeon);
		if (earned(dungeon)) {
			// The alpha goes in the top byte, e.g. 0x30 << 24 | 0x2892AA = 0x302892AA. The three
			// nested fills overlap, so the tint is densest at the centre, where it is painted
			// three times.
			int light = GLOW_ALPHA << 24 | light(dungeon);
			graphics.method_25294(x, y, x + 16, y + 16, light);
			graphics.method_25294(x + 2, y + 2, x + 14, y + 14, light);
			graphics.method_25294(x + 4, y + 4, x + 12, y + 12, light);
			graphics.method_51445(key, x, y);
		} else {
			// Unearned keys are drawn as a dark, translucent silhouette.
			graphics.method_51422(0, 0, 0, SILHOUETTE_ALPHA);
			graphics.method_51445(key, x, y);
			// The shader colour must be reset to opaque white, or everything drawn after this
			// would stay dark and translucent.
			graphics.method_51422(1, 1, 1, 1);
		}
	}

	/** Tooltip lines: the key's name and whether it has been earned. */
	private List<class_2561> lines(DungeonType dungeon) {
		class_2561 name = keys.get(dungeon).method_7964();
		if (earned(dungeon)) {
			return List.of(
					name,
					class_2561.method_43471("tooltip.valor_dungeons.key_earned." + dungeon.path())
							.method_27692(class_124.field_1080)
			);
		}
		// A dungeon that is not built yet cannot be earned, so it says so instead.
		String why = dungeon.built() ? "tooltip.valor_dungeons.key_unearned" : "tooltip.valor_dungeons.key_unbuilt";
		return List.of(name.method_27661().method_27692(class_124.field_1080), class_2561.method_43471(why).method_27692(class_124.field_1080));
	}

	/** The backfill tint behind each earned key. */
	private static int light(DungeonType dungeon) {
		// There is no default, so a new DungeonType will not compile until it has a tint here. The
		// panel's HEIGHT also needs to grow for it.
		return switch (dungeon) {
			case DANSE_MACABRE -> 0x2892AA;
			case DUAT -> 0xB07C26;
			case CALAVERA -> 0x389C56;
		};
	}

	/** Paints the panel frame from single-pixel tones of the stock texture. */
	private static void drawPanel(class_332 graphics, int x, int y) {
		// 26 + 3 = 29 columns, so the rows overlap the inventory's own border by three pixels.
		int across = WIDTH + SEAM; // the frame runs on into the inventory's edge

		// The slots' own chamber.
		paint(graphics, Tone.FACE, x + 3, y + 3, across - 3, HEIGHT - 6);

		// Top-left glint.
		paint(graphics, Tone.OUTLINE, x + 2, y, across - 2, 1);
		paint(graphics, Tone.OUTLINE, x + 1, y + 1, 1, 1);
		paint(graphics, Tone.LIGHT, x + 2, y + 1, across - 2, 1);
		paint(graphics, Tone.OUTLINE, x, y + 2, 1, 1);
		paint(graphics, Tone.LIGHT, x + 1, y + 2, across - 1, 1);
		paint(graphics, Tone.OUTLINE, x, y + 3, 1, HEIGHT - 6);
		paint(graphics, Tone.LIGHT, x + 1, y + 3, 2, HEIGHT - 6);
		paint(graphics, Tone.LIGHT, x + 3, y + 3, 1, 1);
		paint(graphics, Tone.FACE, x + across, y + 3, 1, 1);

		// Bottom shade, one row a band.
		int row = y + HEIGHT - 3;
		paint(graphics, Tone.OUTLINE, x + 1, row, 1, 1);
		paint(graphics, Tone.FACE, x + 2, row, 1, 1);
		paint(graphics, Tone.SHADE, x + 3, row, WIDTH - 1, 1);
		paint(graphics, Tone.FACE, x + WIDTH + 2, row, 1, 1);
		row = y + HEIGHT - 2;
		paint(graphics, Tone.OUTLINE, x + 2, row, 1, 1);
		paint(graphics, Tone.SHADE, x + 3, row, WIDTH - 2, 1);
		paint(graphics, Tone.FACE, x + WIDTH + 1, row, 1, 1);
		paint(graphics, Tone.LIGHT, x + WIDTH + 2, row, 1, 1);
		row = y + HEIGHT - 1;
		paint(graphics, Tone.OUTLINE, x + 3, row, WIDTH - 2, 1);
		paint(graphics, Tone.LIGHT, x + WIDTH + 1, row, 2, 1);
	}

	private static void paint(class_332 graphics, Tone tone, int x, int y, int width, int height) {
		// Stretches the single 1x1 texel at (u, v) of the 256x256 atlas over width x height.
		graphics.method_25293(INVENTORY, x, y, width, height, tone.u, tone.v, 1, 1, 256, 256);
	}

	@Override
	protected void method_47399(class_6382 output) {
		// The hovered socket narrates its tooltip; otherwise the panel's title.
		DungeonType socket = hovered;
		// hovered comes from the last rendered frame.
		output.method_37034(class_6381.field_33788, socket == null ? method_25369() : class_5244.method_37109(lines(socket)));
	}
}
