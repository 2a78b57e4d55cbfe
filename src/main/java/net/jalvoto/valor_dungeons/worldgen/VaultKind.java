/*
 * Names three vault kinds as plain constants with no fields or behaviour.
 */
package net.jalvoto.valor_dungeons.worldgen;

public enum VaultKind {
    QUADRIPARTITE, BARREL, COLLAPSED
}
