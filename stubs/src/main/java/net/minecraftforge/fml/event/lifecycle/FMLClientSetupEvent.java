// Stand-in for Forge's FMLClientSetupEvent (host program).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
