// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.Block;

public interface Registries {
    ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "block"));
}
