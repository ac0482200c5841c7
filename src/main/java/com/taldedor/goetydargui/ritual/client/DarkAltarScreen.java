/*
 * Client-only screen for the dark altar menu that draws a background texture scaled to the screen
 * size, a centered title, the item in slot 0 of the altar's block entity, a tooltip over the altar
 * box, and a red status message below the screen. m_88315_ first runs the superclass pass, then
 * m_280072_, then renderMessage, while m_7286_ draws the texture, header and altar item. The
 * message lives in static fields set through setMessage and is counted down once per frame. The
 * remaining helpers draw pixel lines, midpoint circles, slot bevels and two-tone borders, all
 * positioned by layout constants from DarkAltarMenu.
 */
package com.taldedor.goetydargui.ritual.client;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.taldedor.goetydargui.GoetyDarGui;
import com.taldedor.goetydargui.ritual.DarkAltarMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DarkAltarScreen extends AbstractContainerScreen<DarkAltarMenu> {

    /**
     * The asset is treated as a 515 by 640 image, drawn at that size and fitted to the screen by
     * the scale step in m_7286_.
     */
    private static final ResourceLocation BG_TEXTURE =
            new ResourceLocation(GoetyDarGui.MODID, "textures/gui/goetydargui.png");

    // 颜色常量（备用）
    private static final int COLOR_BG = 0xFF0D0D1A;
    private static final int COLOR_PANEL = 0xFF15152A;
    private static final int COLOR_PEDESTAL_BG = 0xFF1A1A35;
    private static final int COLOR_INV_BG = 0xFF12122A;
    private static final int COLOR_BORDER_LIGHT = 0xFF4A4A6A;
    private static final int COLOR_BORDER_DARK = 0xFF0A0A15;
    private static final int COLOR_SEPARATOR = 0xFF3A3A55;
    private static final int COLOR_SLOT_BG = 0xFF202038;
    private static final int COLOR_SLOT_TOP = 0xFF555570;
    private static final int COLOR_SLOT_BOTTOM = 0xFF101020;
    private static final int COLOR_PLAYER_SLOT_BG = 0xFF1C1C32;
    private static final int COLOR_PLAYER_SLOT_TOP = 0xFF4A4A60;
    private static final int COLOR_PLAYER_SLOT_BOTTOM = 0xFF0E0E1C;
    private static final int COLOR_ALTAR_OUTER = 0xFF553388;
    private static final int COLOR_ALTAR_INNER = 0xFF2A1A3A;
    private static final int COLOR_ALTAR_GLOW = 0xFF443366;
    private static final int COLOR_ARROW = 0xFF3A3A60;
    private static final int COLOR_ARROW_HEAD = 0xFF605080;
    private static final int COLOR_TITLE = 0xFFC8B8E0;
    private static final int COLOR_LABEL = 0xFF7A7A9A;
    /**
     * Vertical offsets from the top of the screen area: the pedestal panel spans 16 to 124 (108
     * tall) and the inventory panel starts at 128, leaving a 4-pixel gap that holds the 2-pixel
     * separator strip.
     */
    private static final int PEDESTAL_AREA_TOP = 16;
    private static final int PEDESTAL_AREA_BOTTOM = 124;
    private static final int INV_AREA_TOP = 128;

    /**
     * Static, so a message posted through setMessage outlives any one screen and is shown by
     * whichever DarkAltarScreen renders next.
     */
    private static Component pendingMessage = null;
    private static int messageTicks = 0;
    /**
     * Counted in calls to renderMessage, not game ticks, so the time on screen depends on frame
     * rate.
     */
    private static final int MESSAGE_DURATION = 100;
    private final BlockPos altarPos;
    /**
     * Replaces any message still showing and restarts the full countdown; a null message is simply
     * never drawn.
     */
    public static void setMessage(Component msg) {
        pendingMessage = msg;
        messageTicks = MESSAGE_DURATION;
    }

    public DarkAltarScreen(DarkAltarMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Copied once here and used on every frame by renderAltarItem to find the block entity.
        this.altarPos = menu.getAltarPos();
        // All centering, scaling and panel sizes below read these two fields, so they must hold
        // the menu's dimensions from construction onward.
        this.f_97726_ = DarkAltarMenu.SCREEN_WIDTH;
        this.f_97727_ = DarkAltarMenu.SCREEN_HEIGHT; // 增加高度以容纳额外的12格底座槽位
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick); // 背景

        // 绘制提示物品信息
        this.m_280072_(graphics, mouseX, mouseY); // 物品提示

        // 绘制消息（在物品信息下方）
        renderMessage(graphics);
    }

    /**
     * Each call that draws also decrements messageTicks, so with MESSAGE_DURATION 100 the message
     * lasts 100 frames; pendingMessage is left set once the count hits zero, and only the tick
     * check stops the drawing.
     */
    private void renderMessage(GuiGraphics graphics) {
        if (pendingMessage != null && messageTicks > 0) {
            messageTicks--;

            int textWidth = this.f_96547_.m_92852_(pendingMessage);
            // Centered horizontally: with a width of 176 and text 100 wide, msgX is f_97735_ + 38.
            int msgX = this.f_97735_ + (this.f_97726_ - textWidth) / 2;
            int msgY = this.f_97736_ + this.f_97727_ + 8; // 在界面底部下方

            // 背景
            int bgColor = (Math.min(messageTicks, 20) * 255 / 20) << 24; // 透明度变化
            // Alpha stays at 255 until the last 20 frames, then falls linearly; at messageTicks 10
            // it is 10*255/20 = 127, shifted into the top byte over black. The box pads 4 pixels
            // on each side and 2 above, and reaches 10 below msgY. The text color does not fade.
            graphics.m_280509_(msgX - 4, msgY - 2, msgX + textWidth + 4, msgY + 10, bgColor | 0x000000);

            // 文字
            graphics.m_280430_(this.f_96547_, pendingMessage, msgX, msgY, 0xFFFF5555); // 红色文字
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // The push here and the pop after the texture confine the translate and scale to the
        // texture alone.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        // Float division maps the 515 by 640 source onto the screen size; a width of 515 gives a
        // factor of 1, and smaller widths give fractions that integer division would truncate to
        // 0.
        graphics.m_280168_().m_85841_(this.f_97726_ / 515f, this.f_97727_ / 640f, 1.0f);

        graphics.m_280163_(BG_TEXTURE, 0, 0, 0, 0, 515, 640, 515, 640);

        // Popped before the header and item so their text and icons use unscaled coordinates.
        graphics.m_280168_().m_85849_();
        drawHeader(graphics, x, y);
        renderAltarItem(graphics, x, y);
    }

    /**
     * Layers a full-size fill, a panel inset by 2 pixels on every side, and a bevel around that
     * inset panel.
     */
    private void drawOuterFrame(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, COLOR_BG);
        graphics.m_280509_(x + 2, y + 2, x + this.f_97726_ - 2, y + this.f_97727_ - 2, COLOR_PANEL);
        drawRectBorder(graphics, x + 2, y + 2, this.f_97726_ - 4, this.f_97727_ - 4,
                COLOR_BORDER_LIGHT, COLOR_BORDER_DARK);
    }

    private void drawHeader(GuiGraphics graphics, int x, int y) {
        String title = Component.m_237115_("gui.goetydargui.dark_altar.title").getString();
        int titleW = this.f_96547_.m_92895_(title);
        // With a width of 200 and a title 60 wide, titleX is x + 70.
        int titleX = x + (this.f_97726_ - titleW) / 2;
        int titleY = y + 5;
        graphics.m_280488_(this.f_96547_, title, titleX, titleY, COLOR_TITLE);
    }

    private void drawPedestalArea(GuiGraphics graphics, int x, int y) {
        int px = x + 6;
        int py = y + PEDESTAL_AREA_TOP;
        // Inset by 6 on both sides, hence the width minus 12.
        int pw = this.f_97726_ - 12;
        int ph = PEDESTAL_AREA_BOTTOM - PEDESTAL_AREA_TOP;

        graphics.m_280509_(px, py, px + pw, py + ph, COLOR_PEDESTAL_BG);
        drawRectBorder(graphics, px, py, pw, ph, COLOR_BORDER_LIGHT, COLOR_BORDER_DARK);
    }

    private void drawRitualCircle(GuiGraphics graphics, int x, int y) {
        int cx = x + DarkAltarMenu.ALTAR_CENTER_X;
        int cy = y + DarkAltarMenu.ALTAR_CENTER_Y;

        // Radii 30, 34, 38 and 42; the next step, 46, exceeds 44.
        for (int r = 30; r <= 44; r += 4) {
            // Outer rings are more opaque: r=30 gives alpha 0, r=34 gives (int)(4/14*0.15*255) =
            // 10, r=42 gives 32.
            double alpha = (r - 30) / 14.0 * 0.15;
            int a = (int)(alpha * 255);
            int color = (a << 24) | 0x553388;
            drawCircleOutline(graphics, cx, cy, r, color);
        }
    }

    /**
     * Midpoint circle algorithm, plotting one 1-pixel cell per point.
     */
    private void drawCircleOutline(GuiGraphics graphics, int cx, int cy, int r, int color) {
        // The starting decision value for r=30 is 3-60 = -57, which is negative, so the next step
        // keeps py at r.
        int d = 3 - 2 * r;
        int px = 0;
        int py = r;

        // Walks one octant from (0, r) until px passes py, and mirrors each point into all eight
        // octants.
        while (px <= py) {
            graphics.m_280509_(cx + px, cy + py, cx + px + 1, cy + py + 1, color);
            graphics.m_280509_(cx - px, cy + py, cx - px + 1, cy + py + 1, color);
            graphics.m_280509_(cx + px, cy - py, cx + px + 1, cy - py + 1, color);
            graphics.m_280509_(cx - px, cy - py, cx - px + 1, cy - py + 1, color);
            graphics.m_280509_(cx + py, cy + px, cx + py + 1, cy + px + 1, color);
            graphics.m_280509_(cx - py, cy + px, cx - py + 1, cy + px + 1, color);
            graphics.m_280509_(cx + py, cy - px, cx + py + 1, cy - px + 1, color);
            graphics.m_280509_(cx - py, cy - px, cx - py + 1, cy - px + 1, color);

            px++;
            // A negative d means the midpoint lies inside the circle, so only px advances;
            // otherwise py also steps inward.
            if (d < 0) d += 4 * px + 6;
            else { d += 4 * (px - py) + 10; py--; }
        }
    }

    private void drawAllSlotBackgrounds(GuiGraphics graphics, int x, int y) {
        // 绘制12格底座槽位
        for (int i = 0; i < DarkAltarMenu.PEDESTAL_SLOT_POSITIONS.length; i++) {
            int[] pos = DarkAltarMenu.PEDESTAL_SLOT_POSITIONS[i];
            drawPedestalSlot(graphics, x + pos[0], y + pos[1]);
        }

        // 玩家物品栏
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                int sx = x + DarkAltarMenu.PLAYER_INV_X + j * 18;
                int sy = y + DarkAltarMenu.PLAYER_INV_Y + i * 18;
                drawPlayerSlot(graphics, sx, sy);
            }
        }
        // The hotbar has its own Y from the menu, not a fourth row of the grid.
        for (int j = 0; j < 9; j++) {
            int sx = x + DarkAltarMenu.PLAYER_INV_X + j * 18;
            int sy = y + DarkAltarMenu.HOTBAR_Y;
            drawPlayerSlot(graphics, sx, sy);
        }
    }

    /**
     * An 18-pixel cell with light top and left edges and dark right and bottom edges, so it looks
     * recessed.
     */
    private void drawPedestalSlot(GuiGraphics graphics, int sx, int sy) {
        graphics.m_280509_(sx, sy, sx + 18, sy + 18, COLOR_SLOT_BG);
        graphics.m_280509_(sx, sy, sx + 18, sy + 1, COLOR_SLOT_TOP);
        graphics.m_280509_(sx, sy, sx + 1, sy + 18, COLOR_SLOT_TOP);
        graphics.m_280509_(sx + 17, sy, sx + 18, sy + 18, COLOR_SLOT_BOTTOM);
        graphics.m_280509_(sx, sy + 17, sx + 18, sy + 18, COLOR_SLOT_BOTTOM);
    }

    private void drawPlayerSlot(GuiGraphics graphics, int sx, int sy) {
        graphics.m_280509_(sx, sy, sx + 18, sy + 18, COLOR_PLAYER_SLOT_BG);
        graphics.m_280509_(sx, sy, sx + 18, sy + 1, COLOR_PLAYER_SLOT_TOP);
        graphics.m_280509_(sx, sy, sx + 1, sy + 18, COLOR_PLAYER_SLOT_TOP);
        graphics.m_280509_(sx + 17, sy, sx + 18, sy + 18, COLOR_PLAYER_SLOT_BOTTOM);
        graphics.m_280509_(sx, sy + 17, sx + 18, sy + 18, COLOR_PLAYER_SLOT_BOTTOM);
    }

    private void drawAltarSlot(GuiGraphics graphics, int x, int y) {
        int ax = x + DarkAltarMenu.ALTAR_CENTER_X - 11;
        int ay = y + DarkAltarMenu.ALTAR_CENTER_Y - 11;

        // Glow rings grow outward by r: r=2 has alpha 20 and r=3 has alpha 10; r=4 gives alpha 0.
        for (int r = 2; r <= 4; r++) {
            int alpha = 40 - r * 10;
            int glowColor = (alpha << 24) | 0x8866AA;
            graphics.m_280509_(ax - r, ay - r, ax + 22 + r, ay + 22 + r, glowColor);
        }

        // A 22-pixel box offset by 11 so it centers on the altar point, matching the hit box in
        // m_280072_.
        graphics.m_280509_(ax, ay, ax + 22, ay + 22, COLOR_ALTAR_OUTER);
        drawRectBorder(graphics, ax, ay, 22, 22, 0xFF7755AA, COLOR_BORDER_DARK);
        graphics.m_280509_(ax + 2, ay + 2, ax + 20, ay + 20, COLOR_ALTAR_INNER);
        // The inner bevel swaps the colors, dark top-left and light bottom-right, for an inset
        // look.
        drawRectBorder(graphics, ax + 2, ay + 2, 18, 18, COLOR_BORDER_DARK, 0xFF6644AA);
    }

    private void drawCraftingArrows(GuiGraphics graphics, int x, int y) {
        int cx = x + DarkAltarMenu.ALTAR_CENTER_X;
        int cy = y + DarkAltarMenu.ALTAR_CENTER_Y;

        // 从每个底座槽位到中心的箭头
        for (int i = 0; i < 12; i++) {
            int[] pos = DarkAltarMenu.PEDESTAL_SLOT_POSITIONS[i];
            // Plus 9 reaches the center of an 18-pixel slot.
            int px = x + pos[0] + 9;
            int py = y + pos[1] + 9;

            double dx = cx - px;
            double dy = cy - py;
            double dist = Math.sqrt(dx * dx + dy * dy);
            // A slot centered exactly on the altar would make the division by dist divide by zero.
            if (dist <= 0) continue;
            dx /= dist;
            dy /= dist;

            // The shaft starts 10 pixels out from the slot center and stops 14 short of the altar
            // center, clear of both boxes.
            int startX = (int)(px + dx * 10);
            int startY = (int)(py + dy * 10);
            int endX = (int)(cx - dx * 14);
            int endY = (int)(cy - dy * 14);

            drawLine(graphics, startX, startY, endX, endY, COLOR_ARROW);
            int tipLen = 4;
            // The head points sit 4 back along the direction, offset ±4 across it; for a slot
            // directly left (dx=1, dy=0) they are (endX-4, endY-4) and (endX-4, endY+4).
            int tx1 = (int)(endX - dx * tipLen + dy * tipLen);
            int ty1 = (int)(endY - dy * tipLen - dx * tipLen);
            int tx2 = (int)(endX - dx * tipLen - dy * tipLen);
            int ty2 = (int)(endY - dy * tipLen + dx * tipLen);
            drawLine(graphics, endX, endY, tx1, ty1, COLOR_ARROW_HEAD);
            drawLine(graphics, endX, endY, tx2, ty2, COLOR_ARROW_HEAD);
        }
    }

    /**
     * Bresenham line drawing; both endpoints are plotted.
     */
    private void drawLine(GuiGraphics graphics, int x1, int y1, int x2, int y2, int color) {
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        int sx = x1 < x2 ? 1 : -1;
        int sy = y1 < y2 ? 1 : -1;
        int err = dx - dy;
        int x = x1, y = y1;

        while (true) {
            graphics.m_280509_(x, y, x + 1, y + 1, color);
            // Each step moves x and/or y toward the endpoint, so the loop always reaches (x2, y2).
            if (x == x2 && y == y2) break;
            int e2 = 2 * err;
            if (e2 > -dy) { err -= dy; x += sx; }
            if (e2 < dx) { err += dx; y += sy; }
        }
    }

    private void drawPlayerInventoryPanel(GuiGraphics graphics, int x, int y) {
        int px = x + 6;
        int py = y + INV_AREA_TOP;
        int pw = this.f_97726_ - 12;
        // The height runs from INV_AREA_TOP down to 6 above the bottom edge.
        int ph = this.f_97727_ - INV_AREA_TOP - 6;

        graphics.m_280509_(px, py, px + pw, py + ph, COLOR_INV_BG);
        drawRectBorder(graphics, px, py, pw, ph, COLOR_BORDER_LIGHT, COLOR_BORDER_DARK);
        // A 2-pixel strip directly above the panel, spanning the 2-pixel frame inset.
        graphics.m_280509_(x + 2, py - 2, x + this.f_97726_ - 2, py, COLOR_SEPARATOR);

        String label = this.f_169604_.getString();
        int labelW = this.f_96547_.m_92895_(label);
        graphics.m_280488_(this.f_96547_, label, px + (pw - labelW) / 2, py + 4, COLOR_LABEL);
    }

    private void renderAltarItem(GuiGraphics graphics, int x, int y) {
        int ax = x + DarkAltarMenu.ALTAR_CENTER_X - 8;
        int ay = y + DarkAltarMenu.ALTAR_CENTER_Y - 8;

        // The level can be null, for example while disconnecting, so nothing is drawn then.
        Level level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            BlockEntity be = level.m_7702_(altarPos);
            // If the block was broken or replaced, the type check fails and the altar box stays
            // empty.
            if (be instanceof DarkAltarBlockEntity darkAltar) {
                // An absent handler draws nothing; otherwise only slot 0 is read, and an empty
                // stack is skipped.
                darkAltar.itemStackHandler.ifPresent(handler -> {
                    ItemStack stack = handler.getStackInSlot(0);
                    if (!stack.m_41619_()) {
                        graphics.m_280480_(stack, ax, ay);
                        graphics.m_280370_(this.f_96547_, stack, ax, ay);
                    }
                });
            }
        }
    }

    /**
     * Draws 1-pixel edges; the dark edges come second, so they cover the light ones at the
     * top-right and bottom-left corners.
     */
    private void drawRectBorder(GuiGraphics graphics, int bx, int by, int bw, int bh,
                                int light, int dark) {
        graphics.m_280509_(bx, by, bx + bw, by + 1, light);
        graphics.m_280509_(bx, by, bx + 1, by + bh, light);
        graphics.m_280509_(bx + bw - 1, by, bx + bw, by + bh, dark);
        graphics.m_280509_(bx, by + bh - 1, bx + bw, by + bh, dark);
    }

    /**
     * Left empty so the default labels are not drawn; drawHeader draws the title during the
     * background pass instead.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // 不显示标题
    }

    @Override
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280072_(graphics, mouseX, mouseY);

        int ax = this.f_97735_ + DarkAltarMenu.ALTAR_CENTER_X - 11;
        int ay = this.f_97736_ + DarkAltarMenu.ALTAR_CENTER_Y - 11;
        // The bounds are inclusive at both ends, so the hover area is 23 pixels across, one more
        // than the drawn 22-pixel box.
        if (mouseX >= ax && mouseX <= ax + 22 && mouseY >= ay && mouseY <= ay + 22) {
            graphics.m_280557_(this.f_96547_,
                    Component.m_237115_("gui.goetydargui.dark_altar.activation_item"),
                    mouseX, mouseY);
        }
    }
}
