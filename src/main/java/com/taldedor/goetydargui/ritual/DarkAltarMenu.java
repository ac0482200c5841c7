/*
 * Builds a container menu that shows the items on pedestals around a dark altar as twelve one-item
 * slots on a circle, above the player's inventory and hotbar. On the server the constructor scans
 * for pedestals, orders them by their angle around the altar in the x-z plane, and copies pedestal
 * i's item into menu slot i of a local SimpleContainer. After that, on the server, setting or
 * taking from a PedestalSlot rescans the area and writes the slot's new stack back into the
 * pedestal at the same index. While the initializing flag is set, that write-back is skipped. On
 * the client, updatePedestalItems fills the slots from SDarkAltarSyncPedestalsPacket, which is
 * sent to the client and applied to an open menu for the same altar.
 */
package com.taldedor.goetydargui.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.taldedor.goetydargui.GoetyDarGui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Slot indices run 0 to 11 for pedestals, 12 to 38 for the 27 main inventory slots and 39 to 47
 * for the hotbar, and the quick-move ranges depend on this order.
 */
public class DarkAltarMenu extends AbstractContainerMenu {

    /**
     * Sets both the slot count and how many pedestals are mirrored, so pedestals found after the
     * twelfth are never shown or written.
     */
    private static final int PEDESTAL_COUNT = 12;

    // 祭坛中心位置（Screen 内的像素坐标）
    public static final int ALTAR_CENTER_X = 88;
    public static final int ALTAR_CENTER_Y = 68;

    // 圆的半径（像素）
    public static final int CIRCLE_RADIUS = 44;

    // 玩家背包坐标
    public static final int PLAYER_INV_X = 8;
    public static final int PLAYER_INV_Y = 132;
    /**
     * Sits 58 pixels below PLAYER_INV_Y: three 18-pixel rows take 54, plus a 4-pixel gap.
     */
    public static final int HOTBAR_Y = 190;

    // Screen 尺寸
    public static final int SCREEN_WIDTH = 176;
    public static final int SCREEN_HEIGHT = 216;

    // 预计算的Slot位置 — 从 12:00 方向开始顺时针
    public static final int[][] PEDESTAL_SLOT_POSITIONS = computeCircularPositions(
            ALTAR_CENTER_X, ALTAR_CENTER_Y, CIRCLE_RADIUS, PEDESTAL_COUNT);

    /**
     * Returns the top-left corner of each slot, with each circle point shifted by 8 so a 16-pixel
     * slot is centred on it. With centre 88,68, radius 44 and 12 slots, index 0 has angle -π/2 and
     * lands at 80,16, and index 3 has angle 0 and lands at 124,60. A count of 0 gives an empty
     * array.
     */
    public static int[][] computeCircularPositions(int cx, int cy, int radius, int count) {
        int[][] positions = new int[count][2];
        for (int i = 0; i < count; i++) {
            // 从 12:00 方向开始 (角度 -π/2)，顺时针
            // Screen 坐标系: y 轴向下，角度 0=3:00, π/2=6:00, π=9:00, -π/2=12:00
            double angle = (2 * Math.PI * i / count) - (Math.PI / 2);
            // 由于 Screen y 轴向下，直接用 sin 即可
            int x = (int) Math.round(cx + radius * Math.cos(angle) - 8);
            int y = (int) Math.round(cy + radius * Math.sin(angle) - 8);
            positions[i][0] = x;
            positions[i][1] = y;
        }
        return positions;
    }

    /**
     * Centre of the pedestal scan and of the stillValid distance check, and also the key the sync
     * packet must match.
     */
    private final BlockPos altarPos;
    private final Player player;
    private final SimpleContainer pedestalInventory;
    /**
     * True while the menu fills its own slots, which stops loading from a pedestal from writing
     * straight back into it.
     */
    private boolean initializing;
    /**
     * Pedestals in angle order, where list index i is the pedestal behind slot i. Each server-side
     * slot change replaces the list, so it can differ from the set the slots were filled from.
     */
    private List<PedestalBlockEntity> cachedPedestals;

    public DarkAltarMenu(int containerId, Inventory playerInventory) {
        // With no opening data, the altar position is a fixed constant, so the pedestal scan runs
        // around that point.
        this(containerId, playerInventory, BlockPos.f_121853_);
    }

