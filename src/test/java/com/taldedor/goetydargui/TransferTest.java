/*
 * Exercises the recipe transfer on the server. A request, from JEI's button or sent straight on
 * the channel, names an altar and a recipe, and the answer is a message shown by the screen. The
 * tests cover where items come from: the player inventory, a Refined Storage network reached
 * through a bound terminal in the inventory or a Curios slot, and the player's Beyond Dimensions
 * net. They also cover which stacks match, and each refusal, which must leave the pedestals as
 * they were. Every test opens the altar menu first, since requests for an altar without an open
 * menu are refused.
 */
package com.taldedor.goetydargui;

import static com.taldedor.goetydargui.Example.ALTAR;
import static com.taldedor.goetydargui.Example.BLOOD;
import static com.taldedor.goetydargui.Example.BONE;
import static com.taldedor.goetydargui.Example.EYE;
import static com.taldedor.goetydargui.Example.FLESH;
import static com.taldedor.goetydargui.Example.JEI;
import static com.taldedor.goetydargui.Example.RING;
import static com.taldedor.goetydargui.Example.itemOn;
import static com.taldedor.goetydargui.Example.put;
import static com.taldedor.goetydargui.Example.slots;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.compat.jei.JeiRecipeTypes;
import com.refinedmods.refinedstorage.blockentity.ControllerBlockEntity;
import com.taldedor.goetydargui.ritual.CDarkAltarRecipeTransferPacket;
import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import top.theillusivec4.curios.api.CuriosApi;

import org.junit.jupiter.api.Test;

class TransferTest {
    static final BlockPos CONTROLLER = new BlockPos(10, 64, 10);
    static final Item POTION = new Item("minecraft:potion");

    /**
     * Sends the request straight on the channel and returns the message drawn on the next rendered
     * frame, or null.
     */
    static String send(BlockPos altar, String recipe) {
        GoetyDarGui.NETWORK_CHANNEL.sendToServer(new CDarkAltarRecipeTransferPacket(altar, new ResourceLocation("goety", recipe)));
        return Example.message();
    }

    @Test
    void transferFromTheInventoryFillsPedestalsAndAltar() {
        Example world = new Example(RING);
        // The eye already on the west pedestal is not part of summon; the transfer clears it back
        // to the inventory, where it ends up in hotbar slot 0 (menu slot 39).
        put(world.pedestals.get(2), new ItemStack(EYE, 1));
        world.give(9, BONE, 1);
        world.give(10, FLESH, 1);
        world.give(11, BLOOD, 2);
        world.rightClickAltar();
        // summon needs unholy blood on the altar and a bone and a rotten flesh on the pedestals.
        RitualRecipe summon = world.ritual("summon", BLOOD, BONE, FLESH);
        assertTrue(JEI.click(JeiRecipeTypes.RITUAL, summon));

        assertEquals("Ritual items placed", Example.message());
        // Ingredients go to pedestals in angle order, bone to the north and flesh to the
        // north-east; pedestalItems lists them in RING order, so those entries come second and
        // last.
        assertEquals("(3, 64, 0) empty, (0, 64, -3) 1 minecraft:bone, (-3, 64, 0) empty, (0, 64, 3) empty, "
                + "(2, 64, -2) 1 minecraft:rotten_flesh", world.pedestalItems());
        // One of the two blood goes to the altar, leaving one in inventory slot 11 (menu slot 14).
        assertEquals("1 goety:unholy_blood", itemOn(world.altar).toString());
        assertEquals("0: 1 minecraft:bone, 1: 1 minecraft:rotten_flesh, 14: 1 goety:unholy_blood, 39: 1 minecraft:spider_eye",
                slots(world.menu(), 0, 48));
        // The client menu gets the new pedestal contents through the sync packet.
        assertEquals("0: 1 minecraft:bone, 1: 1 minecraft:rotten_flesh", slots(world.clientMenu(), 0, 12));

        // A second transfer of the same ritual, with the pedestals already filled, still succeeds.
        // The expected slots show the new bone and flesh left in inventory slots 9 and 10, and the
        // remaining blood in hotbar slot 1 (menu slot 40).
        world.give(9, BONE, 1);
        world.give(10, FLESH, 1);
        JEI.click(JeiRecipeTypes.RITUAL, summon);
        assertEquals("Ritual items placed", Example.message());
        assertEquals("0: 1 minecraft:bone, 1: 1 minecraft:rotten_flesh, 12: 1 minecraft:bone, 13: 1 minecraft:rotten_flesh, "
                + "39: 1 minecraft:spider_eye, 40: 1 goety:unholy_blood", slots(world.menu(), 0, 48));
    }

