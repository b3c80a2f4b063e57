/*
 * Client prompt that asks for one line of text, sends it to the server in an
 * ItemEditorTextInputPayload tagged with the action's name, then reopens the parent screen. Save,
 * Enter, Cancel and Esc are the only four ways out. Cancelling sends the same payload with the
 * literal text "cancel". The action's prompt key supplies both the title and the box label. init()
 * and render() compute the same centre and top from the screen size, so the title stays 14 pixels
 * above the box after a resize.
 */
package com.caltara.potencias.client.screen;

import com.caltara.potencias.itemeditor.EditorTextAction;
import com.caltara.potencias.network.ItemEditorTextInputPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Pantalla mínima para pedir un texto libre al jugador. Envía el texto (o "cancel")
 * al servidor y vuelve a la pantalla anterior.
 */
public class TextPromptScreen extends Screen {
    private final EditorTextAction action;
    private final Screen parent;
    private EditBox box;

    public TextPromptScreen(EditorTextAction action, Screen parent) {
        // The title text comes from the action's own prompt key.
        super(Component.translatable(action.promptKey()));
        this.action = action;
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int top = this.height / 2 - 10;

        this.box = new EditBox(this.font, centerX - 110, top, 220, 20,
                Component.translatable(action.promptKey()));
        this.box.setMaxLength(256);
        addRenderableWidget(this.box);
        setInitialFocus(this.box);

        addRenderableWidget(Button.builder(Component.translatable("gui.potencias.config_save"), b -> save())
                .bounds(centerX - 110, top + 28, 105, 20)
                .build());
        addRenderableWidget(Button.builder(Component.translatable("gui.potencias.config_cancel"), b -> cancel())
                .bounds(centerX + 5, top + 28, 105, 20)
                .build());
    }

    private void save() {
        String text = this.box.getValue();
        // The text is sent even when empty. The enum name tells the server which edit the text
        // belongs to.
        PacketDistributor.sendToServer(new ItemEditorTextInputPayload(action.name(), text));
        // Returns to the caller's screen rather than closing, so the parent must be the screen to
        // resume.
        this.minecraft.setScreen(parent);
    }

    private void cancel() {
        PacketDistributor.sendToServer(new ItemEditorTextInputPayload(action.name(), "cancel"));
        this.minecraft.setScreen(parent);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 257 || keyCode == 335) { // Enter / Enter numérico
            save();
            return true;
        }
        // Esc is handled before the superclass can process it, so it sends the cancel payload and
        // returns to the parent instead of just closing the prompt.
        if (keyCode == 256) { // Esc
            cancel();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderTransparentBackground(graphics);
        super.render(graphics, mouseX, mouseY, partialTick);
        int centerX = this.width / 2;
        int top = this.height / 2 - 10;
        graphics.drawCenteredString(this.font, this.title, centerX, top - 14, 0xFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
