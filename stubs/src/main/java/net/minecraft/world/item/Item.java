// Stand-in for Minecraft's Item (host program): an item type, registered in ForgeRegistries.ITEMS under its id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public final ResourceLocation id;

    public Item(String id) {
        this.id = new ResourceLocation(id);
        ForgeRegistries.ITEMS.register(this.id, this);
    }
}
