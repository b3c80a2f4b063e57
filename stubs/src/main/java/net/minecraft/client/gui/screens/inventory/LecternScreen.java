// Stand-in for the host game (see README).
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.LecternMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.component.WrittenBookContent;

/** The book on a lectern: its current page, page buttons, done and take book (buttons 1, 2 and 3 of the menu). */
public class LecternScreen extends Screen implements MenuAccess<LecternMenu> {
    private final LecternMenu menu;

    public LecternScreen(LecternMenu menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    public LecternMenu getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).build());
        addRenderableWidget(Button.builder(Component.translatable("lectern.take_book"), b -> sendButtonClick(3)).build());
        addRenderableWidget(Button.builder(Component.literal("<"), b -> sendButtonClick(1)).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> sendButtonClick(2)).build());
    }

    private void sendButtonClick(int id) {
        minecraft.handleInventoryButtonClick(menu.containerId, id);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Reads the book from the menu on every frame, where the real screen is a book view kept
        // in step with the menu through a listener.
        List<String> pages = pages(menu.getBook());
        int page = Math.min(menu.getPage(), Math.max(0, pages.size() - 1));
        graphics.drawString(font, Component.translatable("book.pageIndicator", page + 1, Math.max(1, pages.size())), 0, 0, 0);
        if (!pages.isEmpty()) graphics.drawString(font, Component.literal(pages.get(page)), 0, 0, 0);
    }

    private static List<String> pages(ItemStack book) {
        WrittenBookContent written = book.get(DataComponents.WRITTEN_BOOK_CONTENT);
        if (written != null) return written.pages();
        return book.getOrDefault(DataComponents.WRITABLE_BOOK_CONTENT, new WritableBookContent(List.of())).pages();
    }

    @Override
    public void onClose() {
        minecraft.player.closeContainer();
        super.onClose();
    }
}
