// Stand-in for the host game (see README).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.Runner;

/** A player; the runner sets the permission level, game mode and sneaking on both sides alike. */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory;
    public AbstractContainerMenu containerMenu;
    public int permissionLevel;
    public boolean creative;
    public boolean sneaking;

    protected Player(Level level, GameProfile profile, ItemStack[] slots) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        this.inventory = new Inventory(this, slots);
    }

    public GameProfile getGameProfile() { return profile; }

    @Override public UUID getUUID() { return profile.getId(); }

    public Inventory getInventory() { return inventory; }

    public boolean isCreative() { return creative; }

    public boolean isShiftKeyDown() { return sneaking; }

    /**
     * Reads a plain field, where the game's server player asks the server's operator list.
     */
    public boolean hasPermissions(int level) { return permissionLevel >= level; }

    public void displayClientMessage(Component message, boolean actionBar) {
        Runner.print((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
    }

    public void drop(ItemStack stack, boolean thrown) {
        // Spawns the item with no pickup delay, motion or thrower and returns nothing, unlike the
        // game's drop.
        if (!stack.isEmpty()) level().addFreshEntity(new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack));
    }
}
