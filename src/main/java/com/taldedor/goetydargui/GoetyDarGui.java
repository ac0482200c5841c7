/*
 * Registers the dark altar menu type and, once common setup fires, builds the network channel that
 * carries the transfer request, pedestal sync and chat message packets. The constructor puts the
 * deferred menu register and the setup listeners on the mod event bus, and the client-only
 * listener binds the menu type to DarkAltarScreen. NETWORK_CHANNEL stays null until commonSetup
 * runs, so every send in the other classes depends on setup having finished first.
 */
package com.taldedor.goetydargui;

import com.taldedor.goetydargui.ritual.CDarkAltarRecipeTransferPacket;
import com.taldedor.goetydargui.ritual.DarkAltarMenu;
import com.taldedor.goetydargui.ritual.SDarkAltarMessagePacket;
import com.taldedor.goetydargui.ritual.SDarkAltarSyncPedestalsPacket;
import com.taldedor.goetydargui.ritual.client.DarkAltarScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * GoetyDarGui - 邪神暗黑祭坛 GUI 模组
 * 
 * 允许玩家通过 GUI 界面查看暗黑祭坛的配方并在 RS 网络中自动补充材料
 */
@Mod("goetydargui")
public class GoetyDarGui {

    /** MOD ID */
    public static final String MODID = "goetydargui";

    /** 网络通道 */
    public static SimpleChannel NETWORK_CHANNEL = null;

    /** 菜单注册器 */
    public static final DeferredRegister<MenuType<?>> CONTAINERS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    /** 暗黑祭坛菜单类型 */
    public static final RegistryObject<MenuType<DarkAltarMenu>> DARK_ALTAR_MENU = CONTAINERS.register("dark_altar_menu",
        () -> IForgeMenuType.create((id, inv, buf) -> new DarkAltarMenu(id, inv, buf))
    );

    /**
     * The menu factory registered above hands the client-side buffer to DarkAltarMenu, and
     * DarkAltarBlockMixin fills that buffer with the altar position when the server opens the
     * screen.
     */
    public GoetyDarGui() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // DARK_ALTAR_MENU only resolves once this register is attached to the mod bus, and calling
        // get() on it before registration completes fails.
        CONTAINERS.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        // The nested supplier keeps clientSetup, and with it DarkAltarScreen, from being
        // referenced on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            modEventBus.addListener(this::clientSetup);
        });
    }

    /**
     * 通用初始化：注册网络包
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        // 初始化网络通道
        NETWORK_CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation(MODID, "network"))
            .networkProtocolVersion(() -> "1")
            .clientAcceptedVersions(s -> true)
            .serverAcceptedVersions(s -> true)
            .simpleChannel();
        
        // Discriminators 0 to 2 identify each packet on the wire, so both sides must register the
        // same classes under the same numbers. Both version checks accept any string, so a
        // mismatch is not caught when a player connects.
        NETWORK_CHANNEL.registerMessage(0, CDarkAltarRecipeTransferPacket.class, 
            CDarkAltarRecipeTransferPacket::encode, CDarkAltarRecipeTransferPacket::decode, CDarkAltarRecipeTransferPacket::handle);
        
        NETWORK_CHANNEL.registerMessage(1, SDarkAltarSyncPedestalsPacket.class,
            SDarkAltarSyncPedestalsPacket::encode, SDarkAltarSyncPedestalsPacket::decode, SDarkAltarSyncPedestalsPacket::handle);
        
        NETWORK_CHANNEL.registerMessage(2, SDarkAltarMessagePacket.class,
            SDarkAltarMessagePacket::encode, SDarkAltarMessagePacket::decode, SDarkAltarMessagePacket::handle);
    }

    /**
     * 客户端初始化：注册屏幕
     */
    @OnlyIn(Dist.CLIENT)
    private void clientSetup(final FMLClientSetupEvent event) {
        // Each time the server opens DARK_ALTAR_MENU for this client, this factory wraps the menu
        // built from the buffer in a DarkAltarScreen.
        MenuScreens.m_96206_(
            DARK_ALTAR_MENU.get(), 
            (menu, inventory, title) -> new DarkAltarScreen(menu, inventory, title)
        );
    }
}
