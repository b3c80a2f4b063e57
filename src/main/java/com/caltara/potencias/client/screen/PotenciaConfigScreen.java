/*
 * Client-side editor for a Potencia item. The constructor reads the name, command and settings
 * from the stack once. init() lays out four text fields and five buttons in six centred rows.
 * save() packs the field text and toggle flags into a PotenciaSettings and sends it to the server
 * in a SavePotenciaPayload. The captured string fields seed the edit boxes each time init() runs,
 * and resize() copies the boxes back into them first, so rebuilding the layout keeps what was
 * typed. The toggle flags live on the screen rather than on the buttons, so they also survive a
 * rebuild. render() places its labels from the row positions computed in init().
 */
package com.caltara.potencias.client.screen;

import com.caltara.potencias.item.PotenciaItem;
import com.caltara.potencias.network.PotenciaSettings;
import com.caltara.potencias.network.SavePotenciaPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/** Pantalla para nombrar y configurar un item Potencia (solo cliente). */
public class PotenciaConfigScreen extends Screen {
    /**
     * Vertical distance from one row's field to the next. Six rows span 6 * 34 = 204 pixels.
     */
    private static final int ROW_HEIGHT = 34;
    private static final int FIELD_WIDTH = 220;
    private static final int FIELD_HEIGHT = 20;
    /**
     * Used twice: labels are drawn this many pixels above their field, and the whole block is
     * shifted down by the same amount so the first label stays inside the centred area.
     */
    private static final int LABEL_OFFSET = 11;

    /**
     * Only used in save(), to tell the server whether the item is in the off hand.
     */
    private final InteractionHand hand;

    // Estado capturado al abrir, para conservarlo si la ventana se redimensiona.
    private String nameValue;
    private String commandValue;
    private String broadcastValue;
    private String cooldownValue;

    /**
     * These references are replaced on every init(), so code outside init() must not cache an old
     * box.
     */
    private EditBox nameBox;
    private EditBox commandBox;
    private EditBox broadcastMessageBox;
    private EditBox cooldownBox;
    private Button singleUseButton;
    private Button broadcastButton;
    private Button fireworksButton;

    /**
     * Source of truth for the three toggles. The label methods read these flags, so each button's
     * text always follows them.
     */
    private boolean singleUse;
    private boolean broadcastEnabled;
    private boolean fireworks;

    // Posiciones Y de cada fila, calculadas en init().
    private int nameY;
    private int commandY;
    private int broadcastMessageY;
    private int cooldownY;
    private int toggleRowY;
    private int buttonRowY;
    private int centerX;

    /**
     * Reads the stack only here. Later edits on the screen never touch the stack; they only reach
     * the server through save().
     */
    public PotenciaConfigScreen(ItemStack stack, InteractionHand hand) {
        super(Component.translatable("gui.potencias.config_title"));
        this.hand = hand;
        PotenciaSettings settings = PotenciaItem.getSettings(stack);
        this.nameValue = stack.getHoverName().getString();
        this.commandValue = PotenciaItem.getCommand(stack);
        this.broadcastValue = settings.broadcastMessage();
        // The cooldown is kept as text because the edit box works on strings. It is parsed back to
        // a number in save().
        this.cooldownValue = Integer.toString(settings.cooldownSeconds());
        this.singleUse = settings.singleUse();
        this.broadcastEnabled = settings.broadcastEnabled();
        this.fireworks = settings.fireworks();
    }

