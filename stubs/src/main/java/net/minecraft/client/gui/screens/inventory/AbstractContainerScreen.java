// Stand-in for Minecraft's AbstractContainerScreen (host program): a menu's panel with its slots' items.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T menu;
    protected final Component f_169604_ = Component.m_237115_("container.inventory");
    protected final Font f_96547_ = new Font();
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int f_97735_, f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        this.menu = menu;
    }

    public void init(int width, int height) {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        // No hover highlight is drawn here, unlike Minecraft.
        for (Slot slot : menu.f_38839_) {
            graphics.m_280480_(slot.m_7993_(), slot.x, slot.y);
            graphics.m_280370_(f_96547_, slot.m_7993_(), slot.x, slot.y);
        }
        m_280003_(graphics, mouseX - f_97735_, mouseY - f_97736_);
        graphics.m_280168_().m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** Where the game draws the titles; the screens here draw their own. */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    /** The name of the item under the mouse. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        for (Slot slot : menu.f_38839_) {
            int x = mouseX - f_97735_ - slot.x, y = mouseY - f_97736_ - slot.y;
            // Only the 16-pixel square counts as a hit here, while Minecraft adds one pixel on
            // each side.
            if (slot.m_6657_() && x >= 0 && x < 16 && y >= 0 && y < 16) {
                // Only the hover name is shown here, while Minecraft's tooltip lists all of the
                // item's tooltip lines.
                graphics.m_280557_(f_96547_, slot.m_7993_().m_41611_(), mouseX, mouseY);
            }
        }
    }
}
