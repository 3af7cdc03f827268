// Stands in for NeoForge's OnlyIn marker; here it only marks.
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
