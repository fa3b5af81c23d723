// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.ChatFormatting;

public record Component(String key, List<Object> args) {
    public static Component translatable(String key, Object... args) { return new Component(key, List.of(args)); }
    /**
     * Style is dropped here; Minecraft applies it.
     */
    public Component withStyle(ChatFormatting format) { return this; }
}
