// Stand-in for Minecraft's ItemStack (host program): a count of an item, with an optional tag.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    private static final Item AIR = new Item("minecraft:air");
    public static final ItemStack f_41583_ = new ItemStack(AIR, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == AIR || count <= 0; }
    public Item m_41720_() { return item; }
    public int getCount() { return count; }
    public void grow(int n) { count += n; }
    /**
     * Any tag set here counts, even an empty one; the game's hasTag is false for an empty tag or
     * an empty stack.
     */
    public boolean m_41782_() { return tag != null; }
    public CompoundTag getTag() { return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public ItemStack m_41777_() {
        return m_255036_(count);
    }

    public ItemStack m_255036_(int n) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, n);
        if (tag != null) {
            copy.tag = new CompoundTag();
            copy.tag.putAll(tag);
        }
        return copy;
    }

    /** Takes up to n items off this stack into a new one. */
    public ItemStack split(int n) {
        ItemStack part = m_255036_(Math.min(n, count));
        count -= part.count;
        return part;
    }

    public Component m_41611_() {
        return Component.m_237115_("item." + item.id.namespace() + "." + item.id.path());
    }

    public static boolean sameItemSameTags(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.m_41619_() && b.m_41619_() || sameItemSameTags(a, b) && a.count == b.count;
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + item.id;
    }
}
