// Stand-in for Minecraft's ResourceKey (host program): the id of a registry entry, here of a dimension.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
