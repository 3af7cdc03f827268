/*
 * Registers the client-bound orb particle payload and sends it from the server to every player
 * within a radius of a point. register is wired to the payload registration event.
 * sendToPlayersNearSafe builds one packet and delivers it over each nearby player's connection.
 */
package com.zenrobex.exporbrecall.network;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModMessages {

    private static final Logger LOGGER = LogManager.getLogger();
    private static PayloadRegistrar REGISTRAR;

    public static void register(RegisterPayloadHandlersEvent event) {
        // Marked optional so the channel is not required on both sides for a connection; received
        // payloads go to ExpOrbParticlePacket.handle.
        REGISTRAR = event.registrar("exporbrecall").versioned("1.0").optional();

        REGISTRAR.playToClient(
                ExpOrbParticlePacket.TYPE,
                ExpOrbParticlePacket.STREAM_CODEC,
                (payload, context) -> ExpOrbParticlePacket.handle(payload, context)
        );
    }

    public static void sendToPlayersNearSafe(ServerLevel level, double x, double y, double z,
                                             double radius, double vx, double vy, double vz) {

        // 确保不在客户端发送
        if (level.isClientSide()) {
            return;
        }

        // One packet instance is shared by all recipients.
        ExpOrbParticlePacket packet = new ExpOrbParticlePacket(x, y, z, vx, vy, vz);

        level.players().forEach(player -> {
            // Compares squared distances to avoid a square root; radius 16 admits players up to
            // 256 squared blocks away.
            if (player.distanceToSqr(x, y, z) <= radius * radius) {
                // A failed send to one player is logged and skipped, so the remaining players
                // still receive the packet.
                try {
                    player.connection.send(packet);
                } catch (Exception e) {
                    LOGGER.warn("Could not send orb particles to {}", player.getScoreboardName(), e);
                }
            }
        });
    }
}
