// Stand-in for the host game (see README).
package net.neoforged.fml.loading;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Plays the game's part: loads the mods found through META-INF/neoforge.mods.toml, starts a server on a world folder
 * with the player Dev and a client joined to it, then reads one player action a line and prints what the player sees.
 */
public final class Runner {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final GameProfile PROFILE = new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
    private static final String USAGE = "[usage] /command | console /command | op N | gamemode survival|creative | sneak on|off"
            + " | select N | swap | use [off] | write text | useon X Y Z | break X Y Z | block X Y Z | kill ENTITY [player]"
            + " | item | inv | screen | click SLOT [right|shift|throw|clone] | press N | type N text | key CODE | close"
            + " | tick [N] | reload | recipes | tab ID | restart";

    private static PrintStream out = System.out;
    private static boolean loaded;
    private static final ItemStack[] SLOTS = new ItemStack[41];
    private static Path world;
    public static MinecraftServer server;
    public static ServerPlayer player;

    private Runner() {
    }

    public static void main(String[] args) throws IOException {
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out,
                Path.of(args.length > 0 ? args[0] : "run/world"));
    }

    /** Plays the actions read from {@code in} on the world in {@code worldFolder}, printing to {@code output}. */
    public static void run(BufferedReader in, PrintStream output, Path worldFolder) throws IOException {
        out = output;
        world = worldFolder;
        if (!loaded) loadMods();
        loaded = true;
        Arrays.fill(SLOTS, ItemStack.EMPTY);
        start(null);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                act(line);
            } catch (RuntimeException e) {
                print("[error] " + e);
            }
        }
        stop();
    }

    public static void print(String line) {
        out.println(line);
    }

    // --- Loading -------------------------------------------------------------------------------------------------

    private static void loadMods() throws IOException {
        Object[] vanilla = {Blocks.AIR, Items.AIR, EntityType.ZOMBIE, DataComponents.CUSTOM_NAME, MenuType.LECTERN, Enchantments.SHARPNESS};
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<IEventBus> modBuses = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Matcher id = MOD_ID.matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            if (!id.find()) continue;
            IEventBus modBus = BusBuilder.builder().build();
            modBuses.add(modBus);
            for (Class<?> type : classesBeside(toml, loader)) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // The subscriber's dist list is never checked, so classes marked for the client
                // alone are registered here too, unlike the game's loader, which skips them on the
                // wrong side.
                if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(id.group(1)))) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(id.group(1))) {
                    try {
                        type.getConstructor(IEventBus.class).newInstance(modBus);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot construct mod " + id.group(1), e);
                    }
                }
            }
        }
        List<Registry<?>> order = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.MENU, BuiltInRegistries.DATA_COMPONENT_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB);
        order.forEach(registry -> post(modBuses, new RegisterEvent(registry)));
        post(modBuses, new RegisterPayloadHandlersEvent());
        post(modBuses, new RegisterMenuScreensEvent());
        post(modBuses, new EntityRenderersEvent.RegisterRenderers());
    }

    private static void post(List<IEventBus> buses, Event event) {
        buses.forEach(bus -> bus.post(event));
    }

    /** The classes of the class-path root (folder or jar) that holds the mods.toml. */
    private static List<Class<?>> classesBeside(URL toml, ClassLoader loader) throws IOException {
        URI uri = URI.create(toml.toString());
        Path root = uri.getScheme().equals("jar")
                ? FileSystems.newFileSystem(URI.create(toml.toString().substring(0, toml.toString().indexOf("!/"))), Map.of()).getPath("/")
                : Path.of(uri).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (name.contains("-")) continue;
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                } catch (ClassNotFoundException | LinkageError e) {
                    System.err.println("Skipping " + name + ": " + e);
                }
            }
        }
        return classes;
    }

    // --- Server ----------------------------------------------------------------------------------------------------

    /** Starts the server; the player keeps the level, game mode, shift key and held slot it had before a restart. */
    private static void start(Player before) throws IOException {
        server = new MinecraftServer(world);
        loadLevel(server.overworld());
        server.reloadResources();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher(), new CommandBuildContext() {
        }));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        player = new ServerPlayer(server.overworld(), PROFILE, SLOTS);
        player.setPos(0.5, 65, 0.5);
        server.getPlayerList().getPlayers().add(player);
        // The client's level is built without a server, so it reports client side and holds no
        // blocks, unlike the game's client, which receives the world from the server.
        Minecraft.getInstance().join(server, new LocalPlayer(new Level(null), PROFILE, SLOTS));
        bothSides(p -> {
            p.permissionLevel = before == null ? 4 : before.permissionLevel;
            p.creative = before != null && before.creative;
            p.sneaking = before != null && before.sneaking;
            p.getInventory().selected = before == null ? 0 : before.getInventory().selected;
        });
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    private static void stop() throws IOException {
        if (player.containerMenu != null) player.closeContainer();
        Minecraft.getInstance().setScreen(null);
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        saveLevel(server.overworld());
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    /** Blocks as "x y z" to state, with each block entity saved to a tag, in the world folder's level.json. */
    private static void saveLevel(Level level) throws IOException {
        // Writes blocks to one JSON file instead of the game's region files; entities, dropped
        // items and the player are not written, so only blocks and block entities carry over to
        // the next run.
        JsonArray blocks = new JsonArray();
        level.getBlocks().forEach((pos, state) -> {
            JsonObject block = new JsonObject();
            block.addProperty("pos", pos.toString());
            block.addProperty("block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            JsonObject properties = new JsonObject();
            state.getValues().forEach((property, value) -> properties.addProperty(property.getName(), value.toString()));
            block.add("properties", properties);
            BlockEntity entity = level.getBlockEntity(pos);
            if (entity != null) block.add("entity", entity.saveWithoutMetadata(server.registryAccess()).json());
            blocks.add(block);
        });
        Files.createDirectories(world);
        Files.writeString(world.resolve("level.json"), new Gson().toJson(blocks));
    }

    private static void loadLevel(Level level) throws IOException {
        Path file = world.resolve("level.json");
        if (!Files.exists(file)) return;
        for (var element : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
            JsonObject json = element.getAsJsonObject();
            int[] xyz = Arrays.stream(json.get("pos").getAsString().split(" ")).mapToInt(Integer::parseInt).toArray();
            BlockPos pos = new BlockPos(xyz[0], xyz[1], xyz[2]);
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(json.get("block").getAsString()));
            if (block == null) continue;
            BlockState state = block.defaultBlockState();
            for (Property<?> property : state.getValues().keySet()) {
                if (json.getAsJsonObject("properties").has(property.getName())) {
                    state = with(state, property, json.getAsJsonObject("properties").get(property.getName()).getAsString());
                }
            }
            level.getBlocks().put(pos, state);
            if (block instanceof EntityBlock entityBlock && json.has("entity")) {
                BlockEntity entity = entityBlock.newBlockEntity(pos, state);
                level.setBlockEntity(entity);
                entity.loadWithComponents(new CompoundTag(json.getAsJsonObject("entity")), server.registryAccess());
            }
        }
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.parse(value));
    }

    private static void bothSides(Consumer<Player> change) {
        change.accept(player);
        change.accept(Minecraft.getInstance().player);
    }

    // --- Actions ---------------------------------------------------------------------------------------------------

    private static void act(String line) throws IOException {
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            return;
        }
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        Minecraft client = Minecraft.getInstance();
        switch (words[0]) {
            case "console" -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), rest);
            case "op" -> bothSides(p -> p.permissionLevel = Math.max(0, Math.min(4, Integer.parseInt(rest))));
            case "gamemode" -> bothSides(p -> p.creative = rest.equals("creative"));
            case "sneak" -> bothSides(p -> p.sneaking = rest.equals("on"));
            case "select" -> bothSides(p -> p.getInventory().selected = Integer.parseInt(rest));
            case "swap" -> {
                ItemStack main = player.getMainHandItem();
                player.setItemInHand(InteractionHand.MAIN_HAND, player.getItemInHand(InteractionHand.OFF_HAND));
                player.setItemInHand(InteractionHand.OFF_HAND, main);
            }
            case "use" -> use(rest.equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            case "write" -> {
                ItemStack book = player.getMainHandItem();
                if (!book.is(Items.WRITABLE_BOOK)) throw new IllegalStateException("not holding a writable book");
                List<String> pages = new ArrayList<>(book.getOrDefault(DataComponents.WRITABLE_BOOK_CONTENT,
                        new WritableBookContent(List.of())).pages());
                pages.add(rest);
                book.set(DataComponents.WRITABLE_BOOK_CONTENT, new WritableBookContent(pages));
            }
            case "useon" -> useOn(pos(rest));
            case "break" -> {
                BlockPos pos = pos(rest);
                BlockState state = server.overworld().getBlockState(pos);
                if (state.isAir()) return;
                // Breaking only posts the event and sets air, with no drops, tool checks or break
                // time as in the game.
                if (!NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(server.overworld(), pos, state, player)).isCanceled()) {
                    server.overworld().setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
                }
            }
            case "block" -> {
                BlockPos pos = pos(rest);
                BlockState state = server.overworld().getBlockState(pos);
                print("[block] " + pos + " " + state + " signal=" + state.getAnalogOutputSignal(server.overworld(), pos));
            }
            case "kill" -> kill(rest);
            case "item" -> printItem(player.getMainHandItem());
            case "inv" -> {
                for (int i = 0; i < SLOTS.length; i++) {
                    if (!SLOTS[i].isEmpty()) print("[inv] slot " + i + ": " + describe(SLOTS[i]));
                }
            }
            case "screen" -> printScreen(client.screen);
            case "click" -> click(rest);
            case "press" -> ((Button) client.screen.children().get(Integer.parseInt(rest))).onPress();
            case "type" -> {
                String[] parts = rest.split(" ", 2);
                ((EditBox) client.screen.children().get(Integer.parseInt(parts[0]))).setValue(parts.length > 1 ? parts[1] : "");
            }
            case "key" -> client.screen.keyPressed(Integer.parseInt(rest), 0, 0);
            case "close" -> {
                if (client.screen != null) client.screen.onClose();
            }
            case "tick" -> {
                for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) server.tickServer();
            }
            case "reload" -> server.reloadResources();
            case "recipes" -> server.getRecipeManager().getRecipes().stream()
                    .map(holder -> holder.id() + " (" + holder.value().getType() + ")").sorted().forEach(id -> print("[recipe] " + id));
            case "tab" -> {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse(rest));
                print("[tab] " + tab.getDisplayName().getString() + " (icon: " + describe(tab.getIconItem()) + ")");
                tab.getDisplayItems().forEach(stack -> print("[tab] " + BuiltInRegistries.ITEM.getKey(stack.getItem())
                        + " " + stack.getHoverName().getString()));
            }
            case "restart" -> {
                Player before = player;
                stop();
                start(before);
                print("[server] restarted");
            }
            default -> print(USAGE);
        }
    }

    private static BlockPos pos(String xyz) {
        int[] v = Arrays.stream(xyz.trim().split(" +")).mapToInt(Integer::parseInt).toArray();
        return new BlockPos(v[0], v[1], v[2]);
    }

    /** Right-click in the air: the item's use on the client, then on the server, whose result replaces the held stack. */
    private static void use(InteractionHand hand) {
        Minecraft client = Minecraft.getInstance();
        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty()) return;
        // Calls use on the client player and then on the server player directly; in the game, the
        // client sends a packet for the server's call.
        held.getItem().use(client.level, client.player, hand);
        held = player.getItemInHand(hand);
        InteractionResultHolder<ItemStack> result = held.getItem().use(player.level(), player, hand);
        ItemStack after = result.getObject();
        if (after != held || after.isEmpty()) player.setItemInHand(hand, after.isEmpty() ? ItemStack.EMPTY : after);
    }

    /** Right-click on a block: the block's use with the item, then without; a block item on air places its block. */
    private static void useOn(BlockPos pos) {
        Level level = server.overworld();
        BlockState state = level.getBlockState(pos);
        ItemStack held = player.getMainHandItem();
        BlockHitResult hit = new BlockHitResult(pos);
        if (!state.isAir()) {
            if (state.useItemOn(held, level, player, InteractionHand.MAIN_HAND, hit) == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
                state.useWithoutItem(level, player, hit);
            }
        } else if (held.getItem() instanceof BlockItem blockItem) {
            // Places the block at the clicked position, and only when that position is air; the
            // game places it against the clicked face.
            level.setBlockAndUpdate(pos, blockItem.getBlock().defaultBlockState());
            if (!player.isCreative()) held.shrink(1);
        }
    }

    private static void kill(String args) {
        String[] words = args.split(" ");
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(words[0]));
        Entity entity = type == null ? null : type.create(server.overworld());
        if (!(entity instanceof LivingEntity living)) throw new IllegalArgumentException("not a mob: " + words[0]);
        living.setPos(2.5, 65, 0.5);
        boolean byPlayer = words.length > 1 && words[1].equals("player");
        List<ItemEntity> drops = new ArrayList<>();
        // The drop list starts empty, while the game fills it from the mob's loot before posting,
        // so only drops that listeners add get printed.
        LivingDropsEvent event = NeoForge.EVENT_BUS.post(new LivingDropsEvent(living, new DamageSource(byPlayer ? player : null), drops));
        if (event.isCanceled() || drops.isEmpty()) print("[drop] nothing");
        else drops.forEach(drop -> print("[drop] " + describe(drop.getItem())));
    }

    private static String describe(ItemStack stack) {
        return stack.getCount() + " x " + stack.getHoverName().getString();
    }

    private static void printItem(ItemStack stack) {
        if (stack.isEmpty()) {
            print("[item] empty hand");
            return;
        }
        print("[item] " + describe(stack) + " (" + BuiltInRegistries.ITEM.getKey(stack.getItem()) + (stack.isFoil() ? ", foil)" : ")"));
        stack.getComponents().forEach((type, value) ->
                print("[item] " + type + " = " + (value instanceof Component text ? text.getString() : value)));
        stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL)
                .forEach(line -> print("[tooltip] " + line.getString()));
    }

    private static void printScreen(Screen screen) {
        if (screen == null) {
            print("[screen] none");
            return;
        }
        print("[screen] " + screen.getTitle().getString() + " (" + screen.getClass().getSimpleName() + ")");
        AbstractContainerMenu menu = Minecraft.getInstance().player.containerMenu;
        if (screen instanceof AbstractContainerScreen<?> && menu != null) {
            for (Slot slot : menu.slots) {
                ItemStack stack = slot.getItem();
                if (stack.isEmpty() || stack.getHoverName().getString().isBlank()) continue;
                print("  slot " + slot.index + ": " + describe(stack));
                stack.getOrDefault(DataComponents.LORE, ItemLore.EMPTY).lines().forEach(line -> print("    " + line.getString()));
            }
            if (!menu.getCarried().isEmpty()) print("  carried: " + describe(menu.getCarried()));
        } else {
            List<GuiEventListener> widgets = screen.children();
            for (int i = 0; i < widgets.size(); i++) {
                if (widgets.get(i) instanceof EditBox box) print("  [" + i + "] edit box \"" + box.getMessage().getString() + "\": " + box.getValue());
                if (widgets.get(i) instanceof Button button) print("  [" + i + "] button \"" + button.getMessage().getString() + "\"");
            }
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        graphics.drawn.forEach(text -> print("  draws: " + text));
    }

    private static void click(String args) {
        String[] words = args.split(" ");
        String mode = words.length > 1 ? words[1] : "";
        ClickType type = switch (mode) {
            case "shift" -> ClickType.QUICK_MOVE;
            case "throw" -> ClickType.THROW;
            case "clone" -> ClickType.CLONE;
            default -> ClickType.PICKUP;
        };
        AbstractContainerMenu menu = Minecraft.getInstance().player.containerMenu;
        if (menu == null) throw new IllegalStateException("no menu open");
        Minecraft.getInstance().handleInventoryMouseClick(menu.containerId, Integer.parseInt(words[0]),
                mode.equals("right") ? 1 : mode.equals("clone") ? 2 : 0, type);
    }
}
