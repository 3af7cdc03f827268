// Stands in for NeoForge's Dist: the side a piece of code runs on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