    @Test
    void whatTheInventoryLacksComesFromTheNetworkThenTheNet() {
        Example world = new Example(RING);
        world.give(9, BONE, 1);
        // The terminal in inventory slot 20 reaches a controller holding one bone, one rotten
        // flesh and one unholy blood.
        world.player.m_150109_().m_6836_(20, world.network(CONTROLLER, new ItemStack(BONE, 1), new ItemStack(FLESH, 1), new ItemStack(BLOOD, 1)));
        // The player's Beyond Dimensions net gets one rotten flesh and one spider eye.
        UnifiedStorage net = DimensionsNet.createPrimaryNet(world.player).getUnifiedStorage();
        net.insert(new ItemStackKey(new ItemStack(FLESH, 1)), 1);
        net.insert(new ItemStackKey(new ItemStack(EYE, 1)), 1);
        world.rightClickAltar();
        JEI.click(JeiRecipeTypes.RITUAL, world.ritual("summon", BLOOD, BONE, FLESH, EYE));

        assertEquals("Ritual items placed", Example.message());
        assertEquals("0: 1 minecraft:bone, 1: 1 minecraft:rotten_flesh, 2: 1 minecraft:spider_eye", slots(world.clientMenu(), 0, 12));
        assertEquals("1 goety:unholy_blood", itemOn(world.altar).toString());
        // The bone comes from inventory slot 9 although the network holds one too, and the flesh
        // and blood come from the network although the net also holds flesh. So the inventory is
        // searched first, then the network, and the net is used only for the eye.
        assertTrue(world.player.m_150109_().m_8020_(9).m_41619_());
        assertEquals("[1 minecraft:bone]", ((ControllerBlockEntity) world.level.m_7702_(CONTROLLER)).stacks.toString());
        // The net keeps its rotten flesh, since the network already covered it; only the eye was
        // taken.
        assertEquals(1, net.getStorage().size());
        assertTrue(net.hasStack(new ItemStackKey(new ItemStack(FLESH, 1))));
    }

    @Test
    void aNetworkStackOfAnotherTagIsNeitherCountedNorTaken() {
        Example world = new Example(RING);
        world.give(9, BLOOD, 1);
        // The network's only stack is a potion tagged water, while heal asks for one tagged
        // healing.
        world.player.m_150109_().m_6836_(20, world.network(CONTROLLER, potion("water")));
        ItemStack healing = potion("healing");
        // The custom test compares both item and tag, so a potion with another tag does not match.
        RitualRecipe heal = new RitualRecipe(new ResourceLocation("goety", "heal"), List.of(new Ingredient(new ItemStack[] {healing}) {
            @Override
            public boolean test(ItemStack stack) { return ItemStack.sameItemSameTags(stack, healing); }
        }), Ingredient.of(BLOOD));
        world.level.m_7465_().add(heal);
        world.rightClickAltar();

        JEI.click(JeiRecipeTypes.RITUAL, heal);
        // The water potion is neither counted nor taken, and the message names the ingredient by
        // its description id.
        assertEquals("Ingredient not found: item.minecraft.potion", Example.message());

        // Once the net holds a healing potion, the transfer takes that one and leaves the water
        // potion in the controller.
        DimensionsNet.createPrimaryNet(world.player).getUnifiedStorage().insert(new ItemStackKey(healing), 1);
        JEI.click(JeiRecipeTypes.RITUAL, heal);
        assertEquals("Ritual items placed", Example.message());
        assertEquals("{Potion=healing}", itemOn(world.pedestals.get(1)).getTag().toString());
        assertEquals("{Potion=water}", ((ControllerBlockEntity) world.level.m_7702_(CONTROLLER)).stacks.get(0).getTag().toString());
    }

