package com.dalberen.player;

/**
 * Handed to DRPlayerJni.Create; the native player drives it.
 */
public interface IDRVideoRendererJni {
}
