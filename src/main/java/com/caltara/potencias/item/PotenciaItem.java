/*
 * Implements a dye-colored item whose stack holds a command string and a settings record in data
 * components. Sneak plus right-click opens a client config screen for players with
 * Potencias.OP_LEVEL; a plain right-click, handled on the server, runs the stored command at that
 * permission level, then applies the item cooldown, plays a sound, broadcasts, launches a firework
 * of the item's color and consumes the stack as the settings say. Tooltip and glint read the same
 * components, so a stack looks configured exactly when its command is non-blank.
 */
package com.caltara.potencias.item;

import com.caltara.potencias.Potencias;
import com.caltara.potencias.client.PotenciasClientOpener;
import com.caltara.potencias.init.ModDataComponents;
import com.caltara.potencias.network.PotenciaSettings;
import com.caltara.potencias.util.TextUtil;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;

/**
 * Ítem "Potencia": al usarlo, ejecuta un comando como op. Al agacharse
 * (sneak + clic derecho) se abre su pantalla de configuración.
 */
public class PotenciaItem extends Item {

    /**
     * Fixed per registered item; inside this class it only picks the firework explosion color.
     */
    private final DyeColor color;

    public PotenciaItem(Item.Properties properties, DyeColor color) {
        super(properties);
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }

    // --- Accesores de datos del ítem ---

    /** Comando guardado en el ítem (sin "/" inicial). */
    public static String getCommand(ItemStack stack) {
        // An unset component yields the empty string, which every caller here treats as an
        // unconfigured Potencia.
        return stack.getOrDefault(ModDataComponents.POTENCIA_COMMAND.get(), "");
    }

    public static void setCommand(ItemStack stack, String command) {
        stack.set(ModDataComponents.POTENCIA_COMMAND.get(), command);
    }

    public static PotenciaSettings getSettings(ItemStack stack) {
        // Missing settings fall back to PotenciaSettings.DEFAULT rather than null, so callers read
        // fields without null checks.
        return stack.getOrDefault(ModDataComponents.POTENCIA_SETTINGS.get(), PotenciaSettings.DEFAULT);
    }

    public static void setSettings(ItemStack stack, PotenciaSettings settings) {
        stack.set(ModDataComponents.POTENCIA_SETTINGS.get(), settings);
    }

