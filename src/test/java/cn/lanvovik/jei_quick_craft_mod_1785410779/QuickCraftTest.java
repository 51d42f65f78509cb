/*
 * Exercises the quick-craft mod through the example host: before each test the cached JEI plugin
 * is switched on again, a new world is built and the torch recipe is shown, and each test then
 * clicks the output slot or sends a craft request straight to the server. Ticks move the queued
 * packets to the server and its replies back. The checks read the carried stack, the inventory and
 * the draw calls that render returns. All state sits in the host's static fields (serverPlayer,
 * screen, the shift flag, the loaded-mod list), so order matters: world() resets shift and the
 * backpack mod, and open and give need the world that world() makes.
 */
package cn.lanvovik.jei_quick_craft_mod_1785410779;

import static example.QuickCraftExample.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.lanvovik.jei_quick_craft_mod_1785410779.network.CraftResultPayload;
import cn.lanvovik.jei_quick_craft_mod_1785410779.network.QuickCraftPayload;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Registration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Starts the mod through the example's host: load, world, click, tick, render. */
class QuickCraftTest {
    static final String TORCH = "minecraft:torch";
    /**
     * Prefix of the shortage hint's draw call; the full call also holds colour, position and
     * depth.
     */
    static final String HINT = "text \"Not enough materials\"";

