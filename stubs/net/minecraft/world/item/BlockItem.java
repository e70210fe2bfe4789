// Stand-in for the host (Minecraft): the item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/**
 * Block argument ignored here.
 */
public class BlockItem extends Item {
    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
    }

}
