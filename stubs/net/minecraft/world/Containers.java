// Stand-in for Minecraft.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Containers {
    /**
     * Records stacks; no item entities spawn.
     */
    static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) { level.drops.add(stack); }
}
