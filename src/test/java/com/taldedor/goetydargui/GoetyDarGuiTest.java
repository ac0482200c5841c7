/*
 * Checks what loading the mod registers: the menu type under goetydargui:dark_altar_menu, a screen
 * factory that builds DarkAltarScreen for that menu, and a network channel that carries messages
 * both ways.
 */
package com.taldedor.goetydargui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.taldedor.goetydargui.ritual.CDarkAltarRecipeTransferPacket;
import com.taldedor.goetydargui.ritual.DarkAltarMenu;
import com.taldedor.goetydargui.ritual.SDarkAltarSyncPedestalsPacket;
import com.taldedor.goetydargui.ritual.client.DarkAltarScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class GoetyDarGuiTest {

    @Test
    void loadingRegistersMenuTypeChannelAndScreen() {
        Example world = new Example(Example.RING);
        assertEquals(GoetyDarGui.DARK_ALTAR_MENU.get(),
                ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("goetydargui", "dark_altar_menu")));

        // A client-side menu built directly with window id 1, skipping the altar click, so the
        // server player never gets a menu of its own.
        DarkAltarMenu menu = new DarkAltarMenu(1, world.client.m_150109_(), Example.ALTAR);
        world.client.f_36096_ = menu;
        // The title passed is arbitrary; only the screen's class is checked.
        Minecraft.m_91087_().setScreen(MenuScreens.create(menu, world.client.m_150109_(), Component.m_237115_("t")));
        assertInstanceOf(DarkAltarScreen.class, Minecraft.m_91087_().screen);

        // The channel carries all three messages: a transfer request, answered with a message since the
        // server player has no altar menu open, and a pedestal sync.
        GoetyDarGui.NETWORK_CHANNEL.sendToServer(new CDarkAltarRecipeTransferPacket(Example.ALTAR, new ResourceLocation("goety", "x")));
        assertEquals("No Dark Altar GUI is open for that altar", Example.message());
        GoetyDarGui.NETWORK_CHANNEL.send(PacketDistributor.PLAYER.with(() -> world.player),
                new SDarkAltarSyncPedestalsPacket(Example.ALTAR, List.of(new ItemStack(Example.BONE, 1))));
        // The sync reached the menu set on the client player above, filling its pedestal slot 0.
        assertEquals("1 minecraft:bone", menu.f_38839_.get(0).m_7993_().toString());
    }
}
