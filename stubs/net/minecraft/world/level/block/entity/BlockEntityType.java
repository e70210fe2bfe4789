// Stand-in for the host (Minecraft): a block entity kind that makes its block entities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Makes block entities through its factory; the Builder drops the block list, which Minecraft
 * keeps to check which blocks may hold the entity.
 */
public class BlockEntityType<T extends BlockEntity> {
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }

    private final BlockEntitySupplier<T> factory;

    private BlockEntityType(BlockEntitySupplier<T> factory) { this.factory = factory; }

    public T m_155264_(BlockPos pos, BlockState state) { return factory.m_155267_(pos, state); }

    public static class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<T> factory;

        private Builder(BlockEntitySupplier<T> factory) { this.factory = factory; }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<T> factory, Block... blocks) {
            return new Builder<>(factory);
        }

        public BlockEntityType<T> m_58966_(Object dataFixer) { return new BlockEntityType<>(factory); }
    }
}
