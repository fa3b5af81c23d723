// Stand-in for Minecraft.
package net.minecraft.sounds;

public enum SoundEvents { ROOTED_DIRT_BREAK }
