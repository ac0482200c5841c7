/*
 * Registers a JEI plugin that attaches DarkAltarRecipeTransferHandler to Goety's ritual recipe
 * category.
 */
package com.taldedor.goetydargui.compat.jei;

import com.Polarice3.Goety.compat.jei.JeiRecipeTypes;
import com.taldedor.goetydargui.GoetyDarGui;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.ModList;

@OnlyIn(Dist.CLIENT)
@JeiPlugin
public class JeiCompat implements IModPlugin {

    /**
     * JEI identifies the plugin by this id, so it must stay unique among the loaded plugins.
     */
    private static final ResourceLocation PLUGIN_ID = new ResourceLocation(GoetyDarGui.MODID, "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // 只注册 Goety 的转移处理器
        if (ModList.get().isLoaded("goety")) {
            // This runs only when the goety mod reports as loaded, since both the handler and
            // JeiRecipeTypes.RITUAL come from that mod.
            registration.addRecipeTransferHandler(
                new DarkAltarRecipeTransferHandler(),
                JeiRecipeTypes.RITUAL
            );
        }
    }
}
