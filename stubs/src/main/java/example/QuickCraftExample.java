// The example: plays the host around the mod (NeoForge's loader, the game, JEI and the backpack mod), and no more.
package example;

import cn.lanvovik.jei_quick_craft_mod_1785410779.JeiQuickCraftMod;
import cn.lanvovik.jei_quick_craft_mod_1785410779.ModJeiPlugin;
import cn.lanvovik.jei_quick_craft_mod_1785410779.client.ClientInputHandler;
import cn.lanvovik.jei_quick_craft_mod_1785410779.client.CraftVisualFeedback;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.gui.recipes.RecipesGui;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class QuickCraftExample {
    public static final String BACKPACK_MOD = "sophisticatedbackpacks";
    /** The centre of the output slot, inside the recipe's layout. */
    public static final int OUTPUT_X = 103;
    public static final int OUTPUT_Y = 27;

    private static final Map<ItemStack, ItemStackHandler> BACKPACK_CONTENTS = new WeakHashMap<>();
    private static IModPlugin plugin;

    public static ServerPlayer serverPlayer;
    public static RecipesGui screen;

    static {
        for (String id : List.of("oak_log", "oak_planks", "stick", "coal", "torch", "chest")) {
            Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), new Item(64));
        }
        Item backpack = Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.fromNamespaceAndPath(BACKPACK_MOD, "backpack"), new Item(1));
        Capabilities.ItemHandler.ITEM.registerItem(backpack,
                stack -> BACKPACK_CONTENTS.computeIfAbsent(stack, s -> new ItemStackHandler(27)));
    }

    private QuickCraftExample() {}

    /** Loads the mod as NeoForge and JEI would, once a run; returns its JEI plugin. */
    public static IModPlugin load() throws ReflectiveOperationException, IOException {
        if (plugin != null) return plugin;
        String modId;
        try (InputStream in = QuickCraftExample.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            // Only the first modId found by this pattern is used, whereas NeoForge parses the
            // whole TOML and can load several mods from one file.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            modId = m.find() ? m.group(1) : "";
        }
        Mod mod = JeiQuickCraftMod.class.getAnnotation(Mod.class);
        if (mod == null || !mod.value().equals(modId)) throw new IllegalStateException("no @Mod class for " + modId);
        ModList.get().setLoaded(modId, true);
        IEventBus modBus = BusBuilder.builder().build();
        JeiQuickCraftMod.class.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
        modBus.post(new RegisterPayloadHandlersEvent());
        // Only these two classes are checked for the annotation, whereas NeoForge scans all of the
        // mod's classes for it.
        for (Class<?> subscriber : List.of(ClientInputHandler.class, CraftVisualFeedback.class)) {
            EventBusSubscriber s = subscriber.getAnnotation(EventBusSubscriber.class);
            if (s != null && s.modid().equals(modId) && Arrays.asList(s.value()).contains(Dist.CLIENT)) {
                NeoForge.EVENT_BUS.register(subscriber);
            }
        }
        if (ModJeiPlugin.class.isAnnotationPresent(JeiPlugin.class)) {
            plugin = ModJeiPlugin.class.getConstructor().newInstance();
            // JEI calls this only once its runtime is built after loading; here it follows
            // construction at once, and no other plugin callbacks are made.
            plugin.onRuntimeAvailable(new IJeiRuntime() {});
        }
        return plugin;
    }

    /** A new single-player world: the recipes, and one player whose inventory and menu client and server share. */
    public static void world() {
        RecipeManager recipes = new RecipeManager();
        String planks = "oak_planks";
        recipes.add(shaped(planks, 4, "oak_log"));
        recipes.add(shaped("stick", 4, planks, planks));
        recipes.add(shaped("torch", 4, "coal", "stick"));
        recipes.add(shaped("chest", 1, planks, planks, planks, planks, "", planks, planks, planks, planks));
        // Client and server share one Inventory, menu and RecipeManager, unlike Minecraft, where
        // each side keeps its own copies and packets bring them into step, so here a server change
        // is seen by the client at once.
        Inventory inventory = new Inventory();
        AbstractContainerMenu menu = new AbstractContainerMenu() {};
        serverPlayer = new ServerPlayer(new ServerLevel(recipes), inventory, menu);
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(recipes);
        mc.player = new LocalPlayer(mc.level, inventory, menu);
        ModList.get().setLoaded(BACKPACK_MOD, false);
        Screen.setShiftDown(false);
    }

    private static RecipeHolder<ShapedRecipe> shaped(String result, int count, String... cells) {
        List<Ingredient> ingredients = new ArrayList<>();
        for (String cell : cells) ingredients.add(cell.isEmpty() ? Ingredient.EMPTY : Ingredient.of(item(cell)));
        ResourceLocation id = ResourceLocation.parse(result);
        return new RecipeHolder<>(id, new ShapedRecipe(ingredients, new ItemStack(item(result), count)));
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    /** A stack from ITEM=COUNT. */
    public static ItemStack stack(String spec) {
        String[] idAndCount = spec.split("=", 2);
        if (idAndCount.length < 2) throw new IllegalArgumentException("not ITEM=COUNT: " + spec);
        return new ItemStack(item(idAndCount[0]), Integer.parseInt(idAndCount[1]));
    }

    public static void creative(boolean on) {
        serverPlayer.creative = on;
        Minecraft.getInstance().player.creative = on;
    }

    /** Puts ITEM=COUNT stacks into the player's inventory. */
    public static void give(String... specs) {
        for (String spec : specs) serverPlayer.getInventory().add(stack(spec));
    }

    /** Puts a backpack holding ITEM=COUNT stacks into the inventory, and marks the backpack mod loaded. */
    public static ItemStackHandler backpack(String... specs) {
        ItemStack backpack = new ItemStack(item(BACKPACK_MOD + ":backpack"), 1);
        ItemStackHandler contents = (ItemStackHandler) backpack.getCapability(Capabilities.ItemHandler.ITEM);
        for (int i = 0; i < specs.length; i++) contents.setStackInSlot(i, stack(specs[i]));
        // Set, not added: Inventory.add would place a copy, and the contents belong to this stack.
        serverPlayer.getInventory().setItem(serverPlayer.getInventory().getFreeSlot(), backpack);
        ModList.get().setLoaded(BACKPACK_MOD, true);
        return contents;
    }

    /** Opens JEI's recipe screen on the recipe. */
    public static void open(String recipeId) {
        ResourceLocation id = ResourceLocation.parse(recipeId);
        RecipeHolder<?> recipe = serverPlayer.serverLevel().getRecipeManager().byKey(id)
                .orElseThrow(() -> new IllegalArgumentException("unknown recipe " + id));
        screen = new RecipesGui(List.of(recipe));
    }

    /** Moves the mouse to (x, y) inside the shown recipe and presses the button; true when the click was cancelled. */
    public static boolean click(int button, int x, int y) {
        Minecraft mc = Minecraft.getInstance();
        int screenX = RecipesGui.LEFT + x;
        int screenY = RecipesGui.TOP + y;
        // The mouse is stored in window pixels, which are GUI units times the stub's fixed scale
        // of 2.
        mc.mouseHandler.x = screenX * mc.getWindow().getGuiScale();
        mc.mouseHandler.y = screenY * mc.getWindow().getGuiScale();
        return NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, screenX, screenY, button)).isCanceled();
    }

    /** One game tick: packets to the server, its replies to the client, then the client tick. */
    public static void tick() {
        // Packets are held until a tick and are then delivered in this fixed order, to the server
        // first and then to the client, whereas in the game they arrive on their own.
        PacketDistributor.deliverToServer(serverPlayer);
        PacketDistributor.deliverToClient();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
    }

    /** Draws the screen; returns its draw calls. */
    public static List<String> render() {
        GuiGraphics graphics = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
        return graphics.calls;
    }

    public static void main(String[] args) throws Exception {
        List<String> items = new ArrayList<>(List.of(args));
        boolean shift = items.remove("--shift");
        boolean creative = items.remove("--creative");
        int split = items.indexOf("--backpack");
        List<String> packed = split < 0 ? null : new ArrayList<>(items.subList(split + 1, items.size()));
        if (split >= 0) items.subList(split, items.size()).clear();
        load();
        world();
        ItemStackHandler contents = null;
        try {
            open(items.isEmpty() ? "" : items.remove(0));
            give(items.toArray(String[]::new));
            if (packed != null) contents = backpack(packed.toArray(String[]::new));
        } catch (IllegalArgumentException e) {
            System.out.println("usage: [--shift] [--creative] RECIPE [ITEM=COUNT ...] [--backpack ITEM=COUNT ...]");
            System.exit(1);
        }
        creative(creative);
        Screen.setShiftDown(shift);
        System.out.println("click cancelled: " + click(0, OUTPUT_X, OUTPUT_Y));
        tick();
        render().forEach(call -> System.out.println("draw: " + call));
        System.out.println("carried: " + serverPlayer.containerMenu.getCarried());
        System.out.println("inventory: " + inventory());
        if (contents != null) System.out.println("backpack: " + stacks(contents::getStackInSlot, contents.getSlots()));
        System.out.println("dropped: " + serverPlayer.dropped);
    }

    /** The non-empty stacks of the player's inventory. */
    public static List<String> inventory() {
        return stacks(serverPlayer.getInventory()::getItem, serverPlayer.getInventory().getContainerSize());
    }

    private static List<String> stacks(IntFunction<ItemStack> slots, int size) {
        return IntStream.range(0, size).mapToObj(slots).filter(stack -> !stack.isEmpty()).map(ItemStack::toString).toList();
    }
}