    /**
     * A potion stack whose fresh tag carries only Potion set to the given name.
     */
    static ItemStack potion(String name) {
        ItemStack stack = new ItemStack(POTION, 1);
        stack.m_41751_(new CompoundTag());
        stack.getTag().put("Potion", name);
        return stack;
    }

    @Test
    void aTerminalInACuriosSlotReachesTheNetwork() {
        Example world = new Example(RING);
        // The terminal goes into slot 0 of the curio slot type instead of the inventory, and the
        // network is still found through it.
        CuriosApi.getCuriosInventory(world.player).resolve().get().getCurios().get("curio").getStacks()
                .setStackInSlot(0, world.network(CONTROLLER, new ItemStack(BONE, 1), new ItemStack(BLOOD, 1)));
        world.rightClickAltar();
        JEI.click(JeiRecipeTypes.RITUAL, world.ritual("summon", BLOOD, BONE));

        assertEquals("Ritual items placed", Example.message());
        assertEquals("1 minecraft:bone", itemOn(world.pedestals.get(1)).toString());
        // The controller is left empty, so the blood was taken from it as well as the bone.
        assertTrue(((ControllerBlockEntity) world.level.m_7702_(CONTROLLER)).stacks.isEmpty());
    }

    @Test
    void refusalsSendTheirMessageAndLeaveThePedestals() {
        Example world = new Example(RING);
        // The eye on the east pedestal and the bone in inventory slot 9 are what the refusals must
        // leave in place.
        put(world.pedestals.get(0), new ItemStack(EYE, 1));
        world.give(9, BONE, 1);
        world.rightClickAltar();
        world.ritual("summon", BLOOD, BONE);
        // crowd has bone as its activation item and six bones as ingredients, one more than the
        // five pedestals.
        world.ritual("crowd", BONE, BONE, BONE, BONE, BONE, BONE, BONE);
        world.ritual("feast", BONE, FLESH);
        // A recipe of another type under goety:plain, for the "not a ritual" refusal.
        world.level.m_7465_().add(new Recipe<Container>() {
            public ResourceLocation m_6423_() { return new ResourceLocation("goety", "plain"); }
            public List<Ingredient> m_7527_() { return List.of(); }
        });
        // A ritual whose activation item throws, so an exception's message reaches the player as a
        // failure message.
        world.level.m_7465_().add(new RitualRecipe(new ResourceLocation("goety", "broken"), List.of(), null) {
            @Override
            public Ingredient getActivationItem() { throw new IllegalStateException("broken ritual"); }
        });
        String before = world.pedestalItems();

        // No menu is open for an altar at (5, 64, 5), so even a valid ritual is refused.
        assertEquals("No Dark Altar GUI is open for that altar", send(new BlockPos(5, 64, 5), "summon"));
        assertEquals("Unknown recipe: goety:none", send(ALTAR, "none"));
        assertEquals("That recipe is not a ritual", send(ALTAR, "plain"));
        assertEquals("Not enough pedestals: 6 needed, 5 found", send(ALTAR, "crowd"));
        // summon's bone is in the inventory but there is no unholy blood anywhere; feast has its
        // bone activation item but no rotten flesh.
        assertEquals("Activation item not found: item.goety.unholy_blood", send(ALTAR, "summon"));
        assertEquals("Ingredient not found: item.minecraft.rotten_flesh", send(ALTAR, "feast"));
        // None of the refusals above moved an item, so the pedestals read as they did before them.
        assertEquals(before, world.pedestalItems());
        // The thrown exception's message is wrapped as "Transfer failed: ...".
        assertEquals("Transfer failed: broken ritual", send(ALTAR, "broken"));
    }
}
