// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {}
    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
    /**
     * Null here; Minecraft's default is a full block shape.
     */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return null; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    public static class Properties {
        public static Properties of() { return new Properties(); }
        /**
         * All settings are ignored, and no block id is required, unlike Minecraft.
         */
        public Properties setId(ResourceKey<Block> id) { return this; }
        public Properties mapColor(MapColor color) { return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties noOcclusion() { return this; }
        public Properties noLootTable() { return this; }
        public Properties pushReaction(PushReaction reaction) { return this; }
    }
}
