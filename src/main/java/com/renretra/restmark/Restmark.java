/*
 * Moves a dying player's inventory and a configured share of their experience into a grave block,
 * and hands them back when the grave is opened. bury takes a snapshot of the non-empty slots and
 * computes experience with points. It finds a cell with spot and places the block, then fills its
 * GraveEntity. Only after that does it clear the copied slots and mark the player in BURIED. Using
 * the block calls open, which lets the owner, a player who can use game-master blocks or anyone
 * after the public delay through to restore. restore gives everything back and removes the block.
 * The static config is replaced once in onInitialize and is read at call time by bury and open.
 */
package com.renretra.restmark;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Death graves: the dying player's items and experience go into a grave block that can be reclaimed. */
public class Restmark implements ModInitializer {
    public static final String ID = "restmark";
    /**
     * Puts every path in the mod namespace, so the block and its block entity type are both
     * registered as restmark:grave, each in its own registry.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(ID, path);
    }

    /** Unbreakable and immovable; it is removed when its contents are reclaimed. */
    public static final Block GRAVE = Registry.register(
            BuiltInRegistries.BLOCK,
            id("grave"),
            new Grave(BlockBehaviour.Properties.of()
                    .setId(ResourceKey.create(Registries.BLOCK, id("grave")))
                    .mapColor(MapColor.STONE)
                    .strength(-1.0f, 3_600_000.0f)
                    .sound(SoundType.STONE)
                    .noOcclusion()
                    .noLootTable()
                    .pushReaction(PushReaction.IMMOVEABLE)));

