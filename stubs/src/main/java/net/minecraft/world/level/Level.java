// Stand-in for Minecraft's Level (host program): block entities by position; a client level shares the server level's.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final RecipeManager recipes;

    /** With shared null, a new world; else a view of shared's blocks and recipes. */
    public Level(boolean clientSide, Level shared) {
        this.f_46443_ = clientSide;
        this.blockEntities = shared == null ? new HashMap<>() : shared.blockEntities;
        this.recipes = shared == null ? new RecipeManager() : shared.recipes;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }

    /** This host has no chunks to unload: every position is loaded. */
    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    public RecipeManager m_7465_() {
        return recipes;
    }
}
