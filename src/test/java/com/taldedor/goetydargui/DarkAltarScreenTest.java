/*
 * Renders the open Dark Altar screen into an image and checks the panel, the drawn items, the
 * title and the altar's tooltip. It then checks that a message from the server is drawn in red
 * below the panel, for a set number of frames.
 */
package com.taldedor.goetydargui;

import static com.taldedor.goetydargui.Example.BLOOD;
import static com.taldedor.goetydargui.Example.BONE;
import static com.taldedor.goetydargui.Example.RING;
import static com.taldedor.goetydargui.Example.put;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldedor.goetydargui.ritual.SDarkAltarMessagePacket;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class DarkAltarScreenTest {
    /** The panel's corner on the GUI, 176 x 216 centred on it. */
    static final int LEFT = (Minecraft.WIDTH - 176) / 2, TOP = (Minecraft.HEIGHT - 216) / 2;
    /**
     * Colours of an item's sprite and of an empty slot's placeholder, as they come out in the
     * rendered image.
     */
    static final int ITEM = 0xFF8B7A5A, PLACEHOLDER = 0xFF15152A;

    /**
     * The image holds Minecraft.SCALE pixels per GUI unit, and the +1 samples inside that block
     * rather than on its corner; for a scale of 2, GUI x 10 reads image pixel 21.
     */
    static int pixel(BufferedImage image, int x, int y) {
        return image.getRGB(x * Minecraft.SCALE + 1, y * Minecraft.SCALE + 1);
    }

    @Test
    void screenDrawsPanelTitleItemsAndAltarTooltip() {
        Example world = new Example(RING);
        put(world.pedestals.get(1), new ItemStack(BONE, 1));
        world.rightClickAltar();
        put(world.altar, new ItemStack(BLOOD, 1));

        // At the panel's point (88, 68) the screen draws the "Activation item" tooltip; 12 units
        // to the right only the title is drawn.
        BufferedImage image = Minecraft.m_91087_().render(LEFT + 88, TOP + 68);
        assertEquals(PLACEHOLDER, pixel(image, LEFT + 3, TOP + 100));
        // The only items are the north pedestal's bone and the blood put on the altar after the
        // screen opened; both points show the item colour.
        assertEquals(ITEM, pixel(image, LEFT + 80, TOP + 16));
        assertEquals(ITEM, pixel(image, LEFT + 80, TOP + 60));
        assertEquals(PLACEHOLDER, pixel(image, LEFT + 36, TOP + 60));
        List<String> texts = Example.frame(LEFT + 88, TOP + 68).stream().map(Example.Text::text).toList();
        assertEquals(List.of("Dark Altar", "Activation item"), texts);
        assertEquals(List.of("Dark Altar"), Example.frame(LEFT + 88 + 12, TOP + 68).stream().map(Example.Text::text).toList());
    }

    @Test
    void serverMessageShowsInRedBelowThePanelFor100Frames() {
        Example world = new Example(RING);
        world.rightClickAltar();
        GoetyDarGui.NETWORK_CHANNEL.send(PacketDistributor.PLAYER.with(() -> world.player),
                new SDarkAltarMessagePacket(Component.m_237110_("goetydargui.transfer.error", "boom")));
        // Example.frame renders frame 1 here. The message is red (0xFFFF5555) and is drawn 8 units
        // below the panel's bottom edge at TOP + 216, starting right of LEFT.
        Example.Text shown = Example.frame(0, 0).stream().filter(t -> t.argb() == 0xFFFF5555).findFirst().orElseThrow();
        assertEquals("Transfer failed: boom", shown.text());
        assertEquals(TOP + 216 + 8, shown.y());
        assertTrue(shown.x() > LEFT);
        // Each message() call renders one more frame, so this loop covers frames 2 to 100, and the
        // call after it is frame 101, where the message is gone.
        for (int frame = 2; frame <= 100; frame++) {
            assertEquals("Transfer failed: boom", Example.message());
        }
        assertNull(Example.message());
    }
}
