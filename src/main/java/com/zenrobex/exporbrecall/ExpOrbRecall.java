/*
 * Swaps each orb whose class is exactly ExperienceOrb, on joining a server level, for an
 * EntityExpOrb with the same position and value, and registers the mod's config and network
 * payload. The constructor only adds listeners; config and payload setup run later, when the
 * loader posts those events on the mod bus.
 */
package com.zenrobex.exporbrecall;

import com.zenrobex.exporbrecall.config.ParticleConfig;
import com.zenrobex.exporbrecall.entity.EntityExpOrb;
import com.zenrobex.exporbrecall.network.ModMessages;

import net.minecraft.world.entity.ExperienceOrb;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("exporbrecall")
public class ExpOrbRecall {

    public ExpOrbRecall(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, ParticleConfig.SPEC);
        modEventBus.addListener(ModConfigEvent.Loading.class, event -> ParticleConfig.markAsLoaded());
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, ModMessages::register);
        NeoForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class, ExpOrbRecall::onEntityJoinLevel);
    }

    /**
     * On the server, a vanilla orb is kept out and an EntityExpOrb with its value joins in its place.
     */
    private static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Testing the exact class rather than using instanceof lets the EntityExpOrb subclass
        // through, so the replacement added below is not replaced again. Client levels keep their
        // vanilla orbs.
        if (event.getLevel().isClientSide() || event.getEntity().getClass() != ExperienceOrb.class) return;

        ExperienceOrb orb = (ExperienceOrb) event.getEntity();
        event.setCanceled(true);
        // Only position and value carry over; the vanilla orb's motion is not copied.
        event.getLevel().addFreshEntity(
                new EntityExpOrb(event.getLevel(), orb.getX(), orb.getY(), orb.getZ(), orb.getValue()));
    }
}
