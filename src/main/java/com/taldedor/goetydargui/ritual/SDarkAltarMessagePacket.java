/*
 * Carries one chat Component from server to client. encode writes the component and decode reads
 * it back, then handle passes it to DarkAltarScreen.setMessage on the client's main thread through
 * enqueueWork and marks the packet handled.
 */
package com.taldedor.goetydargui.ritual;

import com.taldedor.goetydargui.ritual.client.DarkAltarScreen;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public class SDarkAltarMessagePacket {
    private final Component message;

    public SDarkAltarMessagePacket(Component message) { this.message = message; }

    public static void encode(SDarkAltarMessagePacket msg, FriendlyByteBuf buf) { buf.m_130083_(msg.message); }
    public static SDarkAltarMessagePacket decode(FriendlyByteBuf buf) { return new SDarkAltarMessagePacket(buf.m_130238_()); }

    public static void handle(SDarkAltarMessagePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> DarkAltarScreen.setMessage(msg.message));
        c.setPacketHandled(true);
    }
}
