/*
 * Drives Restmark on in-memory levels and players. Each test has Ann die through bury, then checks
 * the grave's block state, contents and messages, or clicks, breaks, saves or rotates it. The
 * config is static shared state, so it is reset after every test.
 */
package com.renretra.restmark;

import static com.renretra.restmark.Restmark.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.HORIZONTAL_FACING;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.*;

class RestmarkTest {
    static final ItemStack SWORD = new ItemStack("minecraft:iron_sword", 1), BREAD = new ItemStack("minecraft:bread", 9);
    /**
     * JUnit makes a new instance for each test, so each test gets an empty level and a fresh Ann
     * at the origin, which is her block position and at.
     */
    final ServerLevel level = new ServerLevel();
    final ServerPlayer ann = new ServerPlayer(new GameProfile(UUID.randomUUID(), "Ann"));
    final BlockPos at = new BlockPos(0, 0, 0);

    @AfterEach
    void resetConfig() {
        config = new Config();
    }

    /** Ann dies at the origin facing west, with a sword in slot 0, bread in the offhand and 173 points. */
    GraveEntity die(ServerLevel level) {
        ann.getInventory().setItem(0, SWORD);
        ann.getInventory().setItem(40, BREAD);
        ann.experienceLevel = 10;
        ann.experienceProgress = 0.5f;
        ann.facing = Direction.WEST;
        bury(ann, level);
        return (GraveEntity) level.getBlockEntity(at);
    }

    void click(ServerPlayer player) {
        level.getBlockState(at).useWithoutItem(level, player, new BlockHitResult(at));
    }

    @Test
    void startWritesTheConfigAndKeepsDefaultsForWhatIsMissing() throws Exception {
        Path file = Path.of("config/restmark.json");
        Files.deleteIfExists(file);
        new Restmark().onInitialize();
        // With no file present, the defaults are written pretty-printed with a two-space indent.
        assertEquals("{\n  \"keepXpPercent\": 100,\n  \"publicAfterMinutes\": -1\n}", Files.readString(file));
        // A partial file, an empty file and broken JSON each restore keepXpPercent to its default
        // of 100, replacing the 7 set before.
        for (String json : List.of("{\"publicAfterMinutes\": 5}", "", "{")) {
            config.keepXpPercent = 7;
            Files.writeString(file, json);
            new Restmark().onInitialize();
            assertEquals(100, config.keepXpPercent);
        }
    }

    @Test
    void burialFillsAGraveFacingThePlayerWithItsShareOfExperience() {
        GraveEntity grave = die(level);
        // The grave faces east, opposite Ann's west, and holds 2 stacks.
        assertEquals(List.of(Direction.EAST, ann.getUUID(), 2, 173), List.of(level.getBlockState(at).getValue(HORIZONTAL_FACING),
                grave.owner(), grave.itemCount(), grave.xp()));
        // The first message carries the origin's three coordinates and the dimension path.
        assertEquals(List.of(0, 0, 0, "overworld"), ann.messages.get(0).args());
        assertEquals(ItemStack.EMPTY, ann.getInventory().getItem(40));
        // takeBuried is one-shot: true once after a burial, then false.
        assertTrue(takeBuried(ann.getUUID()));
        assertFalse(takeBuried(ann.getUUID()));
        config.keepXpPercent = 50;
        // Half of 173 is 86.5, kept as 86.
        assertEquals(86, die(new ServerLevel()).xp());
        ann.experienceLevel = 31;
        // The game's curve gives 1507 points for level 31, plus half of the 121 needed for level
        // 32, so 1567.5, truncated to 1567.
        assertEquals(1567, points(ann));
        // With a zero-size border the origin is outside it, so no burial happens and the sword
        // stays in slot 0.
        level.getWorldBorder().setSize(0);
        die(level);
        assertEquals(SWORD, ann.getInventory().getItem(0));
    }

    @Test
    void ownerGetsStacksBackInTheirSlotsAndTheExperience() {
        die(level);
        // Filling slot 0 shows that a stack whose slot is taken goes to the first free slot, 1.
        ann.getInventory().setItem(0, BREAD);
        click(ann);
        assertEquals(List.of(SWORD, BREAD, 173), List.of(ann.getInventory().getItem(1), ann.getInventory().getItem(40), ann.totalExperience));
        assertNull(level.getBlockEntity(at));
        assertEquals(List.of(), level.drops);
    }

    @Test
    void othersAreRefusedUntilTheGraveIsPublicUnlessGameMasters() {
        ServerPlayer bob = new ServerPlayer(new GameProfile(UUID.randomUUID(), "Bob"));
        die(level);
        click(bob);
        assertEquals("restmark.not_yours", bob.messages.get(0).key());
        assertEquals(List.of("Ann", 2), bob.messages.get(0).args());
        config.publicAfterMinutes = 1;
        // 1200 ticks is one minute at 20 ticks a second after the burial at time 0, so the grave
        // is now public.
        level.setGameTime(1200);
        click(bob);
        // A non-owner gets stacks in the first free slots, so the offhand bread lands in slot 1.
        assertEquals(List.of(SWORD, BREAD), List.of(bob.getInventory().getItem(0), bob.getInventory().getItem(1)));
        // This grave is made at time 1200 and is not public yet, so only the game master flag lets
        // Bob take it.
        die(level);
        bob.gameMaster = true;
        click(bob);
        assertNull(level.getBlockEntity(at));
    }

    @Test
    void aGraveRemovedOtherwiseDropsItsItemsAndExperience() {
        die(level);
        level.removeBlock(at, false);
        // setBlockAndUpdate runs the old entity's preRemoveSideEffects, which drops the stacks and
        // 173 points as orbs.
        assertEquals(List.of(SWORD, BREAD), level.drops);
        assertEquals(173, level.orbPoints);
    }

    @Test
    void aGraveSurvivesSavingAndLoading() {
        Map<String, Object> saved = new HashMap<>(), again = new HashMap<>();
        level.setGameTime(500);
        die(level).saveWithoutMetadata(new ValueOutput(saved));
        var loaded = new GraveEntity(at, GRAVE.defaultBlockState());
        loaded.loadWithComponents(new ValueInput(saved));
        loaded.saveWithoutMetadata(new ValueOutput(again));
        assertEquals(5, saved.size());
        // Saving the loaded grave gives the same map, so loading restored all 5 saved entries.
        assertEquals(saved, again);
    }

    @Test
    void theGraveTurnsWithTheStructure() {
        assertEquals(Direction.WEST, ((Grave) GRAVE).rotate(GRAVE.defaultBlockState(), Rotation.COUNTERCLOCKWISE_90).getValue(HORIZONTAL_FACING));
    }
}
