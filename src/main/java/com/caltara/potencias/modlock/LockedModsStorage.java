package com.caltara.potencias.modlock;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.caltara.potencias.Potencias;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Lee y escribe el archivo {@code <carpeta del mundo>/potencias/locked_mods.json},
 * que guarda la lista de mods bloqueados para un mundo concreto.
 *
 * Este archivo vive dentro de la carpeta del propio mundo (save), no en una carpeta
 * global del servidor, por lo que cada mundo guarda su propia lista de mods
 * bloqueados y los cambios en un mundo no afectan a otros.
 *
 * El formato es un JSON con esta forma:
 * <pre>
 * ["modtech", "theunderdark"]
 * </pre>
 */
public final class LockedModsStorage {

    /**
     * Pretty printing puts each mod id on its own line, so the file stays easy to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final String FILE_NAME = "locked_mods.json";

    /**
     * Lee la lista de {@code modid}s bloqueados desde
     * {@code <worldRoot>/potencias/locked_mods.json}. Si
     * el archivo no existe o no se puede leer/parsear, devuelve un conjunto vacio (sin
     * bloqueos); en el caso de error ademas loguea un warning.
     */
    public static Set<String> load(MinecraftServer server) {
        Path file = filePath(server);
        if (!Files.exists(file)) {
            return new HashSet<>();
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            // The type token keeps the generic type at runtime so Gson builds a mutable HashSet of
            // strings. Duplicate ids in the JSON array collapse to one entry.
            Type type = new TypeToken<HashSet<String>>() {}.getType();
            HashSet<String> loaded = GSON.fromJson(reader, type);
            // Gson returns null for an empty file, and that case also means no locks.
            return loaded != null ? loaded : new HashSet<>();
        } catch (IOException | JsonParseException e) {
            Potencias.LOGGER.warn("[Potencias] No se pudo leer {} (se usara una lista vacia): {}",
                    file, e.getMessage());
            return new HashSet<>();
        }
    }

    /**
     * Guarda la lista de {@code modid}s bloqueados en
     * {@code <worldRoot>/potencias/locked_mods.json}.
     * Crea la carpeta si no existe. Si no se puede escribir, loguea un error pero no
     * lanza excepcion.
     */
    public static void save(MinecraftServer server, Set<String> lockedModIds) {
        Path file = filePath(server);
        try {
            // This is needed on the first save in a new world. It does nothing if the folder
            // already exists.
            Files.createDirectories(file.getParent());
            // The default open options truncate an existing file, so each save rewrites the whole
            // list.
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(lockedModIds, writer);
            }
        } catch (IOException e) {
            Potencias.LOGGER.error("[Potencias] No se pudo guardar {}: {}", file, e.getMessage());
        }
    }

    private static Path filePath(MinecraftServer server) {
        // Example: a world folder "saves/w1" gives "saves/w1/potencias/locked_mods.json".
        return server.getWorldPath(LevelResource.ROOT).resolve("potencias").resolve(FILE_NAME);
    }

    private LockedModsStorage() {
    }
}
