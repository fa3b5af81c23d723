// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.Identifier;

/**
 * Duplicate ids overwrite here; Minecraft throws.
 */
public class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { registry.entries.put(id, value); return value; }
}
