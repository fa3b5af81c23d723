// Stand-in for Minecraft.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/**
 * The center stays fixed at the origin.
 */
public class WorldBorder {
    private double size = 5.999997E7;
    public void setSize(double size) { this.size = size; }
    public boolean isWithinBounds(BlockPos p) { return p.getX() >= -size / 2 && p.getX() + 1 <= size / 2 && p.getZ() >= -size / 2 && p.getZ() + 1 <= size / 2; }
}
