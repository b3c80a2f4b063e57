package com.caltara.potencias.client;

import com.caltara.potencias.block.SecureLecternBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.LecternBlock;

/**
 * Draws a book lying on top of a secure lectern that holds one, with the game's item renderer. The book itself
 * stays on the server, so the synced HAS_BOOK state decides.
 */
public class SecureLecternRenderer implements BlockEntityRenderer<SecureLecternBlockEntity> {
    private final ItemRenderer itemRenderer;
    private final ItemStack book = new ItemStack(Items.WRITABLE_BOOK);

    public SecureLecternRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(SecureLecternBlockEntity lectern, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (!lectern.getBlockState().getValue(LecternBlock.HAS_BOOK)) {
            return;
        }
        poseStack.pushPose();
        poseStack.translate(0.5F, 1.05F, 0.5F);
        itemRenderer.renderStatic(book, ItemDisplayContext.FIXED, packedLight, packedOverlay,
                poseStack, buffer, lectern.getLevel(), 0);
        poseStack.popPose();
    }
}
