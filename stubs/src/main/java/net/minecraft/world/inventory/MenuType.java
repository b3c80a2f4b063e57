// Stand-in for the host game (see README).
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** Builds the client's copy of a menu. */
public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<LecternMenu> LECTERN = BuiltInRegistries.MENU.register(
            ResourceLocation.withDefaultNamespace("lectern"), new MenuType<>((id, inventory) -> new LecternMenu(id)));

    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
