/*
 * Plays the host side of echo_mod in one JVM. The constructor loads the mod once through Forge's
 * event buses and starts a server with a single level; run then parses one text command, acts on
 * players, blocks, time, corruption or Echo, and returns a transcript. Output builds up in one
 * buffer through say. Every run ends with report, which prints and clears what players received,
 * the sounds played, the blocks changed and any unexpected change of day time, then take empties
 * the buffer, so each returned string covers only its own command.
 */
package host;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.telvaria.entity.EchoEntity;
import com.telvaria.event.EchoEventHandler;
import com.telvaria.system.CorruptionSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * The start: plays the host's part for echo_mod in a console. It loads the mod as Forge would, as
 * the client of a single-player game, runs a server with one level, and reads commands (README).
 * Not part of the mod's jar.
 */
public class Start {

    /**
     * One door block shared by every fill with door; the block report prints its state as
     * oak_door.
     */
    private static final Block DOOR = new DoorBlock("oak_door");
    /**
     * Renderer providers collected during load; the field is static and is set only at the end of
     * a successful load, which is how load tells that it already ran.
     */
    private static Map<EntityType<?>, EntityRendererProvider<?>> renderers;

    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.m_129880_(Level.f_46428_);
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final StringBuilder out = new StringBuilder();
    /**
     * The day time the level should have at report time: read at the start of run and raised by
     * one per server tick, so any other change, including the time command's, gets reported.
     */
    private long expectedDayTime;
    /**
     * Created on the first render and reused afterwards.
     */
    private MobRenderer<Mob, ?> renderer;

    /** Loads the mod once in this JVM, then starts a server. */
    public Start() {
        // Only the first Start in the JVM gets the registration line; later ones get an empty
        // string and print nothing.
        String loaded = load();
        if (!loaded.isEmpty()) say(loaded);
        ServerLifecycleHooks.handleServerStarted(server);
    }

