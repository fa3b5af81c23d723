// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Both registries start empty, unlike Minecraft's.
 */
public interface BuiltInRegistries {
    Registry<Block> BLOCK = new Registry<>();
    Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
}
