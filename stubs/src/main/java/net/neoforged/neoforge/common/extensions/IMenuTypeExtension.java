// Stand-in for the host game (see README).
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

public interface IMenuTypeExtension {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        // Factories get a new empty buffer here, not the extra data sent with the open-menu packet
        // as in NeoForge.
        return new MenuType<>((id, inventory) -> factory.create(id, inventory, new RegistryFriendlyByteBuf()));
    }
}
