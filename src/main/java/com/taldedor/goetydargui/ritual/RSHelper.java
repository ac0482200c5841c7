/*
 * Finds and removes single items that match an Ingredient, trying three sources in a fixed order.
 * It checks the player's inventory first, then a Refined Storage network reached through a bound
 * wireless terminal carried in the inventory or a Curios slot, then BDHelper. The last two sources
 * are used only when their mod is loaded. hasItemAvailable and extractItem follow the same order,
 * but the availability check can also succeed through a cached-list scan that extraction does not
 * repeat. Reaching the network needs a server and a loaded chunk at the terminal's bound position.
 */
package com.taldedor.goetydargui.ritual;

import com.mojang.logging.LogUtils;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.network.node.INetworkNode;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.api.util.StackListEntry;
import com.refinedmods.refinedstorage.item.NetworkItem;
import com.refinedmods.refinedstorage.util.NetworkUtils;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class RSHelper {

    private static final Logger LOGGER = LogUtils.getLogger();

    private RSHelper() {}

    /**
     * Stops at the first source that has a match, and returns false when none does.
     */
    public static boolean hasItemAvailable(Player player, net.minecraft.world.entity.player.Inventory inventory, Ingredient ingredient) {
        if (findMatchingSlot(inventory, ingredient) >= 0) return true;
        if (ModList.get().isLoaded("refinedstorage")) {
            INetwork network = findWirelessNetwork(player);
            if (network != null && hasItemInNetwork(network, ingredient)) return true;
        }
        if (ModList.get().isLoaded("beyonddimensions") && BDHelper.hasItemAvailable(player, ingredient)) return true;
        return false;
    }

    /**
     * Takes one item from the first source that yields one: a single item split from the first
     * matching inventory slot, or the network or BDHelper result. A null BDHelper result counts as
     * nothing, and the result is empty when every source fails.
     */
    public static ItemStack extractItem(Player player, net.minecraft.world.entity.player.Inventory inventory, Ingredient ingredient) {
        int slot = findMatchingSlot(inventory, ingredient);
        if (slot >= 0) return inventory.m_7407_(slot, 1);
        if (ModList.get().isLoaded("refinedstorage")) {
            INetwork network = findWirelessNetwork(player);
            if (network != null) {
                ItemStack rsExtracted = extractFromNetwork(network, ingredient);
                if (!rsExtracted.m_41619_()) return rsExtracted;
            }
        }
        if (ModList.get().isLoaded("beyonddimensions")) {
            ItemStack bdExtracted = BDHelper.extractItem(player, ingredient);
            if (bdExtracted != null && !bdExtracted.m_41619_()) return bdExtracted;
        }
        return ItemStack.f_41583_;
    }

    /**
     * Returns the index of the first non-empty slot the ingredient accepts, scanning up from 0, or
     * -1 when no slot matches.
     */
    private static int findMatchingSlot(net.minecraft.world.entity.player.Inventory inventory, Ingredient ingredient) {
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_() && ingredient.test(stack)) return i;
        }
        return -1;
    }

    /**
     * Resolves the network from the dimension and coordinates stored on the terminal. Returns null
     * when no valid terminal is carried, when there is no server, when the dimension is not
     * loaded, or when no block entity stands at the position. Any exception also gives null.
     */
    @Nullable
    private static INetwork findWirelessNetwork(Player player) {
        ItemStack grid = findWirelessGrid(player);
        if (grid.m_41619_()) return null;
        if (!NetworkItem.isValid(grid)) return null;
        try {
            net.minecraft.server.MinecraftServer server = player.m_20194_();
            if (server == null) return null;
            net.minecraft.resources.ResourceKey<Level> dim = NetworkItem.getDimension(grid);
            if (dim == null) return null;
            ServerLevel level = server.m_129880_(dim);
            if (level == null) return null;
            net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(
                    NetworkItem.getX(grid), NetworkItem.getY(grid), NetworkItem.getZ(grid));
            // The chunk check comes first, so no block entity is looked up at an unloaded
            // position.
            if (!level.m_46749_(pos)) return null;
            net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(pos);
            if (be == null) return null;
            INetworkNode node = NetworkUtils.getNodeFromBlockEntity(be);
            return NetworkUtils.getNetworkFromNode(node);
        } catch (Exception e) { return null; }
    }

    /**
     * The order sets priority: findWirelessGrid checks each id against the whole inventory before
     * trying the next, so a creative_wireless_grid in slot 30 wins over a wireless_grid in slot 0.
     */
    private static final String[] WIRELESS_TERMINAL_IDS = {
            "refinedstorageaddons:creative_wireless_crafting_grid",
            "refinedstorage:creative_wireless_grid",
            "refinedstorage:creative_wireless_crafting_monitor",
            "refinedstorage:creative_wireless_fluid_grid",
            "refinedstorage:wireless_grid",
            "refinedstorage:wireless_crafting_monitor",
            "refinedstorage:wireless_fluid_grid",
    };

    /** 在玩家物品栏 + Curios 中查找无线终端（不搜索 BD 物品） */
    private static ItemStack findWirelessGrid(Player player) {
        // 1. 物品栏
        for (String id : WIRELESS_TERMINAL_IDS) {
            net.minecraft.world.item.Item item = ForgeRegistries.ITEMS.getValue(new net.minecraft.resources.ResourceLocation(id));
            if (item == null) continue;
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack stack = player.m_150109_().m_8020_(i);
                if (stack.m_41720_() == item) return stack;
            }
        }
        // 2. Curios 饰品槽
        ItemStack curiosStack = findWirelessGridInCurios(player);
        // Curios slots are searched after the inventory.
        if (!curiosStack.m_41619_()) return curiosStack;
        return ItemStack.f_41583_;
    }

    /**
     * Tries two lookups in turn: the Curios API, then the player's Curios capability directly,
     * which also walks every stack of every curio slot group. An exception in either is logged at
     * info level and the next step runs, and the result is empty if neither finds a listed
     * terminal.
     */
    private static ItemStack findWirelessGridInCurios(Player player) {
        try {
            var lazyOptional = CuriosApi.getCuriosInventory(player);
            var optional = lazyOptional.resolve();
            if (optional.isPresent()) {
                ICuriosItemHandler handler = optional.get();
                for (String id : WIRELESS_TERMINAL_IDS) {
                    net.minecraft.world.item.Item item = ForgeRegistries.ITEMS.getValue(
                            new net.minecraft.resources.ResourceLocation(id));
                    if (item == null) continue;
                    var result = handler.findFirstCurio(s -> s.m_41720_() == item);
                    if (result.isPresent()) return result.get().stack();
                }
            }
        } catch (Exception e) {
            LOGGER.info("CuriosApi.getCuriosInventory failed: {}", e.getMessage());
        }
        // Fallback: 尝试 capability
        try {
            var lazy = player.getCapability(CuriosCapability.INVENTORY);
            var opt = lazy.resolve();
            if (opt.isPresent()) {
                ICuriosItemHandler handler = opt.get();
                for (String id : WIRELESS_TERMINAL_IDS) {
                    net.minecraft.world.item.Item item = ForgeRegistries.ITEMS.getValue(
                            new net.minecraft.resources.ResourceLocation(id));
                    if (item == null) continue;
                    // 直接用 findFirstCurio 按特定物品查找
                    var result = handler.findFirstCurio(s -> s.m_41720_() == item);
                    if (result.isPresent()) return result.get().stack();
                    // 再直接遍历所有 curios slots
                    for (var entry : handler.getCurios().entrySet()) {
                        var stacksHandler = entry.getValue();
                        for (int i = 0; i < stacksHandler.getSlots(); i++) {
                            ItemStack stack = stacksHandler.getStacks().getStackInSlot(i);
                            if (!stack.m_41619_() && stack.m_41720_() == item) return stack;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.info("Capability failed: {}", e.getMessage());
        }
        return ItemStack.f_41583_;
    }

    /**
     * Each stack listed by the ingredient is probed with a simulated extraction of one, which
     * leaves the network unchanged; it succeeds if the ingredient accepts what it yields. If no
     * probe succeeds, the cached stack list is tested against the ingredient; errors there are
     * ignored and count as not found.
     */
    private static boolean hasItemInNetwork(INetwork network, Ingredient ingredient) {
        for (ItemStack ex : ingredient.m_43908_()) {
            // Probes with a one-item copy that has its tag removed, so the request names just the
            // item, while the ingredient test on the result still decides the match.
            ItemStack check = ex.m_255036_(1);
            if (check.m_41782_()) check.m_41751_(null);
            ItemStack result = network.extractItem(check, 1, 0, Action.SIMULATE);
            if (!result.m_41619_() && ingredient.test(result)) return true;
        }
        try {
            // The cached list can report items the probe missed, and an exception while reading it
            // yields false.
            for (StackListEntry<ItemStack> entry : network.getItemStorageCache().getList().getStacks()) {
                if (ingredient.test(entry.getStack())) return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Performs a real extraction of one item, once a simulated one yields a stack the ingredient
     * accepts. There is no cached-list scan here, so an item found only by that scan in
     * hasItemInNetwork is not extracted from the network.
     */
    private static ItemStack extractFromNetwork(INetwork network, Ingredient ingredient) {
        for (ItemStack ex : ingredient.m_43908_()) {
            ItemStack extract = ex.m_255036_(1);
            if (extract.m_41782_()) extract.m_41751_(null);
            // Simulating first means a candidate the ingredient rejects is skipped without being
            // removed.
            if (!ingredient.test(network.extractItem(extract, 1, 0, Action.SIMULATE))) continue;
            ItemStack result = network.extractItem(extract, 1, 0, Action.PERFORM);
            // An empty real extraction moves on to the next listed stack.
            if (!result.m_41619_()) return result;
        }
        return ItemStack.f_41583_;
    }
}
