package com.caltara.potencias.drops;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.commands.synchronization.SuggestionProviders;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

/**
 * Comando {@code /adrop}: define e inspecciona los items que mobs concretos sueltan al
 * morir.
 *
 * <pre>
 *   /adrop &lt;entidad&gt; &lt;porcentaje&gt; &lt;min&gt; [&lt;max&gt;] [always|player]   añade una regla
 *   /adrop list                                                            muestra las reglas
 *   /adrop remove &lt;id&gt;                                                     borra una regla
 * </pre>
 *
 * El item que se suelta es SIEMPRE el que lleve el jugador en la mano principal al
 * añadir la regla. La cantidad:
 * <ul>
 *   <li>{@code min} solo → cantidad fija.</li>
 *   <li>{@code min} y {@code max} → cantidad aleatoria entre ambos (ambos incluidos).</li>
 * </ul>
 * El modo {@code always} (por defecto) cuenta cualquier muerte; {@code player} solo las
 * muertes causadas por un jugador.
 * Ejemplos:
 * <pre>
 *   /adrop minecraft:zombie 25 1 5 always    25% de soltar 1-5 en cada muerte
 *   /adrop minecraft:cow 5 10 player         5% de soltar 10 si lo mata un jugador
 * </pre>
 *
 * Solo puede añadir reglas un jugador (necesita su mano).
 */
public final class MobDropCommand {
    /** Construye el nodo {@code adrop}. */
    public static LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext buildContext) {
        return Commands.literal("adrop")
                .then(Commands.literal("list")
                        .executes(MobDropCommand::list))
                .then(Commands.literal("remove")
                        .then(Commands.argument("id", IntegerArgumentType.integer(1))
                                .executes(MobDropCommand::remove)))
                // /adrop <entidad> <probabilidad%> <min> [<max>] [always|player]
                .then(Commands.argument("entity", ResourceArgument.resource(buildContext, Registries.ENTITY_TYPE))
                        .suggests(SuggestionProviders.SUMMONABLE_ENTITIES)
                        .then(Commands.argument("chance", DoubleArgumentType.doubleArg(0.01D, 100.0D))
                                .then(Commands.argument("min", IntegerArgumentType.integer(1, 4096))
                                        .executes(ctx -> add(ctx, false, false)) // solo el min: cantidad fija, modo always
                                        .then(modeLiteral("always", false, false))
                                        .then(modeLiteral("player", false, true))
                                        .then(Commands.argument("max", IntegerArgumentType.integer(1, 4096))
                                                .executes(ctx -> add(ctx, true, false))
                                                .then(modeLiteral("always", true, false))
                                                .then(modeLiteral("player", true, true))))));
    }

    /** Literal de modo que ejecuta {@code add} con las opciones dadas. */
    private static LiteralArgumentBuilder<CommandSourceStack> modeLiteral(String name, boolean hasMax, boolean playerOnly) {
        return Commands.literal(name).executes(ctx -> add(ctx, hasMax, playerOnly));
    }

    /** Texto (traducible) del modo de una entrada. */
    private static Component modeText(MobDropManager.Entry entry) {
        return Component.translatable(entry.playerOnly
                ? "commands.potencias.adrop.mode.player"
                : "commands.potencias.adrop.mode.always");
    }

    /** Núcleo compartido por todas las ramas que añaden una regla. */
    private static int add(CommandContext<CommandSourceStack> ctx, boolean hasMax, boolean playerOnly)
            throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        if (!(source.getEntity() instanceof ServerPlayer player)) {
            source.sendFailure(Component.translatable("commands.potencias.adrop.player_only"));
            return 0;
        }

        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) {
            source.sendFailure(Component.translatable("commands.potencias.adrop.no_item"));
            return 0;
        }

        Holder.Reference<EntityType<?>> type = ResourceArgument.getSummonableEntityType(ctx, "entity");
        ResourceLocation entityId = type.key().location();
        double chance = DoubleArgumentType.getDouble(ctx, "chance");
        int min = IntegerArgumentType.getInteger(ctx, "min");
        // Sin "max", la cantidad es fija (min == max); con él, aleatoria en [min, max].
        int max = hasMax ? IntegerArgumentType.getInteger(ctx, "max") : min;
        if (max < min) {
            source.sendFailure(Component.translatable("commands.potencias.adrop.bad_range", min, max));
            return 0;
        }

        Optional<MobDropManager.Entry> entry = MobDropManager.add(source.getServer(), entityId, chance, min, max, playerOnly, stack);
        if (entry.isEmpty()) {
            source.sendFailure(Component.translatable("commands.potencias.adrop.save_failed"));
            return 0;
        }

        MobDropManager.Entry e = entry.get();
        source.sendSuccess(() -> Component.translatable("commands.potencias.adrop.added",
                e.stack.getHoverName(), amountText(e), e.entity, formatChance(e.chance), e.id, modeText(e))
                        .withStyle(ChatFormatting.GREEN), true);
        return e.id;
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        List<MobDropManager.Entry> entries = MobDropManager.getEntries();

        if (entries.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("commands.potencias.adrop.list_empty")
                    .withStyle(ChatFormatting.GRAY), false);
            return 0;
        }

        source.sendSuccess(() -> Component.translatable("commands.potencias.adrop.list_header", entries.size())
                .withStyle(ChatFormatting.YELLOW), false);
        for (MobDropManager.Entry entry : entries) {
            source.sendSuccess(() -> Component.translatable("commands.potencias.adrop.list_entry",
                    entry.id, entry.entity, entry.stack.getHoverName(), amountText(entry),
                    formatChance(entry.chance), modeText(entry))
                    .withStyle(ChatFormatting.GRAY), false);
        }
        return entries.size();
    }

    private static int remove(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        int id = IntegerArgumentType.getInteger(ctx, "id");

        if (!MobDropManager.remove(source.getServer(), id)) {
            source.sendFailure(Component.translatable("commands.potencias.adrop.not_found", id));
            return 0;
        }
        source.sendSuccess(() -> Component.translatable("commands.potencias.adrop.removed", id)
                .withStyle(ChatFormatting.RED), true);
        return 1;
    }

    /** Cantidad legible de una entrada: un número si es fija, "min-max" si es aleatoria. */
    private static String amountText(MobDropManager.Entry entry) {
        return entry.min == entry.max ? String.valueOf(entry.min) : entry.min + "-" + entry.max;
    }

    /** Probabilidad legible: sin decimales si es entera (25%), el decimal tal cual si no (12.5%). */
    private static String formatChance(double chance) {
        String value = (chance == Math.floor(chance))
                ? String.valueOf((long) chance)
                : String.valueOf(chance);
        return value + "%";
    }

    private MobDropCommand() {
    }
}
