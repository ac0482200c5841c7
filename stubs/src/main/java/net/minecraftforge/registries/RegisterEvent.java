// Stand-in for Forge's RegisterEvent (host program): the time for deferred registers to fill their registries.
package net.minecraftforge.registries;

public class RegisterEvent {
}
