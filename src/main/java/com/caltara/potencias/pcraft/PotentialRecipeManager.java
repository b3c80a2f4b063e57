package com.caltara.potencias.pcraft;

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

import net.minecraft.resources.RegistryOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Gestiona la lista de las recetas potenciales. Vive en
 * {@code <mundo>/potencias/potential_recipes.json}.
 *
 * Al cargar se decodifican los items del JSON contra el RegistryAccess del
 * servidor. Una receta cuyos items no se puedan leer registra un warning,
 * queda marcada como no valida y conserva su json para poder serializarla
 * otra vez.
 */
public final class PotentialRecipeManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "potential_recipes.json";

    /**
     * Lookups in find iterate a snapshot of this list, so a save or remove during a search cannot
     * make it fail; each write copies the whole array.
     */
    private static final List<PotentialRecipe> RECIPES = new CopyOnWriteArrayList<>();

    private PotentialRecipeManager() {}

    // --- Acceso al almacenamiento --------------------------------------------------------------

    /** Carga el JSON, lo decodifica y reemplaza la lista en memoria. */
    public static void load(MinecraftServer server) {
        // The list is cleared first, so a missing or unreadable file leaves it empty rather than
        // holding the previous world's recipes.
        RECIPES.clear();
        Path file = filePath(server);
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            List<PotentialRecipe> loaded = GSON.fromJson(reader,
                    new TypeToken<ArrayList<PotentialRecipe>>(){}.getType());
            // Gson returns null for an empty file.
            if (loaded == null) return;
            var ops = server.registryAccess().createSerializationContext(JsonOps.INSTANCE);
            for (PotentialRecipe r : loaded) {
                if (r == null) continue;
                // Recipes that fail to decode are still kept, so the next write preserves their
                // JSON.
                decode(ops, r);      // resuelve o marca como inactiva
                RECIPES.add(r);
            }
        } catch (IOException | JsonParseException e) {
            Potencias.LOGGER.warn("[Potencias] No se pudo leer {} (se usara una lista vacia): {}",
                    file, e.getMessage());
        }
    }

    /** Vacia la lista. */
    public static void clear() {
        RECIPES.clear();
    }

    /** Guarda la lista completa al JSON. Se llama tras cada cambio. */
    private static void write(MinecraftServer server) {
        Path file = filePath(server);
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(new ArrayList<>(RECIPES), writer);
            }
        } catch (IOException e) {
            Potencias.LOGGER.error("[Potencias] No se pudo guardar {}: {}", file, e.getMessage());
        }
    }

    private static Path filePath(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve("potencias").resolve(FILE_NAME);
    }

    // --- Decodificacion JSON <-> ItemStack ------------------------------------------------------

    private static void decode(RegistryOps<JsonElement> ops, PotentialRecipe r) {
        // The recipe is reset before any early return, so every exit path leaves it invalid with
        // an empty grid and output.
        r.valid = false;
        r.grid = PotentialRecipe.emptyGrid();
        r.output = ItemStack.EMPTY;
        if (r.result == null || r.ingredients == null) return;

        ItemStack output = parse(ops, r.result, r.id);
        if (output.isEmpty()) return;

        ItemStack[] grid = PotentialRecipe.emptyGrid();
        boolean any = false;
        for (PotentialRecipe.SlotEntry e : r.ingredients) {
            // A single bad entry invalidates the whole recipe. Slots must be 0 to 8, and a
            // repeated slot keeps the last item.
            if (e == null || e.item == null || e.slot < 0 || e.slot >= PotentialRecipe.SLOTS) return;
            ItemStack ing = parse(ops, e.item, r.id);
            if (ing.isEmpty()) return;
            grid[e.slot] = ing;
            any = true;
        }
        // A recipe with no ingredients stays invalid.
        if (!any) return;

        r.output = output;
        r.grid = grid;
        r.valid = true;
    }

    private static ItemStack parse(RegistryOps<JsonElement> ops, JsonElement json, int recipeId) {
        // On failure the error is logged. Without a partial result this gives EMPTY, which decode
        // treats as unreadable.
        return ItemStack.CODEC.parse(ops, json)
                .resultOrPartial(err -> Potencias.LOGGER.warn(
                        "[Potencias] Receta potencial #{}: no se pudo leer un item "
                        + "(recetas inactivas hasta que exista): {}", recipeId, err))
                .orElse(ItemStack.EMPTY);
    }

    private static Optional<JsonElement> encode(RegistryOps<JsonElement> ops, ItemStack stack) {
        return ItemStack.CODEC.encodeStart(ops, stack)
                .resultOrPartial(err -> Potencias.LOGGER.error(
                        "[Potencias] No se pudo serializar el item: {}", err));
    }

    // --- API de edicion -------------------------------------------------------------------------
    /**
     * Crea o reemplaza una receta potencial a partir de datos ya editados.
     * @param existingId id de la receta si se edita una existente; si no existe se crea una nueva
     * @param grid 9 items de los ingredientes
     * @param result item resultado
     * @return la receta guardada, o vacio si los items no se pudieron serializar
     */
    public static Optional<PotentialRecipe> save(MinecraftServer server, int existingId,
                                                  boolean shapeless, boolean strict,
                                                  ItemStack[] grid, ItemStack result) {
        var ops = server.registryAccess().createSerializationContext(JsonOps.INSTANCE);

        PotentialRecipe r = new PotentialRecipe();
        int idx = indexOf(existingId);
        // The id is reused only if it is positive and still present; otherwise a new one is taken.
        // For example, with ids 2 and 5 the new id is 6.
        r.id = (existingId > 0 && idx >= 0) ? existingId : nextId();
        r.shapeless = shapeless;
        r.strict = strict;

        Optional<JsonElement> resultJson = encode(ops, result);
        // If encoding fails, nothing is added to the list or written to disk.
        if (resultJson.isEmpty()) return Optional.empty();
        r.result = resultJson.get();
        // Copies keep later changes to the caller's stacks out of the stored recipe.
        r.output = result.copy();

        ItemStack[] stored = PotentialRecipe.emptyGrid();
        for (int i = 0; i < PotentialRecipe.SLOTS; i++) {
            // grid needs at least 9 entries. Empty slots produce no ingredient entry.
            if (grid[i].isEmpty()) continue;
            Optional<JsonElement> json = encode(ops, grid[i]);
            if (json.isEmpty()) return Optional.empty();
            PotentialRecipe.SlotEntry e = new PotentialRecipe.SlotEntry();
            e.slot = i;
            e.item = json.get();
            r.ingredients.add(e);
            stored[i] = grid[i].copy();
        }
        r.grid = stored;
        r.valid = true;

        // Replacing in place keeps the recipe's position, and with it its priority in find.
        if (idx >= 0) RECIPES.set(idx, r);
        else RECIPES.add(r);

        // Every change rewrites the whole file.
        write(server);
        return Optional.of(r);
    }

    /** Elimina una receta potencial. Devuelve si se encontro. */
    public static boolean remove(MinecraftServer server, int id) {
        boolean removed = RECIPES.removeIf(r -> r.id == id);
        if (removed) write(server);
        return removed;
    }

    // --- Consulta -------------------------------------------------------------------------------

    public static Optional<PotentialRecipe> get(int id) {
        return RECIPES.stream().filter(r -> r.id == id).findFirst();
    }

    public static List<PotentialRecipe> getAll() {
        // Callers get an immutable copy that edits will not change.
        return List.copyOf(RECIPES);
    }

    // --- Busqueda de match en la rejilla --------------------------------------------------------

    /**
     * Busca, en el orden de la lista, la primera receta que encaje con
     * {@code input}.
     */
    public static Match find(ItemStack[] input) {
        // List order is priority: when two recipes fit the same grid, the earlier one wins.
        for (PotentialRecipe r : RECIPES) {
            int[] consume = r.match(input);
            if (consume != null) return new Match(r, consume);
        }
        // Null means no recipe fits.
        return null;
    }

    /** Resultado de encontrar una receta en la rejilla. */
    public record Match(PotentialRecipe recipe, int[] consume) {}

    // --- Internos -------------------------------------------------------------------------------

    private static int indexOf(int id) {
        for (int i = 0; i < RECIPES.size(); i++) if (RECIPES.get(i).id == id) return i;
        return -1;
    }

    private static int nextId() {
        // Ids of removed recipes below the maximum are never reused, but removing the highest one
        // frees it again.
        return RECIPES.stream().mapToInt(r -> r.id).max().orElse(0) + 1;
    }
}
