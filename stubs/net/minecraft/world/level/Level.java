// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;

public class Level implements BlockGetter {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final WorldBorder border = new WorldBorder();
    private long gameTime;
    public final List<ItemStack> drops = new ArrayList<>();
    public int orbPoints;
    /**
     * Every level reports the overworld.
     */
    public ResourceKey<Level> dimension() { return new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "overworld")); }
    /**
     * Fixed overworld limits for every level.
     */
    public int getMinY() { return -64; }
    public int getMaxY() { return 319; }
    /**
     * Checks only height; Minecraft also bounds x and z.
     */
    public boolean isInWorldBounds(BlockPos pos) { return pos.getY() >= getMinY() && pos.getY() <= getMaxY(); }
    public WorldBorder getWorldBorder() { return border; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * No sound is played.
     */
    public void playSound(Player player, BlockPos pos, SoundEvents sound, SoundSource source, float volume, float pitch) {}
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.preRemoveSideEffects(pos, getBlockState(pos));
        blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity created = block.newBlockEntity(pos, state);
            created.setLevel(this);
            blockEntities.put(pos, created);
        }
        // Always true, even when nothing changed.
        return true;
    }
}
