// Stand-in for Minecraft's CustomPacketPayload.
package net.minecraft;

public interface class_8710 {}
