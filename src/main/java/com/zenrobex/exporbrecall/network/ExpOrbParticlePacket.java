/*
 * Carries an orb's particle position and velocity from server to client as six doubles.
 * STREAM_CODEC writes them in the order x, y, z, vx, vy, vz and reads them back in that order.
 * handle passes the decoded payload to ClientParticleHandler through the payload context's work
 * queue.
 */
package com.zenrobex.exporbrecall.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to client: where an orb's particles spawn and this tick's motion there.
 */
public class ExpOrbParticlePacket implements CustomPacketPayload {
    public static final Type<ExpOrbParticlePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("exporbrecall", "exp_orb_particle"));

    public static final StreamCodec<FriendlyByteBuf, ExpOrbParticlePacket> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ExpOrbParticlePacket decode(FriendlyByteBuf buf) {
            // Java evaluates these arguments left to right, so the six reads fill x through vz in
            // the order encode wrote them. All six are doubles, so any mismatch in order would
            // swap values without raising an error.
            return new ExpOrbParticlePacket(buf.readDouble(), buf.readDouble(), buf.readDouble(),
                    buf.readDouble(), buf.readDouble(), buf.readDouble());
        }

        @Override
        public void encode(FriendlyByteBuf buf, ExpOrbParticlePacket packet) {
            buf.writeDouble(packet.x);
            buf.writeDouble(packet.y);
            buf.writeDouble(packet.z);
            buf.writeDouble(packet.vx);
            buf.writeDouble(packet.vy);
            buf.writeDouble(packet.vz);
        }
    };

    /**
     * vx, vy and vz have no getters; within this class only encode reads them.
     */
    private final double x, y, z, vx, vy, vz;

    public ExpOrbParticlePacket(double x, double y, double z, double vx, double vy, double vz) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.vx = vx;
        this.vy = vy;
        this.vz = vz;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Override
    public Type<ExpOrbParticlePacket> type() {
        return TYPE;
    }

    public static void handle(ExpOrbParticlePacket payload, IPayloadContext context) {
        // enqueueWork defers the particle spawning to the game's main thread rather than running
        // it where the packet was received.
        context.enqueueWork(() -> ClientParticleHandler.handleParticles(payload));
    }
}
