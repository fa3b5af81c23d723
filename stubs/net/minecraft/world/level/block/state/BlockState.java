// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block getBlock, Map<Property<?>, Object> values) {
    /**
     * A missing property gives null; Minecraft throws.
     */
    public <T> T getValue(Property<T> property) { return (T) values.get(property); }
    public <T, V extends T> BlockState setValue(Property<T> property, V value) { var changed = new HashMap<>(values); changed.put(property, value); return new BlockState(getBlock, changed); }
    /**
     * Only air; Minecraft also replaces grass, fluids and the like.
     */
    public boolean canBeReplaced() { return getBlock == Blocks.AIR; }
    public boolean hasBlockEntity() { return getBlock instanceof EntityBlock; }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return getBlock.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
}
