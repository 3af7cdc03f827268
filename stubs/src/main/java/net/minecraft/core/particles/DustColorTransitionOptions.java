// Stands in for Minecraft's DustColorTransitionOptions: a dust particle fading between two colours.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustColorTransitionOptions(Vector3f fromColor, Vector3f toColor, float scale) implements ParticleOptions {
    @Override
    public String toString() {
        return String.format("dust_color_transition (%.2f, %.2f, %.2f) -> (%.2f, %.2f, %.2f) size %.1f",
                fromColor.x, fromColor.y, fromColor.z, toColor.x, toColor.y, toColor.z, scale);
    }
}
