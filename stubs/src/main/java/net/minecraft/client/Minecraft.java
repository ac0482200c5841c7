// Stand-in for Minecraft's client (host program): its player and level, the server player its connection
// reaches, and the open screen, drawn with Java2D.
package net.minecraft.client;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    /** The GUI's size in its own pixels, and the pixels of the saved image to one of them. */
    public static final int WIDTH = 280, HEIGHT = 260, SCALE = 3;
    private static final Minecraft INSTANCE = new Minecraft();

    public Player f_91074_;
    public Level f_91073_;
    public ServerPlayer connection;
    public AbstractContainerScreen<?> screen;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void setScreen(AbstractContainerScreen<?> screen) {
        this.screen = screen;
        screen.init(WIDTH, HEIGHT);
    }

    /** Renders one frame of the open screen with the mouse at (mouseX, mouseY). */
    public BufferedImage render(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(WIDTH * SCALE, HEIGHT * SCALE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.scale(SCALE, SCALE);
        screen.m_88315_(new GuiGraphics(g), mouseX, mouseY, 0);
        g.dispose();
        return image;
    }

    public void saveScreenshot(File file, int mouseX, int mouseY) throws IOException {
        ImageIO.write(render(mouseX, mouseY), "png", file);
    }
}
