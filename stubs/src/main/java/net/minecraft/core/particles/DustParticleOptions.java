// Stands in for Minecraft's DustParticleOptions: a dust particle's colour and size.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
    @Override
    public String toString() {
        return String.format("dust (%.2f, %.2f, %.2f) size %.1f", color.x, color.y, color.z, scale);
    }
}
