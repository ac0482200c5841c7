// Stand-in for Minecraft's Font (host program): an 8-pixel Java2D font.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import net.minecraft.network.chat.Component;

public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);

    /**
     * Widths here come from a Java sans-serif font, not Minecraft's glyphs.
     */
    public int m_92895_(String text) {
        return (int) Math.ceil(awt.getStringBounds(text, new FontRenderContext(null, true, true)).getWidth());
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }
}
