/*
 * Sets up what the tests and main share. A static initializer loads the mod, with the mods it
 * works with, when the class is first used, and registers the mod's JEI transfer handlers on JEI.
 * Each instance builds a server level holding an altar, pedestals and a server player, plus a
 * client player on a client-side Level. It points the shared Minecraft instance at them and clears
 * the screen and its message left by earlier tests. Helpers read and write pedestal slots, the
 * inventory and the two open menus, add ritual recipes and Refined Storage networks, and render
 * frames that record the text drawn.
 */
package com.taldedor.goetydargui;

import com.Polarice3.Goety.common.blocks.DarkAltarBlock;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.compat.jei.JeiRecipeTypes;
import com.refinedmods.refinedstorage.blockentity.ControllerBlockEntity;
import com.refinedmods.refinedstorage.item.NetworkItem;
import com.taldedor.goetydargui.compat.jei.JeiCompat;
import com.taldedor.goetydargui.ritual.DarkAltarMenu;
import com.taldedor.goetydargui.ritual.client.DarkAltarScreen;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import mezz.jei.library.RecipeTransferButtons;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * The start: loads the mod as Forge does, builds a small world around a Dark Altar and acts in it as a
 * player would, doing JEI's part for the transfer button. Tests build their worlds with it too.
 */
