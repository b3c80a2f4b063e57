/*
 * Keeps at most one book, as a one-item copy, together with a page index and the book's page
 * count. The bookAccess container and the dataAccess page slot wrap that state and are passed to
 * SecureLecternMenu by createMenu. Putting a book in goes through setBook, and taking it out ends
 * in onBookRemoved. Both reset the page to 0, mark the entity changed, write HAS_BOOK into the
 * block state and notify comparators. setPage clamps against pageCount, so pageCount has to be
 * recomputed before a page is applied, as loadAdditional does.
 */
package com.caltara.potencias.block;

import com.caltara.potencias.init.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Clearable;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity of the secure lectern: holds one book and the current page, and exposes them to
 * {@link SecureLecternMenu} the way a vanilla lectern does.
 */
public class SecureLecternBlockEntity extends BlockEntity implements Clearable, MenuProvider {

    private static final int SLOT_BOOK = 0;
    private static final int DATA_PAGE = 0;
    private static final int NUM_DATA = 1;

    /**
     * Single-slot view of the book field; every write path funnels into setBook or onBookRemoved,
     * so pageCount and the block state stay in step with the slot.
     */
    private final Container bookAccess = new Container() {
        @Override public int getContainerSize() { return 1; }
        @Override public boolean isEmpty() { return book.isEmpty(); }

        @Override
        public ItemStack getItem(int slot) {
            return slot == SLOT_BOOK ? book : ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            if (slot != SLOT_BOOK || book.isEmpty()) return ItemStack.EMPTY;
            // The stored book always has count 1, so any amount of 1 or more empties it, while an
            // amount of 0 returns an empty stack and leaves the book in place.
            ItemStack split = book.split(amount);
            if (book.isEmpty()) onBookRemoved();
            setChanged();
            return split;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            if (slot != SLOT_BOOK) return ItemStack.EMPTY;
            // Clears the slot without checking whether a book was present, so the page reset and
            // block-state update run even on an empty slot.
            ItemStack whole = book;
            book = ItemStack.EMPTY;
            onBookRemoved();
            return whole;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            if (slot == SLOT_BOOK) {
                setBook(stack);
            }
        }

        @Override public int getMaxStackSize() { return 1; }
        @Override public void setChanged() { SecureLecternBlockEntity.this.setChanged(); }

        @Override
        public boolean stillValid(Player player) {
            return Container.stillValidBlockEntity(SecureLecternBlockEntity.this, player);
        }

        @Override
        public void clearContent() { setBook(ItemStack.EMPTY); }
    };

    /**
     * Exposes only the page as data index 0; other indices read 0 and writes to them are ignored,
     * and page writes pass through setPage's clamp.
     */
    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return index == DATA_PAGE ? page : 0;
        }

        @Override
        public void set(int index, int value) {
            if (index == DATA_PAGE) setPage(value);
        }

        @Override
        public int getCount() {
            return NUM_DATA;
        }
    };

    private ItemStack book = ItemStack.EMPTY;
    private int page;
    private int pageCount;

    public SecureLecternBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SECURE_LECTERN.get(), pos, state);
    }

    public Container getBookAccess() { return bookAccess; }

    public ItemStack getBook() { return book; }

    public boolean hasBook() { return !book.isEmpty(); }

    public void setBook(ItemStack stack) {
        // Stores a one-item copy, so a caller's stack of 3 yields a stored count of 1 and the
        // caller's stack object is not kept here.
        this.book = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
        this.pageCount = getPageCount(this.book);
        this.page = 0;
        setChanged();
        updateBlockState();
    }

    private void onBookRemoved() {
        this.book = ItemStack.EMPTY;
        this.pageCount = 0;
        this.page = 0;
        setChanged();
        updateBlockState();
    }

    private void updateBlockState() {
        // Block state is changed only on the server, and never before the entity has a level.
        if (level == null || level.isClientSide()) return;
        BlockState state = getBlockState();
        // Guards setValue, which throws for a property the state does not have.
        if (state.hasProperty(LecternBlock.HAS_BOOK)) {
            level.setBlockAndUpdate(worldPosition,
                    state.setValue(LecternBlock.HAS_BOOK, hasBook()));
        }
        level.updateNeighbourForOutputSignal(worldPosition, state.getBlock());
    }

    public void setPage(int newPage) {
        // Clamps into 0..pageCount-1. For example, with 3 pages a request of 7 becomes 2 and a
        // request of -1 becomes 0, and with no book both bounds are 0.
        int clamped = Math.max(0, Math.min(newPage, Math.max(0, pageCount - 1)));
        if (clamped != this.page) {
            this.page = clamped;
            setChanged();
        }
    }

    public int getPage() { return page; }

    public int getRedstoneSignal() {
        if (!hasBook()) return 0;
        if (pageCount <= 1) return 15;
        // Maps page onto 1..15. With 5 pages, page 0 gives 1, page 2 gives 1 + 28/4 = 8, and page
        // 4 gives 15.
        return Math.min(15, 1 + (page * 14) / (pageCount - 1));
    }

    private static int getPageCount(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        WrittenBookContent written = stack.get(DataComponents.WRITTEN_BOOK_CONTENT);
        // An empty page list still counts as 1, and a stack with neither book component also
        // counts as 1.
        if (written != null) return Math.max(1, written.pages().size());
        WritableBookContent writable = stack.get(DataComponents.WRITABLE_BOOK_CONTENT);
        if (writable != null) return Math.max(1, writable.pages().size());
        return 1;
    }

    @Override
    public void clearContent() {
        setBook(ItemStack.EMPTY);
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // Without a book no menu is created.
        return hasBook()
                ? new SecureLecternMenu(containerId, bookAccess, dataAccess)
                : null;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.potencias.secure_lectern");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An empty book writes no "Book" key, which loadAdditional reads back as ItemStack.EMPTY.
        if (!book.isEmpty()) {
            tag.put("Book", book.save(registries));
        }
        tag.putInt("Page", page);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.book = tag.contains("Book")
                ? ItemStack.parseOptional(registries, tag.getCompound("Book"))
                : ItemStack.EMPTY;
        this.pageCount = getPageCount(this.book);
        // pageCount is set first so the stored page can be clamped. A missing "Page" reads as 0,
        // and the block state is not touched while loading.
        this.page = Math.max(0, Math.min(tag.getInt("Page"), Math.max(0, pageCount - 1)));
    }
}
