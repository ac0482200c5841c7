// Stand-in for Minecraft's InteractionResult (host program).
package net.minecraft.world;

public enum InteractionResult { SUCCESS, PASS }
