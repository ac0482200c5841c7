// Stand-in for Forge's FMLCommonSetupEvent (host program).
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
