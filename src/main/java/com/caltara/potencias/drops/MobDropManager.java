package com.caltara.potencias.drops;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mojang.serialization.JsonOps;
import com.caltara.potencias.Potencias;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

/**
 * Define qué item suelta un tipo de mob concreto, con una probabilidad en porcentaje,
 * un rango de cantidad y un modo que indica si cuenta cualquier muerte o solo las
 * causadas por un jugador.
 *
 * <p>Se gestiona por comando ({@code /adrop}, ver {@link MobDropCommand}).
 *
 * <p>El item se guarda como {@link ItemStack} completo, serializado a JSON con
 * {@link ItemStack#CODEC}. Las entradas se persisten en {@code mob_drops.json} dentro
 * del mundo.
 */
public final class MobDropManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final String FILE_NAME = "mob_drops.json";

    private static final List<Entry> ENTRIES = new CopyOnWriteArrayList<>();

    /** Una regla de drop de mob. Es también la forma JSON de {@code mob_drops.json}. */
    public static final class Entry {
        /** Identificador único de la regla: el que se usa para borrarla. */
        public int id;
        /** {@code ResourceLocation} del tipo de mob, en forma de cadena (ej. {@code minecraft:zombie}). */
        public String entity;
        /** Probabilidad (%) de que suelte, de {@code 0.01} a {@code 100}. Soporta decimales (12.5%). */
        public double chance;
        /** Cantidad mínima a soltar; si coincide con {@link #max}, la cantidad es fija. */
        public int min;
        /** Cantidad máxima a soltar; si {@code min < max}, se elige una cantidad aleatoria en el rango. */
        public int max;
        /** {@code true} = solo si lo mata un jugador; {@code false} = cualquier muerte. */
        public boolean playerOnly;
        /** El item, como {@link ItemStack#CODEC} (JSON). Se conserva en bruto para releerlo entre reinicios. */
        public JsonElement item;

        /** El item parseado; se reconstruye al cargar y al añadir. No se serializa. */
        public transient ItemStack stack = ItemStack.EMPTY;
    }

    /** Carga las reglas desde {@code mob_drops.json} (lista vacía si no existe). */
    public static void load(MinecraftServer server) {
        ENTRIES.clear();
        Path file = filePath(server);
        if (!Files.exists(file)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            List<Entry> loaded = GSON.fromJson(reader, new TypeToken<ArrayList<Entry>>() { }.getType());
            if (loaded == null) {
                return;
            }

            RegistryOps<JsonElement> ops = server.registryAccess().createSerializationContext(JsonOps.INSTANCE);
            for (Entry entry : loaded) {
                if (entry == null || entry.entity == null || entry.item == null) {
                    continue;
                }
                ItemStack stack = ItemStack.CODEC.parse(ops, entry.item)
                        .resultOrPartial(err -> Potencias.LOGGER.warn(
                                "[Potencias] Drop #{} ({}): no se pudo leer el item: {}", entry.id, entry.entity, err))
                        .orElse(ItemStack.EMPTY);
                // Una regla cuyo item no se pudo leer se conserva (no suelta nada), para que el
                // siguiente guardado mantenga su JSON.
                entry.stack = stack;
                ENTRIES.add(entry);
            }
        } catch (IOException | JsonParseException e) {
            Potencias.LOGGER.warn("[Potencias] No se pudo leer {} (se usara una lista vacia): {}", file, e.getMessage());
        }
    }

    /** Vacía la lista en memoria. No borra el archivo. */
    public static void clear() {
        ENTRIES.clear();
    }

    /** Escribe la lista a disco. Se llama tras cada cambio. */
    private static void save(MinecraftServer server) {
        Path file = filePath(server);
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(new ArrayList<>(ENTRIES), writer);
            }
        } catch (IOException e) {
            Potencias.LOGGER.error("[Potencias] No se pudo guardar {}: {}", file, e.getMessage());
        }
    }

    private static Path filePath(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve("potencias").resolve(FILE_NAME);
    }

    /**
     * Registra una nueva regla que suelta {@code held} (se guarda una copia de 1) en cada
     * muerte de {@code entity}, con probabilidad {@code chance}, cantidad en {@code [min, max]}
     * y modo {@code playerOnly}. Devuelve la regla creada o {@link Optional#empty()} si no se
     * pudo serializar el item. El id es el mayor existente más uno.
     */
    public static Optional<Entry> add(MinecraftServer server, ResourceLocation entity, double chance,
                                      int min, int max, boolean playerOnly, ItemStack held) {
        ItemStack copy = held.copyWithCount(1);
        RegistryOps<JsonElement> ops = server.registryAccess().createSerializationContext(JsonOps.INSTANCE);
        Optional<JsonElement> encoded = ItemStack.CODEC.encodeStart(ops, copy)
                .resultOrPartial(err -> Potencias.LOGGER.error("[Potencias] No se pudo serializar el item: {}", err));
        if (encoded.isEmpty()) {
            return Optional.empty();
        }

        Entry entry = new Entry();
        entry.id = ENTRIES.stream().mapToInt(e -> e.id).max().orElse(0) + 1;
        entry.entity = entity.toString();
        entry.chance = chance;
        entry.min = min;
        entry.max = max;
        entry.playerOnly = playerOnly;
        entry.item = encoded.get();
        entry.stack = copy;
        ENTRIES.add(entry);
        save(server);
        return Optional.of(entry);
    }

    /** Borra la regla por id. Devuelve {@code false} si no existía. */
    public static boolean remove(MinecraftServer server, int id) {
        boolean removed = ENTRIES.removeIf(entry -> entry.id == id);
        if (removed) {
            save(server);
        }
        return removed;
    }

    /** Copia de las reglas actuales (para {@code /adrop list}). */
    public static List<Entry> getEntries() {
        return List.copyOf(ENTRIES);
    }

    /**
     * Recorre las reglas y, por cada una que case con el mob muerto (y con el modo de la
     * muerte), tira su probabilidad y añade la cantidad a los drops del evento.
     */
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.level().isClientSide() || ENTRIES.isEmpty()) {
            return;
        }

        String entityId = BuiltInRegistries.ENTITY_TYPE.getKey(dead.getType()).toString();
        RandomSource random = dead.getRandom();
        boolean playerKill = event.getSource().getEntity() instanceof Player;

        for (Entry entry : ENTRIES) {
            if (entry.stack.isEmpty() || !entry.entity.equals(entityId)) {
                continue;
            }
            if (entry.playerOnly && !playerKill) {
                continue;
            }
            if (random.nextDouble() * 100.0D >= entry.chance) {
                continue;
            }

            // Cantidad: fija si min >= max; si no, uniforme en [min, max] entero.
            int amount = entry.min >= entry.max ? entry.min
                    : Mth.randomBetweenInclusive(random, entry.min, entry.max);
            // Se reparte en pilas sin exceder el tamaño máximo del item.
            int maxStack = Math.max(1, entry.stack.getMaxStackSize());
            while (amount > 0) {
                int n = Math.min(amount, maxStack);
                ItemEntity drop = new ItemEntity(dead.level(), dead.getX(), dead.getY(), dead.getZ(),
                        entry.stack.copyWithCount(n));
                drop.setDefaultPickUpDelay();
                event.getDrops().add(drop);
                amount -= n;
            }
        }
    }

    private MobDropManager() {
    }
}