    // --- Uso ---

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The sneak check comes first, so a sneaking player configures and never executes, even
        // when a command is stored.
        ItemStack stack = player.getItemInHand(hand);
        // Sneak + clic derecho (agachado) -> configurar.
        if (player.isShiftKeyDown()) {
            return handleConfigure(level, player, hand, stack);
        }
        return handleExecute(level, player, stack);
    }

    /** Abre la pantalla de configuración (solo op). */
    private InteractionResultHolder<ItemStack> handleConfigure(Level level, Player player, InteractionHand hand, ItemStack stack) {
        // Checked on both sides, but only the server sends the action-bar message, so it appears
        // once.
        if (!player.hasPermissions(Potencias.OP_LEVEL)) {
            if (!level.isClientSide()) {
                player.displayClientMessage(Component.translatable("message.potencias.no_permission")
                        .withStyle(ChatFormatting.RED), true);
            }
            return InteractionResultHolder.fail(stack);
        }
        // The screen opens on the client only; sidedSuccess returns SUCCESS there, which swings
        // the arm, and CONSUME on the server.
        if (level.isClientSide()) {
            PotenciasClientOpener.openConfigScreen(stack, hand);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /** Ejecuta el comando almacenado, con efectos si corresponde. */
    private InteractionResultHolder<ItemStack> handleExecute(Level level, Player player, ItemStack stack) {
        // The client never runs anything; it reports success so the arm swings while the server
        // does the work.
        if (level.isClientSide()) {
            return InteractionResultHolder.sidedSuccess(stack, true);
        }
        String command = getCommand(stack);
        // Whitespace-only commands also count as unconfigured and fail before any cooldown, sound
        // or consumption.
        if (command == null || command.isBlank()) {
            player.displayClientMessage(Component.translatable("message.potencias.not_configured")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }
        // The command source and server lookup below need a ServerPlayer; any other Player type
        // fails without a message.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.fail(stack);
        }
        PotenciaSettings settings = getSettings(stack);

        // Cooldown.
        if (settings.cooldownSeconds() > 0 && serverPlayer.getCooldowns().isOnCooldown(this)) {
            // Cooldowns are keyed by this Item, so every stack of the same color shares them; a
            // stack with cooldownSeconds 0 skips this check even while another same-color stack is
            // cooling down.
            serverPlayer.displayClientMessage(Component.translatable("message.potencias.on_cooldown")
                    .withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }

        // Ejecutar el comando como operador.
        executeAsOp(serverPlayer, command);

        // Aplicar cooldown (en ticks; 20 por segundo).
        if (settings.cooldownSeconds() > 0) {
            // Example: cooldownSeconds 5 gives 5 * 20 = 100 ticks. It starts whether or not the
            // command succeeded, since executeAsOp returns nothing.
            serverPlayer.getCooldowns().addCooldown(this, settings.cooldownSeconds() * 20);
        }

        // Efectos: sonido + broadcast + fuegos artificiales.
        spawnUseEffects(serverPlayer, settings);

        // Uso único: consumir el ítem.
        if (settings.singleUse()) {
            // On a one-item stack this leaves it empty, removing the Potencia from the hand; it
            // happens after the command and effects have run.
            stack.shrink(1);
        }
        // false marks the server side, giving CONSUME.
        return InteractionResultHolder.sidedSuccess(stack, false);
    }

    /** Ejecuta el comando como operador (nivel de permiso 4). */
    private void executeAsOp(ServerPlayer player, String rawCommand) {
        // With no server the command is skipped silently, yet handleExecute still applies
        // cooldown, effects and consumption. Both placeholders become the profile name: for a
        // player named P, "give %player% diamond" becomes "give P diamond".
        var server = player.getServer();
        if (server == null) {
            return;
        }
        // Sustituye los marcadores %player% y {player} por el nombre real.
        String parsed = rawCommand
                .replace("%player%", player.getGameProfile().getName())
                .replace("{player}", player.getGameProfile().getName());

        // The source keeps the player's position, rotation and identity, so relative coordinates
        // and @s target the user; only the permission level is raised.
        CommandSourceStack source = player.createCommandSourceStack()
                .withPermission(Potencias.OP_LEVEL);
        // performPrefixedCommand drops a leading slash if present, so a command stored with or
        // without "/" runs the same.
        server.getCommands().performPrefixedCommand(source, parsed);
    }

    /** Sonido, broadcast y fuegos artificiales al usar la Potencia. */
    private void spawnUseEffects(ServerPlayer player, PotenciaSettings settings) {
        // Sonido.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 0.6F, 1.0F);

        // Broadcast a todos; un fallo aquí solo se registra.
        try {
            // Broadcast and firework have separate try blocks, so a failure in one neither skips
            // the other nor undoes the command that already ran; the sound above has no such
            // guard.
            broadcast(player, settings);
        } catch (RuntimeException e) {
            Potencias.LOGGER.error("[Potencias] Fallo al enviar el broadcast de la Potencia", e);
        }

        // Fuegos artificiales en el color de la Potencia.
        if (settings.fireworks()) {
            try {
                spawnFirework(player);
            } catch (RuntimeException e) {
                Potencias.LOGGER.error("[Potencias] Fallo al lanzar el fuego artificial de la Potencia", e);
            }
        }
    }

    /**
     * Returns early unless broadcasting is on. A blank template falls back to a translatable
     * message with the player name as its argument; otherwise placeholders are replaced, then
     * color codes applied through TextUtil.colorize.
     */
    private void broadcast(ServerPlayer player, PotenciaSettings settings) {
        if (!settings.broadcastEnabled()) {
            return;
        }
        var server = player.getServer();
        if (server == null) {
            return;
        }
        String playerName = player.getGameProfile().getName();
        String template = settings.broadcastMessage();
        Component message;
        if (template == null || template.isBlank()) {
            message = Component.translatable("message.potencias.broadcast_default", playerName);
        } else {
            String parsed = template
                    .replace("%player%", playerName)
                    .replace("{player}", playerName);
            // Aplica los códigos de color del mensaje.
            message = Component.literal(TextUtil.colorize(parsed));
        }
        server.getPlayerList().broadcastSystemMessage(message, true);
    }

    /** Lanza un fuego artificial del color de la Potencia. */
    private void spawnFirework(ServerPlayer player) {
        ItemStack fireworkStack = new ItemStack(Items.FIREWORK_ROCKET);
        // Flight duration 0 and a single small-ball explosion in one color from getFireworkColor,
        // with no fade colors, trail or twinkle.
        fireworkStack.set(DataComponents.FIREWORKS, new Fireworks(0, List.of(
                new FireworkExplosion(
                        FireworkExplosion.Shape.SMALL_BALL,
                        new IntArrayList(new int[] {color.getFireworkColor()}),
                        new IntArrayList(),
                        false,
                        false))));
        // Spawned one block above the player's feet; this path is reached only on the server, from
        // handleExecute.
        FireworkRocketEntity firework = new FireworkRocketEntity(player.level(),
                player.getX(), player.getY() + 1.0D, player.getZ(), fireworkStack);
        player.level().addFreshEntity(firework);
    }

    // --- Tooltip ---

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Lines follow a fixed order: command or unconfigured notice, single use, cooldown in
        // seconds, broadcast, a note only when fireworks are off, and always the configure hint
        // last.
        String command = getCommand(stack);
        if (command == null || command.isBlank()) {
            tooltip.add(Component.translatable("item.potencias.potencia.tooltip.unconfigured")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            // The slash is added for display only; the stored command is not changed.
            tooltip.add(Component.translatable("item.potencias.potencia.tooltip.command", "/" + command)
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        PotenciaSettings settings = getSettings(stack);
        if (settings.singleUse()) {
            tooltip.add(Component.translatable("item.potencias.potencia.tooltip.single_use")
                    .withStyle(ChatFormatting.GOLD));
        }
        if (settings.cooldownSeconds() > 0) {
            tooltip.add(Component.translatable("item.potencias.potencia.tooltip.cooldown", settings.cooldownSeconds())
                    .withStyle(ChatFormatting.AQUA));
        }
        if (settings.broadcastEnabled()) {
            tooltip.add(Component.translatable("item.potencias.potencia.tooltip.broadcast")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }
        if (!settings.fireworks()) {
            tooltip.add(Component.translatable("item.potencias.potencia.tooltip.no_fireworks")
                    .withStyle(ChatFormatting.GRAY));
        }
        tooltip.add(Component.translatable("item.potencias.potencia.tooltip.configure")
                .withStyle(ChatFormatting.DARK_PURPLE));
    }

    /** Brillo (foil) cuando el ítem ya está configurado. */
    @Override
    public boolean isFoil(ItemStack stack) {
        // Uses the same blank test as handleExecute, so the glint shows exactly when
        // right-clicking would try to run a command.
        String command = getCommand(stack);
        return command != null && !command.isBlank();
    }
}