    public static void main(String[] args) throws Exception {
        Start start = new Start();
        // Prints the load line first; each command is echoed with "> " before its own output, and
        // stop runs once input ends.
        System.out.print(start.take());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            System.out.print(start.run(line));
        }
        System.out.print(start.stop());
    }

    /** HOST.md's load order: the @Mod class, registries, attributes, common setup, then the client's part. */
    private static synchronized String load() {
        // Registries and buses are JVM-wide, so a second load is skipped; synchronized keeps two
        // constructors from loading at once, and a failed load leaves renderers null.
        if (renderers != null) return "";
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        try {
            List<Class<?>> classes = modClasses();
            for (Class<?> type : classes) {
                // Only classes annotated with @Mod are constructed, through their public
                // no-argument constructor.
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            // Entity types and then sounds are registered before the attribute event, whose result
            // is copied into DefaultAttributes, where LoadingTest reads it; common setup comes
            // after.
            modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
            modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
            EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
            modBus.post(attributes);
            DefaultAttributes.putAll(attributes.getAttributes());
            modBus.post(new FMLCommonSetupEvent());
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // Only subscribers whose dist list includes the client are registered, on the mod
                // bus or the Forge bus as their annotation says, and this happens after common
                // setup and before renderers are registered.
                if (subscriber == null || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
            EntityRenderersEvent.RegisterRenderers registerRenderers = new EntityRenderersEvent.RegisterRenderers();
            modBus.post(registerRenderers);
            renderers = registerRenderers.getProviders();
            modBus.post(new FMLClientSetupEvent());
        } catch (ReflectiveOperationException | java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
        // The returned line lists the registry keys, which LoadingTest searches for echo_mod
        // names.
        return "registered entity types " + ForgeRegistries.ENTITY_TYPES.getEntries().keySet()
            + ", sounds " + ForgeRegistries.SOUND_EVENTS.getEntries().keySet();
    }

    /** The mod's classes, as Forge finds them in the mod's own files. */
    private static List<Class<?>> modClasses() throws java.io.IOException, java.net.URISyntaxException, ClassNotFoundException {
        // The root is the location Start was loaded from; mod classes are looked for under
        // com/telvaria in it.
        Path root = Path.of(Start.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("com/telvaria"))) {
            // Sorted paths give a stable class order, so construction and registration happen in
            // the same order on every run.
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                // Classes are loaded with initialize set to false, so no static initialiser runs
                // until the steps above use the class.
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Start.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** Runs one command and returns what it printed: its own answer, then what happened. */
    public String run(String line) {
        // The trimmed line is split on whitespace; an empty line gives one empty token, which does
        // nothing, and a missing argument raises ArrayIndexOutOfBoundsException, which is caught
        // below.
        String[] a = line.trim().split("\\s+");
        // Records day time before the command so report can tell whether anything besides ticking
        // moved it.
        expectedDayTime = level.m_46468_();
        try {
            switch (a[0]) {
                case "" -> { }
                case "join" -> join(a);
                case "leave" -> leave(player(a[1]));
                case "move" -> move(player(a[1]), a, 2);
                case "gamemode" -> {
                    ServerPlayer player = player(a[1]);
                    if (!List.of("survival", "creative", "spectator").contains(a[2])) throw new IllegalArgumentException("unknown game mode: " + a[2]);
                    player.setGameMode(GameType.valueOf(a[2].toUpperCase(Locale.ROOT)));
                }
                case "tick" -> {
                    // Defaults to one tick; each tick adds one to the expected time, e.g. tick 20
                    // from 14000 expects 14020.
                    for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--, expectedDayTime++) server.tickServer();
                }
                // Splitting with a limit of 3 keeps the message's own inner spacing after the
                // player name.
                case "chat" -> chat(player(a[1]), line.trim().split("\\s+", 3)[2]);
                // Only the open event is posted; no block or container exists behind it.
                case "chest" -> MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player(a[1])));
                case "break" -> {
                    BlockPos pos = new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                    // The break event is posted before the block is changed, so handlers see the
                    // world with the block still in place; the block then becomes the same block
                    // that fill uses for air.
                    MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player(a[1])));
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
                case "fill" -> fill(a);
                // Sets day time directly; since the expected time was read before this, report
                // prints the new time.
                case "time" -> level.m_8615_(Long.parseLong(a[1]));
                case "corruption" -> CorruptionSystem.setCorruption(Float.parseFloat(a[1]));
                case "attack" -> {
                    EchoEntity echo = echo();
                    say(echo.m_6673_(new DamageSource()) ? "Echo is not hurt" : "Echo is hurt");
                }
                case "render" -> render(echo());
                case "status" -> status();
                default -> say("unknown command: " + a[0]);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            say("missing argument: " + line.trim());
        } catch (IllegalArgumentException | IllegalStateException e) {
            say(e instanceof NumberFormatException ? "not a number in: " + line.trim() : e.getMessage());
        }
        // Runs even after an error, so events already caused are still reported.
        report();
        return take();
    }

    /** The server stops: every player logs out. */
    public String stop() {
        // Copies the players first because leave removes them from the map during the loop.
        for (ServerPlayer player : List.copyOf(players.values())) leave(player);
        report();
        say("server stopped");
        return take();
    }

    private void join(String[] a) {
        // A name already in use is refused.
        if (players.containsKey(a[1])) throw new IllegalStateException(a[1] + " is already here");
        // The UUID is derived from the name's bytes, so the same name always gets the same UUID.
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.nameUUIDFromBytes(a[1].getBytes(StandardCharsets.UTF_8)), a[1]));
        // Starts at 0 64 0 with zero rotation unless x y z and an optional yaw follow the name.
        player.m_7678_(0, 64, 0, 0, 0);
        if (a.length > 2) move(player, a, 2);
        // The player is put in the map and the level before the login event, so handlers find them
        // in the level's player list.
        players.put(a[1], player);
        level.m_6907_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void leave(ServerPlayer player) {
        // The logout event is posted while the player is still in the level; values().remove then
        // drops the map entry holding that player.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        level.m_6907_().remove(player);
        players.values().remove(player);
    }

    private void move(ServerPlayer player, String[] a, int from) {
        // Yaw is optional and keeps the current value when absent; pitch is always set to 0.
        float yaw = a.length > from + 3 ? Float.parseFloat(a[from + 3]) : player.getYRot();
        player.m_7678_(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]), yaw, 0);
    }

    private void chat(ServerPlayer player, String text) {
        // The chat event is posted to the mod first, then the formatted "<name> text" line is
        // handed to the server.
        MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_(text)));
        server.m_6846_().m_240416_(Component.m_237113_("<" + player.getGameProfile().getName() + "> " + text), false);
    }

    private void fill(String[] a) {
        int[] c = new int[6];
        // Corners may come in any order; min and max make the box inclusive at both ends, e.g. -5
        // and 4 give ten columns. Only torch, door and air are known, and any other name throws
        // before a block changes.
        for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(a[i + 1]);
        Block block = switch (a[7]) {
            case "torch" -> Blocks.f_50081_;
            case "door" -> DOOR;
            case "air" -> Blocks.f_50016_;
            default -> throw new IllegalArgumentException("unknown block: " + a[7]);
        };
        for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++)
            for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++)
                for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++)
                    level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    /** The client draws Echo with the renderer registered for its type. */
    @SuppressWarnings("unchecked")
    private void render(EchoEntity echo) {
        // Built once from the provider registered for Echo's type during load; a type with no
        // provider is an error.
        if (renderer == null) {
            EntityRendererProvider<?> provider = renderers.get(echo.getType());
            if (provider == null) throw new IllegalStateException("no renderer registered for Echo");
            renderer = (MobRenderer<Mob, ?>) provider.create(new EntityRendererProvider.Context());
        }
        PoseStack poseStack = new PoseStack();
        renderer.m_7392_(echo, echo.getYRot(), 0f, poseStack, null, 15728880);
        Matrix4f pose = poseStack.pose();
        // The printed scale is the pose's x scale, and the z rotation is the angle of the pose's
        // first column in degrees; with no change to the pose they print as 1.0000 and 0.000°.
        say(String.format(Locale.ROOT, "texture %s, scale %.4f, z rotation %.3f°", renderer.m_5478_(echo),
            pose.getScale(new Vector3f()).x, Math.toDegrees(Math.atan2(pose.m01(), pose.m00()))));
    }

    private void status() {
        EchoEntity echo = EchoEventHandler.getActiveEcho();
        // Status prints corruption to four decimals with its phase and the day time, then, if Echo
        // exists, its position, yaw, name visibility, base, one known chest or none, and the
        // simple names of running goals.
        say(String.format(Locale.ROOT, "corruption %.4f (%s), day time %d", CorruptionSystem.getCorruption(),
            CorruptionSystem.getPhase(), level.m_46468_()));
        if (echo == null) {
            say("Echo is not here");
            return;
        }
        say(String.format(Locale.ROOT, "Echo at %.1f %.1f %.1f, yaw %.0f, name %s, base %s, a chest %s, goals %s",
            echo.m_20185_(), echo.m_20186_(), echo.m_20189_(), echo.getYRot(),
            echo.isCustomNameVisible() ? "shown" : "hidden", echo.memory.getPlayerBase(),
            echo.memory.getRandomKnownChest().map(BlockPos::toString).orElse("none"),
            echo.f_21345_.getRunningGoals().stream().map(g -> g.getClass().getSimpleName()).toList()));
    }

    /** Prints what happened since the last command: messages and packets, sounds, blocks, day time. */
    private void report() {
        // Each player's received items are printed and then cleared, so nothing is reported twice;
        // components print as text, and player-info packets print one line per entry.
        for (ServerPlayer player : level.m_6907_()) {
            String name = player.getGameProfile().getName();
            for (Object got : player.received) {
                if (got instanceof Component message) say("[to " + name + "] " + message.getString());
                if (got instanceof ClientboundPlayerInfoUpdatePacket packet) {
                    for (ClientboundPlayerInfoUpdatePacket.Entry e : packet.entries()) {
                        say("[to " + name + "] tab list " + packet.actions() + ": " + e.profile().getName() + ", "
                            + (e.listed() ? "listed" : "unlisted") + ", latency " + e.latency() + ", " + e.gameMode());
                    }
                }
            }
            player.received.clear();
        }
        // Sounds and changed blocks are cleared after printing, for the same reason.
        for (Level.PlayedSound s : level.sounds) {
            say(String.format(Locale.ROOT, "[sound] %s (%s) at %d %d %d, volume %.2f, pitch %.2f", s.sound(), s.source(),
                s.pos().x(), s.pos().y(), s.pos().z(), s.volume(), s.pitch()));
        }
        level.sounds.clear();
        for (Level.BlockChange change : level.changedBlocks) {
            say("[block] " + change.pos().x() + " " + change.pos().y() + " " + change.pos().z() + " is " + change.state());
        }
        level.changedBlocks.clear();
        // Printed only when day time differs from the expected value, e.g. when the mod pushes the
        // night back or the time command sets it.
        if (level.m_46468_() != expectedDayTime) say("[time] day time is " + level.m_46468_());
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = players.get(name);
        // An unknown name is an argument error and is printed as "no player" followed by the name.
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private static EchoEntity echo() {
        EchoEntity echo = EchoEventHandler.getActiveEcho();
        // Attack and render with no Echo print "Echo is not here" through run's error handling.
        if (echo == null) throw new IllegalStateException("Echo is not here");
        return echo;
    }

    private void say(String line) { out.append(line).append('\n'); }

    private String take() {
        String text = out.toString();
        // Empties the buffer so the next command's output starts fresh.
        out.setLength(0);
        return text;
    }
}