    public DarkAltarMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        // Reads the altar position from the opening buffer, so the server has to write it as the
        // first value.
        this(containerId, playerInventory, buf.m_130135_());
    }

    public DarkAltarMenu(int containerId, Inventory playerInventory, BlockPos altarPos) {
        super(GoetyDarGui.DARK_ALTAR_MENU.get(), containerId);
        this.altarPos = altarPos;
        this.player = playerInventory.f_35978_;
        this.pedestalInventory = new SimpleContainer(PEDESTAL_COUNT);
        this.initializing = true;

        Level level = playerInventory.f_35978_.m_9236_();

        // 缓存附近祭坛
        this.cachedPedestals = findNearbyPedestals(level, altarPos);

        // ─── 12个供品槽 = 方块直接容器 ───
        for (int i = 0; i < PEDESTAL_COUNT; i++) {
            int[] pos = PEDESTAL_SLOT_POSITIONS[i];
            this.m_38897_(new PedestalSlot(this, i, pos[0], pos[1]));
        }

        // ─── 玩家物品栏 ───
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // The expression col + row * 9 + 9 covers inventory indices 9 to 35; for example,
                // row 1, column 2 is index 20, drawn at 44,150.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9,
                        PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Hotbar slots are inventory indices 0 to 8, added after the main rows.
            this.m_38897_(new Slot(playerInventory, col, PLAYER_INV_X + col * 18, HOTBAR_Y));
        }

        // ─── 从实际祭坛同步初始物品 ───
        if (!level.f_46443_) {
            populateFromPedestals(level);
        }

        // From here on, server-side slot changes write through to the pedestals.
        this.initializing = false;
    }

    public BlockPos getAltarPos() { return altarPos; }
    public Player getPlayer() { return player; }
    public boolean isInitializing() { return initializing; }
    public SimpleContainer getPedestalInventory() { return pedestalInventory; }

    /**
     * Fills the first min(12, pedestal count) slots from each pedestal's handler slot 0, and slots
     * past the pedestal count keep what they held. Writing to the container directly does not pass
     * through PedestalSlot.
     */
    void populateFromPedestals(Level level) {
        this.initializing = true;
        // Pedestal stacks are copied, empty ones too, so the menu never holds the handler's own
        // stack and a refresh also empties slots.
        for (int i = 0; i < Math.min(PEDESTAL_COUNT, cachedPedestals.size()); i++) {
            final int slotIndex = i;
            PedestalBlockEntity pedestal = cachedPedestals.get(slotIndex);
            pedestal.itemStackHandler.ifPresent(handler ->
                this.pedestalInventory.m_6836_(slotIndex, handler.getStackInSlot(0).m_41777_()));
        }
        this.initializing = false;
    }

    /**
     * Client-side fill fed by the sync packet, storing the stacks as given. Items past the twelfth
     * are ignored, and slots past the list's end keep their contents, so with a list of 5, slots 5
     * to 11 are unchanged.
     */
    public void updatePedestalItems(List<ItemStack> items) {
        for (int i = 0; i < Math.min(PEDESTAL_COUNT, items.size()); i++) {
            this.pedestalInventory.m_6836_(i, items.get(i));
        }
    }

    public void refreshCachedPedestals(Level level) {
        this.cachedPedestals = findNearbyPedestals(level, altarPos);
    }

    /**
     * Server-only write-back. It rescans each time, so a pedestal added or removed since opening
     * changes which block an index maps to. It then stores a copy of newStack in the pedestal's
     * slot 0, calls markNetworkDirty and flags the block entity changed. An index at or beyond the
     * pedestal count is ignored, and the handler has to be an ItemStackHandler for the cast.
     */
    void onPedestalSlotChanged(int index, ItemStack newStack) {
        if (initializing || this.player.m_9236_().f_46443_) return;
        refreshCachedPedestals(this.player.m_9236_());
        if (index < cachedPedestals.size()) {
            PedestalBlockEntity pedestal = cachedPedestals.get(index);
            pedestal.itemStackHandler.ifPresent(handler ->
                ((ItemStackHandler) handler).setStackInSlot(0, newStack.m_41777_()));
            pedestal.markNetworkDirty();
            pedestal.m_6596_();
        }
    }

    /**
     * On close, the server clears the container directly rather than through the slots, so
     * PedestalSlot never runs and the pedestals keep their items.
     */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (!player.m_9236_().f_46443_) {
            for (int i = 0; i < this.pedestalInventory.m_6643_(); i++) {
                this.pedestalInventory.m_6836_(i, ItemStack.f_41583_);
            }
        }
    }

    /**
     * On a shift-click, a pedestal item goes to slots 12 to 47, filled from the end so the hotbar
     * comes first. A player item goes to the first pedestal slot that accepts it, where the
     * placement check and one-item limit apply. Returns empty when nothing moved, otherwise a copy
     * of the stack from before the move.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index < PEDESTAL_COUNT) {
            if (!this.m_38903_(stack, PEDESTAL_COUNT, PEDESTAL_COUNT + 36, true)) {
                return ItemStack.f_41583_;
            }
            // The server clears the pedestal as soon as its item has moved out.
            if (!player.m_9236_().f_46443_) {
                onPedestalSlotChanged(index, ItemStack.f_41583_);
            }
        } else {
            if (!this.m_38903_(stack, 0, PEDESTAL_COUNT, false)) {
                return ItemStack.f_41583_;
            }
        }
        // A slot left empty is set to empty, which for a pedestal slot also writes through;
        // otherwise the slot is only marked changed.
        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    /**
     * Compares the squared distance to the altar block's centre with 64, which keeps the menu open
     * within 8 blocks.
     */
    @Override
    public boolean m_6875_(Player player) {
        return player.m_20275_(altarPos.m_123341_() + 0.5D, altarPos.m_123342_() + 0.5D,
                altarPos.m_123343_() + 0.5D) <= 64.0D;
    }

    // ─── 供品槽内部类 ───
    public static class PedestalSlot extends Slot {
        private final DarkAltarMenu menu;
        /**
         * Equal to the container slot index, and used as the index into cachedPedestals.
         */
        private final int pedestalIndex;

        public PedestalSlot(DarkAltarMenu menu, int slotIndex, int x, int y) {
            super(menu.pedestalInventory, slotIndex, x, y);
            this.menu = menu;
            this.pedestalIndex = slotIndex;
        }

        /**
         * Stores the stack first, then, on the server and outside initialization, writes it to the
         * pedestal with the same index.
         */
        @Override
        public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            if (!menu.isInitializing() && !menu.getPlayer().m_9236_().f_46443_) {
                menu.onPedestalSlotChanged(this.pedestalIndex, stack);
            }
        }

        /**
         * Taking items (a click or a throw) writes what is left through to the pedestal, as set does.
         */
        @Override
        public ItemStack m_6201_(int amount) {
            ItemStack taken = super.m_6201_(amount);
            if (!menu.isInitializing() && !menu.getPlayer().m_9236_().f_46443_) {
                menu.onPedestalSlotChanged(this.pedestalIndex, this.m_7993_());
            }
            return taken;
        }

        /**
         * Accepts an item only if the current cache has a pedestal at this index; for example,
         * with five pedestals found, slot 7 takes nothing.
         */
        @Override
        public boolean m_5857_(ItemStack stack) { return pedestalIndex < menu.cachedPedestals.size(); }

        /**
         * Each pedestal slot holds one item.
         */
        @Override
        public int m_6641_() { return 1; }
    }

    // ─── 附近祭坛查找 ───
    public static List<PedestalBlockEntity> findNearbyPedestals(Level level, BlockPos center) {
        // Visits every block in a cube reaching Ritual.PEDESTAL_RANGE in each direction, which is
        // (2r+1)^3 lookups, such as 343 for a range of 3. The instanceof test keeps the altar's
        // own block entity out of the list.
        List<PedestalBlockEntity> result = new ArrayList<>();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        int range = Ritual.PEDESTAL_RANGE;
        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    mutablePos.m_122178_(center.m_123341_() + x, center.m_123342_() + y, center.m_123343_() + z);
                    BlockEntity be = level.m_7702_(mutablePos);
                    if (be instanceof PedestalBlockEntity && !(be instanceof DarkAltarBlockEntity)) {
                        result.add((PedestalBlockEntity) be);
                    }
                }
            }
        }
        // 按相对祭坛的角度 atan2(dz, dx) 升序排序（范围 -π~+π）
        result.sort(Comparator.comparingDouble(p -> {
            // Height is ignored. For example, a pedestal at dx -3, dz -3 sorts at about -2.36,
            // before one at dx 3, dz 0, which sorts at 0. Pedestals at the same angle keep their
            // scan order, because List.sort is stable.
            double dx = p.m_58899_().m_123341_() - center.m_123341_();
            double dz = p.m_58899_().m_123343_() - center.m_123343_();
            return Math.atan2(dz, dx);
        }));
        return result;
    }
}
