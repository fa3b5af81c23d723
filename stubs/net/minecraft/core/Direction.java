// Stand-in for Minecraft.
package net.minecraft.core;

/**
 * Only horizontal values, ordered differently from Minecraft's six.
 */
public enum Direction {
    NORTH, EAST, SOUTH, WEST;
    public Direction getOpposite() { return values()[(ordinal() + 2) % 4]; }
}
