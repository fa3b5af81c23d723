// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public interface Blocks {
    Block AIR = new Block(Properties.of());
    Block STONE = new Block(Properties.of());
}
