/*
 * Carries a transfer request from the JEI button to the server, where handle fills the altar's
 * pedestals and the altar itself through RSHelper. On the server thread it checks the sender's
 * open DarkAltarMenu, the altar block entity, the recipe, the pedestal count and every
 * ingredient's availability before changing anything. It then empties all found pedestals, places
 * ingredients in angle order and puts the activation item on the altar. Finally it refreshes the
 * open menu and sends the client a status message and a pedestal sync packet. Each failure returns
 * after a message, and any exception is reported to the player and printed.
 */
package com.taldedor.goetydargui.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.taldedor.goetydargui.GoetyDarGui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * 客户端 -> 服务端：请求从 RS 网络提取物品放置到暗黑祭坛
 */
public class CDarkAltarRecipeTransferPacket {

    /**
     * handle rejects the request unless this equals the position of the sender's open
     * DarkAltarMenu.
     */
    private final BlockPos altarPos;
    /**
     * The id is looked up in the server's recipe manager, so unknown or non-ritual ids end with a
     * message rather than an error.
     */
    private final ResourceLocation recipeId;

    public CDarkAltarRecipeTransferPacket(BlockPos altarPos, ResourceLocation recipeId) {
        this.altarPos = altarPos;
        this.recipeId = recipeId;
    }

    /**
     * The write order here must mirror decode, position first and then recipe id, or the buffer is
     * misread.
     */
    public static void encode(CDarkAltarRecipeTransferPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130064_(msg.altarPos);
        buffer.m_130085_(msg.recipeId);
    }

    public static CDarkAltarRecipeTransferPacket decode(FriendlyByteBuf buffer) {
        return new CDarkAltarRecipeTransferPacket(
            buffer.m_130135_(),
            buffer.m_130281_()
        );
    }

