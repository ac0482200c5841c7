// Stand-in for Minecraft's CompoundTag (host program): an item's extra data, here named strings.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, String> {
}
