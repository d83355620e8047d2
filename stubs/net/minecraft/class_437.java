// Stand-in for Minecraft's Screen: init when opened, removed when closed.
package net.minecraft;

public class class_437 {
    public void method_25426() {}

    public void method_25432() {}
}
