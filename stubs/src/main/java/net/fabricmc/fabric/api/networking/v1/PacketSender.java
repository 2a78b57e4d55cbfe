// Stand-in for Fabric API net.fabricmc.fabric.api.networking.v1.PacketSender.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
