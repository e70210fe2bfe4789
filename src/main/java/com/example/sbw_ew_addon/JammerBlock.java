/*
 * A block that carries a block entity; all the jammer behaviour lives in that entity.
 */
package com.example.sbw_ew_addon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The stationary jammer; its block entity marks the area it covers. */
public class JammerBlock extends Block implements EntityBlock {

    public JammerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The block entity is built through the registered block-entity type's factory for this
        // position and state.
        return SbwEwAddon.JAMMER_BLOCK_ENTITY.get().m_155264_(pos, state);
    }
}
