/*
 * Starts the mod once as the loader would, with one player at (0, 64, 0) in a server level that
 * all tests share. It then checks orb replacement on server and client, homing toward that player,
 * an orb staying still when no player is in range, and lerpTo. Homing orbs are built directly
 * rather than added to the level, so they do not pile up among its entities.
 */
package com.zenrobex.exporbrecall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.Config;
import com.zenrobex.exporbrecall.config.ParticleConfig;
import com.zenrobex.exporbrecall.entity.EntityExpOrb;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExpOrbRecallTest {
    private static final ModContainer container = new ModContainer("exporbrecall");
    private static final ServerLevel level = new ServerLevel();
    private static final ServerPlayer player = new ServerPlayer(level, "alex");

    /**
     * Order matters here. The constructor must register the listeners first, and the spec needs a
     * config before Loading marks it loaded. Payloads must be registered before any orb sends one,
     * because sending an unregistered payload throws.
     */
    @BeforeAll
    static void startAsTheLoaderDoes() {
        IEventBus modBus = BusBuilder.builder().build();
        new ExpOrbRecall(modBus, container);
        // An empty config, so each value keeps its default.
        ParticleConfig.SPEC.acceptConfig(Config.inMemory());
        modBus.post(new ModConfigEvent.Loading());
        modBus.post(new RegisterPayloadHandlersEvent());
        player.setPos(0, 64, 0);
        level.players().add(player);
    }

    @Test
    void vanillaOrbOnTheServerIsReplacedByHomingOrbOfSameValue() {
        assertSame(ParticleConfig.SPEC, container.configs.get(0).spec());
        level.addFreshEntity(new ExperienceOrb(level, 3, 64, 0, 7));
        List<Entity> entities = level.getAllEntities();
        // The level is shared across tests, so the replacement orb is the newest entity, at the
        // end of the list.
        Entity joined = entities.get(entities.size() - 1);
        assertEquals(EntityExpOrb.class, joined.getClass());
        assertEquals(7, ((ExperienceOrb) joined).getValue());
        assertTrue(entities.stream().noneMatch(entity -> entity.getClass() == ExperienceOrb.class));

        ClientLevel client = new ClientLevel();
        client.addFreshEntity(new ExperienceOrb(client, 3, 64, 0, 7));
        assertEquals(ExperienceOrb.class, client.getAllEntities().get(0).getClass());
    }

    @Test
    void orbClosesInOnThePlayerWithinRangeAndSendsParticles() {
        // Starts 5 blocks from the player; the assertion measures distance to a point one block
        // above the player's feet.
        EntityExpOrb orb = new EntityExpOrb(level, 5, 64, 0, 1);
        for (int tick = 0; tick < 200; tick++) {
            orb.tick();
        }
        // With no pickup in the stand-in, the orb ends circling about 1.4 blocks from the target.
        assertTrue(orb.position().distanceTo(new Vec3(0, 65, 0)) < 1.6, "ended at " + orb.position());
        assertTrue(player.connection.received > 0);
    }

    @Test
    void orbWithNoPlayerInTrackingRangeStaysPut() {
        // At 40 blocks the orb is beyond the default tracking range of 32, so it must not move at
        // all.
        EntityExpOrb orb = new EntityExpOrb(level, 40, 64, 0, 1);
        for (int tick = 0; tick < 20; tick++) {
            orb.tick();
        }
        assertEquals(0, orb.position().distanceTo(new Vec3(40, 64, 0)));
    }

    @Test
    void lerpToMovesOneStepOfTheGapOrStraightThereWithNoSteps() {
        EntityExpOrb orb = new EntityExpOrb(level, 0, 0, 0, 1);
        // With three steps the orb covers one third of the gap from (0, 0, 0) to (3, 6, 9),
        // landing at (1, 2, 3); with zero steps it jumps straight to the target.
        orb.lerpTo(3, 6, 9, 0, 0, 3);
        assertEquals(0, orb.position().distanceTo(new Vec3(1, 2, 3)), 1e-9);
        orb.lerpTo(5, 5, 5, 0, 0, 0);
        assertEquals(0, orb.position().distanceTo(new Vec3(5, 5, 5)), 1e-9);
    }
}
