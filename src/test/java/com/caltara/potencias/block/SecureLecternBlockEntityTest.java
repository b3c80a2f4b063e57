/*
 * Checks that the secure lectern block entity keeps its page inside the held book, derives a
 * redstone signal from where that page sits in the book, and keeps a single copy of the book and
 * its page through save and load. Each test builds a fresh entity at a fixed position from the
 * registered block's default state, after the shared game setup has run once for the class.
 */
package com.caltara.potencias.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltara.potencias.Game;
import com.caltara.potencias.init.ModBlocks;

import java.nio.file.Path;
import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WritableBookContent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SecureLecternBlockEntityTest {
    @BeforeAll
    static void load(@TempDir Path world) {
        Game.play(world);
    }

    private static SecureLecternBlockEntity lectern() {
        return new SecureLecternBlockEntity(new BlockPos(0, 64, 0), ModBlocks.SECURE_LECTERN.get().defaultBlockState());
    }

    /**
     * Builds a stack of count writable books whose pages all hold the same text.
     */
    private static ItemStack book(int pages, int count) {
        ItemStack book = new ItemStack(Items.WRITABLE_BOOK, count);
        book.set(DataComponents.WRITABLE_BOOK_CONTENT, new WritableBookContent(Collections.nCopies(pages, "page")));
        return book;
    }

    @Test
    void pageStaysWithinTheBookAndSetsTheSignal() {
        SecureLecternBlockEntity lectern = lectern();
        // With no book the requested page is ignored, so both the page and the signal stay at 0.
        lectern.setPage(3);
        assertEquals(0, lectern.getPage());
        assertEquals(0, lectern.getRedstoneSignal());
        lectern.setBook(book(5, 1));
        // The expected signals run from 1 on the first page to 15 on the last, so page 2 of five
        // lands midway at 8, and a one-page book reads as its last page and gives 15.
        assertEquals(1, lectern.getRedstoneSignal());
        // Pages past the end clamp to the last page (9 becomes 4 in a five-page book), and
        // negative pages clamp to 0.
        lectern.setPage(9);
        assertEquals(4, lectern.getPage());
        assertEquals(15, lectern.getRedstoneSignal());
        lectern.setPage(2);
        assertEquals(8, lectern.getRedstoneSignal());
        lectern.setPage(-3);
        assertEquals(0, lectern.getPage());
        lectern.setBook(book(1, 1));
        assertEquals(15, lectern.getRedstoneSignal());
    }

    @Test
    void keepsOneCopyOfTheBookAndItsPageThroughSaving() {
        SecureLecternBlockEntity lectern = lectern();
        ItemStack books = book(4, 3);
        // Handing over a stack of three puts only one book in the lectern and leaves the caller's
        // stack at 3.
        lectern.setBook(books);
        assertEquals(3, books.getCount());
        assertEquals(1, lectern.getBook().getCount());
        lectern.setPage(2);
        CompoundTag tag = lectern.saveWithoutMetadata(BuiltInRegistries.ACCESS);
        SecureLecternBlockEntity loaded = lectern();
        loaded.loadWithComponents(tag, BuiltInRegistries.ACCESS);
        assertTrue(ItemStack.matches(lectern.getBook(), loaded.getBook()));
        assertEquals(2, loaded.getPage());

        // A saved page beyond the book is clamped on load as well: 9 in a four-page book becomes
        // 3.
        tag.putInt("Page", 9);
        loaded.loadWithComponents(tag, BuiltInRegistries.ACCESS);
        assertEquals(3, loaded.getPage());
        // After clearing, a save and reload must yield no book and page 0.
        lectern.clearContent();
        loaded.loadWithComponents(lectern.saveWithoutMetadata(BuiltInRegistries.ACCESS), BuiltInRegistries.ACCESS);
        assertFalse(loaded.hasBook());
        assertEquals(0, loaded.getPage());
    }
}
