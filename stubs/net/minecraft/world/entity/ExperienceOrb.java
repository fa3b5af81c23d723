// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public interface ExperienceOrb {
    /**
     * Sums points; no orbs spawn.
     */
    static void award(ServerLevel level, Vec3 pos, int amount) { level.orbPoints += amount; }
}
