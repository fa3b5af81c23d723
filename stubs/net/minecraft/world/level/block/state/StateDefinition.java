// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record StateDefinition(Block owner) {
    public BlockState any() { return new BlockState(owner, Map.of()); }
    public static class Builder<O, S> {
        /**
         * Properties are discarded.
         */
        public Builder<O, S> add(Property<?>... properties) { return this; }
    }
}
