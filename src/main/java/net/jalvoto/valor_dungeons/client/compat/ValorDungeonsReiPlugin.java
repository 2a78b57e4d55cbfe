/*
 * Keeps REI's overlay off the key socket panel on the inventory screen: the provider registered
 * for that screen asks KeySockets for the panel each time it is called and hands REI the panel's
 * bounds as a single exclusion zone.
 */
package net.jalvoto.valor_dungeons.client.compat;

import java.util.Collection;
import java.util.List;

import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.screen.ExclusionZones;
import me.shedaniel.rei.api.client.registry.screen.ExclusionZonesProvider;

import net.minecraft.class_490;
import net.minecraft.class_8030;
import net.jalvoto.valor_dungeons.client.KeySockets;

/**
 * Keeps REI's overlay off the key socket panel on the inventory screen.
 */
public class ValorDungeonsReiPlugin implements REIClientPlugin {
  @Override
  public void registerExclusionZones(ExclusionZones zones) {
    final ExclusionZonesProvider<class_490> sockets = screen -> {
      final class_8030 panel = KeySockets.panel(screen);
      // A null panel gives an empty list, so REI then excludes nothing on that screen.
      return panel == null ? List.<Rectangle>of() : List.of(new Rectangle(panel.method_49620(),
          panel.method_49618(), panel.comp_1196(), panel.comp_1197()));
    };
    zones.register(class_490.class, sockets);
  }
}
