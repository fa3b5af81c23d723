// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.*;

public class Player {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private double x, y, z;
    /**
     * Set directly here; Minecraft derives direction from yaw.
     */
    public Direction facing = Direction.SOUTH;
    public int experienceLevel, totalExperience;
    public float experienceProgress;
    public boolean gameMaster;
    public Player(GameProfile profile) { this.profile = profile; }
    public GameProfile getGameProfile() { return profile; }
    public UUID getUUID() { return profile.id(); }
    public Inventory getInventory() { return inventory; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Direction getDirection() { return facing; }
    public boolean canUseGameMasterBlocks() { return gameMaster; }
    /**
     * Only raises totalExperience; Minecraft also advances experienceLevel and experienceProgress.
     */
    public void giveExperiencePoints(int amount) { totalExperience += amount; }
}
