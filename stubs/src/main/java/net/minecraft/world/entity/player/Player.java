// Stand-in for Minecraft's Player (host program): position, inventory, open menu and capabilities.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    public AbstractContainerMenu f_36096_;
    public double x, y, z;
    public boolean crouching;

    public Player(Level level) {
        this.level = level;
    }

    public Level m_9236_() { return level; }
    public Inventory m_150109_() { return inventory; }
    public boolean m_6047_() { return crouching; }

    /** The main hand holds the first hotbar slot; this host has no off hand item. */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_8020_(0) : ItemStack.f_41583_;
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel server ? server.server : null;
    }

    /** Each player gets its own instance of a capability on first use, as Forge attaches them. */
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return LazyOptional.of((T) capabilities.computeIfAbsent(capability, Capability::createInstance));
    }
}
