// Example start: plays the loader's and the game's part so a mod can be started and watched without the game.
// Arguments: the @Mod class, then "player NAME X Y Z", "orb X Y Z VALUE" and "ticks N", in any order.
package example;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class StartGame {
    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Class<?> modClass = Class.forName(args[0]);
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (ModConfig config : container.configs) {
            Path file = Path.of("config", config.fileName());
            boolean found = Files.exists(file);
            // The NeoForge loader writes a file of defaults when a config file is missing; this
            // start only reports the missing file and writes nothing.
            if (found) {
                config.spec().acceptConfig(new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR));
            }
            System.out.println(file + (found ? " loaded" : " not found, defaults kept"));
        }
        modBus.post(new ModConfigEvent.Loading());
        modBus.post(new RegisterPayloadHandlersEvent());

        ServerLevel level = new ServerLevel();
        ClientLevel client = new ClientLevel();
        Minecraft.getInstance().level = client;
        int ticks = 0;
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("player")) {
                ServerPlayer player = new ServerPlayer(level, args[++i]);
                player.setPos(number(args[++i]), number(args[++i]), number(args[++i]));
                level.players().add(player);
            } else if (args[i].equals("orb")) {
                level.addFreshEntity(new ExperienceOrb(level, number(args[++i]), number(args[++i]),
                        number(args[++i]), Integer.parseInt(args[++i])));
            } else {
                ticks = Integer.parseInt(args[++i]);
            }
        }

        // Ticks run back to back here, not at the game's 20 per second. After each pass the
        // client's game time is set to the next tick number.
        for (int tick = 0; tick <= ticks; client.setGameTime(++tick)) {
            if (tick > 0) {
                level.getAllEntities().forEach(Entity::tick);
            }
            if (tick % 10 != 0) {
                continue;
            }
            for (Entity orb : level.getAllEntities()) {
                Player nearest = level.getNearestPlayer(orb, Double.MAX_VALUE);
                System.out.printf("tick %2d  %s at (%.2f, %.2f, %.2f)  %.2f from %s's chest%n", tick,
                        orb.getClass().getSimpleName(), orb.getX(), orb.getY(), orb.getZ(),
                        Math.sqrt(nearest.distanceToSqr(orb.getX(), orb.getY() - 1, orb.getZ())),
                        nearest.getScoreboardName());
            }
        }
        int count = client.particles.size();
        System.out.println(count + " particles spawned on the client; the last ones:");
        client.particles.subList(Math.max(0, count - 3), count).forEach(particle -> System.out.printf(
                "  %s at (%.2f, %.2f, %.2f), x speed %.2f%n", particle.options(),
                particle.x(), particle.y(), particle.z(), particle.xSpeed()));
        level.players().forEach(player -> System.out.println(
                player.getScoreboardName() + " received " + player.connection.received + " packets"));
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }
}
