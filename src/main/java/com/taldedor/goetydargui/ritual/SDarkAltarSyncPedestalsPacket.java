/*
 * Sends an altar position and a list of pedestal stacks to the client. encode writes the position,
 * the count, then each stack, and decode reads them back in that same order. The handler hands the
 * list to an open DarkAltarMenu for the same altar through updatePedestalItems.
 */
package com.taldedor.goetydargui.ritual;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端 → 客户端：同步供品框的物品数据。
 */
public class SDarkAltarSyncPedestalsPacket {

    private final BlockPos altarPos;
    private final List<ItemStack> pedestalItems;

    public SDarkAltarSyncPedestalsPacket(BlockPos altarPos, List<ItemStack> pedestalItems) {
        this.altarPos = altarPos;
        this.pedestalItems = pedestalItems;
    }

    public static void encode(SDarkAltarSyncPedestalsPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.altarPos);
        // The explicit count tells decode how many stacks follow; an empty list sends just the
        // position and 0.
        buf.writeInt(msg.pedestalItems.size());
        for (ItemStack stack : msg.pedestalItems) {
            buf.m_130055_(stack);
        }
    }

    public static SDarkAltarSyncPedestalsPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        int size = buf.readInt();
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            items.add(buf.m_130267_());
        }
        return new SDarkAltarSyncPedestalsPacket(pos, items);
    }

    public static void handle(SDarkAltarSyncPedestalsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            // DistExecutor runs the inner block only on the client, where the Minecraft client
            // classes exist.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                Minecraft mc = Minecraft.m_91087_();
                // With no local player, the packet is dropped.
                if (mc.f_91074_ == null) return;
                AbstractContainerMenu currentMenu = mc.f_91074_.f_36096_;
                // A packet for another altar, or one that arrives while a different menu or no
                // menu is open, is ignored.
                if (currentMenu instanceof DarkAltarMenu menu
                        && menu.getAltarPos().equals(msg.altarPos)) {
                    menu.updatePedestalItems(msg.pedestalItems);
                }
            });
        });
        c.setPacketHandled(true);
    }
}
