/*
 * Tests of the Dark Altar menu, each on a fresh Example world. They check when a right-click opens
 * the menu on both the server and client player, how its 48 slots map the nearby pedestals and the
 * player's inventory, how clicks in pedestal slots edit the pedestal blocks, and when the menu
 * closes. Server-side edits are checked again on the client menu, which learns of them through the
 * pedestal sync packet.
 */
package com.taldedor.goetydargui;

import static com.taldedor.goetydargui.Example.ALTAR;
import static com.taldedor.goetydargui.Example.BONE;
import static com.taldedor.goetydargui.Example.EYE;
import static com.taldedor.goetydargui.Example.RING;
import static com.taldedor.goetydargui.Example.itemOn;
import static com.taldedor.goetydargui.Example.put;
import static com.taldedor.goetydargui.Example.slots;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.taldedor.goetydargui.ritual.DarkAltarMenu;
import com.taldedor.goetydargui.ritual.SDarkAltarSyncPedestalsPacket;
import com.taldedor.goetydargui.ritual.client.DarkAltarScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class DarkAltarMenuTest {

    @Test
    void rightClickOnEmptyAltarOpensMenuAndScreen() {
        // With an empty hand, an empty altar and the player standing upright on the server, the
        // click opens the server menu, the client menu and the client screen together, all for
        // ALTAR.
        Example world = new Example(RING);
        assertEquals(InteractionResult.SUCCESS, world.rightClickAltar());
        assertEquals(ALTAR, world.menu().getAltarPos());
        assertEquals(ALTAR, world.clientMenu().getAltarPos());
        assertInstanceOf(DarkAltarScreen.class, Minecraft.m_91087_().screen);
    }

    @Test
    void otherClicksAreLeftToTheAltarsOwnUse() {
        Example world = new Example(RING);
        // Holding two bones, the click goes to the altar block's own use, which sets one of them
        // on the altar and returns SUCCESS.
        world.give(0, BONE, 2);
        assertEquals(InteractionResult.SUCCESS, world.rightClickAltar());
        assertEquals("1 minecraft:bone", itemOn(world.altar).toString());

        // A count of zero clears hotbar slot 0, so the hand is empty, but the altar is occupied:
        // the block's use passes and no menu comes of it.
        world.give(0, BONE, 0);
        assertEquals(InteractionResult.PASS, world.rightClickAltar());

        put(world.altar, ItemStack.f_41583_);
        // Crouching with an empty hand on the now empty altar also passes.
        world.player.crouching = true;
        assertEquals(InteractionResult.PASS, world.rightClickAltar());

        world.player.crouching = false;
        // The same click through the client-side level opens nothing on either player, so the menu
        // is opened only from the server side.
        world.altar.m_58900_().use(world.client.m_9236_(), world.client, InteractionHand.MAIN_HAND, new BlockHitResult(ALTAR));
        assertNull(world.player.f_36096_);
        assertNull(world.client.f_36096_);
    }

    @Test
    void menuShowsPedestalsInAngleOrderThenInventory() {
        Example world = new Example(RING);
        // Pedestal 2 of RING is the west one, last in angle order, so its eye shows in menu slot
        // 4; menu slots 0 to 11 are the pedestal slots.
        put(world.pedestals.get(2), new ItemStack(EYE, 1));
        // Inventory slot 9 maps to menu slot 12 and hotbar slot 8 to 47: the 27 main slots fill
        // menu slots 12 to 38 and the hotbar fills 39 to 47.
        world.give(9, BONE, 2);
        world.give(8, EYE, 1);
        world.rightClickAltar();
        assertEquals(48, world.menu().f_38839_.size());
        String expected = "4: 1 minecraft:spider_eye, 12: 2 minecraft:bone, 47: 1 minecraft:spider_eye";
        assertEquals(expected, slots(world.menu(), 0, 48));
        assertEquals(expected, slots(world.clientMenu(), 0, 48));
    }

    @Test
    void pedestalsSortByAngleWithinRangeWithoutTheAltar() {
        // The five pedestals of RING plus one four blocks east at (4, 0); the result leaves that
        // one out and lists the rest clockwise from north: north, north-east, east, south, west.
        Example world = new Example(new int[][] {{3, 0}, {0, -3}, {-3, 0}, {0, 3}, {2, -2}, {4, 0}});
        List<PedestalBlockEntity> p = world.pedestals;
        assertEquals(List.of(p.get(1), p.get(4), p.get(0), p.get(3), p.get(2)), DarkAltarMenu.findNearbyPedestals(world.level, ALTAR));
    }

    @Test
    void puttingAndTakingEditsThePedestals() {
        Example world = new Example(RING);
        world.give(9, BONE, 1);
        world.rightClickAltar();
        DarkAltarMenu menu = world.menu();
        PedestalBlockEntity north = world.pedestals.get(1);

        // Picks up the bone from menu slot 12 (inventory slot 9), then sets it on pedestal slot 0,
        // the north pedestal.
        menu.click(12, false, world.player);
        menu.click(0, false, world.player);
        assertEquals("1 minecraft:bone", itemOn(north).toString());
        assertEquals("0: 1 minecraft:bone", slots(world.clientMenu(), 0, 48));
        // Clicking the pedestal slot takes the bone back onto the cursor, and the click on slot 12
        // returns it to the inventory.
        menu.click(0, false, world.player);
        assertTrue(itemOn(north).m_41619_());
        menu.click(12, false, world.player);

        // Shift-clicking the inventory bone sends it to the first pedestal slot; shift-clicking
        // that slot sends it back to the inventory, where it lands in menu slot 47, the last
        // hotbar slot, not in slot 12.
        menu.click(12, true, world.player);
        assertEquals("1 minecraft:bone", itemOn(north).toString());
        menu.click(0, true, world.player);
        assertTrue(itemOn(north).m_41619_());
        assertEquals("47: 1 minecraft:bone", slots(world.clientMenu(), 0, 48));
    }

    @Test
    void pedestalSlotTakesOneItemAndOnlyWithAPedestalBehind() {
        Example world = new Example(RING);
        world.give(9, BONE, 9);
        world.rightClickAltar();
        DarkAltarMenu menu = world.menu();

        // The cursor holds all nine bones. The first click on slot 0 places one, and the second
        // leaves that slot at one. Slot 5 has no pedestal behind it, since RING fills only slots 0
        // to 4. So eight stay on the cursor until slot 12 takes them back.
        menu.click(12, false, world.player);
        menu.click(0, false, world.player);
        menu.click(0, false, world.player);
        menu.click(5, false, world.player);
        menu.click(12, false, world.player);
        assertEquals("0: 1 minecraft:bone, 12: 8 minecraft:bone", slots(menu, 0, 48));

        // A shift-click gives one bone to each free slot that has a pedestal, 1 to 4, and the
        // other four stay in slot 12.
        menu.click(12, true, world.player);
        assertEquals("0: 1 minecraft:bone, 1: 1 minecraft:bone, 2: 1 minecraft:bone, 3: 1 minecraft:bone, "
                + "4: 1 minecraft:bone, 12: 4 minecraft:bone", slots(menu, 0, 48));
    }

    @Test
    void menuStaysValidWithinEightBlocksAndClosingKeepsThePedestals() {
        Example world = new Example(RING);
        put(world.pedestals.get(1), new ItemStack(BONE, 1));
        world.rightClickAltar();
        DarkAltarMenu menu = world.menu();
        // With the player at (0.5, 64.5, 8.5) and the altar block's centre at (0.5, 64.5, 0.5),
        // the distance is exactly 8.0, and the menu stays open after the tick.
        world.player.y = 64.5;
        world.player.z = 8.5;
        world.player.tick();
        assertEquals(menu, world.player.f_36096_);

        // At 8.1 blocks the tick closes the menu on the server and the screen on the client.
        world.player.z = 8.6;
        world.player.tick();
        assertNull(world.player.f_36096_);
        assertNull(Minecraft.m_91087_().screen);
        // On close, the menu's own pedestal container is emptied while the north pedestal block
        // keeps its bone.
        assertTrue(menu.getPedestalInventory().m_8020_(0).m_41619_());
        assertEquals("1 minecraft:bone", itemOn(world.pedestals.get(1)).toString());
    }

    @Test
    void syncPacketUpdatesOnlyTheMenuOfTheSameAltar() {
        Example world = new Example(RING);
        world.rightClickAltar();
        List<ItemStack> items = List.of(new ItemStack(BONE, 1));
        // A sync for an altar at (9, 64, 9) changes nothing, because the open client menu belongs
        // to ALTAR; slots() then gives an empty string.
        GoetyDarGui.NETWORK_CHANNEL.send(PacketDistributor.PLAYER.with(() -> world.player),
                new SDarkAltarSyncPedestalsPacket(new BlockPos(9, 64, 9), items));
        assertEquals("", slots(world.clientMenu(), 0, 12));
        GoetyDarGui.NETWORK_CHANNEL.send(PacketDistributor.PLAYER.with(() -> world.player),
                new SDarkAltarSyncPedestalsPacket(ALTAR, items));
        assertEquals("0: 1 minecraft:bone", slots(world.clientMenu(), 0, 12));
    }
}