public class Example {
    /**
     * Items are made from their id strings; the tests' expected text shows stacks printed as count
     * then id, for example "1 minecraft:bone".
     */
    static final Item BONE = new Item("minecraft:bone");
    static final Item FLESH = new Item("minecraft:rotten_flesh");
    static final Item EYE = new Item("minecraft:spider_eye");
    static final Item BLOOD = new Item("goety:unholy_blood");
    static final Item WIRELESS_GRID = new Item("refinedstorage:wireless_grid");
    /**
     * Receives the mod's recipe transfer handlers in the static block; tests and main press its
     * transfer button with JEI.click.
     */
    static final RecipeTransferButtons JEI = new RecipeTransferButtons();
    /**
     * The one dimension in use: the level is created with it and terminals are bound to it.
     */
    static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("overworld"));
    static final BlockPos ALTAR = new BlockPos(0, 64, 0);
    /** Pedestals north, north-east, east, south and west of the altar, listed out of angle order. */
    static final int[][] RING = {{3, 0}, {0, -3}, {-3, 0}, {0, 3}, {2, -2}};

    static {
        try {
            // The mixin config and the ids of Goety, JEI, Refined Storage, Curios and Beyond
            // Dimensions are passed along with the mod class; the transfer tests use all of those
            // mods.
            ModLoader.load(GoetyDarGui.class, "goetydargui.mixins.json", "goety", "jei", "refinedstorage", "curios", "beyonddimensions");
        } catch (Exception e) {
            // Any load failure fails class initialisation, so each test that touches Example
            // errors instead of running on a half-loaded mod.
            throw new ExceptionInInitializerError(e);
        }
        // Runs after loading; JEI.click in the tests and in main works through what this
        // registers.
        new JeiCompat().registerRecipeTransferHandlers(JEI);
    }

    final ServerLevel level = new ServerLevel(new MinecraftServer(), OVERWORLD);
    final ServerPlayer player = new ServerPlayer(level);
    /**
     * The client player's level is a client-side Level built on the server level; clicks through
     * it test the client side, and the client menu is the one open on this player.
     */
    final Player client = new Player(new Level(true, level));
    /**
     * The altar's block state carries DarkAltarBlock, so rightClickAltar goes through that block's
     * use.
     */
    final DarkAltarBlockEntity altar = new DarkAltarBlockEntity(ALTAR, new BlockState(new DarkAltarBlock()));
    /**
     * Kept in the order of the ring passed to the constructor, which is not the menu's angle
     * order.
     */
    final List<PedestalBlockEntity> pedestals = new ArrayList<>();

    /** The altar with a pedestal at each (dx, dz), the player two blocks south and its new client connected. */
    Example(int[]... ring) {
        // All block entities sit at y 64, the altar's height.
        level.setBlockEntity(altar);
        for (int[] d : ring) {
            PedestalBlockEntity pedestal = new PedestalBlockEntity(new BlockPos(d[0], 64, d[1]), new BlockState(new Block()));
            level.setBlockEntity(pedestal);
            pedestals.add(pedestal);
        }
        // At (0.5, 64, 2.5) the player is about 2.06 blocks from the altar block's centre, well
        // inside the 8-block distance that DarkAltarMenuTest probes.
        player.x = 0.5;
        player.y = 64;
        player.z = 2.5;
        // Minecraft.m_91087_() returns the one shared instance, so each field set here replaces
        // what the previous test left: the client player, its level, the server player as the
        // connection that packets go to, and no screen.
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = client;
        mc.f_91073_ = client.m_9236_();
        mc.connection = player;
        mc.screen = null;
        // The screen's message is static and would otherwise carry over into the next test's
        // message() call.
        DarkAltarScreen.setMessage(null);
    }

    InteractionResult rightClickAltar() {
        // A main-hand right click on the server level, passed through the altar's block state.
        return altar.m_58900_().use(level, player, InteractionHand.MAIN_HAND, new BlockHitResult(ALTAR));
    }

    static ItemStack itemOn(PedestalBlockEntity pedestal) {
        // Reads slot 0 of the block entity's item handler; resolve().get() throws if the handler
        // is absent.
        return pedestal.itemStackHandler.resolve().get().getStackInSlot(0);
    }

    /**
     * The cast gives access to setStackInSlot, which writes slot 0 directly.
     */
    static void put(PedestalBlockEntity pedestal, ItemStack stack) {
        ((ItemStackHandler) pedestal.itemStackHandler.resolve().get()).setStackInSlot(0, stack);
    }

    void give(int slot, Item item, int count) {
        // Replaces the stack in that inventory slot; a count of 0 gives an empty stack and so
        // clears the slot, as DarkAltarMenuTest does with the main hand.
        player.m_150109_().m_6836_(slot, new ItemStack(item, count));
    }

    /**
     * Casts whatever menu the player has open: null stays null, and any other menu type throws
     * ClassCastException.
     */
    DarkAltarMenu menu() { return (DarkAltarMenu) player.f_36096_; }
    DarkAltarMenu clientMenu() { return (DarkAltarMenu) client.f_36096_; }

    RitualRecipe ritual(String name, Item activation, Item... ingredients) {
        // Each ingredient is a single item and the id is in the goety namespace; adding the recipe
        // to the level's recipes lets a transfer request find it by that id.
        RitualRecipe recipe = new RitualRecipe(new ResourceLocation("goety", name),
                Arrays.stream(ingredients).map(Ingredient::of).toList(), Ingredient.of(activation));
        level.m_7465_().add(recipe);
        return recipe;
    }

    /** A Refined Storage controller at the given position holding the stacks, and a terminal bound to it. */
    ItemStack network(BlockPos pos, ItemStack... stored) {
        // Only the controller is placed in the level; the terminal is returned for the caller to
        // put in an inventory or Curios slot.
        ControllerBlockEntity controller = new ControllerBlockEntity(pos, new BlockState(new Block()));
        controller.stacks.addAll(Arrays.asList(stored));
        level.setBlockEntity(controller);
        ItemStack terminal = new ItemStack(WIRELESS_GRID, 1);
        // Binds the terminal to the controller's dimension and position.
        NetworkItem.bind(terminal, OVERWORLD, pos);
        return terminal;
    }

    /**
     * One drawn string with its position and ARGB colour.
     */
    record Text(String text, int x, int y, int argb) {
    }

    /** Renders one frame of the open screen, keeping what text it drew, and where. */
    static List<Text> frame(int mouseX, int mouseY) {
        List<Text> texts = new ArrayList<>();
        BufferedImage image = new BufferedImage(Minecraft.WIDTH, Minecraft.HEIGHT, BufferedImage.TYPE_INT_ARGB);
        // The anonymous GuiGraphics records each string call before letting it draw, so the
        // recorded text and the pixels come from the same frame.
        Minecraft.m_91087_().screen.m_88315_(new GuiGraphics(image.createGraphics()) {
            @Override
            public int m_280488_(Font font, String text, int x, int y, int argb) {
                texts.add(new Text(text, x, y, argb));
                return super.m_280488_(font, text, x, y, argb);
            }
        }, mouseX, mouseY, 0);
        return texts;
    }

    /** The message in red under the panel, or null. */
    static String message() {
        // Each call renders a frame of its own, so calls count toward how long the screen keeps
        // the message; red is 0xFFFF5555.
        return frame(0, 0).stream().filter(t -> t.argb() == 0xFFFF5555).map(Text::text).findFirst().orElse(null);
    }

    String pedestalItems() {
        // One "position item" entry per pedestal, in ring order, for example "(0, 64, -3) 1
        // minecraft:bone".
        return pedestals.stream().map(p -> p.m_58899_() + " " + itemOn(p)).collect(Collectors.joining(", "));
    }

    static String slots(DarkAltarMenu menu, int from, int to) {
        // Lists only the slots in [from, to) for which m_6657_ holds, as "index: stack" joined by
        // ", ", or an empty string when none do.
        return IntStream.range(from, to).filter(i -> menu.f_38839_.get(i).m_6657_())
                .mapToObj(i -> i + ": " + menu.f_38839_.get(i).m_7993_()).collect(Collectors.joining(", "));
    }

    void print(String done) {
        System.out.println("\n== " + done);
        // Pedestal slots are printed only while an altar menu is open on the server.
        if (player.f_36096_ instanceof DarkAltarMenu menu) {
            System.out.println("pedestal slots (server menu): " + slots(menu, 0, 12));
            System.out.println("pedestal slots (client menu): " + slots(clientMenu(), 0, 12));
        }
        System.out.println("pedestal blocks: " + pedestalItems());
        System.out.println("altar: " + itemOn(altar));
        // Covers inventory slots 0 to 35, hotbar first.
        System.out.println("inventory: " + IntStream.range(0, 36).filter(i -> !player.m_150109_().m_8020_(i).m_41619_())
                .mapToObj(i -> i + ": " + player.m_150109_().m_8020_(i)).collect(Collectors.joining(", ")));
    }

    public static void main(String[] args) throws Exception {
        Example world = new Example(RING);
        // An eye on the west pedestal, three bones in hotbar slot 0 and two rotten flesh in
        // inventory slot 9.
        put(world.pedestals.get(2), new ItemStack(EYE, 1));
        world.give(0, BONE, 3);
        world.give(9, FLESH, 2);
        System.out.println("menu type goetydargui:dark_altar_menu: " + GoetyDarGui.DARK_ALTAR_MENU.get());

        // Moves the bones to hotbar slot 8 and empties slot 0, so the right-click below is made
        // with an empty hand and opens the menu instead of setting a bone on the altar.
        world.player.m_150109_().m_6836_(8, world.player.m_150109_().m_8020_(0));
        world.player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        System.out.println("\nright-click on the altar with an empty hand: " + world.rightClickAltar()
                + "; server menu " + world.player.f_36096_.getClass().getSimpleName() + " at " + world.menu().getAltarPos()
                + ", client screen " + Minecraft.m_91087_().screen.getClass().getSimpleName() + " at " + world.clientMenu().getAltarPos());
        world.print("opened (pedestals in angle order: north, north-east, east, south, west)");

        world.menu().click(12, false, world.player);
        world.menu().click(0, false, world.player);
        world.menu().click(12, false, world.player);
        world.print("picked up the rotten flesh (menu slot 12), put one on pedestal slot 0 (north), put the rest back");

        // Menu slot 4 is the west pedestal, whose eye goes back to the inventory.
        world.menu().click(4, true, world.player);
        world.print("shift-clicked pedestal slot 4 (west) into the inventory");

        world.player.closeContainer();
        world.print("closed; the pedestals keep their items");

        RitualRecipe ritual = world.ritual("summon", BLOOD, BONE, FLESH, EYE);
        // The network holds four eyes and two unholy blood, and its terminal goes into Curios slot
        // 0 rather than the inventory.
        ItemStack terminal = world.network(new BlockPos(10, 64, 10), new ItemStack(EYE, 4), new ItemStack(BLOOD, 2));
        CuriosApi.getCuriosInventory(world.player).resolve().get().getCurios().get("curio").getStacks().setStackInSlot(0, terminal);
        // Closing ended the menu, so the altar is opened again; a transfer for an altar with no
        // open menu is refused.
        world.rightClickAltar();
        JEI.click(JeiRecipeTypes.RITUAL, ritual);
        world.print("JEI transfer of goety:summon (bone, rotten flesh, spider eye; unholy blood), the unholy blood from the"
                + " Refined Storage network reached by the wireless grid in a Curios slot; message: " + message());
        System.out.println("network now holds: " + ((ControllerBlockEntity) world.level.m_7702_(new BlockPos(10, 64, 10))).stacks);
        File png = new File("target/dark_altar.png");
        png.getParentFile().mkdirs();
        world.player.tick();
        // The mouse is placed at the panel's point (88, 68), as in DarkAltarScreenTest, where the
        // altar tooltip is drawn.
        Minecraft.m_91087_().saveScreenshot(png, (Minecraft.WIDTH - 176) / 2 + 88, (Minecraft.HEIGHT - 216) / 2 + 68);

        // This ritual needs an ender pearl that neither the inventory nor any storage holds, so
        // the printed message is a refusal.
        JEI.click(JeiRecipeTypes.RITUAL, world.ritual("curse", BLOOD, BONE, new Item("minecraft:ender_pearl")));
        world.print("JEI transfer of goety:curse (bone, ender pearl; unholy blood), with no ender pearl anywhere; message: " + message());
        System.out.println("\nscreenshot of the open screen: " + png.getAbsolutePath());
    }
}
