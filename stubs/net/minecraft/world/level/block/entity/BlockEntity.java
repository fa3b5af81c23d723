// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public abstract class BlockEntity {
    protected Level level;
    protected final BlockPos worldPosition;
    /**
     * Type and state are not kept; Minecraft stores both.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { worldPosition = pos; }
    public void setLevel(Level level) { this.level = level; }
    /**
     * No chunk is marked dirty here.
     */
    public void setChanged() {}
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {}
    protected void saveAdditional(ValueOutput output) {}
    protected void loadAdditional(ValueInput input) {}
    public final void saveWithoutMetadata(ValueOutput output) { saveAdditional(output); }
    public final void loadWithComponents(ValueInput input) { loadAdditional(input); }
}
