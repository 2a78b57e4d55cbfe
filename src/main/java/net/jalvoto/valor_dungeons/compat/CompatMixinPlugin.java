/*
 * Decides, as the mixin config loads, whether each mixin is applied: it takes the mixin's simple
 * class name, looks up the mod id that name is tied to, and asks the Fabric loader whether that
 * mod is loaded. Mixins not in the table always apply, and the other hooks are empty or return
 * null.
 */
package net.jalvoto.valor_dungeons.compat;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/** Applies each compat mixin only when the mod it mixes into is loaded. */
public class CompatMixinPlugin implements IMixinConfigPlugin {
    private static final Map<String, String> MODS = Map.of(
            "ReactiveMusicMixin", "reactivemusic",
            "ReactiveMusicDeviceMixin", "reactivemusic",
            "SoundPhysicsMixin", "sound_physics_remastered");

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // For a name such as "x.compat.SoundPhysicsMixin" the text after the last dot,
        // SoundPhysicsMixin, maps to sound_physics_remastered; a name with no dot gives
        // lastIndexOf -1, so the whole name is looked up.
        String mod = MODS.get(mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1));
        return mod == null || FabricLoader.getInstance().isModLoaded(mod);
    }

    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
