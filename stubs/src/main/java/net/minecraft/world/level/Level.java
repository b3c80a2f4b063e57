// Stand-in for the host game (see README).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.Runner;

/** The server's world (blocks, block entities, entities), or the client's view of it, which holds no blocks. */
public class Level {
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public boolean isClientSide() { return server == null; }

    public MinecraftServer getServer() { return server; }

    public RegistryAccess registryAccess() { return BuiltInRegistries.ACCESS; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public Map<BlockPos, BlockState> getBlocks() { return blocks; }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /** Sets the state; a new block gets a new block entity and loses the old one. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        // No neighbour updates or flags apply here: the state is stored, the block entity is
        // swapped, and a server-side change is printed.
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            BlockEntity created = state.getBlock() instanceof EntityBlock block ? block.newBlockEntity(pos, state) : null;
            if (created != null) setBlockEntity(created);
        }
        if (!isClientSide()) Runner.print("[block] " + pos + " " + state);
        return true;
    }

    /**
     * Empty here, while the game notifies neighbouring comparators.
     */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
    }

    /**
     * Only prints the sound name on the server; position, volume and pitch are ignored, and
     * nothing is played.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (!isClientSide()) Runner.print("[sound] " + sound.location());
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        String item = entity instanceof ItemEntity drop ? " " + drop.getItem().getCount() + " x " + drop.getItem().getHoverName().getString() : "";
        Runner.print(String.format(java.util.Locale.ROOT, "[spawn] %s %.1f %.1f %.1f%s", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()),
                entity.getX(), entity.getY(), entity.getZ(), item));
        return true;
    }
}
