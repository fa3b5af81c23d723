/*
 * Walks the mod through one death and its recovery: it starts the main entrypoint listed in
 * fabric.mod.json, has Ann die above a stone floor, saves her grave and loads it into a second
 * level, then lets Bob and Ann click it in turn. Each numbered line printed shows the state after
 * one step.
 */
package com.renretra.restmark.example;

import com.google.gson.*;
import com.mojang.authlib.GameProfile;
import com.renretra.restmark.Restmark;
import java.io.InputStreamReader;
import java.util.*;
import net.fabricmc.api.ModInitializer;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.BlockHitResult;

/** Plays the game's part: starts the mod, lets a player die, restarts the world and opens the grave. */
public class ExampleGame {
    public static void main(String[] args) throws Exception {
        // Reads the first main entrypoint from fabric.mod.json on the classpath and builds it
        // through its public no-argument constructor.
        String entry = JsonParser.parseReader(new InputStreamReader(ExampleGame.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(entry).getConstructor().newInstance()).onInitialize();
        System.out.println("1. started " + entry + ", config " + new Gson().toJson(Restmark.config));
        ServerLevel level = new ServerLevel();
        // A 17 by 17 stone floor at y 0, from -8 to 8 on x and z, under where Ann stands.
        BlockPos.betweenClosed(new BlockPos(-8, 0, -8), new BlockPos(8, 0, 8)).forEach(p -> level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState()));
        ServerPlayer ann = new ServerPlayer(new GameProfile(UUID.randomUUID(), "Ann")), bob = new ServerPlayer(new GameProfile(UUID.randomUUID(), "Bob"));
        ann.getInventory().setItem(0, new ItemStack("minecraft:iron_sword", 1));
        ann.getInventory().setItem(7, new ItemStack("minecraft:bread", 12));
        ann.getInventory().setItem(40, new ItemStack("minecraft:shield", 1));
        ann.experienceLevel = 10;
        ann.experienceProgress = 0.5f;
        // blockPosition floors each coordinate, so the grave is expected at (3, 1, -3), one block
        // above the floor.
        ann.setPos(3.5, 1, -2.5);
        ann.facing = Direction.WEST;
        System.out.println("2. Ann: level 10.5, facing west, a sword in slot 0, bread in 7, a shield in 40");
        // A death as PlayerMixin joins it: the burial just before the drop, then the experience reward.
        Restmark.bury(ann, level);
        // Without a burial the reward would be min(10 * 7, 100) = 70 points. Here bury has set the
        // flag, so takeBuried returns true and consumes it, and the reward is 0.
        int orbs = Restmark.takeBuried(ann.getUUID()) ? 0 : Math.min(ann.experienceLevel * 7, 100);
        BlockPos pos = ann.blockPosition();
        var grave = (Restmark.GraveEntity) level.getBlockEntity(pos);
        System.out.println("3. died: grave at " + pos + " " + level.getBlockState(pos).values()
                + ", owner " + grave.owner() + ", " + grave.itemCount() + " stacks, " + grave.xp() + " xp; " + ann.messages + "; orbs " + orbs);
        Map<String, Object> saved = new HashMap<>();
        grave.saveWithoutMetadata(new ValueOutput(saved));
        ServerLevel loaded = new ServerLevel();
        // Copying the block state first makes setBlockAndUpdate create an empty grave entity,
        // which loadWithComponents then fills. Loading before placing would leave nothing to fill.
        loaded.setBlockAndUpdate(pos, level.getBlockState(pos));
        loaded.getBlockEntity(pos).loadWithComponents(new ValueInput(saved));
        System.out.println("4. restarted: the grave saved and loaded into a fresh level from " + saved);
        // Bob clicks first, so the refusal is shown before Ann empties the grave.
        for (ServerPlayer player : List.of(bob, ann)) {
            String step = (player == bob ? "5. " : "6. ") + player.getGameProfile().name();
            if (loaded.getBlockEntity(pos) == null) {
                System.out.println(step + ": no grave left");
                continue;
            }
            loaded.getBlockState(pos).useWithoutItem(loaded, player, new BlockHitResult(pos));
            List<String> held = new ArrayList<>();
            // Covers all 41 slots, including 40 for the shield, to show where each returned stack
            // landed.
            for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                if (!player.getInventory().getItem(slot).isEmpty()) held.add(slot + "=" + player.getInventory().getItem(slot));
            }
            System.out.println(step + " clicked: " + player.messages + ", holds " + held + ", " + player.totalExperience
                    + " xp; grave left: " + (loaded.getBlockEntity(pos) != null));
        }
    }
}
