// Stand-in for Forge's NetworkHooks (host program): opens a menu on the server, and from the extra data
// the client's menu and the screen bound to its type.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int lastId;

    public static void openScreen(ServerPlayer player, SimpleMenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        int id = ++lastId;
        AbstractContainerMenu menu = provider.menuConstructor().m_7208_(id, player.m_150109_(), player);
        player.f_36096_ = menu;

        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        Player client = Minecraft.m_91087_().f_91074_;
        client.f_36096_ = menu.type.create(id, client.m_150109_(), buf);
        Minecraft.m_91087_().setScreen(MenuScreens.create(client.f_36096_, client.m_150109_(), provider.title()));
        menu.broadcastChanges();
    }
}