    /**
     * Kept so tests can take the JEI runtime away and give it back.
     */
    IModPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        Thread.sleep(310); // the mod ignores clicks for 300 ms after the last one
        plugin = load();
        // load() returns the cached plugin after its first call in a run, and an earlier test may
        // have left the runtime off, so it is switched on here.
        plugin.onRuntimeAvailable(new IJeiRuntime() {});
        world();
        for (int i = 0; i < 15; i++) tick(); // an earlier test's hint runs out
        open(TORCH);
    }

    /**
     * True when the mod cancelled the click, that is, when it took the click as a craft request.
     */
    static boolean clickOutput() { return click(0, OUTPUT_X, OUTPUT_Y); }

    /**
     * Reads the server's menu, which the host shares with the client; an empty cursor prints as "0
     * minecraft:air".
     */
    static String carried() { return serverPlayer.containerMenu.getCarried().toString(); }

    /**
     * Only the prefix is matched, so colour and position do not matter here.
     */
    static boolean hintShown() { return render().stream().anyMatch(call -> call.startsWith(HINT)); }

    /**
     * Skips the click handling and its client-side checks; the one tick delivers the request and
     * brings back any reply.
     */
    static void send(String recipe, int count) {
        PacketDistributor.sendToServer(new QuickCraftPayload(ResourceLocation.parse(recipe), count));
        tick();
    }

    @SuppressWarnings("unchecked")
    static <T> T overTheWire(Map<ResourceLocation, Registration<?>> direction, ResourceLocation type, T payload) {
        // The cast is unchecked because the registrations map holds wildcard types.
        StreamCodec<? super ByteBuf, T> codec = ((Registration<T>) direction.get(type)).codec();
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        // A round trip equal to the input shows both that the type is registered in that direction
        // and that its codec keeps every field.
        return codec.decode(buf);
    }

    @Test
    void loadRegistersBothPayloads() {
        // 300 does not fit in a byte, so a count written as one byte would fail the round trip.
        QuickCraftPayload request = new QuickCraftPayload(ResourceLocation.parse(TORCH), 300);
        assertEquals(request, overTheWire(PayloadRegistrar.TO_SERVER, QuickCraftPayload.TYPE.id(), request));
        CraftResultPayload reply = new CraftResultPayload(ResourceLocation.parse(TORCH), true);
        assertEquals(reply, overTheWire(PayloadRegistrar.TO_CLIENT, CraftResultPayload.TYPE.id(), reply));
    }

    @Test
    void jeiRuntimeTurnsTheModOnAndOff() {
        // Exactly enough for one craft.
        give("minecraft:coal=1", "minecraft:stick=1");
        plugin.onRuntimeUnavailable();
        assertFalse(clickOutput());
        tick();
        assertEquals("0 minecraft:air", carried());
        plugin.onRuntimeAvailable(new IJeiRuntime() {});
        assertTrue(clickOutput());
        tick();
        assertEquals("4 minecraft:torch", carried());
        plugin.onRuntimeUnavailable();
        // With the runtime off nothing is drawn, not even a carried stack.
        assertEquals(List.of(), render());
    }

    @Test
    void clickCraftsOnce() {
        // One craft takes one coal and one stick and yields 4 torches, leaving 2 coal and 1 stick.
        give("minecraft:coal=3", "minecraft:stick=2");
        assertTrue(clickOutput());
        tick();
        assertEquals("4 minecraft:torch", carried());
        assertEquals(List.of("2 minecraft:coal", "1 minecraft:stick"), inventory());
    }

    @Test
    void shiftClickCraftsWhatMaterialsAndOneStackAllow() throws Exception {
        // 20 coal and 2 sticks allow 2 crafts, so 8 torches.
        Screen.setShiftDown(true);
        give("minecraft:coal=20", "minecraft:stick=2");
        clickOutput();
        tick();
        assertEquals("8 minecraft:torch", carried());
        world();
        // world() cleared the shift flag.
        Screen.setShiftDown(true);
        give("minecraft:coal=20", "minecraft:stick=20");
        Thread.sleep(310);
        clickOutput();
        tick();
        // 20 of each would allow 80 torches, but one stack caps it at 16 crafts; 20 - 16 leaves 4
        // of each.
        assertEquals("64 minecraft:torch", carried());
        assertEquals(List.of("4 minecraft:coal", "4 minecraft:stick"), inventory());
    }

    @Test
    void shortOfMaterialsShowsTheServersFailureOverTheSlot() {
        give("minecraft:coal=1");
        assertTrue(clickOutput());
        // Posting client ticks without delivering packets lets the client's own hint expire while
        // the server's reply waits in the queue.
        for (int i = 0; i < 15; i++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre()); // the client's own guess runs out
        assertFalse(hintShown());
        tick(); // the server's failure reply brings it back
        // x 143 is the slot centre (100 + 94 + 9 = 203) less half the 120-pixel width that the
        // stub font gives the 20-character text.
        assertTrue(render().contains(HINT + " color FFFF4444 at 143,46 z300"));
        for (int i = 0; i < 13; i++) tick();
        assertTrue(hintShown());
        tick(); // 15 ticks after the reply
        assertFalse(hintShown());
        assertEquals("0 minecraft:air", carried());
        assertEquals(List.of("1 minecraft:coal"), inventory());
    }

    @Test
    void carriedStackIsDrawnAtTheMouse() {
        serverPlayer.containerMenu.setCarried(stack(TORCH + "=5"));
        Minecraft.getInstance().mouseHandler.x = 500;
        Minecraft.getInstance().mouseHandler.y = 300;
        // The stub window scale is 2, so the mouse stands at 250,150 in GUI units and the item is
        // drawn 8 units up and left of it.
        assertTrue(render().contains("item 5 minecraft:torch at 242,142 z232"));
    }

    @Test
    void creativeCraftsWithoutMaterialsUpToOneStack() {
        // The inventory is empty, so only creative mode makes this craft succeed.
        creative(true);
        Screen.setShiftDown(true);
        assertTrue(clickOutput());
        tick();
        assertEquals("64 minecraft:torch", carried());
        send(TORCH, 20); // 80 asked for, 64 made
        // The cursor already holds a full stack, so the second 64 go to the inventory.
        assertEquals(List.of("64 minecraft:torch"), inventory());
    }

    @Test
    void backpackContentsCountOnlyWithItsModAndGoFirst() throws Exception {
        give("minecraft:stick=1");
        backpack("minecraft:coal=1");
        ModList.get().setLoaded(BACKPACK_MOD, false);
        clickOutput();
        // With the backpack mod off, the click already shows the hint and is cancelled.
        assertTrue(hintShown()); // the client's own count leaves the backpack out too
        tick();
        assertEquals("0 minecraft:air", carried());
        world();
        open("minecraft:stick");
        Screen.setShiftDown(true);
        give("minecraft:oak_planks=3");
        backpack("minecraft:oak_planks=2");
        Thread.sleep(310);
        clickOutput();
        tick();
        // 3 loose and 2 packed planks allow 2 crafts of 4 sticks; 1 loose plank is left, so the
        // backpack's 2 were taken before the loose ones.
        assertEquals("8 minecraft:stick", carried());
        assertEquals(List.of("1 minecraft:oak_planks", "1 sophisticatedbackpacks:backpack"), inventory());
    }

    @Test
    void resultMergesIntoTheCursorThenGoesToTheInventoryThenIsDropped() {
        give("minecraft:coal=4", "minecraft:stick=4");
        serverPlayer.containerMenu.setCarried(stack(TORCH + "=62"));
        send(TORCH, 1);
        // 62 + 4 = 66: 2 top up the cursor to 64 and 2 go to the inventory.
        assertEquals("64 minecraft:torch", carried());
        assertEquals(List.of("3 minecraft:coal", "3 minecraft:stick", "2 minecraft:torch"), inventory());
        serverPlayer.containerMenu.setCarried(stack("minecraft:coal=1"));
        send(TORCH, 1);
        // A cursor holding another item takes none, so all 4 torches go to the inventory (2 + 4 =
        // 6).
        assertEquals(List.of("2 minecraft:coal", "2 minecraft:stick", "6 minecraft:torch"), inventory());
        // 2112 logs are 33 stacks of 64 that, with the coal, stick and torch stacks, fill the
        // inventory, so the next result is dropped.
        give("minecraft:torch=58", "minecraft:oak_log=2112");
        send(TORCH, 1);
        assertEquals("[4 minecraft:torch]", serverPlayer.dropped.toString());
        assertEquals("1 minecraft:coal", carried());
    }

    @Test
    void clicksThatFallThrough() throws Exception {
        give("minecraft:coal=2", "minecraft:stick=2");
        // A right click on the output slot is not taken.
        assertFalse(click(1, OUTPUT_X, OUTPUT_Y));
        assertFalse(click(0, 9, 9)); // an input slot
        Thread.sleep(310);
        // A recipe that is not shaped; its click is not taken and nothing is crafted.
        Recipe<Void> smelting = new Recipe<>() {
            public List<Ingredient> getIngredients() { return List.of(Ingredient.of(stack("minecraft:coal=1").getItem())); }
            public ItemStack getResultItem(RegistryAccess registries) { return stack(TORCH + "=1"); }
        };
        serverPlayer.serverLevel().getRecipeManager().add(new RecipeHolder<>(ResourceLocation.parse("smelting"), smelting));
        open("smelting");
        assertFalse(clickOutput());
        tick();
        assertEquals("0 minecraft:air", carried());
        Thread.sleep(310);
        open(TORCH);
        assertTrue(clickOutput());
        // A second click inside the cooldown is not taken.
        assertFalse(clickOutput()); // within 300 ms
        tick();
        assertEquals("4 minecraft:torch", carried());
    }

    @Test
    void serverIgnoresUnknownRecipesAndCraftsOnceForCountsBelowOne() {
        clickOutput(); // gives a failure reply a slot to show on; its hint then runs out
        for (int i = 0; i < 15; i++) tick();
        // An unknown recipe gets no reply at all, so no hint appears.
        send("minecraft:nothing", 1);
        assertFalse(hintShown()); // no failure reply
        give("minecraft:coal=3", "minecraft:stick=2");
        // A count of 0 still crafts once.
        send(TORCH, 0);
        assertEquals("4 minecraft:torch", carried());
        // After the first craft 2 coal and 1 stick remain, so only one more of the 5 crafts goes
        // through.
        send(TORCH, 5); // stops when the sticks run out
        assertEquals("8 minecraft:torch", carried());
        assertEquals(List.of("1 minecraft:coal"), inventory());
    }

    @Test
    void equalCellsAddUpAndBlankCellsNeedNothing() {
        // The chest needs 8 planks over 8 cells plus one blank cell; 7 fall short, 8 suffice.
        give("minecraft:oak_planks=7");
        send("minecraft:chest", 1);
        assertEquals("0 minecraft:air", carried());
        give("minecraft:oak_planks=1");
        send("minecraft:chest", 1);
        assertEquals("1 minecraft:chest", carried());
    }

    @Test
    void aCraftThatCannotFinishTakesNothing() {
        ItemStack planks = stack("minecraft:oak_planks=1"), backpack = stack(BACKPACK_MOD + ":backpack=1");
        Ingredient anyWood = Ingredient.of(planks.getItem(), stack("minecraft:oak_log=1").getItem());
        serverPlayer.serverLevel().getRecipeManager().add(new RecipeHolder<>(ResourceLocation.parse("two"),
                new ShapedRecipe(List.of(anyWood, Ingredient.of(planks.getItem())), stack(TORCH + "=1"))));
        // Each cell alone could take the plank, but the two cells together need two.
        give("minecraft:oak_planks=1"); // enough for either cell, not both
        send("two", 1);
        // Nothing is taken when the whole craft cannot finish.
        assertEquals(List.of("1 minecraft:oak_planks"), inventory());
        serverPlayer.serverLevel().getRecipeManager().add(new RecipeHolder<>(ResourceLocation.parse("bag"),
                new ShapedRecipe(List.of(anyWood, Ingredient.of(backpack.getItem())), stack(TORCH + "=1"))));
        backpack(); // a backpack is never used up as an ingredient
        send("bag", 1);
        // The craft fails and both the plank and the backpack stay.
        assertEquals(List.of("1 minecraft:oak_planks", "1 sophisticatedbackpacks:backpack"), inventory());
        assertEquals("0 minecraft:air", carried());
    }
}