    @Override
    protected void init() {
        this.centerX = this.width / 2;

        int rows = 6; // nombre, comando, mensaje, cooldown, toggles, botones
        int totalHeight = rows * ROW_HEIGHT;
        // Worked example with height 240: top = 120 - 102 + 11 = 29, so the six rows sit at Y 29,
        // 63, 97, 131, 165 and 199.
        int top = (this.height / 2) - (totalHeight / 2) + LABEL_OFFSET;

        this.nameY = top;
        this.commandY = nameY + ROW_HEIGHT;
        this.broadcastMessageY = nameY + 2 * ROW_HEIGHT;
        this.cooldownY = nameY + 3 * ROW_HEIGHT;
        this.toggleRowY = nameY + 4 * ROW_HEIGHT;
        this.buttonRowY = nameY + 5 * ROW_HEIGHT;

        // Left edge of the full-width fields. With width 320 this gives 160 - 110 = 50.
        int fieldX = centerX - FIELD_WIDTH / 2;

        this.nameBox = new EditBox(this.font, fieldX, nameY, FIELD_WIDTH, FIELD_HEIGHT,
                Component.translatable("gui.potencias.config_name_label"));
        this.nameBox.setMaxLength(64);
        // Restores the captured text, which after a resize holds the user's edits rather than the
        // original item values.
        this.nameBox.setValue(nameValue);
        addRenderableWidget(this.nameBox);

        this.commandBox = new EditBox(this.font, fieldX, commandY, FIELD_WIDTH, FIELD_HEIGHT,
                Component.translatable("gui.potencias.config_command_label"));
        this.commandBox.setMaxLength(256);
        this.commandBox.setValue(commandValue);
        addRenderableWidget(this.commandBox);

        this.broadcastMessageBox = new EditBox(this.font, fieldX, broadcastMessageY, FIELD_WIDTH, FIELD_HEIGHT,
                Component.translatable("gui.potencias.config_broadcast_message_label"));
        this.broadcastMessageBox.setMaxLength(256);
        this.broadcastMessageBox.setValue(broadcastValue);
        addRenderableWidget(this.broadcastMessageBox);

        // Only 100 pixels wide, which leaves the right half of the cooldown row free for the
        // fireworks toggle.
        this.cooldownBox = new EditBox(this.font, fieldX, cooldownY, 100, FIELD_HEIGHT,
                Component.translatable("gui.potencias.config_cooldown_label"));
        this.cooldownBox.setMaxLength(6);
        this.cooldownBox.setValue(cooldownValue);
        addRenderableWidget(this.cooldownBox);

        // Toggle de fuegos artificiales, en la misma fila que el cooldown.
        this.fireworksButton = Button.builder(fireworksLabel(),
                        b -> {
                            // Flips the flag first, then rebuilds the label from the new value.
                            fireworks = !fireworks;
                            b.setMessage(fireworksLabel());
                        })
                .bounds(centerX + 2, cooldownY, FIELD_WIDTH / 2 - 2, FIELD_HEIGHT)
                .build();
        addRenderableWidget(this.fireworksButton);

        this.singleUseButton = Button.builder(singleUseLabel(),
                        b -> {
                            singleUse = !singleUse;
                            b.setMessage(singleUseLabel());
                        })
                .bounds(fieldX, toggleRowY, FIELD_WIDTH / 2 - 2, FIELD_HEIGHT)
                .build();
        addRenderableWidget(this.singleUseButton);

        this.broadcastButton = Button.builder(broadcastLabel(),
                        b -> {
                            broadcastEnabled = !broadcastEnabled;
                            b.setMessage(broadcastLabel());
                        })
                .bounds(centerX + 2, toggleRowY, FIELD_WIDTH / 2 - 2, FIELD_HEIGHT)
                .build();
        addRenderableWidget(this.broadcastButton);

        addRenderableWidget(Button.builder(Component.translatable("gui.potencias.config_save"), b -> save())
                .bounds(fieldX, buttonRowY, FIELD_WIDTH / 2 - 2, FIELD_HEIGHT)
                .build());
        addRenderableWidget(Button.builder(Component.translatable("gui.potencias.config_cancel"), b -> onClose())
                .bounds(centerX + 2, buttonRowY, FIELD_WIDTH / 2 - 2, FIELD_HEIGHT)
                .build());

        // Puts keyboard focus in the name field first.
        setInitialFocus(this.nameBox);
    }

    private Component singleUseLabel() {
        return Component.translatable(singleUse
                ? "gui.potencias.config_single_use.on"
                : "gui.potencias.config_single_use.off");
    }

    private Component broadcastLabel() {
        return Component.translatable(broadcastEnabled
                ? "gui.potencias.config_broadcast.on"
                : "gui.potencias.config_broadcast.off");
    }

    private Component fireworksLabel() {
        return Component.translatable(fireworks
                ? "gui.potencias.config_fireworks.on"
                : "gui.potencias.config_fireworks.off");
    }

    @Override
    public void resize(Minecraft minecraft, int width, int height) {
        // Guards the case where resize arrives before init() has created the boxes. In that case
        // the constructor values are kept.
        if (this.nameBox != null) {
            this.nameValue = this.nameBox.getValue();
            this.commandValue = this.commandBox.getValue();
            this.broadcastValue = this.broadcastMessageBox.getValue();
            this.cooldownValue = this.cooldownBox.getValue();
        }
        // The superclass resize rebuilds the widgets through init(), which reads the values saved
        // just above.
        super.resize(minecraft, width, height);
    }

    private void save() {
        int cooldown;
        try {
            // Trims the text and clamps negatives to 0. For example, " 30 " gives 30, "-5" gives
            // 0, and "abc" or empty text throws and falls back to 0.
            cooldown = Math.max(0, Integer.parseInt(cooldownBox.getValue().trim()));
        } catch (NumberFormatException ex) {
            cooldown = 0;
        }
        PotenciaSettings settings = new PotenciaSettings(
                singleUse,
                cooldown,
                broadcastEnabled,
                broadcastMessageBox.getValue(),
                fireworks);
        // The first argument is true only for the off hand. The name, command and broadcast
        // message are sent exactly as typed, without trimming.
        PacketDistributor.sendToServer(new SavePotenciaPayload(
                hand == InteractionHand.OFF_HAND,
                nameBox.getValue(),
                commandBox.getValue(),
                settings));
        // Closes the screen right after sending, without waiting for any server reply.
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderTransparentBackground(graphics);
        super.render(graphics, mouseX, mouseY, partialTick);
        // The title sits 19 pixels above the name field, which is 8 pixels above the name label at
        // nameY - 11.
        graphics.drawCenteredString(this.font, this.title, centerX, nameY - 17 - 2, 0xFFFFFF);
        drawLabel(graphics, "gui.potencias.config_name_label", nameY);
        drawLabel(graphics, "gui.potencias.config_command_label", commandY);
        drawLabel(graphics, "gui.potencias.config_broadcast_message_label", broadcastMessageY);
        drawLabel(graphics, "gui.potencias.config_cooldown_label", cooldownY);
    }

    private void drawLabel(GuiGraphics graphics, String key, int fieldY) {
        // Label X matches the left edge of the full-width fields.
        graphics.drawString(this.font, Component.translatable(key),
                centerX - FIELD_WIDTH / 2, fieldY - LABEL_OFFSET, 0xA0A0A0);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }
}
