// Stand-in for Minecraft.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.UUID;

public interface UUIDUtil {
    /**
     * Stores strings; Minecraft's CODEC uses four ints.
     */
    Codec<UUID> CODEC = new Codec<>(UUID::toString, s -> UUID.fromString((String) s));
}
