/*
 * Tests the particle payload from codec to client. It covers a round trip through the buffer,
 * sending only to players within a radius, and the count, colour and size each particle type takes
 * from the config. It also covers the rainbow hue changing over game time and doing nothing when
 * no client world is loaded. The payload is registered once, and each test installs a fresh
 * ClientLevel as the loaded level.
 */
package com.zenrobex.exporbrecall.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.electronwill.nightconfig.toml.TomlParser;
import com.zenrobex.exporbrecall.config.ParticleConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NetworkTest {
    /**
     * JUnit creates a new instance for each test method by default, so every test starts with an
     * empty particle list.
     */
    private final ClientLevel client = new ClientLevel();

    @BeforeAll
    static void register() {
        ModMessages.register(new RegisterPayloadHandlersEvent());
    }

    @BeforeEach
    void loadClientWorld() {
        Minecraft.getInstance().level = client;
    }

    static void load(String toml) {
        // Parsed TOML replaces the whole config, so any key left out, or an empty string, falls
        // back to its default.
        ParticleConfig.SPEC.acceptConfig(new TomlParser().parse(toml));
    }

    @Test
    void codecCarriesAllSixValues() {
        FriendlyByteBuf first = new FriendlyByteBuf();
        FriendlyByteBuf second = new FriendlyByteBuf();
        ExpOrbParticlePacket.STREAM_CODEC.encode(first, new ExpOrbParticlePacket(1, 2, 3, 4, 5, 6));
        ExpOrbParticlePacket copy = ExpOrbParticlePacket.STREAM_CODEC.decode(first);
        // Re-encoding the decoded copy checks all six values, since getters exist only for x, y
        // and z.
        ExpOrbParticlePacket.STREAM_CODEC.encode(second, copy);
        for (int value = 1; value <= 6; value++) {
            assertEquals(value, second.readDouble());
        }
        assertEquals(3, copy.getZ());
    }

    @Test
    void packetReachesOnlyPlayersWithinTheRadiusAndSpawnsTheirParticles() {
        load("");
        ServerLevel level = new ServerLevel();
        ServerPlayer near = new ServerPlayer(level, "near");
        ServerPlayer far = new ServerPlayer(level, "far");
        near.setPos(10, 64, 0);
        far.setPos(100, 64, 0);
        level.players().add(near);
        level.players().add(far);
        // The radius is 64. near, 10 blocks away, gets one packet; far, 100 blocks away, gets
        // none. With the default count of 2, that one packet spawns two particles.
        ModMessages.sendToPlayersNearSafe(level, 0, 64, 0, 64, 0.1, 0, 0);
        assertEquals(1, near.connection.received);
        assertEquals(0, far.connection.received);
        assertEquals(2, client.particles.size());
    }

    @Test
    void eachTypeSpawnsTheConfiguredCountColourAndDustSize() {
        for (ParticleConfig.ParticleType type : ParticleConfig.ParticleType.values()) {
            load("particle_basic = { particle_type = '" + type + "', particle_count = 3, particle_size = 2.5 }\n"
                    + "color = { rainbow_mode = false, transition_alpha = 0.5,"
                    + " rgb_colors = { red = 0, green = 51, blue = 255 } }");
            client.particles.clear();
            ClientParticleHandler.handleParticles(new ExpOrbParticlePacket(1, 2, 3, 0, 0, 0));
            assertEquals(3, client.particles.size());
            assertEquals(2, client.particles.get(2).y(), 0.01);
            ParticleOptions expected = switch (type) {
                case DUST -> new DustParticleOptions(new Vector3f(0, 0.2f, 1), 2.5f);
                case DUST_COLOR_TRANSITION -> new DustColorTransitionOptions(
                        new Vector3f(0, 0.2f, 1), new Vector3f(0, 0.1f, 0.5f), 2.5f);
                case ENTITY_EFFECT -> ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0, 0.2f, 1);
                case NOTE -> ParticleTypes.NOTE;
            };
            assertEquals(expected, client.particles.get(0).options());
        }
    }

    @Test
    void rainbowModeSweepsTheHueWithGameTime() {
        load("color = { rainbow_mode = true, rainbow_cycle_time = 4.0 }");
        // Only the color section is set, so the type defaults to ENTITY_EFFECT and the count to 2.
        // Particle 0 is therefore the first from game time 0, and particle 2 the first from game
        // time 20.
        ClientParticleHandler.handleParticles(new ExpOrbParticlePacket(0, 0, 0, 0, 0, 0));
        client.setGameTime(20);
        ClientParticleHandler.handleParticles(new ExpOrbParticlePacket(0, 0, 0, 0, 0, 0));
        assertEquals(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0, 1, 1), client.particles.get(0).options());
        assertEquals(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 1, 0, 0), client.particles.get(2).options());
    }

    @Test
    void nothingIsSpawnedWithNoClientWorld() {
        // With no level loaded in Minecraft, handleParticles must spawn nothing and must not
        // throw.
        Minecraft.getInstance().level = null;
        ClientParticleHandler.handleParticles(new ExpOrbParticlePacket(0, 0, 0, 0, 0, 0));
        assertEquals(0, client.particles.size());
    }
}
