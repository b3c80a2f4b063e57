package com.caltara.potencias.modlock;

import com.google.common.collect.HashMultimap;
import com.caltara.potencias.Potencias;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * Bloquea los mods indicados en la lista {@code locked_mods.json} de la carpeta del mundo,
 * es decir, las recetas de fabricacion cuyo resultado pertenece a cualquier mod de dicha
 * lista, desregistrandolas de la {@link RecipeManager} viva del servidor.
 *
 * Todas las recetas (sin filtrar) se guardan en la lista maestra {@link #masterRecipes}. Cada
 * vez que hay que aplicar el filtro (arranque del servidor, recarga de datos o un
 * cambio con el comando), se aplica una lista nueva a la RecipeManager existente: NO se
 * crea ni se sustituye la instancia de RecipeManager.
 *
 * Se apoya en el evento {@link AddReloadListenerEvent} para volver a filtrar tras cada
 * recarga, y modifica la RecipeManager por reflexion sobre sus mapas privados
 * {@code byName} y {@code byType}.
 *
 * Riesgo conocido: este enfoque depende de que los campos privados de
 * {@link RecipeManager} se llamen {@code byName} y {@code byType}. Si se renombran, la
 * aplicacion del filtro fallara y se loguea un {@code ERROR} en la consola; el bloqueo
 * no tendra efecto hasta actualizar esta clase.
 */
public final class RecipeLockManager {

    // Nombre de los campos privados de RecipeManager que se sustituyen con reflexion.
    private static final String FIELD_BY_NAME = "byName";
    private static final String FIELD_BY_TYPE = "byType";

    // Cuantos jugadores se re-sincronizan por tick del servidor (repartir el trabajo).
    private static final int SYNC_PLAYERS_PER_TICK = 3;

    // Lista maestra: el snapshot completo de recetas (sin filtrar) capturado en la
    // ultima recarga, ANTES de aplicar cualquier filtro de bloqueo. NO es
    // {@code RecipeManager#getRecipes()} en el momento de aplicar el filtro, porque ese
    // ya vendria con las recetas bloqueadas quitadas en la ejecucion anterior.
    private static volatile List<RecipeHolder<?>> masterRecipes = List.of();

    // Mapa "id de receta -> namespace (modid) del item que produce", calculado una
    // vez en takeSnapshot. applyFilter lo usa para decidir que recetas quitar sin tener
    // que recalcular el resultado de cada receta. Si un id no esta en este mapa, la
    // receta se mantiene.
    private static volatile Map<ResourceLocation, String> resultNamespaces = Map.of();

    // Paquete de actualizacion de recetas que se envia a los clientes, en cache.
    // Se construye una sola vez en vez de por cada jugador conectado. Se invalida a
    // null cada vez que se recalcula la lista maestra ({@link #takeSnapshot}) o se
    // aplica el filtro ({@link #applyFilter}); el siguiente tick con jugadores
    // pendientes lo reconstruye a partir de la RecipeManager ya filtrada.
    private static volatile ClientboundUpdateRecipesPacket cachedPacket;

    // Cola de re-sincronizacion pendiente: los jugadores cuyos datos de recetas del
    // cliente aun no se han reenviado desde el ultimo cambio de filtro. En cada tick
    // del servidor se sincronizan solo {@link #SYNC_PLAYERS_PER_TICK}, repartiendo la
    // carga a lo largo de varios ticks. Antes de encolar se comprueba que el jugador
    // no este ya en la cola.
    private static final Deque<UUID> pendingSync = new ArrayDeque<>();

    // Servidor actual. Se captura en loadLockedMods y lo usa el listener registrado en
    // onAddReloadListeners para tomar el snapshot y filtrar tras cada recarga. Se pone
    // a null en onServerStopped para no filtrar recetas en un mundo que ya se cerro.
    private static volatile MinecraftServer currentServer;

    // Lista de mods (modid) cuyas recetas se quitan en este mundo.
    // Persistida en <world>/potencias/locked_mods.json y se edita con el comando modid.
    // Es un set sincronizado.
    private static final Set<String> lockedModIds = Collections.synchronizedSet(new HashSet<>());

    /**
     * Carga la lista de mods bloqueados del mundo y aplica el filtro sobre la
     * RecipeManager ya viva.
     */
    public static void loadLockedMods(MinecraftServer server) {
        currentServer = server;
        // The snapshot must come before applyFilter, because the filter always rebuilds from
        // masterRecipes and resultNamespaces. The lock list is reloaded in between so stale ids
        // from another world are not applied.
        takeSnapshot(server, server.getRecipeManager());
        lockedModIds.clear();
        lockedModIds.addAll(LockedModsStorage.load(server));
        applyFilter(server.getRecipeManager());
    }

    /**
     * Limpia el estado al cerrar el mundo, para que un mundo nuevo no arrastre la
     * lista maestra, el paquete cacheado ni los mods bloqueados del mundo anterior.
     */
    public static void onServerStopped() {
        // This is cleared first so a reload listener that runs during shutdown sees null and
        // skips.
        currentServer = null;
        masterRecipes = List.of();
        resultNamespaces = Map.of();
        cachedPacket = null;
        pendingSync.clear();
        lockedModIds.clear();
    }

    /**
     * Escucha cada recarga de datos de servidor y registra un listener sobre el
     * RecipeManager recien creado: ese listener toma un nuevo snapshot de las recetas
     * frescas y re-aplica el filtro de mods bloqueados.
     */
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        final RecipeManager newManager = event.getServerResources().getRecipeManager();
        // The listener filters the manager from this event, captured above, rather than
        // server.getRecipeManager(). During a reload these can be different instances.
        event.addListener((ResourceManagerReloadListener) resourceManager -> {
            MinecraftServer server = currentServer;
            // This is null before the first loadLockedMods and after onServerStopped. A reload at
            // those times leaves recipes untouched.
            if (server == null) {
                return;
            }
            // Tomar el nuevo snapshot y re-aplicar el filtro sobre la nueva RecipeManager.
            takeSnapshot(server, newManager);
            applyFilter(newManager);
        });
    }

    /**
     * Bloquea ({@code locked = true}) o desbloquea un mod y persiste el cambio en el archivo
     * del mundo. Devuelve cuantas recetas tiene ese mod para informar al admin.
     * Si la lista cambio y el mod tiene recetas, re-aplica el filtro y re-sincroniza a los
     * jugadores conectados.
     */
    public static int setLocked(MinecraftServer server, String modId, boolean locked) {
        // Ids are lowercased so "ModTech" and "modtech" are one entry. This matches the lowercase
        // namespaces compared in countRecipesFor and applyFilter.
        String id = modId.toLowerCase(Locale.ROOT);
        boolean changed = locked ? lockedModIds.add(id) : lockedModIds.remove(id);

        // The count is taken before the change check so a repeated command still reports how many
        // recipes the mod has.
        int affected = countRecipesFor(id);

        // Si el estado no cambio (ya estaba bloqueado/desbloqueado) no se toca el archivo ni
        // se rehace nada.
        if (!changed) {
            return affected;
        }

        // A plain copy of the synchronized set is what gets serialized.
        LockedModsStorage.save(server, new HashSet<>(lockedModIds));

        // A mod with zero crafting recipes is still saved. Refiltering and resyncing are skipped
        // because they would change nothing.
        if (affected > 0) {
            applyFilter(server.getRecipeManager());
            syncToPlayers(server);
        }
        return affected;
    }

    /** ¿Esta el mod (modid) en la lista de bloqueados? Insensible a mayusculas. */
    public static boolean isLocked(String modId) {
        return lockedModIds.contains(modId.toLowerCase(Locale.ROOT));
    }

    /** Copia de solo lectura de la lista de mods bloqueados actual. */
    public static Set<String> getLockedModIds() {
        // This is a snapshot: later lock changes are not reflected in the returned set.
        return Collections.unmodifiableSet(new HashSet<>(lockedModIds));
    }

    private static void takeSnapshot(MinecraftServer server, RecipeManager manager) {
        // El snapshot se refresca en cada recarga y se vuelve a filtrar, de modo que el
        // filtro se aplica siempre al ultimo snapshot.
        List<RecipeHolder<?>> all = List.copyOf(manager.getRecipes());

        RegistryAccess.Frozen frozen = server.registryAccess();
        Map<ResourceLocation, String> namespaces = new HashMap<>();
        for (RecipeHolder<?> holder : all) {
            // Non-crafting recipes, such as smelting, never get a namespace and so are never
            // hidden.
            if (holder.value() instanceof CraftingRecipe) {
                // SOLO las recetas de FABRICACION. Las demas no se marcan con namespace,
                // por lo que nunca se ocultan.
                String namespace = resultNamespace(frozen, holder);
                if (namespace != null) {
                    namespaces.put(holder.id(), namespace);
                }
            }
        }

        masterRecipes = all;
        resultNamespaces = namespaces;
        cachedPacket = null;
    }

    /**
     * Example: three crafting recipes whose results are "modtech" items give 3. Recipes with no
     * determinable result are not counted.
     */
    private static int countRecipesFor(String modId) {
        int count = 0;
        for (String namespace : resultNamespaces.values()) {
            if (namespace.equals(modId)) {
                count++;
            }
        }
        return count;
    }

    private static void applyFilter(RecipeManager recipeManager) {
        // Captura el mapa volatil una sola vez para recorrer un snapshot coherente.
        Map<ResourceLocation, String> namespaces = resultNamespaces;

        // Se filtra siempre desde la lista maestra (snapshot completo, sin bloqueos), de modo que
        // el desbloqueo de un mod restaura sus recetas sin tener que volver a cargar el mundo.
        List<RecipeHolder<?>> filtered = masterRecipes.stream()
                .filter(holder -> {
                    String namespace = namespaces.get(holder.id());
                    // Example: with "modtech" locked, a recipe producing "modtech:gear" is
                    // dropped. A recipe with no entry in the map is always kept.
                    return namespace == null || !lockedModIds.contains(namespace);
                })
                .toList();

        // The packet is invalidated even if reflection fails below.
        cachedPacket = null;

        try {
            // Both maps are built from the same filtered list, so lookups by id and by type agree.
            // They are new maps, so the master list is never edited.
            Map<ResourceLocation, RecipeHolder<?>> byName = new HashMap<>();
            HashMultimap<RecipeType<?>, RecipeHolder<?>> byType =
                    HashMultimap.create();
            for (RecipeHolder<?> holder : filtered) {
                byName.put(holder.id(), holder);
                byType.put(holder.value().getType(), holder);
            }
            setField(recipeManager, FIELD_BY_NAME, byName);
            setField(recipeManager, FIELD_BY_TYPE, byType);
        } catch (ReflectiveOperationException e) {
            Potencias.LOGGER.error("[Potencias] No se pudo aplicar el bloqueo de recetas (la estructura interna de RecipeManager pudo haber cambiado en esta version de Minecraft/NeoForge). El bloqueo de mods por /potencias modid no tendra efecto hasta que se actualice el mod.", e);
        }
    }

    /**
     * Calcula el namespace (modid) del item que produce la receta, o {@code null} si no
     * se puede determinar (en ese caso la receta se mantiene). Se calcula
     * en takeSnapshot para que applyFilter no tenga que recalcularlo.
     */
    private static String resultNamespace(HolderLookup.Provider registries, RecipeHolder<?> holder) {
        try {
            // Some recipes need the registries to resolve their result. Any exception is treated
            // as unknown, and the recipe is kept.
            ItemStack result = holder.value().getResultItem(registries);
            if (result == null || result.isEmpty()) {
                return null;
            }
            // Example: an item key "modtech:gear" yields the namespace "modtech".
            ResourceLocation key = BuiltInRegistries.ITEM.getKey(result.getItem());
            return key.getNamespace();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Propaga el filtro a los jugadores ya conectados.
     *
     * - {@code slotsChanged} se hace de forma sincrona para los jugadores con un
     *   {@code CraftingMenu} o el inventario abierto, para recalcular el resultado.
     * - el re-envio del paquete {@code ClientboundUpdateRecipesPacket} y los
     *   {@code sendInitialRecipeBook} se ENCOLAN en {@link #pendingSync}
     *   y se reparten a lo largo de varios ticks (ver {@link #onServerTick}).
     */
    private static void syncToPlayers(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            AbstractContainerMenu menu = player.containerMenu;
            if (menu instanceof CraftingMenu || menu instanceof InventoryMenu) {
                // Slot 0 es el resultado de crafteo; slot 1 es el primer slot de la cuadricula,
                // cuyo contenedor se marca como cambiado para recalcular el resultado.
                menu.slotsChanged(menu.slots.get(1).container);
            }

            // Encolar la re-sincronizacion (sin duplicar si ya esta en cola).
            UUID id = player.getUUID();
            // Players are queued by UUID, so someone who leaves before their turn is simply
            // dropped later.
            if (!pendingSync.contains(id)) {
                pendingSync.add(id);
            }
        }
    }

    /**
     * Tick del servidor: drena la cola de re-sincronizacion de recetas pendiente,
     * reenviando el paquete {@code ClientboundUpdateRecipesPacket} y el recipe book a
     * {@link #SYNC_PLAYERS_PER_TICK} jugadores por tick.
     * Reconstruye el {@code cachedPacket} si se invalido, una sola vez aunque
     * la cola drene mas de un jugador.
     *
     * Un jugador que se desconecte mientras su entrada sigue en cola se omite
     * (getPlayer devuelve null) y simplemente no se vuelve a encolar.
     */
    public static void onServerTick(MinecraftServer server) {
        if (pendingSync.isEmpty()) {
            return;
        }

        ClientboundUpdateRecipesPacket packet = cachedPacket;
        if (packet == null) {
            // The packet is built from the already filtered manager, once per tick, and reused for
            // every player drained in that tick.
            packet = new ClientboundUpdateRecipesPacket(server.getRecipeManager().getRecipes());
            cachedPacket = packet;
        }

        // Example: ten queued players are resent over four ticks, 3, 3, 3 and 1.
        for (int i = 0; i < SYNC_PLAYERS_PER_TICK && !pendingSync.isEmpty(); i++) {
            ServerPlayer player = server.getPlayerList().getPlayer(pendingSync.poll());
            // A null result here means the player has disconnected. The entry is already polled,
            // so it is not retried.
            if (player != null && player.connection != null) {
                // Re-envia las recetas filtradas al cliente y refresca el recipe book.
                player.connection.send(packet);
                player.getRecipeBook().sendInitialRecipeBook(player);
            }
        }
    }

    private static void setField(Object target, String fieldName, Object value)
            throws ReflectiveOperationException {
        // A renamed field throws NoSuchFieldException, a ReflectiveOperationException, which
        // applyFilter catches and logs.
        Field field = RecipeManager.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(target, value);
    }

    private RecipeLockManager() {
    }
}
