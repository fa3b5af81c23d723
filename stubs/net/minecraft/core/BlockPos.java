// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;

public record BlockPos(int getX, int getY, int getZ) {
    public BlockPos offset(int x, int y, int z) { return new BlockPos(getX + x, getY + y, getZ + z); }
    public double distSqr(BlockPos o) { return Math.pow(getX - o.getX, 2) + Math.pow(getY - o.getY, 2) + Math.pow(getZ - o.getZ, 2); }
    public BlockPos immutable() { return this; }
    /**
     * Fresh positions each; Minecraft reuses one mutable BlockPos, needing immutable().
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        List<BlockPos> all = new ArrayList<>();
        for (int z = a.getZ; z <= b.getZ; z++) for (int y = a.getY; y <= b.getY; y++) for (int x = a.getX; x <= b.getX; x++) all.add(new BlockPos(x, y, z));
        return all;
    }
}
