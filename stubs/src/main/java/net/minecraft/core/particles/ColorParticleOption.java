// Stands in for Minecraft's ColorParticleOption: a particle type with an RGB colour.
package net.minecraft.core.particles;

public record ColorParticleOption(ParticleType<ColorParticleOption> type, float red, float green, float blue)
        implements ParticleOptions {
    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, float red, float green, float blue) {
        return new ColorParticleOption(type, red, green, blue);
    }

    @Override
    public String toString() {
        return String.format("%s (%.2f, %.2f, %.2f)", type, red, green, blue);
    }
}
