// Stand-in for Forge's SimpleChannel (host program): each message is encoded, then decoded on the other side
// before its handler runs.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Integer> indices = new HashMap<>();
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        indices.put(type, index);
        messages.put(index, new Message<>(encoder, decoder, handler));
    }

    /** From the client to the server player its connection reaches. */
    public void sendToServer(Object message) {
        deliver(message, Minecraft.m_91087_().connection);
    }

    /** To the client, if it is the target player's. */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        // Unlike Forge, a target other than the local client's connection gets nothing.
        if (target.player() == Minecraft.m_91087_().connection) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object message, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        int index = indices.get(message.getClass());
        buf.writeInt(index);
        ((Message<Object>) messages.get(index)).encoder.accept(message, buf);

        Message<Object> received = (Message<Object>) messages.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // Handler runs at once on the caller's thread, not on a network thread as in Forge.
        received.handler.accept(received.decoder.apply(buf), () -> context);
    }
}
