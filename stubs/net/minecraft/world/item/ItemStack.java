// Stand-in for Minecraft.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Compared by value; Minecraft's mutable stacks use identity equals.
 */
public record ItemStack(String item, int count) {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("id").forGetter(ItemStack::item), Codec.INT.fieldOf("count").forGetter(ItemStack::count)).apply(i, ItemStack::new));
    public boolean isEmpty() { return count <= 0; }
    public ItemStack copy() { return new ItemStack(item, count); }
}