    /**
     * Binds GraveEntity::new to GRAVE, which is already registered because static fields
     * initialise in declaration order and GRAVE is declared above.
     */
    public static final BlockEntityType<GraveEntity> GRAVE_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id("grave"),
            FabricBlockEntityTypeBuilder.create(GraveEntity::new, GRAVE).build());

    /**
     * Gson fills these fields from JSON through the implicit no-arg constructor, so keys missing
     * from the file keep the defaults shown.
     */
    public static class Config {
        /** Percent of the dying player's experience the grave keeps. */
        public int keepXpPercent = 100;
        /** Minutes until other players may open a grave; negative means forever private, 0 is instant. */
        public int publicAfterMinutes = -1;
    }

    public static Config config = new Config();

    /** Players whose grave holds experience; cleared through takeBuried. */
    private static final Set<UUID> BURIED = new HashSet<>();

    /** How far from the death point the search for a free spot reaches. */
    private static final int SEARCH = 8;

    /**
     * Pairs a stack with the inventory slot it came from, so restore can try to put it back in the
     * same place; CODEC persists it as "slot" and "item".
     */
    public record Saved(int slot, ItemStack stack) {
        static final Codec<Saved> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.INT.fieldOf("slot").forGetter(Saved::slot),
                ItemStack.CODEC.fieldOf("item").forGetter(Saved::stack)
        ).apply(inst, Saved::new));
    }

    @Override
    public void onInitialize() {
        // Reads restmark.json from the loader's config directory if it exists, then always writes
        // the config back, which creates the file on first run and adds any fields it lacks with
        // their defaults.
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve(ID + ".json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            if (Files.exists(configFile)) {
                config = gson.fromJson(Files.readString(configFile), Config.class);
            }
            // Gson returns null for an empty file, so this guards against a null config.
            if (config == null) {
                config = new Config();
            }
            Files.writeString(configFile, gson.toJson(config));
        } catch (Exception e) {
            System.err.println("[Restmark] Using default config, could not read " + configFile + ": " + e);
            config = new Config();
        }
    }

    /**
     * Slots are only cleared after the grave entity holds their copies, so when no spot is found
     * or no GraveEntity appears, the inventory is left untouched.
     */
    public static void bury(ServerPlayer player, ServerLevel level) {
        Inventory inventory = player.getInventory();
        List<Saved> items = new ArrayList<>();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.isEmpty()) {
                items.add(new Saved(slot, stack.copy()));
            }
        }
        // The percent is clamped to 0..100 and multiplied as a long to avoid int overflow; 550
        // points at 40 gives 550*40/100 = 220, and a setting of 150 keeps all 550.
        int xp = (int) ((long) points(player) * Math.clamp(config.keepXpPercent, 0, 100) / 100);
        // With nothing to store, no grave is placed.
        if (items.isEmpty() && xp == 0) {
            return;
        }
        BlockPos spot = spot(level, player.blockPosition());
        if (spot == null) {
            return;
        }
        // The front is turned toward the player, the same rule getStateForPlacement uses.
        level.setBlockAndUpdate(spot, GRAVE.defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, player.getDirection().getOpposite()));
        // Guards against the placement not producing a GraveEntity.
        if (!(level.getBlockEntity(spot) instanceof GraveEntity grave)) {
            return;
        }
        grave.fill(player, items, xp, level.getGameTime());
        for (Saved saved : items) {
            inventory.setItem(saved.slot(), ItemStack.EMPTY);
        }
        // Players are only marked when their grave actually holds experience.
        if (xp > 0) {
            BURIED.add(player.getUUID());
        }
        player.sendSystemMessage(Component.translatable("restmark.buried",
                spot.getX(), spot.getY(), spot.getZ(), level.dimension().identifier().getPath())
                .withStyle(ChatFormatting.GRAY));
    }

    /** Whether the player was marked as having buried experience; clears the mark. */
    public static boolean takeBuried(UUID player) {
        // Set.remove returns true only when the UUID was present, so a second call for the same
        // player returns false.
        return BURIED.remove(player);
    }

    /** Total experience points from level and progress, summed as long and capped at Integer.MAX_VALUE. */
    public static int points(Player player) {
        // Adds the full cost of each level below the current one, then the truncated share of the
        // current level; level 2 with progress 0.5 gives 7 + 9 + (int)(0.5*11) = 21.
        long total = 0;
        for (int level = 0; level < player.experienceLevel; level++) {
            total += forLevel(level);
        }
        total += (long) (player.experienceProgress * forLevel(player.experienceLevel));
        return (int) Math.min(total, Integer.MAX_VALUE);
    }

    private static int forLevel(int level) {
        // Points needed to go from this level to the next: level 14 costs 35, level 15 costs 37
        // and level 30 costs 112.
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    /** Nearest replaceable cell without a block entity within SEARCH of the death point, or null. */
    public static BlockPos spot(ServerLevel level, BlockPos death) {
        // The anchor's Y is clamped into the world's height range, so a death in the void still
        // searches from inside it; with a minimum Y of -64, a death at -100 searches from -63.
        BlockPos anchor = new BlockPos(death.getX(),
                Math.clamp(death.getY(), level.getMinY() + 1, level.getMaxY() - 1), death.getZ());
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        // Scans a 17×17×17 cube (4913 cells) using squared distance; because the strict comparison
        // keeps the first cell at a given distance, ties go to iteration order.
        for (BlockPos candidate : BlockPos.betweenClosed(anchor.offset(-SEARCH, -SEARCH, -SEARCH),
                anchor.offset(SEARCH, SEARCH, SEARCH))) {
            double distance = candidate.distSqr(anchor);
            // free is only checked for cells closer than the current best, which skips lookups for
            // farther cells.
            if (distance < bestDistance && free(level, candidate)) {
                // betweenClosed reuses one mutable position, so the winner must be copied with
                // immutable.
                best = candidate.immutable();
                bestDistance = distance;
            }
        }
        return best;
    }

    private static boolean free(ServerLevel level, BlockPos pos) {
        // Rejects cells outside the height range, on the bottom layer or beyond the world border.
        if (!level.isInWorldBounds(pos) || pos.getY() <= level.getMinY()
                || !level.getWorldBorder().isWithinBounds(pos)) {
            return false;
        }
        BlockState state = level.getBlockState(pos);
        // Only replaceable cells without a block entity are allowed, such as air, so a grave never
        // overwrites a container or another grave.
        return state.canBeReplaced() && !state.hasBlockEntity();
    }

    public static final class Grave extends Block implements EntityBlock {
        /**
         * The box is in sixteenths of a block: one pixel inset on each side and 14 high.
         */
        private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 14, 15);

        Grave(BlockBehaviour.Properties properties) {
            super(properties);
            // NORTH is the facing until bury or placement sets another.
            registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(BlockStateProperties.HORIZONTAL_FACING);
        }

        @Override
        public BlockState getStateForPlacement(BlockPlaceContext context) {
            return defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING,
                    context.getHorizontalDirection().getOpposite());
        }

        @Override
        protected BlockState rotate(BlockState state, Rotation rotation) {
            // Turns the facing with the rotation so rotated structures keep the grave's
            // orientation.
            return state.setValue(BlockStateProperties.HORIZONTAL_FACING,
                    rotation.rotate(state.getValue(BlockStateProperties.HORIZONTAL_FACING)));
        }

        @Override
        protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            // The shape is symmetric in x and z, so it serves every facing.
            return SHAPE;
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new GraveEntity(pos, state);
        }

        @Override
        protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                                   BlockHitResult hit) {
            // Only the server side opens the grave, but SUCCESS is returned on both sides so the
            // click is consumed.
            if (player instanceof ServerPlayer serverPlayer
                    && level.getBlockEntity(pos) instanceof GraveEntity grave) {
                grave.open(serverPlayer);
            }
            return InteractionResult.SUCCESS;
        }
    }

    public static final class GraveEntity extends BlockEntity {
        /**
         * owner stays null until fill or a saved owner is loaded; ownerName is only shown in the
         * refusal message.
         */
        private UUID owner;
        private String ownerName = "";
        private List<Saved> items = new ArrayList<>();
        private int xp;
        /**
         * Game time in ticks when the grave was filled; open measures the public delay from it.
         */
        private long made;

        public GraveEntity(BlockPos pos, BlockState state) {
            super(Restmark.GRAVE_ENTITY, pos, state);
        }

        void fill(Player player, List<Saved> items, int xp, long time) {
            this.owner = player.getUUID();
            this.ownerName = player.getGameProfile().name();
            // The list is copied, so later changes to the caller's list do not reach the grave;
            // setChanged then marks the entity for saving.
            this.items = new ArrayList<>(items);
            this.xp = xp;
            this.made = time;
            setChanged();
        }

        public UUID owner() {
            return owner;
        }

        public int itemCount() {
            return items.size();
        }

        public int xp() {
            return xp;
        }

        public void open(ServerPlayer player) {
            if (level == null) {
                return;
            }
            // Minutes become ticks at 1200 per minute, so 30 minutes is 36000 ticks. A negative
            // setting never expires. A setting of 0 expires at once because the elapsed time is
            // never negative.
            boolean expired = config.publicAfterMinutes >= 0
                    && level.getGameTime() - made >= config.publicAfterMinutes * 1200L;
            if (!player.getUUID().equals(owner) && !player.canUseGameMasterBlocks() && !expired) {
                // The true flag shows the owner's name and item count on the action bar instead of
                // in chat.
                player.sendSystemMessage(Component.translatable("restmark.not_yours", ownerName, items.size())
                        .withStyle(ChatFormatting.GRAY), true);
                return;
            }
            restore(player);
        }

        void restore(ServerPlayer player) {
            Inventory inventory = player.getInventory();
            List<ItemStack> spill = new ArrayList<>();
            boolean owned = player.getUUID().equals(owner);
            for (Saved saved : items) {
                // The stored stack is copied, so what the player receives is separate from the
                // grave's list.
                ItemStack stack = saved.stack().copy();
                // Only the owner gets items back in their original slots, and only where that slot
                // exists and is still empty; every other stack goes through inventory.add, and
                // whatever remains of it is dropped at the player's position.
                if (owned && saved.slot() < inventory.getContainerSize()
                        && inventory.getItem(saved.slot()).isEmpty()) {
                    inventory.setItem(saved.slot(), stack);
                } else {
                    spill.add(stack);
                }
            }
            for (ItemStack stack : spill) {
                if (!inventory.add(stack)) {
                    Containers.dropItemStack(level, player.getX(), player.getY(), player.getZ(), stack);
                }
            }
            if (xp > 0) {
                // Experience goes to whoever opens the grave, owner or not.
                player.giveExperiencePoints(xp);
            }
            // The contents are cleared before removeBlock, so preRemoveSideEffects finds nothing
            // to drop and nothing is handed out twice.
            items = new ArrayList<>();
            xp = 0;
            setChanged();
            level.playSound(null, worldPosition, SoundEvents.ROOTED_DIRT_BREAK, SoundSource.BLOCKS, 1.0f, 0.8f);
            level.removeBlock(worldPosition, false);
        }

        /** Drops any remaining contents and experience when the block is removed. */
        @Override
        public void preRemoveSideEffects(BlockPos pos, BlockState state) {
            // Stored stacks drop at the block's centre and experience spawns as orbs, then the
            // contents are cleared so a later call gives nothing again.
            if (level instanceof ServerLevel serverLevel) {
                for (Saved saved : items) {
                    Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, saved.stack());
                }
                if (xp > 0) {
                    ExperienceOrb.award(serverLevel, Vec3.atCenterOf(pos), xp);
                }
                items = new ArrayList<>();
                xp = 0;
            }
        }

        @Override
        protected void saveAdditional(ValueOutput output) {
            super.saveAdditional(output);
            // The owner is left out while null, so loadAdditional reads it back as null.
            if (owner != null) {
                output.store("owner", UUIDUtil.CODEC, owner);
            }
            output.putString("owner_name", ownerName);
            output.store("items", Saved.CODEC.listOf(), items);
            output.putInt("xp", xp);
            output.putLong("made", made);
        }

        @Override
        protected void loadAdditional(ValueInput input) {
            super.loadAdditional(input);
            owner = input.read("owner", UUIDUtil.CODEC).orElse(null);
            ownerName = input.getStringOr("owner_name", "");
            // Missing keys fall back to empty or zero values, and the decoded list is wrapped in
            // an ArrayList so it can still be replaced and read like the list fill stores.
            items = new ArrayList<>(input.read("items", Saved.CODEC.listOf()).orElse(List.of()));
            xp = input.getIntOr("xp", 0);
            made = input.getLongOr("made", 0L);
        }
    }
}
