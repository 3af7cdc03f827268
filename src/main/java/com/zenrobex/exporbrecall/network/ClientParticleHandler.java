/*
 * Spawns experience-orb particles on the client at the position carried by an
 * ExpOrbParticlePacket, styled by ParticleConfig. handleParticles takes the client level and gets
 * an RGB triple from calculateColors using the level's game time. It then picks one of four
 * particle kinds from the configured type and spawns the configured count around the packet
 * position. Colors are recomputed for each packet, so in rainbow mode the hue shifts from one
 * packet to the next.
 */
package com.zenrobex.exporbrecall.network;

import com.zenrobex.exporbrecall.config.ParticleConfig;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Vector3f;

public class ClientParticleHandler {

    /**
     * Reads Minecraft.getInstance(), so it belongs on the client side only. Every particle is
     * placed with zero velocity except NOTE, whose first velocity slot carries a color value
     * instead.
     */
    @OnlyIn(Dist.CLIENT)
    public static void handleParticles(ExpOrbParticlePacket msg) {
        // Without a loaded level there is nowhere to add particles, so the packet is dropped.
        if (Minecraft.getInstance().level == null) return;

        ClientLevel clientLevel = Minecraft.getInstance().level;
        float[] colors = calculateColors(clientLevel.getGameTime());
        ParticleConfig.ParticleType currentType = ParticleConfig.PARTICLE_TYPE.get();

        // 根据粒子类型决定是否使用配置的大小
        float size = (currentType == ParticleConfig.ParticleType.DUST ||
                currentType == ParticleConfig.ParticleType.DUST_COLOR_TRANSITION)
                ? ParticleConfig.PARTICLE_SIZE.get().floatValue()
                : 1.0f;

        int count = ParticleConfig.PARTICLE_COUNT.get();
        // Each axis is offset by (random - 0.5) * 0.02, so particles land within ±0.01 blocks of
        // the packet position.
        double spread = 0.02D;

        switch (currentType) {
            case DUST:
                DustParticleOptions dust = new DustParticleOptions(
                        new Vector3f(colors[0], colors[1], colors[2]),
                        size
                );
                for (int i = 0; i < count; i++) {
                    clientLevel.addParticle(
                            dust,
                            msg.getX() + (Math.random() - 0.5D) * spread,
                            msg.getY() + (Math.random() - 0.5D) * spread,
                            msg.getZ() + (Math.random() - 0.5D) * spread,
                            0, 0, 0
                    );
                }
                break;

            case DUST_COLOR_TRANSITION:
                // Fades from the computed color to the same color scaled by TRANSITION_ALPHA; with
                // 0.5, red (1, 0, 0) ends at (0.5, 0, 0).
                DustColorTransitionOptions transition = new DustColorTransitionOptions(
                        new Vector3f(colors[0], colors[1], colors[2]),
                        new Vector3f(
                                colors[0] * ParticleConfig.TRANSITION_ALPHA.get().floatValue(),
                                colors[1] * ParticleConfig.TRANSITION_ALPHA.get().floatValue(),
                                colors[2] * ParticleConfig.TRANSITION_ALPHA.get().floatValue()
                        ),
                        size
                );
                for (int i = 0; i < count; i++) {
                    clientLevel.addParticle(
                            transition,
                            msg.getX() + (Math.random() - 0.5D) * spread,
                            msg.getY() + (Math.random() - 0.5D) * spread,
                            msg.getZ() + (Math.random() - 0.5D) * spread,
                            0, 0, 0
                    );
                }
                break;

            case ENTITY_EFFECT:
                for (int i = 0; i < count; i++) {
                    // A new color option is built for each particle, all with the same RGB.
                    ParticleOptions opts = ColorParticleOption.create(
                            ParticleTypes.ENTITY_EFFECT,
                            colors[0],
                            colors[1],
                            colors[2]
                    );
                    clientLevel.addParticle(
                            opts,
                            msg.getX() + (Math.random() - 0.5D) * spread,
                            msg.getY() + (Math.random() - 0.5D) * spread,
                            msg.getZ() + (Math.random() - 0.5D) * spread,
                            0, 0, 0
                    );
                }
                break;

            case NOTE:
                for (int i = 0; i < count; i++) {
                    // sin(gameTime * 0.1) completes a cycle about every 63 ticks and is mapped
                    // from [-1, 1] to [0, 1]; the note particle reads this first velocity argument
                    // as its color rather than as motion.
                    float colorValue = ((float) Math.sin(clientLevel.getGameTime() * 0.1) + 1.0f) / 2.0f;
                    clientLevel.addParticle(
                            ParticleTypes.NOTE,
                            msg.getX() + (Math.random() - 0.5D) * spread,
                            msg.getY() + (Math.random() - 0.5D) * spread,
                            msg.getZ() + (Math.random() - 0.5D) * spread,
                            colorValue, 0, 0
                    );
                }
                break;

            // Any other configured type spawns nothing.
            default:
                break;
        }
    }

    /**
     * Returns red, green and blue as floats in the 0..1 range expected by the particle options.
     */
    private static float[] calculateColors(long gameTime) {
        if (ParticleConfig.RAINBOW_MODE.get()) {
            float cycleTime = ParticleConfig.RAINBOW_CYCLE_TIME.get().floatValue();
            // Converts the configured cycle time to ticks at 20 per second, so one full sine
            // period spans it; 5 gives 100 ticks and a step of about 0.0628 radians.
            float totalTicks = cycleTime * 20;
            float colorStep = Mth.TWO_PI / totalTicks;
            // The sine swings the hue back and forth rather than wrapping it: at tick 0 the hue is
            // 0.5 (cyan), and at tick 25 of a 100-tick cycle it is 1.0 (red).
            float hueValue = ((float) Math.sin(gameTime * colorStep) + 1.0f) / 2.0f;
            Color rainbow = Color.getHSBColor(hueValue, 1.0f, 1.0f);
            return new float[]{
                    rainbow.getRed() / 255.0f,
                    rainbow.getGreen() / 255.0f,
                    rainbow.getBlue() / 255.0f
            };
        } else {
            // Fixed color from the config channels divided by 255, so 255 becomes 1.0.
            return new float[]{
                    ParticleConfig.RED.get() / 255.0f,
                    ParticleConfig.GREEN.get() / 255.0f,
                    ParticleConfig.BLUE.get() / 255.0f
            };
        }
    }

}
