// Stand-in for Minecraft 1.21.1 net.minecraft.client.sounds.SoundEngine (intermediary class_1140): no
// device; each sound gets a channel and is shown with its volume as calculateVolume gives it; a volume
// taken again is shown in steps of 0.05 and where it stops moving.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_1140 {
    private final class_315 options;
    private boolean field_5563 = true;
    private final class_4235 field_18949 = new class_4235();
    private final Map<class_1113, class_4224> playing = new LinkedHashMap<>();
    private final Map<class_1113, String> shown = new LinkedHashMap<>();
    private final Map<class_1113, Float> applied = new LinkedHashMap<>();
    private final java.util.Set<class_1113> retaken = new java.util.HashSet<>();
    private int nextSource = 1;

    public class_1140(class_315 options) {
        this.options = options;
    }

    public void method_4854(class_1113 sound) {
        if (!field_5563) return;
        float volume = method_4853(sound);
        if (volume <= 0.0F && !sound.method_4785()) return;
        class_4224 channel = new class_4224(nextSource++);
        playing.put(sound, channel);
        field_18949.add(channel);
        channel.method_19650();
        shown.put(sound, volume(volume));
        applied.put(sound, volume);
        class_310.show("sound", sound.method_4775() + " (" + sound.method_4774().method_14840() + ") volume " + volume(volume));
        // Sound Physics Remastered's own hook on play sets the new source's environment.
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("sound_physics_remastered")) {
            com.sonicether.soundphysics.SoundPhysics.onPlaySound(channel.source(), sound.method_4775().toString());
        }
    }

    private float method_4853(class_1113 sound) {
        return class_3532.method_15363(sound.method_4781() * options.method_1630(sound.method_4774()), 0.0F, 1.0F);
    }

    /** Host (updateCategoryVolume): playing sounds of the category take their volume again. */
    public void updateCategoryVolume(class_3419 source) {
        for (class_1113 sound : playing.keySet()) {
            if (sound.method_4774() == source && !(sound instanceof class_1117)) {
                applied.put(sound, method_4853(sound));
                retaken.add(sound);
            }
        }
    }

    /** Host: once a tick, a volume shown when it moved by 0.05 or more, or where it stopped being taken again. */
    private void showVolumes() {
        for (Map.Entry<class_1113, Float> e : applied.entrySet()) {
            class_1113 sound = e.getKey();
            String now = volume(e.getValue());
            String last = shown.get(sound);
            if (!now.equals(last) && (!retaken.contains(sound) || Math.abs(e.getValue() - Float.parseFloat(last.replace(',', '.'))) >= 0.05F)) {
                shown.put(sound, now);
                class_310.show("sound volume", sound.method_4775() + " (" + sound.method_4774().method_14840() + ") volume " + now);
            }
        }
        retaken.clear();
    }

    /** Host (stop): stops the playing sounds with this id and source (null matches any). */
    public void stop(@Nullable class_2960 id, @Nullable class_3419 source) {
        for (class_1113 sound : new ArrayList<>(playing.keySet())) {
            if ((id == null || id.equals(sound.method_4775())) && (source == null || source == sound.method_4774())) stop(sound);
        }
    }

    /** Host (stop): stops one sound. */
    public void stop(class_1113 sound) {
        class_4224 channel = playing.remove(sound);
        if (channel == null) return;
        shown.remove(sound);
        applied.remove(sound);
        retaken.remove(sound);
        field_18949.remove(channel);
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("sound_physics_remastered")) {
            com.sonicether.soundphysics.SoundPhysics.onStop(channel.source());
        }
        class_310.show("sound stopped", sound.method_4775() + " (" + sound.method_4774().method_14840() + ")");
    }

    /** Host (isActive). */
    public boolean isActive(class_1113 sound) {
        return playing.containsKey(sound);
    }

    /** Host (tick): ticks the tickable sounds, stopping those that stopped themselves. */
    public void tick() {
        showVolumes();
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("sound_physics_remastered")) {
            com.sonicether.soundphysics.SoundPhysics.settle();
        }
        for (class_1113 sound : new ArrayList<>(playing.keySet())) {
            if (!(sound instanceof class_1117 tickable)) continue;
            tickable.method_16896();
            if (tickable.method_4793()) stop(sound);
            else shown.put(sound, volume(method_4853(sound)));
        }
    }

    private static String volume(float volume) {
        return String.format("%.2f", volume);
    }
}
