/*
 * Hooks a player's death to bury a server player's items just before they drop. It then zeroes the
 * experience reward when that burial took the experience.
 */
package com.renretra.restmark.mixin;

import com.renretra.restmark.Restmark;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.*;

@Mixin(Player.class)
public abstract class PlayerMixin {
    // Just before dropAll, so keepInventory and curse of vanishing work as in the game.
    @Inject(method = "dropEquipment", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/Inventory;dropAll()V"))
    private void restmark$bury(ServerLevel level, CallbackInfo ci) {
        // Casting through Object lets the mixin class test its target's type.
        if ((Object) this instanceof ServerPlayer player) {
            Restmark.bury(player, level);
        }
    }

    @Inject(method = "getBaseExperienceReward", at = @At("HEAD"), cancellable = true)
    private void restmark$keepXp(ServerLevel level, CallbackInfoReturnable<Integer> cir) {
        if (Restmark.takeBuried(((Player) (Object) this).getUUID())) {
            // Zero orbs, since the grave holds the experience. takeBuried also clears the flag, so
            // later deaths pay out normally.
            cir.setReturnValue(0);
        }
    }
}
