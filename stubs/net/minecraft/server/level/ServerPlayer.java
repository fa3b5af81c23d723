// Stand-in for Minecraft.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();
    public ServerPlayer(GameProfile profile) { super(profile); }
    public void sendSystemMessage(Component message) { messages.add(message); }
    /**
     * Recorded, not sent; the overlay flag is ignored.
     */
    public void sendSystemMessage(Component message, boolean overlay) { messages.add(message); }
}
