// Stand-in for the host (Minecraft/Forge): a block entity placed in a level, with load and removal hooks.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private Level level;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.pos = pos;
    }

    public BlockPos m_58899_() { return pos; }
    public Level m_58904_() { return level; }
    public void m_142339_(Level level) { this.level = level; }
    public boolean m_58901_() { return removed; }
    public void m_7651_() { removed = true; }
    public void onLoad() {}
}
