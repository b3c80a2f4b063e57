package com.caltara.potencias.client;

import com.caltara.potencias.block.SecureLecternBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;

/** Draws the book lying on top of a secure lectern that holds one, with the game's item renderer. */
public class SecureLecternRenderer implements BlockEntityRenderer<SecureLecternBlockEntity> {
    private final ItemRenderer itemRenderer;

    public SecureLecternRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(SecureLecternBlockEntity lectern, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (!lectern.hasBook()) {
            return;
        }
        poseStack.pushPose();
        poseStack.translate(0.5F, 1.05F, 0.5F);
        itemRenderer.renderStatic(lectern.getBook(), ItemDisplayContext.FIXED, packedLight, packedOverlay,
                poseStack, buffer, lectern.getLevel(), 0);
        poseStack.popPose();
    }
}
