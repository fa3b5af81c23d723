// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    protected final StateDefinition stateDefinition = new StateDefinition(this);
    private BlockState defaultState = stateDefinition.any();
    public Block(Properties properties) {
        super(properties);
        // Properties added are ignored: states start empty, so getValue gives null until setValue.
        createBlockStateDefinition(new StateDefinition.Builder<>());
    }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(); }
}
