// Stand-in for Minecraft's GuiGraphics (host program): draws with Java2D through the pose stack's transform;
// an item is a small box with its name.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Graphics2D g;
    private final PoseStack pose;

    public GuiGraphics(Graphics2D g) {
        this.g = g;
        this.pose = new PoseStack(g.getTransform());
    }

    public PoseStack m_280168_() {
        return pose;
    }

    private Graphics2D g(int argb) {
        g.setTransform(pose.last());
        g.setColor(new Color(argb, true));
        return g;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g(argb).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws the region (u, v, w, h) of a texture of size texW x texH, read from the classpath. */
    public void m_280163_(ResourceLocation texture, int x, int y, int u, int v, int w, int h, int texW, int texH) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            // A missing texture throws here, while Minecraft draws its missing-texture pattern
            // instead.
            if (in == null) throw new IOException("missing texture " + path);
            BufferedImage img = ImageIO.read(in);
            int sx = img.getWidth() / texW, sy = img.getHeight() / texH;
            g(0).drawImage(img, x, y, x + w, y + h, u * sx, v * sy, (u + w) * sx, (v + h) * sy, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * No drop shadow is drawn here, while this overload in Minecraft adds one.
     */
    public int m_280488_(Font font, String text, int x, int y, int argb) {
        Graphics2D g = g(argb);
        g.setFont(font.awt);
        g.drawString(text, x, y + 7);
        return x + font.m_92895_(text);
    }

    public int m_280430_(Font font, Component text, int x, int y, int argb) {
        return m_280488_(font, text.getString(), x, y, argb);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        m_280509_(x, y, x + 16, y + 16, 0xFF8B7A5A);
        String name = stack.m_41720_().id.path();
        Graphics2D g = g(0xFF000000);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 4));
        g.drawString(name.substring(0, Math.min(6, name.length())), x + 1, y + 9);
    }

    /**
     * Only the count is drawn here, while Minecraft also draws durability bars and cooldown
     * overlays.
     */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            m_280488_(font, count, x + 17 - font.m_92895_(count), y + 9, 0xFFFFFFFF);
        }
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        int w = font.m_92852_(text);
        m_280509_(x + 10, y - 14, x + 16 + w, y - 2, 0xF0100010);
        m_280430_(font, text, x + 13, y - 12, 0xFFFFFFFF);
    }
}