    /**
     * The world is only touched inside enqueueWork on the server thread; setPacketHandled below
     * runs straight away, without waiting for the queued work.
     */
    public static void handle(CDarkAltarRecipeTransferPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            try {
            ServerPlayer player = ctx.get().getSender();
            // With no sender there is nobody to message, so the request is dropped silently.
            if (player == null) {
                return;
            }

            ServerLevel level = player.m_284548_();

            // 只处理玩家当前打开的暗黑祭坛菜单所对应的祭坛
            if (!(player.f_36096_ instanceof DarkAltarMenu openMenu)
                    || !msg.altarPos.equals(openMenu.getAltarPos())) {
                // No open DarkAltarMenu, or one for a different altar, gets the same no_altar
                // message as a missing block entity.
                sendMessage(player, Component.m_237115_("goetydargui.transfer.no_altar"));
                return;
            }

            // 获取暗黑祭坛
            BlockEntity tileEntity = level.m_7702_(msg.altarPos);
            if (!(tileEntity instanceof DarkAltarBlockEntity darkAltar)) {
                sendMessage(player, Component.m_237115_("goetydargui.transfer.no_altar"));
                return;
            }

            // 获取配方
            Optional<? extends Recipe<?>> recipeOptional = level.m_7465_().m_44043_(msg.recipeId);
            if (recipeOptional.isEmpty()) {
                // The unknown id is passed into the message text so the player sees which recipe
                // failed.
                sendMessage(player, Component.m_237110_("goetydargui.transfer.no_recipe", msg.recipeId.toString()));
                return;
            }

            Recipe<?> recipe = recipeOptional.get();
            RitualRecipe ritualRecipe;
            if (recipe instanceof RitualRecipe) {
                ritualRecipe = (RitualRecipe) recipe;
            } else {
                sendMessage(player, Component.m_237115_("goetydargui.transfer.not_ritual"));
                return;
            }

            // 查找附近的祭台（按角度排序）
            List<PedestalBlockEntity> pedestals = findNearbyPedestals(level, msg.altarPos);
            
            // 获取配方原料（保持配方顺序）
            List<Ingredient> ingredients = ritualRecipe.m_7527_();
            Ingredient activationItem = ritualRecipe.getActivationItem();

            // 检查祭台数量是否足够
            if (pedestals.size() < ingredients.size()) {
                // Extra pedestals are allowed. For example, 8 pedestals and 5 ingredients pass,
                // while 4 pedestals for 5 ingredients stop here with both counts in the message.
                sendMessage(player, Component.m_237110_("goetydargui.transfer.not_enough_pedestals", ingredients.size(), pedestals.size()));
                return;
            }

            // 获取玩家背包
            Inventory inventory = player.m_150109_();

            // 检查激活物品
            boolean needActivationItem = !activationItem.m_43947_();
            // When activationItem's m_43947_ returns true, this availability check is skipped and
            // activationPlaced later starts out true.
            if (needActivationItem && !RSHelper.hasItemAvailable(player, inventory, activationItem)) {
                // The message names the first example stack, or the empty stack when the
                // ingredient lists none.
                ItemStack example = activationItem.m_43908_().length > 0 
                    ? activationItem.m_43908_()[0] 
                    : ItemStack.f_41583_;
                sendMessage(player, Component.m_237110_("goetydargui.transfer.no_activation_item", example.m_41611_()));
                return;
            }

            // 检查 RS 网络中是否有足够的配料
            for (int i = 0; i < ingredients.size(); i++) {
                Ingredient ingredient = ingredients.get(i);
                // Every ingredient is checked before clearAllPedestals runs, so a missing one
                // stops the request with the pedestals untouched.
                if (!RSHelper.hasItemAvailable(player, inventory, ingredient)) {
                    ItemStack example = ingredient.m_43908_().length > 0 
                        ? ingredient.m_43908_()[0] 
                        : ItemStack.f_41583_;
                    sendMessage(player, Component.m_237110_("goetydargui.transfer.missing_ingredient", example.m_41611_()));
                    return;
                }
            }

            // 清空所有现有祭台
            clearAllPedestals(player, pedestals);

            // 按顺序将物品放到祭台上（ingredients[i] 对应 pedestals[i]）
            // 使用列表记录已使用的祭台，避免重复使用
            List<PedestalBlockEntity> usedPedestals = new ArrayList<>();
            
            // Pedestals are walked in the angle order from findNearbyPedestals, and ingredient i
            // takes the first pedestal not yet in usedPedestals. When every extraction succeeds,
            // ingredient i therefore lands on pedestals[i].
            for (int i = 0; i < ingredients.size(); i++) {
                Ingredient ingredient = ingredients.get(i);
                boolean placed = false;
                
                // 找到第一个未使用的祭台放置物品
                for (PedestalBlockEntity pedestal : pedestals) {
                    // Skipping pedestals already filled keeps one ingredient per pedestal.
                    if (usedPedestals.contains(pedestal)) {
                        continue;
                    }
                    
                    // 从 RS 提取物品
                    ItemStack stack = RSHelper.extractItem(player, inventory, ingredient);
                    // When m_41619_ is true for the extracted stack, the loop moves on to the next
                    // free pedestal and extracts again; if none yields a stack, placed stays
                    // false.
                    if (!stack.m_41619_()) {
                        // The cast to ItemStackHandler is needed for setStackInSlot. With no
                        // handler present nothing is stored, yet the pedestal is still counted as
                        // used.
                        pedestal.itemStackHandler.ifPresent(handler -> 
                            ((ItemStackHandler) handler).setStackInSlot(0, stack.m_41777_())
                        );
                        pedestal.markNetworkDirty();
                        pedestal.m_6596_();
                        usedPedestals.add(pedestal);
                        placed = true;
                        break;
                    }
                }
                
                if (!placed) {
                    // Cleared pedestals and items already placed stay as they are, and the menu is
                    // refreshed from the pedestals so the screen shows this partial state.
                    openMenu.populateFromPedestals(level);
                    sendMessage(player, Component.m_237115_("goetydargui.transfer.cannot_place"));
                    return;
                }
            }

            // 将激活物品放到祭坛
            boolean[] activationPlaced = {!needActivationItem};
            // activationPlaced is a one-element array so this lambda can set it, since captured
            // locals must be effectively final. If the altar has no handler, nothing is extracted
            // and the flag keeps its starting value.
            darkAltar.itemStackHandler.ifPresent(handler -> {
                // If extraction yields an empty stack, the altar slot keeps its old content and,
                // when an activation item is needed, cannot_place is sent instead of the success
                // message. Else what the altar held goes back to the player.
                ItemStack stack = RSHelper.extractItem(player, inventory, activationItem);
                if (!stack.m_41619_()) {
                    inventory.m_150079_(handler.getStackInSlot(0));
                    ((ItemStackHandler) handler).setStackInSlot(0, stack.m_41777_());
                    activationPlaced[0] = true;
                }
            });
            darkAltar.markNetworkDirty();
            darkAltar.m_6596_();
            // The open menu is refreshed from the pedestals before the status message and sync
            // packet go out.
            openMenu.populateFromPedestals(level);

            // When no activation item is needed the flag starts true, so success is reported even
            // if nothing was put on the altar.
            sendMessage(player, Component.m_237115_(activationPlaced[0] ? "goetydargui.transfer.placed_success" : "goetydargui.transfer.cannot_place"));

            // 同步祭台状态到客户端
            // Used pedestals come first in placement order, then one empty stack per unused
            // pedestal, so the list length equals pedestals.size(). For example, 5 pedestals and 3
            // ingredients give 3 stacks, then 2 empty ones.
            List<ItemStack> pedestalItems = new ArrayList<>();
            for (PedestalBlockEntity pedestal : usedPedestals) {
                // The one-element array lets the lambda hand back the slot's stack; a pedestal
                // without a handler contributes the empty stack.
                ItemStack[] stack = {ItemStack.f_41583_};
                pedestal.itemStackHandler.ifPresent(handler -> {
                    stack[0] = handler.getStackInSlot(0).m_41777_();
                });
                pedestalItems.add(stack[0]);
            }
            for (PedestalBlockEntity pedestal : pedestals) {
                if (!usedPedestals.contains(pedestal)) {
                    pedestalItems.add(ItemStack.f_41583_);
                }
            }
            // The sync goes only to the requesting player.
            GoetyDarGui.NETWORK_CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SDarkAltarSyncPedestalsPacket(msg.altarPos, pedestalItems)
            );
            } catch (Exception e) {
                // The sender is fetched again because the try block's player variable is out of
                // scope here.
                ServerPlayer player = ctx.get().getSender();
                if (player != null) {
                    // The player sees only the exception message, while the stack trace goes to
                    // standard error.
                    sendMessage(player, Component.m_237110_("goetydargui.transfer.error", e.getMessage()));
                }
                e.printStackTrace();
            }
        });

        // Marking the packet handled stops Forge from treating it as unhandled, and this call
        // happens at once rather than after the queued work runs.
        ctx.get().setPacketHandled(true);
    }

    /**
     * 查找附近的所有祭台
     * 排除暗黑祭坛自身，按相对祭坛中心的角度排序
     */
    private static List<PedestalBlockEntity> findNearbyPedestals(ServerLevel level, BlockPos center) {
        List<PedestalBlockEntity> result = new ArrayList<>();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        // The scan covers a cube of side 2*range+1 centred on the altar. For example, a range of 3
        // gives 7*7*7 = 343 positions, each looked up once.
        int range = Ritual.PEDESTAL_RANGE;

        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    mutablePos.m_122178_(
                        center.m_123341_() + x,
                        center.m_123342_() + y,
                        center.m_123343_() + z
                    );
                    BlockEntity be = level.m_7702_(mutablePos);
                    // 只收集普通祭台，排除暗黑祭坛
                    if (be instanceof PedestalBlockEntity && !(be instanceof DarkAltarBlockEntity)) {
                        result.add((PedestalBlockEntity) be);
                    }
                }
            }
        }

        // 按 Math.atan2(dz, dx) 的角度升序排序
        // 顺序：西(-X) -> 北(-Z) -> 东(+X) -> 南(+Z)，即俯视顺时针
        result.sort(Comparator.comparingDouble(p -> {
            double dx = p.m_58899_().m_123341_() - center.m_123341_();
            double dz = p.m_58899_().m_123343_() - center.m_123343_();
            // Only x and z count, so height is ignored. For example, pedestals at (dx, dz) =
            // (0,-2), (2,0) and (0,2) get -π/2, 0 and π/2 and sort in that order. Pedestals at the
            // same angle, such as ones stacked vertically, keep their scan order because List.sort
            // is stable.
            return Math.atan2(dz, dx);
        }));

        return result;
    }

    /**
     * 清空所有祭台
     */
    private static void clearAllPedestals(ServerPlayer player, List<PedestalBlockEntity> pedestals) {
        // Empties slot 0 of every pedestal found, not only the ones the recipe will use; what each
        // held goes back to the player.
        for (PedestalBlockEntity pedestal : pedestals) {
            pedestal.itemStackHandler.ifPresent(handler -> {
                player.m_150109_().m_150079_(handler.getStackInSlot(0));
                ((ItemStackHandler) handler).setStackInSlot(0, ItemStack.f_41583_);
            });
            // Every found pedestal is marked changed even when its slot was already empty.
            pedestal.markNetworkDirty();
            pedestal.m_6596_();
        }
    }

    /**
     * 发送消息给玩家
     */
    private static void sendMessage(ServerPlayer player, Component msg) {
        // Every status message, success or failure, goes to this one player as an
        // SDarkAltarMessagePacket over NETWORK_CHANNEL.
        GoetyDarGui.NETWORK_CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player),
            new SDarkAltarMessagePacket(msg)
        );
    }
}
